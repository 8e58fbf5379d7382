/*
 * Bundles an int position with either an order string or price bounds and a brand id. The
 * four-argument constructor chains with a null order, and the two-argument constructor leaves the
 * bounds and brandId null; the bounds are Strings that are neither parsed nor checked.
 */
package com.example.xnkd.root;

public class GoodListCondition {
    private final int position;
    private final String order;
    private String minPrice;
    private String maxPrice;
    private String brandId;

    public GoodListCondition(int position, String order) {
        this.position = position;
        this.order = order;
    }

    public GoodListCondition(int position, String minPrice, String maxPrice, String brandId) {
        this(position, null);
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.brandId = brandId;
    }

    public int getPosition() {
        return position;
    }

    public String getOrder() {
        return order;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public String getBrandId() {
        return brandId;
    }
}
