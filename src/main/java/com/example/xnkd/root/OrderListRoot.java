/*
 * Holds one page of a paged order list in three nested levels. The outer object's data carries
 * hasNextPage and the list of orders; each order (ListBean) carries its amounts, codes and a
 * detailList of line items; each line item (DetailListBean) carries one good's id, name, image,
 * price, spec, team id and quantity. Any level left unset is null, so readers walk data, then
 * list, then detailList checking each for null, and numeric fields never set read as 0.
 */
package com.example.xnkd.root;

import java.util.List;

public class OrderListRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * False unless set; the getter is named isHasNextPage, which boolean bean naming maps back
         * to the property hasNextPage.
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
         * One order. Its money fields are doubles; status, ordertype and coment are int codes
         * whose values this class does not define, while orderBackStatus and paytype are kept as
         * text.
         */
        public static class ListBean {
            private double allPrice;
            private int coment;
            /**
             * Line items of this order, null when absent; no total is computed from them here, so
             * allPrice, payment and discountPrice hold only what was set.
             */
            private List<DetailListBean> detailList;
            private double discountPrice;
            private String id;
            private String orderBackStatus;
            /**
             * The field and its accessors keep the snake_case name, so the bean property is
             * order_sn; renaming the getter or setter would change the name a bean-based JSON
             * mapper matches.
             */
            private String order_sn;
            private int ordertype;
            private double payment;
            private String paytype;
            /**
             * As with order_sn, the property name post_fee comes from getPost_fee and setPost_fee.
             */
            private double post_fee;
            private int status;

            public double getAllPrice() {
                return allPrice;
            }

            public void setAllPrice(double allPrice) {
                this.allPrice = allPrice;
            }

            public int getComent() {
                return coment;
            }

            public void setComent(int coment) {
                this.coment = coment;
            }

            public List<DetailListBean> getDetailList() {
                return detailList;
            }

            public void setDetailList(List<DetailListBean> detailList) {
                this.detailList = detailList;
            }

            public double getDiscountPrice() {
                return discountPrice;
            }

            public void setDiscountPrice(double discountPrice) {
                this.discountPrice = discountPrice;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrderBackStatus() {
                return orderBackStatus;
            }

            public void setOrderBackStatus(String orderBackStatus) {
                this.orderBackStatus = orderBackStatus;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public int getOrdertype() {
                return ordertype;
            }

            public void setOrdertype(int ordertype) {
                this.ordertype = ordertype;
            }

            public double getPayment() {
                return payment;
            }

            public void setPayment(double payment) {
                this.payment = payment;
            }

            public String getPaytype() {
                return paytype;
            }

            public void setPaytype(String paytype) {
                this.paytype = paytype;
            }

            public double getPost_fee() {
                return post_fee;
            }

            public void setPost_fee(double post_fee) {
                this.post_fee = post_fee;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * One line item: price is a double per item and total an int count; nothing here
             * multiplies them, so a line amount is left to the caller.
             */
            public static class DetailListBean {
                private String goodId;
                private String goodName;
                private String imgurl;
                private double price;
                private String spec;
                private String teamId;
                private int total;

                public String getGoodId() {
                    return goodId;
                }

                public void setGoodId(String goodId) {
                    this.goodId = goodId;
                }

                public String getGoodName() {
                    return goodName;
                }

                public void setGoodName(String goodName) {
                    this.goodName = goodName;
                }

                public String getImgurl() {
                    return imgurl;
                }

                public void setImgurl(String imgurl) {
                    this.imgurl = imgurl;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getSpec() {
                    return spec;
                }

                public void setSpec(String spec) {
                    this.spec = spec;
                }

                public String getTeamId() {
                    return teamId;
                }

                public void setTeamId(String teamId) {
                    this.teamId = teamId;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }
            }
        }
    }
}
