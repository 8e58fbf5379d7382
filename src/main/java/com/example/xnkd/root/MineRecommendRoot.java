/*
 * Pairs a user count and a price with one page of ListBean records, each giving an avator, a
 * createAt text and a name, plus a hasNextPage flag. pageInfo stays null until setPageInfo runs.
 */
package com.example.xnkd.root;

import java.util.List;

public class MineRecommendRoot {
    /**
     * countUser is set independently of the page; nothing here ties it to list.size(), so it can
     * exceed the number of records on one page.
     */
    private int countUser;
    private PageInfoBean pageInfo;
    private double price;

    public int getCountUser() {
        return countUser;
    }

    public void setCountUser(int countUser) {
        this.countUser = countUser;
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
         * Keeps the caller's list reference, so both sides see later changes to it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String avator;
            /**
             * createAt is plain text; any ordering or date handling happens outside this class.
             */
            private String createAt;
            private String name;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getCreateAt() {
                return createAt;
            }

            public void setCreateAt(String createAt) {
                this.createAt = createAt;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
