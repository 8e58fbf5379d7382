/*
 * Gathers the data for one order and the back record attached to it into one object: price totals,
 * a list of detail lines, the OrderBack record, a back address, the order itself and its shipping
 * address. It composes types from other files: detail lines reuse
 * OrderListRoot.DataBean.ListBean.DetailListBean through an empty subclass, and the shipping
 * address reuses ActivityListByUserRoot.ListBean.AddressBean, so changes to those classes change
 * the shape of this one. Every member only stores and returns, and totals such as allPrice,
 * discountPrice and payment are neither derived from each other nor from the detail list.
 */
package com.example.xnkd.root;

import java.util.List;

public class BackOrderInfoRoot {
    /**
     * allPrice, discountPrice and payment are independent doubles defaulting to 0.0; setting
     * allPrice to 100.0 and discountPrice to 20.0 does not make payment 80.0, which keeps whatever
     * was last set.
     */
    private double allPrice;
    private List<DetailListBean> detailList;
    private double discountPrice;
    private OrderBackBean orderBack;
    private OrderBackAdressDOBean orderBackAdressDO;
    private OrderOrderBean orderOrder;
    /**
     * Typed as the AddressBean nested in ActivityListByUserRoot, so it carries that class's six
     * receiver fields and is Serializable even though this outer class is not.
     */
    private ActivityListByUserRoot.ListBean.AddressBean orderShippingDO;
    /**
     * The outer payment and orderOrder's payment are separate fields; writing one does not update
     * the other.
     */
    private double payment;

    public double getAllPrice() {
        return allPrice;
    }

    public void setAllPrice(double allPrice) {
        this.allPrice = allPrice;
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

    public OrderBackBean getOrderBack() {
        return orderBack;
    }

    public void setOrderBack(OrderBackBean orderBack) {
        this.orderBack = orderBack;
    }

    public OrderBackAdressDOBean getOrderBackAdressDO() {
        return orderBackAdressDO;
    }

    public void setOrderBackAdressDO(OrderBackAdressDOBean orderBackAdressDO) {
        this.orderBackAdressDO = orderBackAdressDO;
    }

    public OrderOrderBean getOrderOrder() {
        return orderOrder;
    }

    public void setOrderOrder(OrderOrderBean orderOrder) {
        this.orderOrder = orderOrder;
    }

    public ActivityListByUserRoot.ListBean.AddressBean getOrderShippingDO() {
        return orderShippingDO;
    }

    public void setOrderShippingDO(ActivityListByUserRoot.ListBean.AddressBean orderShippingDO) {
        this.orderShippingDO = orderShippingDO;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    /**
     * Adds no members; it is a distinct type that inherits every field and accessor of
     * OrderListRoot.DataBean.ListBean.DetailListBean, so edits to that class change these detail
     * lines.
     */
    public static class DetailListBean extends OrderListRoot.DataBean.ListBean.DetailListBean {
    }

    public static class OrderBackBean {
        /**
         * blackSn keeps its spelling in getBlackSn and setBlackSn, and status here is a String
         * while OrderOrderBean's status is an int, so the two cannot be compared directly.
         */
        private String blackSn;
        private String createAt;
        private String reason;
        private String status;

        public String getBlackSn() {
            return blackSn;
        }

        public void setBlackSn(String blackSn) {
            this.blackSn = blackSn;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    public static class OrderBackAdressDOBean {
        /**
         * adress is spelled this way in the field, getter and setter alike; this bean holds only
         * that text and a name, with no phone or region fields.
         */
        private String adress;
        private String name;

        public String getAdress() {
            return adress;
        }

        public void setAdress(String adress) {
            this.adress = adress;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class OrderOrderBean {
        /**
         * consignAt, createAt, payAt and updateAt are Strings, so ordering them by time or
         * measuring gaps between them needs parsing first.
         */
        private String consignAt;
        private String createAt;
        private String orderSn;
        /**
         * ordertype and paytype use a lowercase t, giving getOrdertype and getPaytype; their
         * codes, like those of status, are not defined here and default to 0.
         */
        private int ordertype;
        private String payAt;
        private double payment;
        private int paytype;
        /**
         * postFee is its own double, and no code in this class adds it to or removes it from
         * payment.
         */
        private double postFee;
        private int status;
        private String updateAt;

        public String getConsignAt() {
            return consignAt;
        }

        public void setConsignAt(String consignAt) {
            this.consignAt = consignAt;
        }

        public String getCreateAt() {
            return createAt;
        }

        public void setCreateAt(String createAt) {
            this.createAt = createAt;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public int getOrdertype() {
            return ordertype;
        }

        public void setOrdertype(int ordertype) {
            this.ordertype = ordertype;
        }

        public String getPayAt() {
            return payAt;
        }

        public void setPayAt(String payAt) {
            this.payAt = payAt;
        }

        public double getPayment() {
            return payment;
        }

        public void setPayment(double payment) {
            this.payment = payment;
        }

        public int getPaytype() {
            return paytype;
        }

        public void setPaytype(int paytype) {
            this.paytype = paytype;
        }

        public double getPostFee() {
            return postFee;
        }

        public void setPostFee(double postFee) {
            this.postFee = postFee;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUpdateAt() {
            return updateAt;
        }

        public void setUpdateAt(String updateAt) {
            this.updateAt = updateAt;
        }
    }
}
