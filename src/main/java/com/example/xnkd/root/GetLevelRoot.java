/*
 * Holds level values as plain fields with getters and setters: fishNum, expNeed and maxExpNeed as
 * ints and exp as a String.
 */
package com.example.xnkd.root;

public class GetLevelRoot {

    private int fishNum;
    private int expNeed;
    /**
     * exp is a String while the two need values are ints, so it must be parsed before any
     * arithmetic with them.
     */
    private String exp;
    private int maxExpNeed;

    public int getFishNum() {
        return fishNum;
    }

    public void setFishNum(int fishNum) {
        this.fishNum = fishNum;
    }

    public int getExpNeed() {
        return expNeed;
    }

    public void setExpNeed(int expNeed) {
        this.expNeed = expNeed;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public int getMaxExpNeed() {
        return maxExpNeed;
    }

    public void setMaxExpNeed(int maxExpNeed) {
        this.maxExpNeed = maxExpNeed;
    }
}
