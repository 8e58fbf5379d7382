/*
 * Binds one row per comment in the member column: name, content, city with time, blog title and a
 * reply count. The reply-count area is hidden when the count is 0. The avatar, reply, count and
 * root views are routed to the adapter's child-click callback.
 */
package com.example.xnkd.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.BlogCommentRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 个人中心相关的 会员专栏我的评论 的RecyclerView的 适配器
 **/
public class MineMemberBlogCommentAdapter extends BaseQuickAdapter<BlogCommentRoot.ListBean, BaseViewHolder> {

    public MineMemberBlogCommentAdapter() {
        super(R.layout.item_mine_member_blog_comment);
    }

    @Override
    @SuppressWarnings({"all"})
    protected void convert(@NonNull BaseViewHolder helper, BlogCommentRoot.ListBean item) {
        // Any exception during binding is printed and swallowed, so a bad item leaves its row
        // partly bound rather than crashing the list.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.
                    setText(R.id.tv_name, item.getName()). //设置名字
                    setText(R.id.tv_content, item.getContent()). //设置内容
                    setText(R.id.tv_ca_cat, item.getCity() + " " + item.getCaAt()). //设置 城市 和时间
                    setText(R.id.tv_level, item.getBlogTitle()). //设置博客标题
                    setText(R.id.tv_comment_num, "共" + item.getCommentNum() + "条回复").
                    setGone(R.id.ll_comment_num, item.getCommentNum() != 0).
                    addOnClickListener(R.id.ll_comment_num, R.id.iv_avator_img, R.id.tv_reply, R.id.ll_root);
            //设置头像
            ImageView ivAvator = helper.getView(R.id.iv_avator_img);
            ImgUtils.loader(mContext, item.getAvator(), ivAvator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
