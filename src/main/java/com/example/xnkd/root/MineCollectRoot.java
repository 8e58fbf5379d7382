/*
 * Wraps one page of ListBean records in a DataBean along with a hasNextPage flag. Each record
 * holds an id, image, name, title, a label list, a pay count and three separate prices. Accessors
 * only read or write fields, with no validation.
 */
package com.example.xnkd.root;

import java.util.List;

public class MineCollectRoot {
    /**
     * data is null until setData runs, so getData().getList() on a new instance throws
     * NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive boolean, so it reads false until set, the same as an explicit false.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String id;
            private String imgurl;
            /**
             * label may be null or empty; setLabel stores the given list itself, so the record and
             * the caller share it.
             */
            private List<String> label;
            private String name;
            /**
             * payNum is a primitive int and reads 0 until set.
             */
            private int payNum;
            /**
             * price, price_market and price_vip are independent doubles; nothing here relates,
             * compares or rounds them, so choosing one to show and formatting it happen in the
             * caller.
             */
            private double price;
            private double price_market;
            private double price_vip;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public List<String> getLabel() {
                return label;
            }

            public void setLabel(List<String> label) {
                this.label = label;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPayNum() {
                return payNum;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getPrice_market() {
                return price_market;
            }

            public void setPrice_market(double price_market) {
                this.price_market = price_market;
            }

            public double getPrice_vip() {
                return price_vip;
            }

            public void setPrice_vip(double price_vip) {
                this.price_vip = price_vip;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
