/*
 * Binds commission ledger rows with a label chosen by type, the time, and a signed amount coloured
 * by direction. Type 0 and type 1 each get their own reward label, and every other type is
 * labelled as a withdrawal.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MineAccountRoot;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineCommissionAdapter extends BaseQuickAdapter<MineAccountRoot.PageInfoBean.ListBean, BaseViewHolder> {

    private Context mContext;
    public MyMineCommissionAdapter(Context mContext, @Nullable List<MineAccountRoot.PageInfoBean.ListBean> data) {
        super(R.layout.item_mine_account, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, MineAccountRoot.PageInfoBean.ListBean item) {
        try {
            AutoUtils.autoSize(holder.itemView);
            int type = item.getType();
            String typeStr = type==0?"商品分销奖励":type==1?"福星高照分销奖励":"佣金提现";
            // Only type 2 is treated as outgoing, with a minus sign and blue colour. Every other
            // type gets a plus sign and yellow, including a type such as 3 that reaches the
            // withdrawal label through the fallback.
            holder.setText(R.id.tv_type,typeStr)
                    .setText(R.id.tv_time,item.getCaAt())
                    .setText(R.id.tv_integ,(item.getType()==2?"-":"+")+Tools.format(item.getMoney()))
                    .setTextColor(R.id.tv_integ,mContext.getResources().getColor(item.getType()==2?R.color.blue:R.color.yellow_fe));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
