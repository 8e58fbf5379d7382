/*
 * Binds one goods cell in a flash-sale slot's grid: name, percent sold as text and as a 0–100
 * progress bar, sale and struck-through market prices, and a square image.
 */
package com.example.xnkd.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.HomeSpikeGoodsListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;
import com.moos.library.HorizontalProgressView;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;

public class HomeSpikeGoodsListChildAdapter extends BaseQuickAdapter<HomeSpikeGoodsListRoot.ListBean.ChildListBean, BaseViewHolder> {
    public HomeSpikeGoodsListChildAdapter() {
        super(R.layout.item_home_spike_goods_list_child);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeSpikeGoodsListRoot.ListBean.ChildListBean childListBean) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper.setText(R.id.tv_good_name, childListBean.getName())
                    .setText(R.id.tv_total, MessageFormat.format("已抢{0}%", childListBean.getBaiFenBi()))
                    .setText(R.id.tv_price_market, "¥" + Tools.format(childListBean.getPriceMarket()))
                    .setText(R.id.tv_good_price, "¥" + Tools.format(childListBean.getPrice()));
            TextView textView = helper.getView(R.id.tv_price_market);
            // setFlags replaces every paint flag, leaving only anti-aliasing and strike-through on
            // the market price.
            textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            ImgUtils.loaderSquare(mContext, childListBean.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));

            // The market price shows only when it is above zero; 0 or a negative value hides it.
            helper.setGone(R.id.tv_price_market, childListBean.getPriceMarket() > 0);

            HorizontalProgressView pb = helper.getView(R.id.hpv);
            pb.setStartProgress(0);
            // With the range set to 0–100, getBaiFenBi is used directly as the percentage; 40
            // fills 40% of the bar.
            pb.setEndProgress(100);
            pb.setProgress(childListBean.getBaiFenBi());
        } catch (Exception e) {
            // An exception while binding is printed, and the cell stays partly filled.
            e.printStackTrace();
        }

    }
}
