/*
 * A list of id and name entries, each with a select flag that starts false. The flag is local
 * state set through setSelect, and nothing here enforces that only one entry is selected at a
 * time.
 */
package com.example.xnkd.root;

import java.util.List;

public class SmallClassRoot {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private boolean select;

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
