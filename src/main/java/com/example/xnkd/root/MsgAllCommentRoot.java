/*
 * Holds one page of text records inside DataBean, with a hasNextPage flag; each ListBean keeps
 * eight Strings: avator, ca_at, content, id, name, test, title and toName. Every value is stored
 * exactly as given, with no parsing or checks.
 */
package com.example.xnkd.root;

import java.util.List;

public class MsgAllCommentRoot {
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
        private boolean hasNextPage;
        /**
         * list is stored by reference and may be null or empty; a caller iterating it must allow
         * for both.
         */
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
            private String avator;
            /**
             * ca_at is kept as raw text; any date parsing or sorting happens outside this class.
             */
            private String ca_at;
            private String content;
            private String id;
            private String name;
            /**
             * test is an ordinary String field with no special handling in this class.
             */
            private String test;
            private String title;
            /**
             * toName is separate from name; nothing here requires it to be set, so it can stay
             * null while name is filled.
             */
            private String toName;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getCa_at() {
                return ca_at;
            }

            public void setCa_at(String ca_at) {
                this.ca_at = ca_at;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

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

            public String getTest() {
                return test;
            }

            public void setTest(String test) {
                this.test = test;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getToName() {
                return toName;
            }

            public void setToName(String toName) {
                this.toName = toName;
            }
        }
    }
}
