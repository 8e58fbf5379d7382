/*
 * Flat holder of five amounts. couponMoney, payment and postFee are doubles, while money and score
 * are kept as Strings, so those two arrive and leave as text and must be parsed before they can be
 * combined with the others.
 */
package com.example.xnkd.root;

public class OrderFromGoodRoot {
    private double couponMoney;
    private String money;
    private double payment;
    private double postFee;
    private String score;

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public double getPostFee() {
        return postFee;
    }

    public void setPostFee(double postFee) {
        this.postFee = postFee;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
