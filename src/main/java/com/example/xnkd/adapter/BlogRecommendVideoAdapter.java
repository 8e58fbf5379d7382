/*
 * Binds recommended blog video rows for a BaseQuickAdapter list. Each row shows the item's title
 * and a thumbnail taken from the first video URL through VideoFrameTool, loaded into the row's
 * image view.
 */
package com.example.xnkd.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MemberBlogDetailRoot;
import com.example.xnkd.utils.VideoFrameTool;
import com.zhy.autolayout.utils.AutoUtils;

public class BlogRecommendVideoAdapter extends BaseQuickAdapter<MemberBlogDetailRoot.MemberlBlogVideoBean, BaseViewHolder> {
    public BlogRecommendVideoAdapter() {
        super(R.layout.item_blog_recommend_video);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MemberBlogDetailRoot.MemberlBlogVideoBean memberlBlogVideoBean) {
        // An empty or null video list throws here. The exception is only logged, so the row keeps
        // its title and its thumbnail is cleared.
        try {
            // Scales the row's views with the autolayout helper before any content is set.
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title,memberlBlogVideoBean.getTitle());
            VideoFrameTool.getInstance().loadFirstWithGlide(mContext,memberlBlogVideoBean.getVideoUrl().get(0), helper.getView(R.id.iv_video), 1);

        } catch (Exception e) {
            ImageView ivVideo = helper.getView(R.id.iv_video);
            // Clearing the Glide request stops a recycled row from showing the frame of the item
            // it displayed before.
            Glide.with(mContext).clear(ivVideo);
            e.printStackTrace();
        }
    }
}
