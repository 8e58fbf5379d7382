/*
 * Groups entries under a time string. The outer list holds ListBean groups, and each group holds a
 * blogTime and a list of UserBlogChildRoot items, a type declared in another class of this
 * package.
 */
package com.example.xnkd.root;

import java.util.List;

public class KdUserBlogRoot {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String blogTime;
        /**
         * This list is returned by reference and stays null until set, and a change to
         * UserBlogChildRoot changes what each group carries.
         */
        private List<UserBlogChildRoot> memberBlogList;

        public String getBlogTime() {
            return blogTime;
        }

        public void setBlogTime(String blogTime) {
            this.blogTime = blogTime;
        }

        public List<UserBlogChildRoot> getMemberBlogList() {
            return memberBlogList;
        }

        public void setMemberBlogList(List<UserBlogChildRoot> memberBlogList) {
            this.memberBlogList = memberBlogList;
        }
    }
}
