/*
 * Binds goods list rows: name, price, market price, two rebate labels, a buyer count and a square
 * product image. Any exception while binding is printed, and the row keeps whatever was set before
 * it.
 */
package com.example.xnkd.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;

public class GoodClassListAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    public GoodClassListAdapter() {
        super(R.layout.item_good_class_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean bean) {
        try {
            // MessageFormat groups digits, so a rebate of 1500 shows as "返1,500上鱼令" in locales
            // that use a comma separator. setGone shows a view only when its flag is true, so each
            // rebate label appears only for a positive value and the market price view is hidden.
            AutoUtils.autoSize(helper.itemView);
            // Buyer counts above 10000 are shown in units of 万 using integer division, e.g. 25300
            // becomes "2万人已买". Counts up to 10000 show the full number with "人已买".
            helper.setText(R.id.tv_good_name, bean.getName())
                    .setText(R.id.tv_good_price, "¥" + bean.getPrice())
                    .setText(R.id.tv_good_price2, "¥" + bean.getPriceMarket())
                    .setGone(R.id.tv_good_price2, false)
                    .setText(R.id.tv_welfare, MessageFormat.format("返{0}上鱼令", bean.getRebate()))
                    .setGone(R.id.tv_welfare, bean.getRebate() > 0)
                    .setText(R.id.tv_fan, MessageFormat.format("返{0}福星券", bean.getRebateNum()))
                    .setGone(R.id.tv_fan, bean.getRebateNum() > 0)
                    .setText(R.id.tv_num, bean.getPayNum() > 10000 ? bean.getPayNum() / 10000 + "万人已买" : bean.getPayNum() + "人已买");
            ((TextView) helper.getView(R.id.tv_good_price2)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ImgUtils.loaderSquare(mContext, bean.getImgurl(), helper.getView(R.id.iv_good_img));
        } catch (Exception e) {
            // Printing the stack trace is the only handling; the list goes on binding later rows.
            e.printStackTrace();
        }
    }
}
