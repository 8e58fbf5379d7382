/*
 * Binds claimable coupon rows: name, whole-number amount, a line with the expiry date and spend
 * threshold, and a claim button. The button's text, background and enabled state come from whether
 * the coupon is already held, and its click goes to the adapter's child-click listener.
 */
package com.example.xnkd.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.CouponRoot;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;

public class MyCouponListAdapter extends BaseQuickAdapter<CouponRoot, BaseViewHolder> {
    public MyCouponListAdapter() {
        super(R.layout.item_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponRoot item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Only values longer than 10 characters are cut, keeping the date part. A null value
            // stays null.
            String endat = item.getLimitEndat() != null &&
                    item.getLimitEndat().length() > 10 ?
                    item.getLimitEndat().substring(0, 10) : item.getLimitEndat(); //优惠券截至日期
            helper.addOnClickListener(R.id.tv_get). //领取优惠券点击事件
                    setText(R.id.tv_title, item.getName()). //优惠券名字
                    setText(R.id.tv_money, "" + (int) item.getMoney()). //优惠券面额
                    setText(R.id.tv_limit, MessageFormat.format("{0} 满{1}元可用", endat, item.getEnoughMoney())); //优惠券用法

            TextView tv_money = helper.getView(R.id.tv_money); //面额
            TextView tv_unite = helper.getView(R.id.tv_unite); //单位

            Tools.setTextBold(tv_money, true);
            Tools.setTextBold(tv_unite, true);
            /**
             * 0--未领取  其他--已领取
             */
            if (item.getIsHave() == 0) {
                helper.setEnabled(R.id.tv_get, true);
                helper.setText(R.id.tv_get, "立即领取");
                helper.setBackgroundRes(R.id.tv_get, R.drawable.bg_btn_blue4);
            } else {
                helper.setEnabled(R.id.tv_get, false);
                helper.setText(R.id.tv_get, "已领取");
                helper.setBackgroundRes(R.id.tv_get, R.drawable.bg_btn_greyd84);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
