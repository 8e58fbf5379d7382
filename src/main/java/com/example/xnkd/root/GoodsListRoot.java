/*
 * Carries one page of goods list results in the nested DataBean: a flag for whether another page
 * follows and a list of ListBean entries. The outer class has no members and only groups these
 * types. ListBean is Serializable so a single entry can be passed on by itself; DataBean is not.
 * No value is computed here, so every count, price and list is exactly what was set.
 */
package com.example.xnkd.root;

import java.io.Serializable;
import java.util.List;

public class GoodsListRoot {

    public static class DataBean {
        /**
         * False unless set, so an unset page reads as having no further page.
         */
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
         * Serializable with only String, int, double and List<String> fields; the lists serialize
         * only if their implementation does.
         */
        public static class ListBean implements Serializable {
            private int exchangeNum;
            private String goodsId;
            private String id;
            /**
             * imgList and imgurl are separate: one holds several image strings, the other a single
             * one, and setting one leaves the other unchanged.
             */
            private List<String> imgList;
            private String imgurl;
            /**
             * A List of Strings that reads null, not empty, when never set.
             */
            private List<String> label;
            private String name;
            /**
             * num_sale and payNum are separate ints, both 0 by default; neither is computed from
             * the other.
             */
            private int num_sale;
            private int payNum;
            private double price;
            /**
             * priceMarket and price_market are two distinct fields with their own accessors;
             * setting one leaves the other at its old value, so callers must read the one that was
             * filled.
             */
            private double priceMarket;
            private double priceVip;
            private double price_market;
            /**
             * rebate and rebateNum, like exchangeNum, are plain ints that read 0 until set.
             */
            private int rebate;
            private int rebateNum;
            /**
             * A String that stays null unless set; it is not linked to any other field.
             */
            private String teamId;
            private String title;

            public int getExchangeNum() {
                return exchangeNum;
            }

            public void setExchangeNum(int exchangeNum) {
                this.exchangeNum = exchangeNum;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public List<String> getImgList() {
                return imgList;
            }

            public void setImgList(List<String> imgList) {
                this.imgList = imgList;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public List<String> getLabel() {
                return label;
            }

            public void setLabel(List<String> label) {
                this.label = label;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getNum_sale() {
                return num_sale;
            }

            public void setNum_sale(int num_sale) {
                this.num_sale = num_sale;
            }

            public int getPayNum() {
                return payNum;
            }

            public void setPayNum(int payNum) {
                this.payNum = payNum;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getPriceMarket() {
                return priceMarket;
            }

            public void setPriceMarket(double priceMarket) {
                this.priceMarket = priceMarket;
            }

            public double getPriceVip() {
                return priceVip;
            }

            public void setPriceVip(double priceVip) {
                this.priceVip = priceVip;
            }

            public double getPrice_market() {
                return price_market;
            }

            public void setPrice_market(double price_market) {
                this.price_market = price_market;
            }

            public int getRebate() {
                return rebate;
            }

            public void setRebate(int rebate) {
                this.rebate = rebate;
            }

            public int getRebateNum() {
                return rebateNum;
            }

            public void setRebateNum(int rebateNum) {
                this.rebateNum = rebateNum;
            }

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
