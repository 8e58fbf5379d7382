/*
 * Binds coupon rows for one of three tabs selected by flag, which stays fixed for the adapter's
 * lifetime. The flag decides the background image, whether a used or expired stamp shows, and
 * whether the use button appears. The item supplies the amount, name and validity period.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MyCouponRoot;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineCouponAdapter extends BaseQuickAdapter<MyCouponRoot.ListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Compared with equals against string constants, so any value other than "0" or "1", null
     * included, is treated like the expired tab.
     */
    private String flag;//0未使用 1已使用 2已过期

    public MyMineCouponAdapter(Context mContext, @Nullable List<MyCouponRoot.ListBean> data, String flag) {
        super(R.layout.item_mine_coupon, data);
        this.mContext = mContext;
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder holder, MyCouponRoot.ListBean item) {
        try {
            AutoUtils.autoSize(holder.itemView);
            ((ImageView) holder.itemView.findViewById(R.id.iv_img)).setImageResource("0".equals(flag)?R.mipmap.coupon1:R.mipmap.coupon2);
            ImageView iv_type = holder.itemView.findViewById(R.id.iv_type);
            iv_type.setVisibility("0".equals(flag)?View.GONE:View.VISIBLE);
            iv_type.setImageResource("1".equals(flag)?R.mipmap.coupon_used:R.mipmap.coupon_out);
            // The amount is cast to int, so a fractional amount such as 9.9 is shown as 9. A
            // validity date longer than 9 characters keeps only its first 10, which trims a
            // trailing time from a date-time string; shorter values are shown whole.
            holder.setText(R.id.tv_money,(int) item.getMoney()+"")
                    .setText(R.id.tv_title,item.getCoupon_name())
                    .setText(R.id.tv_desc,"使用规则：适用整个订单")
                    .setText(R.id.tv_time,"有效期："+
                    //起始时间
                    (item.getLimit_sartAt().length() > 9? item.getLimit_sartAt().substring(0, 10):item.getLimit_sartAt())
                            + "至" +
                            //终点时间
                            (item.getLimit_endAt().length() > 9
                                    ? item.getLimit_endAt().substring(0, 10)
                                    : item.getLimit_endAt())
                    );
            Tools.setTextBold(holder.getView(R.id.tv_money),true);
            Tools.setTextBold(holder.getView(R.id.tv_unit),true);
            holder.setGone(R.id.tv_to_use,"0".equals(flag))
                    .addOnClickListener(R.id.tv_to_use);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
