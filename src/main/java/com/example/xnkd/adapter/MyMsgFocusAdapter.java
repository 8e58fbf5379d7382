/*
 * Binds notice entries into item_msg_system rows, setting only the time and content texts. Taps on
 * the avatar view go to the adapter's child-click listener, but no image is loaded here.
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

public class MyMsgFocusAdapter extends BaseQuickAdapter<HomeSystemNoticeRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyMsgFocusAdapter(Context context, @Nullable List<HomeSystemNoticeRoot.DataBean.ListBean> data) {
        super(R.layout.item_msg_system, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSystemNoticeRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // Both texts come straight from the bean; a null value leaves the TextView empty.
            helper.setText(R.id.tv_time, item.getCaAt())
                    .setText(R.id.tv_content, item.getContent())
                    .addOnClickListener(R.id.iv_avator);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
