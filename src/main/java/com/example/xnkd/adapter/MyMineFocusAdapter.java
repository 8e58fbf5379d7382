/*
 * Binds rows of followed users: the name, forum level and member level names looked up through
 * their enums, and a square avatar. The cancel button is registered as a child click, so the host
 * handles it through the adapter's child-click listener.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MineFocusRoot;
import com.example.xnkd.root.enums.BlogLevelEnum;
import com.example.xnkd.root.enums.VipLevelEnum;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineFocusAdapter extends BaseQuickAdapter<MineFocusRoot.PageInfoBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineFocusAdapter(Context mContext, @Nullable List<MineFocusRoot.PageInfoBean.ListBean> data) {
        super(R.layout.item_mine_focus, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, MineFocusRoot.PageInfoBean.ListBean item) {
        try {
            AutoUtils.autoSize(holder.itemView);
            holder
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
