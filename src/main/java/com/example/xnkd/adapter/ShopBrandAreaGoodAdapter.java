/*
 * Binds brand-area goods rows: name, price, struck-through market price, sales count, image and up
 * to three label chips built in code. The chips are rebuilt from scratch on each bind because the
 * holder is recycled. Any exception is printed and ends the bind early.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopBrandAreaGoodAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public ShopBrandAreaGoodAdapter(Context context, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_shop_brand_area, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + Tools.format(item.getPrice()))
                    .setText(R.id.tv_good_price2, "¥" + Tools.format(item.getPrice_market()))
                    .setText(R.id.tv_num, "已售" + (item.getNum_sale() > 10000 ? item.getNum_sale() / 10000 + "万" : item.getNum_sale()));
            TextView tv_good_price2 = helper.getView(R.id.tv_good_price2);
            // setFlags replaces the paint's flags with just these two, so anti-aliasing has to be
            // set again alongside the strike-through.
            tv_good_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            Tools.setTextBold((TextView) helper.getView(R.id.tv_good_price), true);

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));

            // The market price is hidden when it is zero or negative.
            helper.setGone(R.id.tv_good_price2, item.getPrice_market() > 0);
            LinearLayout gridLayout = helper.getView(R.id.ll_label);
            // Drops chips left by the row previously bound to this holder; without it they would
            // pile up on every rebind.
            gridLayout.removeAllViews();
            List<String> label = new ArrayList<>();
            // Caps the chips at three: an item with six labels shows labels 0 to 2 only.
            if (item.getLabel().size() > 3) {
                label.addAll(item.getLabel().subList(0, 3));
            } else {
                label.addAll(item.getLabel());
            }
            for (String s : label) {
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // This 5 and the padding below are raw pixels, not dp, as these LayoutParams and
                // View methods take them; the text size is 9sp.
                layoutParams.setMarginStart(5);
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(Color.parseColor("#ffae640b"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                textView.setBackgroundResource(R.drawable.bg_label_hollow_gold);
                textView.setPadding(5, 0, 5, 0);
                textView.setText(s);
                gridLayout.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
