/*
 * Nests a score and one page of ListBean records two levels deep, data then pageInfo. Each level
 * is null until its setter runs, so a reader must check both before reaching the list.
 */
package com.example.xnkd.root;

import java.util.List;

public class MineIntegRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private PageInfoBean pageInfo;
        /**
         * score is a double here, while each record's amount is a String.
         */
        private double score;

        public PageInfoBean getPageInfo() {
            return pageInfo;
        }

        public void setPageInfo(PageInfoBean pageInfo) {
            this.pageInfo = pageInfo;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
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

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean {
                /**
                 * createAt is stored as the given text; no parsing or ordering happens here.
                 */
                private String createAt;
                /**
                 * money is a String, not a number; nothing here parses it, so arithmetic needs an
                 * explicit parse that can fail on malformed text.
                 */
                private String money;
                /**
                 * type is an unchecked int code, 0 until set.
                 */
                private int type;

                public String getCreateAt() {
                    return createAt;
                }

                public void setCreateAt(String createAt) {
                    this.createAt = createAt;
                }

                public String getMoney() {
                    return money;
                }

                public void setMoney(String money) {
                    this.money = money;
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
}
