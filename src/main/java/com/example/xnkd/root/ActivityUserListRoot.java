/*
 * Wraps a list of ListBean entries, each a flat set of text, counts and flags about one posted
 * item and its author: ids, author name and avatar, location, title, an image list, and like,
 * comment and view counts. Every member is a plain stored field with pass-through accessors, so no
 * value is validated or derived. Unlike ActivityListByUserRoot, neither this class nor its
 * ListBean implements Serializable, and there is no paging flag.
 */
package com.example.xnkd.root;

import java.util.List;

public class ActivityUserListRoot {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String auditTime;
        /**
         * Spelled avator, with getAvator and setAvator following it; AddressRoot.DataBean uses the
         * same spelling.
         */
        private String avator;
        private String blogId;
        private String caAt;
        private String city;
        /**
         * commentNum, likeNum and lookNum are ints defaulting to 0; the setters store any value
         * given, negatives included, with no check.
         */
        private int commentNum;
        /**
         * imgList defaults to null rather than an empty list, so code that iterates it must check
         * for null first; the same holds for numbers.
         */
        private List<String> imgList;
        /**
         * A String, not an enum, so setImgOrVideo passes any text through unchecked.
         */
        private String imgOrVideo;
        /**
         * isFollow and isLike are ints rather than booleans, which is why their getters are
         * getIsFollow and getIsLike; the values they take are not defined in this class.
         */
        private int isFollow;
        private int isLike;
        private int likeNum;
        private int lookNum;
        private String name;
        /**
         * num, number and numbers are three separate fields of different types (int, String,
         * List<String>) with no link kept between them; setting one leaves the others as they
         * were.
         */
        private int num;
        private String number;
        private List<String> numbers;
        private String province;
        private String title;
        private int type;
        private String userId;

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getBlogId() {
            return blogId;
        }

        public void setBlogId(String blogId) {
            this.blogId = blogId;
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

        public List<String> getImgList() {
            return imgList;
        }

        public void setImgList(List<String> imgList) {
            this.imgList = imgList;
        }

        public String getImgOrVideo() {
            return imgOrVideo;
        }

        public void setImgOrVideo(String imgOrVideo) {
            this.imgOrVideo = imgOrVideo;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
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

        public int getLookNum() {
            return lookNum;
        }

        public void setLookNum(int lookNum) {
            this.lookNum = lookNum;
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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public List<String> getNumbers() {
            return numbers;
        }

        public void setNumbers(List<String> numbers) {
            this.numbers = numbers;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
