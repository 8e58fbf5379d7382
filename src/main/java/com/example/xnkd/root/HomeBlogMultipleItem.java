/*
 * Wraps either a blog list entry or a win entry as one row of a mixed list. It reports which kind
 * through getItemType, the MultiItemEntity method that BaseRecyclerViewAdapterHelper adapters call
 * to pick a row layout.
 */
package com.example.xnkd.root;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeBlogMultipleItem implements MultiItemEntity {
    private int itemType;
    /**
     * Each constructor stores whatever code it is given, and nothing checks that the code matches
     * the bean. Pass BLOG with a blog bean and WIN with a win bean.
     */
    public static final int BLOG = 1;
    public static final int WIN = 2;
    private HomeDataRoot.ActivityOrderMapBean winBean;
  private   MemberBlogRoot.MemberBlogListBean.ListBean blogBean;

    /**
     * Leaves itemType at 0, which matches neither constant, and both beans null.
     */
    public HomeBlogMultipleItem() {
    }

    public HomeBlogMultipleItem(int itemType, HomeDataRoot.ActivityOrderMapBean winBean) {
        this.itemType = itemType;
        this.winBean = winBean;
    }

    public HomeBlogMultipleItem(int itemType, MemberBlogRoot.MemberBlogListBean.ListBean blogBean) {
        this.itemType = itemType;
        this.blogBean = blogBean;
    }

    public MemberBlogRoot.MemberBlogListBean.ListBean getBlogBean() {
        return blogBean;
    }

    public void setBlogBean(MemberBlogRoot.MemberBlogListBean.ListBean blogBean) {
        this.blogBean = blogBean;
    }

    public HomeDataRoot.ActivityOrderMapBean getWinBean() {
        return winBean;
    }

    public void setWinBean(HomeDataRoot.ActivityOrderMapBean winBean) {
        this.winBean = winBean;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
