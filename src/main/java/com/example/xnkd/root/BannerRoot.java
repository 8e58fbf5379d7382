/*
 * Holds one image reference in the nested DataBean; the outer class has no members of its own and
 * only groups that type.
 */
package com.example.xnkd.root;

public class BannerRoot {

    public static class DataBean {
        private String imgHead;

        public String getImgHead() {
            return imgHead;
        }

        public void setImgHead(String imgHead) {
            this.imgHead = imgHead;
        }
    }
}
