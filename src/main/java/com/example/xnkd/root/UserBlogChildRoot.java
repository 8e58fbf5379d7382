/*
 * One blog entry in a two-level list: counts are ints, images a list of Strings, plus an id and a
 * title. It implements MultiItemEntity, the adapter library's interface, so it can report its item
 * type.
 */
package com.example.xnkd.root;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class UserBlogChildRoot implements MultiItemEntity {
    private int commentNum;
    private String id;
    private List<String> imgUrl;
    /**
     * isLike is an int, not a boolean, so its accessors are getIsLike and setIsLike.
     */
    private int isLike;
    private int likeNum;
    private int lookNum;
    private int stype;
    private String title;

    /**
     * The type is the same for every instance, which is how a list that mixes these with
     * UserBlogParentRoot (type 0) tells children from headers.
     */
    @Override
    public int getItemType() {
        return 1; // KdUserHomeBlogAdapter.TYPE_LEVEL_1
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLookNum() {
        return lookNum;
    }

    public void setLookNum(int lookNum) {
        this.lookNum = lookNum;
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
}
