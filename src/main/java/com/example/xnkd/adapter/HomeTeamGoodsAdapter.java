/*
 * Binds a group-buy goods card with bold sale price, struck-through market price, a sold count
 * shortened above ten thousand, and a square thumbnail taken from the first image or a
 * placeholder.
 */
package com.example.xnkd.adapter;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;

public class HomeTeamGoodsAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {

    public HomeTeamGoodsAdapter() {
        super(R.layout.item_home_team_goods);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsListRoot.DataBean.ListBean listBean) {
        try {
            AutoUtils.autoSize(helper.itemView);

            Tools.setTextBold(helper.getView(R.id.tv_good_price), true);
            Tools.initImgHeight(mContext, 30, helper.getView(R.id.iv_good_img));

            TextView tvMarketPrice = helper.getView(R.id.tv_good_price_market);
            // setFlags replaces every paint flag with anti-aliasing plus strike-through.
            tvMarketPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            // A sale count of exactly 10000 is not above the threshold and shows in full; larger
            // counts are divided by 10000 and get the 万 suffix.
            helper.setText(R.id.tv_good_name, listBean.getName())
                    .setText(R.id.tv_good_price, MessageFormat.format("¥{0}", Tools.format(listBean.getPrice())))
                    .setText(R.id.tv_good_price_market, MessageFormat.format("¥{0}", Tools.format(listBean.getPriceMarket())))
                    .setText(R.id.tv_num, "已拼" + (listBean.getNum_sale() > 10000 ? listBean.getNum_sale() / 10000 + "万" : listBean.getNum_sale() + "") + "件");

            // The market price is shown only when it is above zero.
            helper.setGone(R.id.tv_good_price_market, listBean.getPriceMarket() > 0);

            // The first image is the thumbnail. An empty or null list shows the placeholder.
            if (listBean.getImgList() != null && listBean.getImgList().size() > 0)
                ImgUtils.loaderSquare(mContext, listBean.getImgList().get(0), (ImageView) helper.getView(R.id.iv_good_img));
            else
                ImgUtils.loaderSquare(mContext, R.drawable.ic_placeholder_square, (ImageView) helper.getView(R.id.iv_good_img));

        } catch (Exception e) {
            // An exception while binding is printed, and the card stays partly filled.
            e.printStackTrace();
        }
    }
}
