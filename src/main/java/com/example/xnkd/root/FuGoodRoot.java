/*
 * Holds a single image URL string behind a getter and setter.
 */
package com.example.xnkd.root;

public class FuGoodRoot {
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
