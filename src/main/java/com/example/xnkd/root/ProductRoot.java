/*
 * Two-level holder for one product: data carries the id, name, spec and unit as text, four prices
 * as doubles and stock as an int count.
 */
package com.example.xnkd.root;

public class ProductRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * Four separate prices are stored side by side (price, priceVip, priceY, price_market),
         * and nothing here picks one, so which one is shown or charged is up to the caller.
         */
        private double price;
        private double priceVip;
        private double priceY;
        /**
         * The getter and setter keep the underscore, so the bean property is price_market, unlike
         * the camelCase priceVip and priceY.
         */
        private double price_market;
        private String spec;
        /**
         * An int, so it reads 0 both when nothing is in stock and when the value was never set.
         */
        private int stock;
        private String unit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPriceVip() {
            return priceVip;
        }

        public void setPriceVip(double priceVip) {
            this.priceVip = priceVip;
        }

        public double getPriceY() {
            return priceY;
        }

        public void setPriceY(double priceY) {
            this.priceY = priceY;
        }

        public double getPrice_market() {
            return price_market;
        }

        public void setPrice_market(double price_market) {
            this.price_market = price_market;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
