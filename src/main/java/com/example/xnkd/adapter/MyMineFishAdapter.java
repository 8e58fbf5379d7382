/*
 * Binds ledger rows for another account balance onto the shared account row layout, mapping the
 * item type to one of nine labels and showing the time and a signed number.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MineAccountRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineFishAdapter extends BaseQuickAdapter<MineAccountRoot.PageInfoBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineFishAdapter(Context mContext, @Nullable List<MineAccountRoot.PageInfoBean.ListBean> data) {
        super(R.layout.item_mine_account, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineAccountRoot.PageInfoBean.ListBean item) {
        try {
            AutoUtils.autoSize(holder.itemView);
            // Types 1 to 8 each have a label; any other value, such as 0 or 9, gets the
            // forum-level reward label.
            String typeStr = item.getType()==1?"发帖奖励"
                    : item.getType()==2?"签到额外奖励"
                    : item.getType()==3?"参与大转盘"
                    : item.getType()==4?"做任务"
                    : item.getType()==5?"参与整点福利"
                    : item.getType()==6?"兑换经验值"
                    : item.getType()==7?"购买商品支出"
                    : item.getType()==8?"购买商品奖励"
                    : "论坛等级奖励";
            holder.setText(R.id.tv_type,typeStr)
                    .setText(R.id.tv_time,item.getCaAt())
                    .setText(R.id.tv_integ,(item.getNum()>0?"+":"")+item.getNum())
                    .setTextColor(R.id.tv_integ,mContext.getResources().getColor((item.getType()==5||item.getType()==6||item.getType()==7)?R.color.blue:R.color.yellow_fe));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
