/*
 * Binds one reply row: replier, reply target, city with time, blog title and reply content, plus
 * an avatar image. The avatar and root views are registered as child-click targets.
 */
package com.example.xnkd.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ReplyByCommentRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 个人中心相关的 会员专栏评论回复 的RecyclerView的 适配器
 **/
public class MineMemberBlogReplyAdapter extends BaseQuickAdapter<ReplyByCommentRoot.ListBean, BaseViewHolder> {

    public MineMemberBlogReplyAdapter() {
        super(R.layout.item_mine_member_blog_comment_reply);
    }

    @Override
    @SuppressWarnings({"all"})
    protected void convert(@NonNull BaseViewHolder helper, ReplyByCommentRoot.ListBean item) {
        // Failures while binding are printed and the row is left as far as it got.
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.
                    setText(R.id.tv_name, item.getName()). //设置名字
                    setText(R.id.tv_to_name, item.getToName()). //设置回复对象
                    setText(R.id.tv_ca_cat, item.getCity() + " " + item.getCaAt()). //设置 城市 和时间
                    setText(R.id.tv_level, item.getBlogTitle()). //设置博客标题
                    setText(R.id.tv_content, item.getContent()). //设置回复内容
                    addOnClickListener(R.id.iv_avator_img, R.id.ll_root);
            //设置头像
            ImageView ivAvator = helper.getView(R.id.iv_avator_img);
            ImgUtils.loader(mContext, item.getAvator(), ivAvator);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
