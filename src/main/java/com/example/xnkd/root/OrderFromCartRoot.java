/*
 * Two-level holder whose data member carries a single money value as a String rather than a
 * number, so callers must parse it before any arithmetic.
 */
package com.example.xnkd.root;

public class OrderFromCartRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
