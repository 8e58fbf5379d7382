/*
 * Holds a reminder text, a price as a double, a minPrice string and an int isZFB flag, each with a
 * getter and setter.
 */
package com.example.xnkd.root;

public class ExtractDataRoot {

    private String reminder;
    private double price;

    /**
     * Unlike price, minPrice is a String, so it must be parsed before any comparison; parsing null
     * or non-numeric text throws.
     */
    private String minPrice;
    private int isZFB;

    public int getIsZFB() {
        return isZFB;
    }

    public void setIsZFB(int isZFB) {
        this.isZFB = isZFB;
    }

    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
