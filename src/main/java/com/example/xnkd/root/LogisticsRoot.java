/*
 * Wraps one shipment view in a data envelope. The outer bean holds a DataBean that pairs a message
 * section with a shipping address, and the message section holds a list of detail entries. The
 * address type is borrowed from ActivityListByUserRoot rather than declared here, so both classes
 * share one shape. Every level is a plain bean, so each getter may return null until its setter
 * runs.
 */
package com.example.xnkd.root;

import java.util.List;

public class LogisticsRoot {
    /**
     * This is null until set, so reaching the message section or the address needs a check here
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private MessageDOBean messageDO;
        /**
         * The type is nested in another root class, so any field change there also changes what
         * this payload carries.
         */
        private ActivityListByUserRoot.ListBean.AddressBean orderShippingDO;

        public MessageDOBean getMessageDO() {
            return messageDO;
        }

        public void setMessageDO(MessageDOBean messageDO) {
            this.messageDO = messageDO;
        }

        public ActivityListByUserRoot.ListBean.AddressBean getOrderShippingDO() {
            return orderShippingDO;
        }

        public void setOrderShippingDO(ActivityListByUserRoot.ListBean.AddressBean orderShippingDO) {
            this.orderShippingDO = orderShippingDO;
        }

        public static class MessageDOBean {
            /**
             * Entries keep whatever order the setter received, and no code here sorts them by date
             * or time.
             */
            private List<ExpressDetailsListBean> expressDetailsList;
            private String expressId;
            private String name;
            /**
             * This is a plain int that defaults to 0, and no method here checks its values.
             */
            private int status;

            public List<ExpressDetailsListBean> getExpressDetailsList() {
                return expressDetailsList;
            }

            public void setExpressDetailsList(List<ExpressDetailsListBean> expressDetailsList) {
                this.expressDetailsList = expressDetailsList;
            }

            public String getExpressId() {
                return expressId;
            }

            public void setExpressId(String expressId) {
                this.expressId = expressId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public static class ExpressDetailsListBean {
                private String message;
                /**
                 * The date and the clock time are held as two separate strings, and combining or
                 * comparing them is left to the caller.
                 */
                private String timeClock;
                private String timeDate;

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public String getTimeClock() {
                    return timeClock;
                }

                public void setTimeClock(String timeClock) {
                    this.timeClock = timeClock;
                }

                public String getTimeDate() {
                    return timeDate;
                }

                public void setTimeDate(String timeDate) {
                    this.timeDate = timeDate;
                }
            }
        }
    }
}
