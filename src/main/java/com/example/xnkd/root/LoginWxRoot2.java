/*
 * The outer class declares no fields or methods and only serves as the namespace for DataBean, a
 * Serializable bean of four strings.
 */
package com.example.xnkd.root;

import java.io.Serializable;

public class LoginWxRoot2 {

    /**
     * This class implements Serializable with no serialVersionUID, so the JVM derives one from the
     * class shape, and adding or renaming a field changes it. Being static, it needs no outer
     * instance.
     */
    public static class DataBean implements Serializable {
        private String avator;
        private String id;
        private String name;
        private String phone;

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
