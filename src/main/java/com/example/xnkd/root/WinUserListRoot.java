/*
 * Holds a list of ListBean entries with no paging flag. Each entry mixes text fields (activityId,
 * avator, caAt, city, goodsName, issueNumber, name, numbers, province) with a double goodsPrice
 * and three ints: num, type and userCount.
 */
package com.example.xnkd.root;

import java.util.List;

public class WinUserListRoot {
    /**
     * Null until set; no empty list is created by default.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Every field starts as null, 0 or 0.0 until its setter runs.
     */
    public static class ListBean {
        private String activityId;
        private String avator;
        /**
         * caAt is kept as text and not parsed into a date here.
         */
        private String caAt;
        private String city;
        private String goodsName;
        /**
         * goodsPrice is a double and carries binary rounding, so it needs formatting when shown.
         */
        private double goodsPrice;
        private String issueNumber;
        private String name;
        /**
         * num is an int and numbers a separate String; they are not kept in step here, and setting
         * one leaves the other unchanged.
         */
        private int num;
        private String numbers;
        private String province;
        /**
         * type is an int code with no values defined in this class; when unset it reads 0, as do
         * num and userCount.
         */
        private int type;
        private int userCount;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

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

        public String getIssueNumber() {
            return issueNumber;
        }

        public void setIssueNumber(String issueNumber) {
            this.issueNumber = issueNumber;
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

        public String getNumbers() {
            return numbers;
        }

        public void setNumbers(String numbers) {
            this.numbers = numbers;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }
    }
}
