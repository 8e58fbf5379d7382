/*
 * Carries one page of ListBean user records (avator, id, name, level, blog_level, status) together
 * with a hasNextPage flag and a total count. The page sits inside PageInfoBean, which stays null
 * until setPageInfo runs.
 */
package com.example.xnkd.root;

import java.util.List;

public class MineFocusRoot {
    private PageInfoBean pageInfo;

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoBean {
        private boolean hasNextPage;
        private List<ListBean> list;
        /**
         * total is kept apart from list.size(); nothing here keeps them in step, so a page of 10
         * records can sit beside a total of 57.
         */
        private int total;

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
         * Stores the reference passed in, not a copy.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListBean {
            private String avator;
            /**
             * blog_level and level are two separate ints; neither is derived from the other.
             */
            private int blog_level;
            private String id;
            private int level;
            private String name;
            /**
             * status is an int code whose values are not checked here; any int is accepted, and it
             * reads 0 until set.
             */
            private int status;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public int getBlog_level() {
                return blog_level;
            }

            public void setBlog_level(int blog_level) {
                this.blog_level = blog_level;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
