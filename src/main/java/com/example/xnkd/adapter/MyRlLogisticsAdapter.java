/*
 * Renders a parcel's tracking events as a timeline, one row per event. Only the top row shows the
 * overall state picked from the code given to setStatus, with the highlighted icon and the darker
 * time colour. Every later row reads "运输中" (in transit) and uses the grey icon and the lighter
 * time colour.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.LogisticsRoot;
import com.example.xnkd.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyRlLogisticsAdapter extends BaseQuickAdapter<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean, BaseViewHolder> {
    public MyRlLogisticsAdapter(Context context, @Nullable List<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data) {
        super(R.layout.item_rl_logistics, data);
        this.mContext = context;
    }

    private Context mContext;

    private int status;

    /**
     * Applies only to rows bound afterwards, since nothing here refreshes the list.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            String s = "运输中";

            // Codes 1, 3 and 4 give picked up, signed for and problem parcel. Any other code,
            // including the default 0, keeps "in transit".
            if (status == 1) {
                s = "已揽收";
            } else if (status == 3) {
                s = "已签收";
            } else if (status == 4) {
                s = "问题件";

            }

            // The date drops its first five characters and the clock keeps its first five, so
            // yyyy-MM-dd over HH:mm:ss shows as MM-dd over HH:mm. A null or too-short value leaves
            // that part blank.
            helper.setText(R.id.tv_time, (item.getTimeDate() != null && item.getTimeDate().length() > 5 ? item.getTimeDate().substring(5) : "") + "\n" + (item.getTimeClock() != null && item.getTimeClock().length() > 5 ? item.getTimeClock().substring(0, 5) : ""))
                    .setText(R.id.tv_status, helper.getAdapterPosition() == 0 ? s : "运输中")
                    .setText(R.id.tv_desc, item.getMessage())
                    .setImageResource(R.id.v, helper.getAdapterPosition() == 0 ? R.mipmap.logistic_main : R.mipmap.logistic_grey)
                    .setTextColor(R.id.tv_time, mContext.getResources().getColor(helper.getAdapterPosition() == 0 ? R.color.grey_4a : R.color.grey_9a));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
