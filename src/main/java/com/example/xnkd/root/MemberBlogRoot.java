/*
 * Holds one page of blog entries nested two levels deep. The outer bean holds a
 * MemberBlogListBean, which holds a next-page flag and a list of ListBean entries. Nothing is
 * computed: each accessor passes the stored value through, so callers walk
 * getMemberBlogList().getList() with a null check at each step.
 */
package com.example.xnkd.root;

import java.util.List;

public class MemberBlogRoot {
    /**
     * This is null until set, so the page flag and the entries are unreachable until it is filled.
     */
    private MemberBlogListBean memberBlogList;

    public MemberBlogListBean getMemberBlogList() {
        return memberBlogList;
    }

    public void setMemberBlogList(MemberBlogListBean memberBlogList) {
        this.memberBlogList = memberBlogList;
    }

    public static class MemberBlogListBean {
        /**
         * This defaults to false, so an unset flag and a final page read the same.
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
         * The class is static and nested inside a static nested class, so it can be built on its
         * own as MemberBlogRoot.MemberBlogListBean.ListBean.
         */
        public static class ListBean {
            private String avator;
            /**
             * blogTitle and title are separate fields, and nothing here fills one from the other.
             */
            private String blogTitle;
            private String caAt;
            private int commentNum;
            private String content;
            private String id;
            /**
             * The list is stored by reference. An empty list and null are different states, and
             * both are possible.
             */
            private List<String> imgUrl;
            /**
             * This field is a String here, unlike the int isLike in HomeDataRoot.OfficialBlogBean
             * and MemberBlogDetailRoot. It must be compared with equals rather than ==, and it
             * reads as null rather than 0 when unset.
             */
            private String isLike;
            private int likeNum;
            private String memberId;
            private String name;
            private int readNum;
            /**
             * recommend, status and stype are unconstrained ints that default to 0, and no method
             * here checks or maps them.
             */
            private int recommend;
            private int status;
            private int stype;
            /**
             * title is the last plain String field. Like the others, its getter returns exactly
             * what its setter stored, null included.
             */
            private String title;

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

            public List<String> getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(List<String> imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }

            public int getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(int likeNum) {
                this.likeNum = likeNum;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }

            public int getRecommend() {
                return recommend;
            }

            public void setRecommend(int recommend) {
                this.recommend = recommend;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStype() {
                return stype;
            }

            public void setStype(int stype) {
                this.stype = stype;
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
