/*
 * Holds a user's forum level data, each field with a plain getter and setter: avatar, name, title
 * and level name as strings, and haveExp and needexp as longs.
 */
package com.example.xnkd.root;

public class UserForumLevelRoot {

    private String userAvator;
    private String userName;
    private String title;
    /**
     * haveExp and needexp are longs, so a progress ratio needs a cast to double before dividing,
     * or integer division drops the fraction. For example, 30 / 120 gives 0, but 30.0 / 120 gives
     * 0.25.
     */
    private long haveExp;
    private String levelName;
    private long needexp;

    public long getNeedexp() {
        return needexp;
    }

    public void setNeedexp(long needexp) {
        this.needexp = needexp;
    }

    public String getUserAvator() {
        return userAvator;
    }

    public void setUserAvator(String userAvator) {
        this.userAvator = userAvator;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getHaveExp() {
        return haveExp;
    }

    public void setHaveExp(long haveExp) {
        this.haveExp = haveExp;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }
}
