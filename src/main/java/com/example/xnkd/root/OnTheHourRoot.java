/*
 * Holds one page of ListBean records with a hasNextPage flag; each record carries goods, issue,
 * timing, location, winner and count fields and can be flattened into an Android Parcel and
 * rebuilt from one. writeToParcel emits the 22 fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. Only ListBean is
 * Parcelable; the outer page object is not.
 */
package com.example.xnkd.root;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OnTheHourRoot {
    private boolean hasNextPage;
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
     * A ListBean travels field by field, so its 16 Strings, one double and 5 ints must stay
     * aligned between writeToParcel and the Parcel constructor.
     */
    public static class ListBean implements Parcelable {
        private String city;
        private String date;
        private String endTime;
        private String goodsId;
        private String goodsImg;
        private String goodsName;
        private double goodsPrice;
        private String id;
        private String issue;
        private String issueNumber;
        private int joinNum;
        private int num;
        private String number;
        private String oldGoodsId;
        private int personNum;
        private String province;
        private String starTime;
        private int status;
        private int type;
        private String userAvator;
        private String userName;
        /**
         * winNumbers is a single String, not a list; any splitting into separate numbers happens
         * outside this class.
         */
        private String winNumbers;

        /**
         * Builds an empty record to fill through setters; Strings start null, ints 0 and
         * goodsPrice 0.0.
         */
        public ListBean() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them, because a Parcel keeps no
         * field names; e.g. city and date come first as Strings, then goodsPrice as a double.
         * Reading one field out of place would shift every later field onto the wrong bytes.
         */
        protected ListBean(Parcel in) {
            city = in.readString();
            date = in.readString();
            endTime = in.readString();
            goodsId = in.readString();
            goodsImg = in.readString();
            goodsName = in.readString();
            // goodsPrice is the only double, read with readDouble to match writeDouble; reading it
            // as a String here would misread every field that follows.
            goodsPrice = in.readDouble();
            id = in.readString();
            issue = in.readString();
            issueNumber = in.readString();
            // joinNum and num are read as ints, matching the two writeInt calls that follow
            // issueNumber in writeToParcel.
            joinNum = in.readInt();
            num = in.readInt();
            number = in.readString();
            oldGoodsId = in.readString();
            personNum = in.readInt();
            province = in.readString();
            starTime = in.readString();
            status = in.readInt();
            type = in.readInt();
            userAvator = in.readString();
            userName = in.readString();
            winNumbers = in.readString();
        }

        /**
         * Android looks this field up by the exact name CREATOR when unparcelling; renaming it, or
         * making it non-public or non-static, breaks the round trip.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                // Delegates to the protected Parcel constructor, so every record is rebuilt by the
                // single read sequence there.
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                // Returns an array of nulls for the framework to fill; a size of 0 gives an empty
                // array.
                return new ListBean[size];
            }
        };

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIssue() {
            return issue;
        }

        public void setIssue(String issue) {
            this.issue = issue;
        }

        public String getIssueNumber() {
            return issueNumber;
        }

        public void setIssueNumber(String issueNumber) {
            this.issueNumber = issueNumber;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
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

        public String getOldGoodsId() {
            return oldGoodsId;
        }

        public void setOldGoodsId(String oldGoodsId) {
            this.oldGoodsId = oldGoodsId;
        }

        public int getPersonNum() {
            return personNum;
        }

        public void setPersonNum(int personNum) {
            this.personNum = personNum;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getStarTime() {
            return starTime;
        }

        public void setStarTime(String starTime) {
            this.starTime = starTime;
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

        public String getUserAvator() {
            return userAvator;
        }

        public void setUserAvator(String userAvator) {
            this.userAvator = userAvator;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getWinNumbers() {
            return winNumbers;
        }

        public void setWinNumbers(String winNumbers) {
            this.winNumbers = winNumbers;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field is a file descriptor; all fields are Strings or
            // primitives.
            return 0;
        }

        /**
         * Writes every field in the order the Parcel constructor reads them and ignores flags.
         * Adding a field means adding one write here and one read at the same position in the
         * constructor, e.g. after winNumbers in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeString accepts null, and readString returns null for it, so an unset String
            // field comes back as null.
            dest.writeString(city);
            dest.writeString(date);
            dest.writeString(endTime);
            dest.writeString(goodsId);
            dest.writeString(goodsImg);
            dest.writeString(goodsName);
            // writeDouble pairs with readDouble; changing goodsPrice's type means changing both
            // calls together.
            dest.writeDouble(goodsPrice);
            dest.writeString(id);
            dest.writeString(issue);
            dest.writeString(issueNumber);
            dest.writeInt(joinNum);
            dest.writeInt(num);
            dest.writeString(number);
            dest.writeString(oldGoodsId);
            dest.writeInt(personNum);
            dest.writeString(province);
            dest.writeString(starTime);
            dest.writeInt(status);
            dest.writeInt(type);
            dest.writeString(userAvator);
            dest.writeString(userName);
            dest.writeString(winNumbers);
        }
    }
}
