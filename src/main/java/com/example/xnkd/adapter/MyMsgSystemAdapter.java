/*
 * Binds system notices to item_msg_system rows, writing just the time and content texts, with no
 * click wiring and no image loading.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.HomeSystemNoticeRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMsgSystemAdapter extends BaseQuickAdapter<HomeSystemNoticeRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyMsgSystemAdapter(Context context, @Nullable List<HomeSystemNoticeRoot.DataBean.ListBean> data) {
        super(R.layout.item_msg_system, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSystemNoticeRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // getCaAt gives the time text as the bean holds it, with no formatting here. Any
            // exception from these setters is printed.
            helper.setText(R.id.tv_time, item.getCaAt())
                    .setText(R.id.tv_content, item.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
