/*
 * Holds one page of ListBean records directly, without a pageInfo wrapper, plus a hasNextPage
 * flag. Each record pairs two money amounts and a name with start and end texts and a mutable
 * select flag.
 */
package com.example.xnkd.root;

import java.util.List;

public class MyCouponRoot {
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

    public static class ListBean {
        /**
         * coupon_money and money are independent doubles; nothing here compares them or checks
         * that either is positive.
         */
        private double coupon_money;
        private String coupon_name;
        private String id;
        private String limit_endAt;
        /**
         * limit_sartAt and limit_endAt are raw text; nothing here parses them or checks that the
         * start comes before the end.
         */
        private String limit_sartAt;
        private double money;
        /**
         * select reads false until set; because setList keeps the caller's list, calling setSelect
         * on a record changes it for every holder of that list.
         */
        private boolean select;

        public double getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(double coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLimit_endAt() {
            return limit_endAt;
        }

        public void setLimit_endAt(String limit_endAt) {
            this.limit_endAt = limit_endAt;
        }

        public String getLimit_sartAt() {
            return limit_sartAt;
        }

        public void setLimit_sartAt(String limit_sartAt) {
            this.limit_sartAt = limit_sartAt;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
