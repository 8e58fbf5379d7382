/*
 * Pairs an int code with a DataBean holding one user profile: location, avatar, counts, fishing
 * details, money and price, levels, score and contact text. Only DataBean is Serializable;
 * MineRoot is not, so writing the wrapper with Java serialization throws NotSerializableException,
 * while DataBean can be serialized on its own. Each accessor reads or writes one field.
 */
package com.example.xnkd.root;

import java.io.Serializable;

public class MineRoot {
    /**
     * code is a primitive int, so an unset value reads 0 and cannot be told apart from an explicit
     * 0.
     */
    private int code;
    /**
     * data is null until setData runs.
     */
    private DataBean data;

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
     * No serialVersionUID is declared, so Java serialization derives one from the class shape;
     * adding, removing or retyping a field changes it, and instances serialized before the change
     * then fail to read back with InvalidClassException. Every field is a String or a primitive,
     * so each serializes directly.
     */
    public static class DataBean implements Serializable {
        private String area;
        private String avator;
        /**
         * blogLevel (String) and blog_level (int) are two separate fields; setting one leaves the
         * other unchanged, so a reader must pick which one it uses.
         */
        private String blogLevel;
        private int blog_level;
        private String city;
        /**
         * countBlog, fans and focus are independent ints, each 0 until set.
         */
        private int countBlog;
        /**
         * errorNum, faNum, pingNum, payNum and shouNum are plain int counters; none is bounded or
         * kept consistent with another.
         */
        private int errorNum;
        private int faNum;
        private int fans;
        private int fishCount;
        /**
         * The four fishing_ fields are free text; nothing here parses them into numbers or dates.
         */
        private String fishing_age;
        private String fishing_big;
        private String fishing_frequent;
        private String fishing_harvest;
        private int focus;
        private String intro;
        private int level;
        /**
         * fishCount and luckyCount are separate from MineAccountRoot's fish and lucky fields;
         * nothing here copies values between them.
         */
        private int luckyCount;
        /**
         * money and price are doubles, so sums such as 0.1 + 0.2 give 0.30000000000000004;
         * rounding for display is left to the caller.
         */
        private double money;
        private String name;
        private int payNum;
        private int pingNum;
        private double price;
        private String province;
        /**
         * score is an int here, while MineIntegRoot keeps its score as a double; a cast between
         * them truncates, e.g. 12.7 becomes 12.
         */
        private int score;
        /**
         * sex and status are int codes accepted without range checks; each reads 0 until set.
         */
        private int sex;
        private int shouNum;
        private String skilled;
        private int status;
        private String tag;
        /**
         * wechat, tag, skilled and intro are Strings that stay null until set.
         */
        private String wechat;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getBlogLevel() {
            return blogLevel;
        }

        public void setBlogLevel(String blogLevel) {
            this.blogLevel = blogLevel;
        }

        public int getBlog_level() {
            return blog_level;
        }

        public void setBlog_level(int blog_level) {
            this.blog_level = blog_level;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getCountBlog() {
            return countBlog;
        }

        public void setCountBlog(int countBlog) {
            this.countBlog = countBlog;
        }

        public int getErrorNum() {
            return errorNum;
        }

        public void setErrorNum(int errorNum) {
            this.errorNum = errorNum;
        }

        public int getFaNum() {
            return faNum;
        }

        public void setFaNum(int faNum) {
            this.faNum = faNum;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getFishCount() {
            return fishCount;
        }

        public void setFishCount(int fishCount) {
            this.fishCount = fishCount;
        }

        public String getFishing_age() {
            return fishing_age;
        }

        public void setFishing_age(String fishing_age) {
            this.fishing_age = fishing_age;
        }

        public String getFishing_big() {
            return fishing_big;
        }

        public void setFishing_big(String fishing_big) {
            this.fishing_big = fishing_big;
        }

        public String getFishing_frequent() {
            return fishing_frequent;
        }

        public void setFishing_frequent(String fishing_frequent) {
            this.fishing_frequent = fishing_frequent;
        }

        public String getFishing_harvest() {
            return fishing_harvest;
        }

        public void setFishing_harvest(String fishing_harvest) {
            this.fishing_harvest = fishing_harvest;
        }

        public int getFocus() {
            return focus;
        }

        public void setFocus(int focus) {
            this.focus = focus;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLuckyCount() {
            return luckyCount;
        }

        public void setLuckyCount(int luckyCount) {
            this.luckyCount = luckyCount;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPayNum() {
            return payNum;
        }

        public void setPayNum(int payNum) {
            this.payNum = payNum;
        }

        public int getPingNum() {
            return pingNum;
        }

        public void setPingNum(int pingNum) {
            this.pingNum = pingNum;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getShouNum() {
            return shouNum;
        }

        public void setShouNum(int shouNum) {
            this.shouNum = shouNum;
        }

        public String getSkilled() {
            return skilled;
        }

        public void setSkilled(String skilled) {
            this.skilled = skilled;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }
    }
}
