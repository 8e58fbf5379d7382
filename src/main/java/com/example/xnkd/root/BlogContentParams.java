/*
 * Pairs an image URL string with an int type code; both are plain fields set and read through
 * accessors, with no checks on either.
 */
package com.example.xnkd.root;

public class BlogContentParams {
    private String imgurl;
    private int type;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
