/*
 * Wraps a list of DataBean address entries, each holding a full name, phone, province, city,
 * county and street address, plus an id, an avatar and a defaultValue int. The accessors only
 * store and return, so nothing here limits how many entries carry a given defaultValue or checks
 * that any field is filled. DataBean is Serializable while the wrapper is not, so a single entry
 * can be passed on its own through Java serialization.
 */
package com.example.xnkd.root;

import java.io.Serializable;
import java.util.List;

public class AddressRoot {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String address;
        private String avator;
        private String city;
        private String county;
        /**
         * An int rather than a boolean, defaulting to 0 when never set; what each value means is
         * not defined in this class.
         */
        private int defaultValue;
        private String fullName;
        /**
         * The id is a String, so two ids must be compared with equals rather than ==.
         */
        private String id;
        private String phone;
        private String province;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public int getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }
    }
}
