/*
 * Holds one detail payload as three sections: a single info bean, a list of video entries and a
 * list of image entries. The sections are filled and read separately, and nothing links a video or
 * image entry to the info bean. Each getter returns the stored reference, so lists are shared with
 * whoever set them and stay null until set.
 */
package com.example.xnkd.root;

import java.util.List;

public class MemberBlogDetailRoot {
    /**
     * This is null until set, even when the two lists are filled, so check it on its own.
     */
    private MemberBloginfoBean memberBloginfo;
    /**
     * The property name memberlBlogVideo is used exactly as written, and renaming the getter or
     * setter changes the JavaBean property name derived from them.
     */
    private List<MemberlBlogVideoBean> memberlBlogVideo;
    private List<TestListBean> testList;

    public MemberBloginfoBean getMemberBloginfo() {
        return memberBloginfo;
    }

    public void setMemberBloginfo(MemberBloginfoBean memberBloginfo) {
        this.memberBloginfo = memberBloginfo;
    }

    public List<MemberlBlogVideoBean> getMemberlBlogVideo() {
        return memberlBlogVideo;
    }

    public void setMemberlBlogVideo(List<MemberlBlogVideoBean> memberlBlogVideo) {
        this.memberlBlogVideo = memberlBlogVideo;
    }

    public List<TestListBean> getTestList() {
        return testList;
    }

    public void setTestList(List<TestListBean> testList) {
        this.testList = testList;
    }

    /**
     * This class mixes camelCase and underscore names, so its accessors do too, such as getCa_at
     * and getComment_num. Under JavaBean naming the properties are exactly ca_at and comment_num.
     */
    public static class MemberBloginfoBean {
        private String address;
        private String avator;
        private String bait;
        private String blogTitle;
        private String ca_at;
        /**
         * comment_num and like_num are ints that default to 0, so a missing count reads the same
         * as zero.
         */
        private int comment_num;
        private String fishing_time;
        /**
         * This field is an int here, while MemberBlogRoot keeps a field of the same name as a
         * String, so the two do not convert automatically.
         */
        private int isLike;
        private int like_num;
        private String line;
        private String name;
        private int status;
        private int stype;
        /**
         * temperature and weather are free-form strings, and no unit or format is parsed here.
         */
        private String temperature;
        private String title;
        private String tool;
        /**
         * user_id is a String with an underscore name, while the other beans here use memberId or
         * userId, so each needs its own accessor.
         */
        private String user_id;
        private String weather;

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

        public String getBait() {
            return bait;
        }

        public void setBait(String bait) {
            this.bait = bait;
        }

        public String getBlogTitle() {
            return blogTitle;
        }

        public void setBlogTitle(String blogTitle) {
            this.blogTitle = blogTitle;
        }

        public String getCa_at() {
            return ca_at;
        }

        public void setCa_at(String ca_at) {
            this.ca_at = ca_at;
        }

        public int getComment_num() {
            return comment_num;
        }

        public void setComment_num(int comment_num) {
            this.comment_num = comment_num;
        }

        public String getFishing_time() {
            return fishing_time;
        }

        public void setFishing_time(String fishing_time) {
            this.fishing_time = fishing_time;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public String getLine() {
            return line;
        }

        public void setLine(String line) {
            this.line = line;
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

        public int getStype() {
            return stype;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTool() {
            return tool;
        }

        public void setTool(String tool) {
            this.tool = tool;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }
    }

    /**
     * This class shares the names id, stype and title with other beans here but has no common base
     * type. Each entry carries its own list of video URLs.
     */
    public static class MemberlBlogVideoBean {
        private String id;
        private int stype;
        private String title;
        /**
         * Each entry has its own list, so one entry can hold several URLs. The list is null until
         * set and is returned by reference.
         */
        private List<String> videoUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getStype() {
            return stype;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(List<String> videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * Each entry carries one image URL and an int type, and nothing checks that the type belongs
     * to any known set.
     */
    public static class TestListBean {
        private String imgurl;
        /**
         * This type defaults to 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int type;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
