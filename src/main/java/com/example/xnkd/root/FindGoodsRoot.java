/*
 * Groups three result lists, blogs, goods and users, each with its own int count field. The counts
 * are stored alongside the lists and never computed from them, so getBlogsSize() and
 * getBlogs().size() can differ, and a count stays 0 while its list is null. Each nested bean only
 * stores and returns values; no class here validates or links its fields.
 */
package com.example.xnkd.root;

import java.util.List;

public class FindGoodsRoot {
    private List<BlogsBean> blogs;
    /**
     * Independent of blogs: setting the list leaves this count unchanged, and the reverse.
     */
    private int blogsSize;
    private List<GoodsBean> goods;
    /**
     * Like blogsSize, it only holds what is set and is not updated when goods changes.
     */
    private int goodsSize;
    private List<UsersBean> users;
    /**
     * Holds whatever is set; nothing here ties it to users.size().
     */
    private int usersSize;

    public List<BlogsBean> getBlogs() {
        return blogs;
    }

    public void setBlogs(List<BlogsBean> blogs) {
        this.blogs = blogs;
    }

    public int getBlogsSize() {
        return blogsSize;
    }

    public void setBlogsSize(int blogsSize) {
        this.blogsSize = blogsSize;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    public int getGoodsSize() {
        return goodsSize;
    }

    public void setGoodsSize(int goodsSize) {
        this.goodsSize = goodsSize;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    public int getUsersSize() {
        return usersSize;
    }

    public void setUsersSize(int usersSize) {
        this.usersSize = usersSize;
    }

    /**
     * Each blog result carries an id, name, content, image URL and a caAt value, all kept as
     * Strings with no parsing.
     */
    public static class BlogsBean {
        private String caAt;
        private String content;
        private String id;
        private String imgurl;
        private String name;

        public String getCaAt() {
            return caAt;
        }

        public void setCaAt(String caAt) {
            this.caAt = caAt;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds three separate double price fields, price, priceMarket and price_vip; none is derived
     * from another and each reads 0.0 until set.
     */
    public static class GoodsBean {
        private String goodsId;
        private String imgurl;
        private String name;
        private int payNum;
        private double price;
        private double priceMarket;
        /**
         * Kept with an underscore as written; its accessors getPrice_vip and setPrice_vip follow
         * the same spelling.
         */
        private double price_vip;
        private String title;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getPriceMarket() {
            return priceMarket;
        }

        public void setPriceMarket(double priceMarket) {
            this.priceMarket = priceMarket;
        }

        public double getPrice_vip() {
            return price_vip;
        }

        public void setPrice_vip(double price_vip) {
            this.price_vip = price_vip;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * fans and follow are ints defaulting to 0, while isFollow is a String rather than a boolean,
     * so callers must compare its text; a missing value reads as null, not false.
     */
    public static class UsersBean {
        /**
         * Int with underscore naming; 0 until set.
         */
        private int blog_level;
        private String city;
        private int fans;
        private int follow;
        private String id;
        /**
         * Unlike the boolean isFollow in GoodDetailRoot, this is text and may be null.
         */
        private String isFollow;
        private String name;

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

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getFollow() {
            return follow;
        }

        public void setFollow(int follow) {
            this.follow = follow;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
