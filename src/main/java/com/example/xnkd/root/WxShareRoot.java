/*
 * Two-level holder whose data carries an int countUser and two Strings, imgUrl and orCodePath;
 * data is null until set, so readers check it before reading either path.
 */
package com.example.xnkd.root;

public class WxShareRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Reads 0 when never set, the same as a real zero.
         */
        private int countUser;
        private String imgUrl;
        private String orCodePath;

        public int getCountUser() {
            return countUser;
        }

        public void setCountUser(int countUser) {
            this.countUser = countUser;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOrCodePath() {
            return orCodePath;
        }

        public void setOrCodePath(String orCodePath) {
            this.orCodePath = orCodePath;
        }
    }
}
