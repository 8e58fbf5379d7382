/*
 * Wraps a paged list of notices in a data envelope. The outer bean holds one DataBean, which holds
 * a page flag and a list of ListBean entries, each made of three strings.
 */
package com.example.xnkd.root;

import java.util.List;

public class HomeSystemNoticeRoot {
    /**
     * This is null until set, so callers must check it before reaching the list.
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
         * This defaults to false, so an unset flag reads the same as a final page.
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
            /**
             * All three entry fields are plain strings, with no parsing or checks applied.
             */
            private String caAt;
            private String content;
            private String userId;

            public String getCaAt() {
                return caAt;
            }

            public void setCaAt(String caAt) {
                this.caAt = caAt;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
