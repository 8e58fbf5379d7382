/*
 * Groups three account totals (fish, lucky, price) with one page of ListBean records and a
 * hasNextPage flag. Every accessor reads or writes one field directly, with no checks or
 * conversion.
 */
package com.example.xnkd.root;

import java.util.List;

public class MineAccountRoot {
    private int fish;
    private int lucky;
    /**
     * Stays null until setPageInfo is called, so getPageInfo().getList() on a fresh instance
     * throws NullPointerException.
     */
    private PageInfoBean pageInfo;
    private double price;

    public int getFish() {
        return fish;
    }

    public void setFish(int fish) {
        this.fish = fish;
    }

    public int getLucky() {
        return lucky;
    }

    public void setLucky(int lucky) {
        this.lucky = lucky;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public static class PageInfoBean {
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

        /**
         * Keeps the caller's list reference rather than a copy, so later changes to that list show
         * through getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * caAt is held as raw text; nothing here parses it, so any format handling belongs to
             * whoever reads it.
             */
            private String caAt;
            private double money;
            private int num;
            private int type;

            public String getCaAt() {
                return caAt;
            }

            public void setCaAt(String caAt) {
                this.caAt = caAt;
            }

            public double getMoney() {
                return money;
            }

            public void setMoney(double money) {
                this.money = money;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
