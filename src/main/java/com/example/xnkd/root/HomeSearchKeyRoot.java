/*
 * Wraps a list of single-string entries. The getter returns the stored list itself, which is null
 * until setList runs, and each entry's value may also be null.
 */
package com.example.xnkd.root;

import java.util.List;

public class HomeSearchKeyRoot {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
