/*
 * Groups a count, a list of date entries and a text field as a mutable bean with no logic. The
 * list is returned by reference and may be null.
 */
package com.example.xnkd.root;

import java.util.List;

public class HomeSignRoot {
    private int signForDay;
    private List<SignListBean> signList;
    /**
     * This value is a String while signForDay is an int, so any arithmetic between them needs a
     * parse first.
     */
    private String surplusDay;

    public int getSignForDay() {
        return signForDay;
    }

    public void setSignForDay(int signForDay) {
        this.signForDay = signForDay;
    }

    public List<SignListBean> getSignList() {
        return signList;
    }

    public void setSignList(List<SignListBean> signList) {
        this.signList = signList;
    }

    public String getSurplusDay() {
        return surplusDay;
    }

    public void setSurplusDay(String surplusDay) {
        this.surplusDay = surplusDay;
    }

    public static class SignListBean {
        private String date;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
