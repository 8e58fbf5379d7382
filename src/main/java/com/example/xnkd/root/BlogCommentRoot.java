/*
 * Carries one page of blog comments as a list of ListBean entries plus a flag saying whether
 * another page follows. The classes only store and return values; nothing is validated or derived.
 * ListBean is Serializable so a single entry can be handed on alone, while the page wrapper itself
 * is not.
 */
package com.example.xnkd.root;

import java.io.Serializable;
import java.util.List;

public class BlogCommentRoot {
    /**
     * False by default, so a page built without setting it reads as having no further page.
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

    /**
     * Serializable, unlike the outer class; every field is a String or an int, so Java
     * serialization of an entry needs no extra work.
     */
    public static class ListBean implements Serializable {
        private String avator;
        private String blogTitle;
        private String caAt;
        private String city;
        /**
         * Stays 0 unless set; it is stored as given and not counted from any list here.
         */
        private int commentNum;
        private String content;
        private String id;
        private String name;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getBlogTitle() {
            return blogTitle;
        }

        public void setBlogTitle(String blogTitle) {
            this.blogTitle = blogTitle;
        }

        public String getCaAt() {
            return caAt;
        }

        public void setCaAt(String caAt) {
            this.caAt = caAt;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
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
    }
}
