/*
 * Wraps one login result in a data envelope. The outer bean holds a single DataBean of five
 * strings and has no logic beyond get and set.
 */
package com.example.xnkd.root;

public class LoginRoot {
    /**
     * This is null until set, so every read of a DataBean field needs this check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String avator;
        private String id;
        private String identity;
        private String name;
        /**
         * getToken returns exactly the String that setToken stored, and nothing in this class
         * clears or replaces it.
         */
        private String token;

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

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
