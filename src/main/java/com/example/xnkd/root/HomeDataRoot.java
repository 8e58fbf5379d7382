/*
 * Holds one home-page payload as plain mutable beans. The outer class groups five independent
 * sections, and each static nested class gives the shape of one element inside a section. No
 * method computes anything: every getter returns the stored field and every setter overwrites it.
 * Until a setter runs, references are null and numbers are 0, so a reader must check each section
 * before using it.
 */
package com.example.xnkd.root;

import java.io.Serializable;
import java.util.List;

/**
 * Each section stands alone. Any of them may be null while the others are set, and no method
 * checks one against another.
 */
public class HomeDataRoot {
    /**
     * The setter keeps the list reference without copying it. Changes made through the returned
     * list therefore show up in this object and in whoever passed the list in.
     */
    private List<ActivityOrderMapBean> activityOrderMap;
    /**
     * This section is a single object, while the other four are lists. Its nested type is the only
     * one in this class that implements Serializable.
     */
    private AdvertiseDOBean advertiseDO;
    /**
     * The element type is declared in another class of this package, so changing that class
     * changes the shape of this section.
     */
    private List<SlideListRoot> banner;
    private List<FirstPageImgBean> firstPageImg;
    private List<OfficialBlogBean> officialBlog;

    public List<ActivityOrderMapBean> getActivityOrderMap() {
        return activityOrderMap;
    }

    public void setActivityOrderMap(List<ActivityOrderMapBean> activityOrderMap) {
        this.activityOrderMap = activityOrderMap;
    }

    public AdvertiseDOBean getAdvertiseDO() {
        return advertiseDO;
    }

    public void setAdvertiseDO(AdvertiseDOBean advertiseDO) {
        this.advertiseDO = advertiseDO;
    }

    public List<SlideListRoot> getBanner() {
        return banner;
    }

    public void setBanner(List<SlideListRoot> banner) {
        this.banner = banner;
    }

    public List<FirstPageImgBean> getFirstPageImg() {
        return firstPageImg;
    }

    public void setFirstPageImg(List<FirstPageImgBean> firstPageImg) {
        this.firstPageImg = firstPageImg;
    }

    public List<OfficialBlogBean> getOfficialBlog() {
        return officialBlog;
    }

    public void setOfficialBlog(List<OfficialBlogBean> officialBlog) {
        this.officialBlog = officialBlog;
    }

    /**
     * The class is static and nested, so its instances need no enclosing HomeDataRoot and can be
     * created directly.
     */
    public static class ActivityOrderMapBean {
        private String avator;
        private String caAt;
        private String city;
        private String goodsImg;
        private String goodsName;
        /**
         * The price is stored as a binary double, so decimal amounts can drift. For example, 0.1
         * plus 0.2 gives 0.30000000000000004, so round or format the value before showing or
         * comparing it.
         */
        private double goodsPrice;
        private String name;
        /**
         * This is a primitive int, so a value that was never set reads as 0 and looks the same as
         * a real zero.
         */
        private int num;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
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

        public String getGoodsImg() {
            return goodsImg;
        }

        public void setGoodsImg(String goodsImg) {
            this.goodsImg = goodsImg;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    /**
     * This class implements Serializable while the enclosing class does not, so it can be stored
     * or passed on its own. It declares no serialVersionUID, so the JVM derives one from the class
     * shape, and any field change alters it.
     */
    public static class AdvertiseDOBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public static class FirstPageImgBean {
        private String img;
        private String name;
        /**
         * Like the other int fields, this defaults to 0, and no code here limits which numbers are
         * allowed.
         */
        private int type;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * This class shares several property names with ActivityOrderMapBean but has no common base
     * type, so code that handles both must read each one separately.
     */
    public static class OfficialBlogBean {
        private String avator;
        private String caAt;
        private int commentNum;
        private String content;
        private String id;
        /**
         * The list may be null or empty regardless of content, and the getter hands back the
         * stored list itself.
         */
        private List<String> imgUrl;
        /**
         * This field is an int here, while a field of the same name in MemberBlogRoot is a String,
         * so the two cannot be compared directly.
         */
        private int isLike;
        private int likeNum;
        private String memberId;
        private String name;
        private int readNum;
        private int status;
        /**
         * Both status and stype are unconstrained ints, and no method here checks or maps their
         * values.
         */
        private int stype;
        private String title;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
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

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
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
