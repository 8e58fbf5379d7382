/*
 * Binds points-history rows, choosing a label from the type and normalising the amount string
 * before showing it.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MineIntegRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineIntegAdapter extends BaseQuickAdapter<MineIntegRoot.DataBean.PageInfoBean.ListBean, BaseViewHolder> {

    private Context mContext;
    public MyMineIntegAdapter(Context mContext, @Nullable List<MineIntegRoot.DataBean.PageInfoBean.ListBean> data) {
        super(R.layout.item_mine_integ, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MineIntegRoot.DataBean.PageInfoBean.ListBean item) {
        try {
            AutoUtils.autoSize(holder.itemView);
            String typeStr = "";
            // Types 0 to 4 have labels, and any other value falls back to the same label as type
            // 0.
            switch (item.getType()) {
                case 0:
                    typeStr = "签到奖励";
                    break;
                case 1:
                    typeStr = "参与大转盘";
                    break;
                case 2:
                    typeStr = "商品现金抵扣";
                    break;
                case 3:
                    typeStr = "连续签到奖励";
                    break;
                case 4:
                    typeStr = "大转盘奖励";
                    break;
                default:
                    typeStr = "签到奖励";
                    break;
            }
            String money = item.getMoney();
            // The amount arrives as a string, and everything from the first dot onwards is cut, so
            // "12.50" becomes "12" and "-3.5" becomes "-3".
            if(money.contains(".")){
                money = money.substring(0,money.indexOf("."));
            }
            // A plus is added only when neither sign is present, so "12" becomes "+12" while "-3"
            // and "+5" stay as they are.
            if(!money.contains("-")&&!money.contains("+")){
                money = "+"+money;
            }
            // Colour follows the final string: blue when it contains a minus, yellow otherwise, so
            // a "+" amount and an unsigned one look the same.
            holder.setText(R.id.tv_type,typeStr)
                    .setText(R.id.tv_time,item.getCreateAt())
                    .setText(R.id.tv_integ,money)
                    .setTextColor(R.id.tv_integ, ContextCompat.getColor(mContext,money.contains("-")?R.color.blue:R.color.yellow_fe));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
