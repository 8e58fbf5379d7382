/*
 * Holds one page of records as plain mutable fields: a list of ListBean entries plus a hasNextPage
 * flag, with each entry able to carry a nested AddressBean. No method computes anything; every
 * getter returns the field as stored and every setter overwrites it, so whatever fills an instance
 * decides what each field holds. ListBean and AddressBean implement Serializable while the outer
 * page class does not, so single entries can go through Java serialization but the page wrapper
 * cannot. AddressBean is also reused as the shipping-address type of BackOrderInfoRoot, so a
 * change to it reaches that class too.
 */
package com.example.xnkd.root;

import java.io.Serializable;
import java.util.List;

public class ActivityListByUserRoot {
    /**
     * A boolean field defaults to false when never set, so a reader that checks it before any data
     * is stored sees no further page.
     */
    private boolean hasNextPage;
    /**
     * Null until setList is called; getList hands back the stored reference itself, so edits made
     * through the returned list show up in this object.
     */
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
     * Serializable so one entry can be passed on its own; Java serialization then needs each
     * non-transient field value to be serializable as well, which the nested address meets because
     * AddressBean implements Serializable too.
     */
    public static class ListBean implements Serializable {
        private String activityId;
        private String activityUserId;
        /**
         * A reference field that stays null unless setAddress is called, so a reader must check it
         * before reading any receiver field.
         */
        private AddressBean address;
        private String endTime;
        /**
         * exchangeNum, joinNum, needNum, num and spendNum are primitive ints that default to 0
         * when never set, so a stored 0 cannot be told apart from a value that was never supplied.
         */
        private int exchangeNum;
        private String goodsImg;
        private String goodsName;
        /**
         * The field is spelled goodsPrcie and its accessors follow it as getGoodsPrcie and
         * setGoodsPrcie, so callers must use that exact spelling.
         */
        private double goodsPrcie;
        private String issueNumber;
        private String joinDate;
        private int joinNum;
        private int needNum;
        private int num;
        /**
         * Like list on the outer class, getNumbers returns the stored list reference and defaults
         * to null rather than an empty list.
         */
        private List<String> numbers;
        private String orderId;
        /**
         * orderStatus, status and type are bare ints with no codes defined in this class; each
         * defaults to 0 and the setters accept any value.
         */
        private int orderStatus;
        private int spendNum;
        private int status;
        private int type;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityUserId() {
            return activityUserId;
        }

        public void setActivityUserId(String activityUserId) {
            this.activityUserId = activityUserId;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getExchangeNum() {
            return exchangeNum;
        }

        public void setExchangeNum(int exchangeNum) {
            this.exchangeNum = exchangeNum;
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

        public double getGoodsPrcie() {
            return goodsPrcie;
        }

        public void setGoodsPrcie(double goodsPrcie) {
            this.goodsPrcie = goodsPrcie;
        }

        public String getIssueNumber() {
            return issueNumber;
        }

        public void setIssueNumber(String issueNumber) {
            this.issueNumber = issueNumber;
        }

        public String getJoinDate() {
            return joinDate;
        }

        public void setJoinDate(String joinDate) {
            this.joinDate = joinDate;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public int getNeedNum() {
            return needNum;
        }

        public void setNeedNum(int needNum) {
            this.needNum = needNum;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public List<String> getNumbers() {
            return numbers;
        }

        public void setNumbers(List<String> numbers) {
            this.numbers = numbers;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getSpendNum() {
            return spendNum;
        }

        public void setSpendNum(int spendNum) {
            this.spendNum = spendNum;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * All six receiver fields are Strings defaulting to null, and nothing in this class joins
         * them into one address line.
         */
        public static class AddressBean implements Serializable {
            private String receiverAddress;
            private String receiverCity;
            private String receiverCounty;
            private String receiverName;
            private String receiverPhone;
            private String receiverProvince;

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public String getReceiverCity() {
                return receiverCity;
            }

            public void setReceiverCity(String receiverCity) {
                this.receiverCity = receiverCity;
            }

            public String getReceiverCounty() {
                return receiverCounty;
            }

            public void setReceiverCounty(String receiverCounty) {
                this.receiverCounty = receiverCounty;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getReceiverPhone() {
                return receiverPhone;
            }

            public void setReceiverPhone(String receiverPhone) {
                this.receiverPhone = receiverPhone;
            }

            public String getReceiverProvince() {
                return receiverProvince;
            }

            public void setReceiverProvince(String receiverProvince) {
                this.receiverProvince = receiverProvince;
            }
        }
    }
}
