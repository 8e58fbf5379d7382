/*
 * Carries a list of cart product entries and one string value, with plain getters and setters and
 * no logic.
 */
package com.example.xnkd.root;

import java.util.List;

public class CartListRoot2 {
    private String fullFeduction;
    /**
     * Null until it is set. The getter returns this same list, so edits made through it change
     * this object.
     */
    private List<GoodDetailRoot.ProductListBean> cartList;

    public String getFullFeduction() {
        return fullFeduction;
    }

    public void setFullFeduction(String fullFeduction) {
        this.fullFeduction = fullFeduction;
    }

    public List<GoodDetailRoot.ProductListBean> getCartList() {
        return cartList;
    }

    public void setCartList(List<GoodDetailRoot.ProductListBean> cartList) {
        this.cartList = cartList;
    }
}
