/*
 * Holds one activity cart entry and lets Android pass it between components as a Parcelable. The
 * entry has the goods name, image, ids, several counts, a type and a selection flag. The protected
 * Parcel constructor and writeToParcel handle the same eleven fields in the same order, and
 * CREATOR is what the platform calls to rebuild an object from a Parcel. The getters and setters
 * do no checks, so any count can be set to any value, including a negative one.
 */
package com.example.xnkd.root;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityCartRoot implements Parcelable {

    private String goodsImg;
    private String activityId;
    private int needNum;
    private String cartId;
    private int num;
    private long sureNum;
    private long surplusNum;
    private int personNum;
    private int type;
    private String goodsName;
    //选中
    private boolean isXz;

    public ActivityCartRoot() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A Parcel stores strings,
     * ints and longs without tags, so adding, removing or moving a field on one side only shifts
     * every later read and gives wrong values.
     */
    protected ActivityCartRoot(Parcel in) {
        goodsImg = in.readString();
        activityId = in.readString();
        needNum = in.readInt();
        cartId = in.readString();
        num = in.readInt();
        sureNum = in.readLong();
        surplusNum = in.readLong();
        personNum = in.readInt();
        type = in.readInt();
        goodsName = in.readString();
        // The flag travels as a single byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        isXz = in.readByte() != 0;
    }

    /**
     * Must be public, static and named CREATOR for the Parcelable machinery to find it.
     * createFromParcel hands off to the Parcel constructor, and newArray only allocates an array
     * of nulls.
     */
    public static final Creator<ActivityCartRoot> CREATOR = new Creator<ActivityCartRoot>() {
        @Override
        public ActivityCartRoot createFromParcel(Parcel in) {
            return new ActivityCartRoot(in);
        }

        @Override
        public ActivityCartRoot[] newArray(int size) {
            return new ActivityCartRoot[size];
        }
    };

    public boolean isXz() {
        return isXz;
    }

    public void setXz(boolean xz) {
        isXz = xz;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public int getNeedNum() {
        return needNum;
    }

    public void setNeedNum(int needNum) {
        this.needNum = needNum;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getSureNum() {
        return sureNum;
    }

    public void setSureNum(long sureNum) {
        this.sureNum = sureNum;
    }

    public long getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(long surplusNum) {
        this.surplusNum = surplusNum;
    }

    public int getPersonNum() {
        return personNum;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this order matched with the Parcel constructor; the flag goes out last as a byte to
        // match its readByte.
        parcel.writeString(goodsImg);
        parcel.writeString(activityId);
        parcel.writeInt(needNum);
        parcel.writeString(cartId);
        parcel.writeInt(num);
        parcel.writeLong(sureNum);
        parcel.writeLong(surplusNum);
        parcel.writeInt(personNum);
        parcel.writeInt(type);
        parcel.writeString(goodsName);
        parcel.writeByte((byte) (isXz ? 1 : 0));
    }
}
