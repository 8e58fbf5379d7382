/*
 * Stores one coupon's data as plain fields, each with a getter and setter: ids, name, time
 * strings, money amounts as doubles and several int counts and flags. No method computes or checks
 * anything, so money, enoughMoney and totalNum are taken as given. Unset numbers read 0 and unset
 * strings read null. Four fields are declared after the accessors at the bottom, and that position
 * has no effect on behaviour.
 */
package com.example.xnkd.root;

public class CouponRoot {
    private String limitSartat;
    private String updateAt;
    private int type;
    private int hasScore;
    private int delFlag;
    private int limitNumber;
    private String createAt;
    /**
     * score, money and enoughMoney are doubles, so sums of them can carry binary rounding error;
     * round them before showing or comparing.
     */
    private double score;
    private int isHave;
    /**
     * An ordinary instance int with its own getter and setter, not a static constant, so it holds
     * per-object data like any other field here.
     */
    private int serialVersionUID;
    private double money;
    private int totalNum;
    private String name;
    private double enoughMoney;
    private String id;

    public String getLimitSartat() {
        return limitSartat;
    }

    public void setLimitSartat(String limitSartat) {
        this.limitSartat = limitSartat;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(String updateAt) {
        this.updateAt = updateAt;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHasScore() {
        return hasScore;
    }

    public void setHasScore(int hasScore) {
        this.hasScore = hasScore;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(int limitNumber) {
        this.limitNumber = limitNumber;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public int getIsHave() {
        return isHave;
    }

    public void setIsHave(int isHave) {
        this.isHave = isHave;
    }

    public int getSerialVersionUID() {
        return serialVersionUID;
    }

    public void setSerialVersionUID(int serialVersionUID) {
        this.serialVersionUID = serialVersionUID;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getEnoughMoney() {
        return enoughMoney;
    }

    public void setEnoughMoney(double enoughMoney) {
        this.enoughMoney = enoughMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * sendNum is one of the fields declared at the bottom of the class; its accessors work the
     * same wherever the field sits.
     */
    public int getSendNum() {
        return sendNum;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public int getMyCouponNum() {
        return myCouponNum;
    }

    public void setMyCouponNum(int myCouponNum) {
        this.myCouponNum = myCouponNum;
    }

    public String getLimitEndat() {
        return limitEndat;
    }

    public void setLimitEndat(String limitEndat) {
        this.limitEndat = limitEndat;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Like the fields above, these read 0 or null until a setter fills them.
     */
    private int sendNum;
    private int myCouponNum;//自己还拥有多少张
    private String limitEndat;
    private int status;

}
