/*
 * Binds rows of users who follow the current user, with the same fields as the followed list plus
 * a button whose text, colour and border depend on the item's status. Status 0 shows a follow
 * prompt in the main colour, and any other status shows an unfollow label in grey.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MineFocusRoot;
import com.example.xnkd.root.enums.BlogLevelEnum;
import com.example.xnkd.root.enums.VipLevelEnum;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineFocusMeAdapter extends BaseQuickAdapter<MineFocusRoot.PageInfoBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineFocusMeAdapter(Context mContext, @Nullable List<MineFocusRoot.PageInfoBean.ListBean> data) {
        super(R.layout.item_mine_focus, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, MineFocusRoot.PageInfoBean.ListBean item) {
        try {
            AutoUtils.autoSize(holder.itemView);
            int status = item.getStatus();
            // Text, colour and background are all set on every bind because the holder is
            // recycled; skipping one would leave the style of an earlier row with a different
            // status. The click id is the same in both states, so the item's status is the only
            // thing that tells them apart.
            holder.setText(R.id.tv_cancel,status==0?"+关注":"取消关注")
                    .setTextColor(R.id.tv_cancel,status==0?ContextCompat.getColor(mContext,R.color.mainColor):ContextCompat.getColor(mContext,R.color.grey_9a))
                    .setBackgroundRes(R.id.tv_cancel,status==0?R.drawable.bg_btn_line_main:R.drawable.bg_btn_line_grey9a)
                    .addOnClickListener(R.id.tv_cancel)
                    .setText(R.id.tv_name,item.getName())
                    .setText(R.id.tv_level, BlogLevelEnum.getInstance(item.getBlog_level()).getBlogLevelName())
                    .setText(R.id.tv_vip, VipLevelEnum.getInstance(item.getLevel()).getVipName());
            ImgUtils.loaderSquare(mContext,item.getAvator(),((ImageView) holder.getView(R.id.iv_good_img)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
