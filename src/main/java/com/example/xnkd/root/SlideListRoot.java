/*
 * One slide entry holding goodsId, imgUrl, linkUrl and title as text, plus an int mode whose
 * values this class does not define; code that reads it decides what each value means, and goodsId
 * and linkUrl are both kept and may each be null.
 */
package com.example.xnkd.root;

public class SlideListRoot {
    private String goodsId;
    private String imgUrl;
    private String linkUrl;
    private int mode;
    private String title;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
