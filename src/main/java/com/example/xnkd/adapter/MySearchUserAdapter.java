/*
 * Binds user search results: name, level name from BlogLevelEnum for blog_level, city, and follow
 * and fan counts. Which of two follow views is shown depends on the follow state. Exceptions are
 * only printed.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.FindGoodsRoot;
import com.example.xnkd.root.enums.BlogLevelEnum;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MySearchUserAdapter extends BaseQuickAdapter<FindGoodsRoot.UsersBean, BaseViewHolder> {
    private Context mContext;
    public MySearchUserAdapter(Context mContext, @Nullable List<FindGoodsRoot.UsersBean> data) {
        super(R.layout.item_search_user, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGoodsRoot.UsersBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_level, BlogLevelEnum.getInstance(item.getBlog_level()).getBlogLevelName())
                    .setText(R.id.tv_city, item.getCity())
                    .setText(R.id.tv_num, "关注：" + item.getFollow() + " 粉丝：" + item.getFans());

            // Only the exact string "已关注" shows the already-followed view and hides the follow
            // button. Any other value shows the follow button instead.
            if (item.getIsFollow().equals("已关注")) {
                helper.setGone(R.id.tv_focus_alreadly, true);
                helper.setGone(R.id.tv_focus, false);
            } else {
                helper.setGone(R.id.tv_focus_alreadly, false);
                helper.setGone(R.id.tv_focus, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
