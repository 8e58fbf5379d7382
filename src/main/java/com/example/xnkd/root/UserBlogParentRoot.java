/*
 * A header item holding one blogTime string and its own list of children, which starts empty.
 * addSubItem appends in call order and allows duplicates, and getSubItems returns that same list
 * rather than a copy, so later additions are visible through it.
 */
package com.example.xnkd.root;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** A date header of a user's blog list; expandAll shows its blogs right after it. */
public class UserBlogParentRoot implements MultiItemEntity, IExpandable<UserBlogChildRoot> {
    private final String blogTime;
    private final List<UserBlogChildRoot> subItems = new ArrayList<>();

    public UserBlogParentRoot(String blogTime) {
        this.blogTime = blogTime;
    }

    public String getBlogTime() {
        return blogTime;
    }

    public void addSubItem(UserBlogChildRoot item) {
        subItems.add(item);
    }

    @Override
    public List<UserBlogChildRoot> getSubItems() {
        return subItems;
    }

    /**
     * Always 0, which separates headers from children, since children report 1.
     */
    @Override
    public int getItemType() {
        return 0; // KdUserHomeBlogAdapter.TYPE_LEVEL_0
    }
}
