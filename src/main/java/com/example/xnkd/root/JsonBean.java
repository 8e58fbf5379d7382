/*
 * Models a two-level tree of names. Each JsonBean has a name and a list of CityBean, and each
 * CityBean has a name and a list of plain area strings. Lists are stored and returned by reference
 * and stay null until set.
 */
package com.example.xnkd.root;

import java.util.List;

public class JsonBean {
    private List<CityBean> city;
    private String name;

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class CityBean {
        private List<String> area;
        private String name;

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
