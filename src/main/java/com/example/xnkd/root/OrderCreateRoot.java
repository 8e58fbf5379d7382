/*
 * Holds a two-level result: the outer object's data member carries an id as text and a payment as
 * a double; data stays null until set, and payment reads 0.0.
 */
package com.example.xnkd.root;

public class OrderCreateRoot {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private double payment;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public double getPayment() {
            return payment;
        }

        public void setPayment(double payment) {
            this.payment = payment;
        }
    }
}
