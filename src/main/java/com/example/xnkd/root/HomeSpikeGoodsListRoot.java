/*
 * Describes one time slot and a page of goods within it, nested three levels deep. The outer bean
 * holds the slot's strings and one ListBean page, and the page holds paging fields and
 * ChildListBean items. Nothing is computed across levels, so reaching an item means calling
 * getList() twice, and either step may return null.
 */
package com.example.xnkd.root;

import java.util.List;

public class HomeSpikeGoodsListRoot {
    /**
     * The start and end times are kept as unparsed strings, and no code here orders or compares
     * them.
     */
    private String endAt;
    /**
     * This is a single page object, not a list, despite the name. Its own getList() returns the
     * items.
     */
    private ListBean list;
    private String startAt;
    private String timeId;

    public String getEndAt() {
        return endAt;
    }

    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public static class ListBean {
        private boolean hasNextPage;
        private List<ChildListBean> list;
        /**
         * This count is separate from hasNextPage, and nothing here keeps the two consistent.
         */
        private int pages;

        /**
         * Because the getter is named isHasNextPage, JavaBean naming makes the property
         * hasNextPage. False is both the default and the last-page value, so an unset flag reads
         * as no more pages.
         */
        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public List<ChildListBean> getList() {
            return list;
        }

        public void setList(List<ChildListBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class ChildListBean {
            private int baiFenBi;
            private String id;
            private String imgurl;
            private String name;
            /**
             * Both prices are doubles with no relation between them enforced. The int baiFenBi is
             * a separate field and is not derived from them here.
             */
            private double price;
            private double priceMarket;

            public int getBaiFenBi() {
                return baiFenBi;
            }

            public void setBaiFenBi(int baiFenBi) {
                this.baiFenBi = baiFenBi;
            }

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

            public double getPriceMarket() {
                return priceMarket;
            }

            public void setPriceMarket(double priceMarket) {
                this.priceMarket = priceMarket;
            }
        }
    }
}
