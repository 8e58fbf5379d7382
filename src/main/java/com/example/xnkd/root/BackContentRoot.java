/*
 * Holds a list of goods lines and a payment total, each line carrying a name, a spec, an image
 * link, a count and a line price. payment is stored apart from the lines: nothing here sums
 * allPrice across goodsList, so the two can disagree if they are set inconsistently.
 */
package com.example.xnkd.root;

import java.util.List;

public class BackContentRoot {
    private List<GoodsListBean> goodsList;
    /**
     * Kept as a double, so adding amounts carries binary floating-point rounding; for example 0.1
     * + 0.2 yields 0.30000000000000004.
     */
    private double payment;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public static class GoodsListBean {
        /**
         * A stored line total that is not recomputed from total, so changing the count through
         * setTotal leaves allPrice as it was.
         */
        private double allPrice;
        private String imgurl;
        private String name;
        private String spec;
        private int total;

        public double getAllPrice() {
            return allPrice;
        }

        public void setAllPrice(double allPrice) {
            this.allPrice = allPrice;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
