/*
 * Binds exchange goods rows: the price as a whole number with 上鱼令, a struck-through market price,
 * an exchange count and a square image, with the exchange button wired as a child click.
 */
package com.example.xnkd.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;

public class GoodClassListExchangeAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    public GoodClassListExchangeAdapter() {
        super(R.layout.item_good_class_list_exchange);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean bean) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Clicks on tv_exchange are passed to the OnItemChildClickListener set on this
            // adapter.
            helper.addOnClickListener(R.id.tv_exchange);
            // The int cast truncates the price, so 99.9 shows as "99上鱼令"; counts over 10000 use
            // integer division, e.g. 15800 becomes "1万人已兑换".
            helper.setText(R.id.tv_good_name, bean.getName())
                    .setText(R.id.tv_good_price, MessageFormat.format("{0}上鱼令", (int) bean.getPrice()))
                    .setText(R.id.tv_market_price, "¥" + Tools.format(bean.getPriceMarket()))
                    .setText(R.id.tv_num, bean.getExchangeNum() > 10000 ? bean.getExchangeNum() / 10000 + "万人已兑换" : bean.getExchangeNum() + "人已兑换");
            ((TextView) helper.getView(R.id.tv_market_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ImgUtils.loaderSquare(mContext, bean.getImgurl(), helper.getView(R.id.iv_good_img));
            // The market price is hidden when it is zero or negative.
            helper.setGone(R.id.tv_market_price, bean.getPriceMarket() > 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
