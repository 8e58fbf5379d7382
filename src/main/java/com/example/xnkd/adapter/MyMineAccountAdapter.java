/*
 * Binds balance-account records: a type label, the time, a signed amount and the amount's colour.
 * Types 1 and 2 count as outflow and show a minus sign in blue, while every other type shows a
 * plus sign in yellow. Any exception during a bind only prints its stack trace.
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

/**
 * 我的 - 余额账户 - 适配器
 */

public class MyMineAccountAdapter extends BaseQuickAdapter<MineAccountRoot.PageInfoBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineAccountAdapter(Context context, @Nullable List<MineAccountRoot.PageInfoBean.ListBean> data) {
        super(R.layout.item_mine_account, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineAccountRoot.PageInfoBean.ListBean item) {

        try {
            //Android机型适配
            AutoUtils.autoSize(helper.itemView);
            //0 商品代卖  1 余额提现  2 购买商品  其他 下单退款
            int type = item.getType();
            // Any type outside 0 to 2, such as 3 or -1, is labelled as an order refund and shown
            // as income; for example type 1 with money 50 shows "-" followed by Tools.format(50).
            helper.setText(R.id.tv_type, type == 0 ? "商品代卖" : type == 1 ? "余额提现" : type == 2 ? "购买商品" : "下单退款")
                    .setText(R.id.tv_time, item.getCaAt())
                    .setText(R.id.tv_integ, (item.getType() == 1 || item.getType() == 2 ? "-" : "+") + Tools.format(item.getMoney()))
                    .setTextColor(R.id.tv_integ, mContext.getResources().getColor(item.getType() == 1 || item.getType() == 2 ? R.color.blue : R.color.yellow_fe));

        } catch (Exception e) {
            // A failing row keeps whatever values its recycled views held.
            e.printStackTrace();
        }
    }

}
