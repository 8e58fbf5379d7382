/*
 * Binds point-ledger rows with a label picked from the item type, the time, and a signed count.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MineAccountRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineCouponStarAdapter extends BaseQuickAdapter<MineAccountRoot.PageInfoBean.ListBean, BaseViewHolder> {

    private Context mContext;
    public MyMineCouponStarAdapter(Context mContext, @Nullable List<MineAccountRoot.PageInfoBean.ListBean> data) {
        super(R.layout.item_mine_account, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, MineAccountRoot.PageInfoBean.ListBean item) {
        try {
            AutoUtils.autoSize(holder.itemView);
            // Types 1 to 5 each have a label, and any other value, 0 and negatives included, falls
            // back to the purchase-return label.
            String typeStr = item.getType()==1?"发帖奖励"
                    : item.getType()==2?"签到额外奖励"
                    : item.getType()==3?"大转盘奖励"
                    : item.getType()==4?"参与福星高照"
                    : item.getType()==5?"购买商品":"购买商品返";
            holder.setText(R.id.tv_type,typeStr)
                    .setText(R.id.tv_time,item.getCaAt())
                    .setText(R.id.tv_integ,item.getNum()>0?"+"+item.getNum():String.valueOf(item.getNum()))
                    .setTextColor(R.id.tv_integ,mContext.getResources().getColor((item.getType()==4||item.getType()==5)?R.color.blue:R.color.yellow_fe));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
