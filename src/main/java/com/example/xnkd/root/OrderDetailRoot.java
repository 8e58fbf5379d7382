/*
 * Models an order-detail response. The top level holds a code, a message and a DataBean with the
 * order, and the order's goodsList holds one GoodsListBean per item. Every class here is plain
 * fields with getters and setters, so nothing derives totals or checks that payment, couponPrice,
 * discountPrice and goodsAllPrice agree. Several fields are declared between accessors, which has
 * no effect. Unset numbers read 0, and unset strings, goodsList and coupon_id read null.
 */
package com.example.xnkd.root;

import java.io.Serializable;
import java.util.List;

public class OrderDetailRoot {

    /**
     * code and msg sit beside data at the top level, so callers can check them before using data,
     * which stays null if never set.
     */
    private int code;
    private DataBean data;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field names mix snake_case such as order_sn with camelCase such as orderId. Anything that
     * binds values by field name depends on the exact spelling, so renaming a field changes what
     * gets filled.
     */
    public static class DataBean {

        private String receiver_phone;
        private String order_sn;
        private String consign_at;
        private int ordertype;
        private int status;
        /**
         * post_fee is an int while the other money amounts are doubles, so it cannot hold a
         * fractional fee.
         */
        private int post_fee;
        private String receiver_name;
        private String receiver_address;
        /**
         * Typed as Object, so check its runtime type before casting; it may also be null.
         */
        private Object coupon_id;
        private String create_at;
        /**
         * payment and the other price fields are doubles, so sums and differences can show binary
         * rounding error; round them before showing or comparing.
         */
        private double payment;
        private int paytype;
        private double couponPrice;
        private String shop_address;
        private double discountPrice;
        private double goodsAllPrice;
        /**
         * create_at, pay_at, consign_at, receiving_at and return_at are raw strings; nothing here
         * parses them.
         */
        private String pay_at;
        private int coment;

        public String getReturn_at() {
            return return_at;
        }

        public void setReturn_at(String return_at) {
            this.return_at = return_at;
        }

        /**
         * Declared after its own accessors, which makes no difference to the class.
         */
        private String return_at;
        private int post_type;
        private String receiver_province;
        private String orderId;
        private String receiver_city;
        /**
         * Null until it is set. getGoodsList returns this same list, so adding or removing through
         * it changes this order.
         */
        private List<GoodsListBean> goodsList;

        public String getReceiver_county() {
            return receiver_county;
        }

        public void setReceiver_county(String receiver_county) {
            this.receiver_county = receiver_county;
        }

        private String receiver_county;

        public Object getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(Object coupon_id) {
            this.coupon_id = coupon_id;
        }

        public double getGoodsAllPrice() {
            return goodsAllPrice;
        }

        public void setGoodsAllPrice(double goodsAllPrice) {
            this.goodsAllPrice = goodsAllPrice;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
        }

        public String getReceiver_address() {
            return receiver_address;
        }

        public void setReceiver_address(String receiver_address) {
            this.receiver_address = receiver_address;
        }

        public double getPayment() {
            return payment;
        }

        public void setPayment(double payment) {
            this.payment = payment;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public void setCouponPrice(double couponPrice) {
            this.couponPrice = couponPrice;
        }

        public double getDiscountPrice() {
            return discountPrice;
        }

        public void setDiscountPrice(double discountPrice) {
            this.discountPrice = discountPrice;
        }

        public String getCreate_at() {
            return create_at;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public String getReceiver_phone() {
            return receiver_phone;
        }

        public void setReceiver_phone(String receiver_phone) {
            this.receiver_phone = receiver_phone;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAllTotal() {
            return allTotal;
        }

        public void setAllTotal(String allTotal) {
            this.allTotal = allTotal;
        }

        /**
         * allTotal is a String, unlike the double amounts, so parse it before any arithmetic; null
         * or non-numeric text makes the parse throw.
         */
        private String allTotal;

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        /**
         * Implements Serializable on its own while DataBean and OrderDetailRoot do not. A single
         * goods entry can therefore go through Java serialization, such as into a Bundle, but
         * serializing the whole order throws NotSerializableException.
         */
        public static class GoodsListBean implements Serializable {
            private String goodsName;
            private String spec;
            private double goodsPrice;
            /**
             * teamId, detailId and goodsId are separate string ids, and each reads null if absent.
             */
            private String teamId;
            private String detailId;
            private String goodsId;
            private String imgurl;

            public String getTeamId() {
                return teamId;
            }

            public void setTeamId(String teamId) {
                this.teamId = teamId;
            }

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * total is an int count beside the double goodsPrice, and no method here multiplies
             * them into a line amount.
             */
            private int total;

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getDetailId() {
                return detailId;
            }

            public void setDetailId(String detailId) {
                this.detailId = detailId;
            }


            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getSpec() {
                return spec;
            }

            public void setSpec(String spec) {
                this.spec = spec;
            }


        }

        public String getReceiver_province() {
            return receiver_province;
        }

        public void setReceiver_province(String receiver_province) {
            this.receiver_province = receiver_province;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getReceiver_city() {
            return receiver_city;
        }

        public void setReceiver_city(String receiver_city) {
            this.receiver_city = receiver_city;
        }

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public String getReceiving_at() {
            return receiving_at;
        }

        public void setReceiving_at(String receiving_at) {
            this.receiving_at = receiving_at;
        }

        private String receiving_at;

        public int getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(int ordertype) {
            this.ordertype = ordertype;
        }

        public String getConsign_at() {
            return consign_at;
        }

        public void setConsign_at(String consign_at) {
            this.consign_at = consign_at;
        }

        public String getPay_at() {
            return pay_at;
        }

        public void setPay_at(String pay_at) {
            this.pay_at = pay_at;
        }

        public int getPost_fee() {
            return post_fee;
        }

        public void setPost_fee(int post_fee) {
            this.post_fee = post_fee;
        }

        /**
         * coment is an int code like status and ordertype; this class defines no meaning for its
         * values.
         */
        public int getComent() {
            return coment;
        }

        public void setComent(int coment) {
            this.coment = coment;
        }

        public int getPost_type() {
            return post_type;
        }

        public void setPost_type(int post_type) {
            this.post_type = post_type;
        }
    }
}
