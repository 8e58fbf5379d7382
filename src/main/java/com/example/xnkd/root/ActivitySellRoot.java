/*
 * Carries a flat set of sale figures for one issue: goods name and price, an issue number, a name,
 * a level, a status code, and money and percentage values for user and VIP. Prices, money amounts
 * and percentages are held as Strings rather than numbers, so any arithmetic on them needs parsing
 * first, and a null or non-numeric text would fail at that step. level and status are ints that
 * default to 0, and every accessor only stores or returns.
 */
package com.example.xnkd.root;

public class ActivitySellRoot {
    private String goodsName;
    /**
     * A String here, while ActivityListByUserRoot.ListBean keeps its price as a double, so the two
     * prices cannot be compared without converting one of them.
     */
    private String goodsPrice;
    private String issueNumber;
    private int level;
    private String name;
    private int status;
    private String userMoney;
    private String userPercentage;
    private String vipMoney;
    private String vipPercentage;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getIssueNumber() {
        return issueNumber;
    }

    public void setIssueNumber(String issueNumber) {
        this.issueNumber = issueNumber;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserMoney() {
        return userMoney;
    }

    public void setUserMoney(String userMoney) {
        this.userMoney = userMoney;
    }

    public String getUserPercentage() {
        return userPercentage;
    }

    public void setUserPercentage(String userPercentage) {
        this.userPercentage = userPercentage;
    }

    public String getVipMoney() {
        return vipMoney;
    }

    public void setVipMoney(String vipMoney) {
        this.vipMoney = vipMoney;
    }

    public String getVipPercentage() {
        return vipPercentage;
    }

    public void setVipPercentage(String vipPercentage) {
        this.vipPercentage = vipPercentage;
    }
}
