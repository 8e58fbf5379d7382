/*
 * Wraps one page of goods comments two levels deep: the outer list field is a single ListBean,
 * which in turn holds the page flag and the List of ChildListBean entries. Callers reach the
 * entries through getList().getList() and must check both levels for null. Only ChildListBean is
 * Serializable, so a single comment can be passed on alone but the page cannot.
 */
package com.example.xnkd.root;

import java.io.Serializable;
import java.util.List;

public class GoodCommentRoot {
    /**
     * Despite its name this is one ListBean object, not a collection.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * False by default, so an unset page reads as having no next page.
         */
        private boolean hasNextPage;
        private List<ChildListBean> list;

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

        public static class ChildListBean implements Serializable {
            private String avator;
            private String content;
            private String create_at;
            /**
             * List of image strings; null when never set, not an empty list.
             */
            private List<String> imgList;
            private String name;
            private String spec;
            /**
             * Float rating stored as given; no range is enforced here.
             */
            private float star;
            /**
             * Int that defaults to 0 and is set independently of any list size.
             */
            private int total;

            public String getAvator() {
                return avator;
            }

            public void setAvator(String avator) {
                this.avator = avator;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getCreate_at() {
                return create_at;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }

            public float getStar() {
                return star;
            }

            public void setStar(float star) {
                this.star = star;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }
    }
}
