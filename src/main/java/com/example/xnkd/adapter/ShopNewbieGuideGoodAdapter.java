/*
 * Binds goods list entries into guide rows with name, bold current price, struck-through market
 * price, sales count and a square image. Taps on tv_buy go to the item-child click listener. The
 * market price is hidden unless it is above zero. Exceptions during binding are printed and
 * swallowed, so a failing item may leave stale values in a recycled row.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShopNewbieGuideGoodAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public ShopNewbieGuideGoodAdapter(Context context, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_shop_newbie_guide, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Counts above 10000 are divided by 10000 and suffixed with 万; a count of exactly
            // 10000 is not above the threshold and is printed in full.
            helper.addOnClickListener(R.id.tv_buy)
                    .setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + Tools.format(item.getPrice())).setText(R.id.tv_good_price2, "¥" + Tools.format(item.getPrice_market()))
                    .setText(R.id.tv_num,"已售"+(item.getNum_sale()>10000?item.getNum_sale()/10000+"万":item.getNum_sale()));
            ((TextView)helper.getView(R.id.tv_good_price2)).getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG|TextPaint.ANTI_ALIAS_FLAG);
            // Bolding and strike-through are reapplied on every bind because recycled rows share
            // these views.
            Tools.setTextBold((TextView) helper.getView(R.id.tv_good_price), true);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));
            helper.setGone(R.id.tv_good_price2, item.getPrice_market()>0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
