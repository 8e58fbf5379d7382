/*
 * Binds category goods rows with sale, market and VIP prices, a fixed secondary description, a
 * payment count and label chips. Optional parts hide by value: the VIP block and the market price
 * when their price is not positive, and the label strip when the list is empty. Every label
 * becomes a chip, with no cap. Exceptions are printed and stop the bind.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShopClassGoodAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public ShopClassGoodAdapter(Context context, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_shop_good, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Payment counts above 10000 are divided by 10000 and shown with 万 before 人付款; 10000
            // itself is shown in full.
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price, "¥" + Tools.format(item.getPrice()))
                    .setText(R.id.tv_good_price2, "¥" + Tools.format(item.getPriceMarket()))
                    .setText(R.id.tv_price_vip, "¥" + Tools.format(item.getPriceVip()))
                    .setText(R.id.tv_desc2, "轻量设计 全新升级")
                    .setText(R.id.tv_desc, item.getTitle())
                    .setText(R.id.tv_num, (item.getPayNum() > 10000 ? item.getPayNum() / 10000 + "万" : item.getPayNum()) + "人付款");
            TextView tv_good_price2 = helper.getView(R.id.tv_good_price2);
            // Flags are replaced, not added, which is why anti-aliasing is set again with the
            // strike-through.
            tv_good_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));

            // tv_desc2 is always given its fixed text but kept hidden; tv_desc, holding the item
            // title, is the one shown.
            helper.setGone(R.id.tv_desc, true);
            helper.setGone(R.id.tv_desc2, false);
            helper.setGone(R.id.fl_vip, item.getPriceVip() > 0);
            helper.setGone(R.id.tv_good_price2, item.getPriceMarket() > 0);
            // An empty label list hides the strip and skips the rebuild, so old chips stay inside
            // the hidden layout until a row with labels rebuilds it.
            if (item.getLabel().size() == 0) {
                helper.setGone(R.id.ll_label, false);
            } else {
                helper.setGone(R.id.ll_label, true);
                LinearLayout gridLayout = helper.getView(R.id.ll_label);
                gridLayout.removeAllViews();
                for (String s : item.getLabel()) {
                    TextView textView = new TextView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margin and padding values are raw pixels; the text size is 10sp here.
                    layoutParams.setMarginStart(5);
                    textView.setLayoutParams(layoutParams);
                    textView.setTextColor(Color.parseColor("#ffae640b"));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setBackgroundResource(R.drawable.bg_label_hollow_gold);
                    textView.setPadding(5, 0, 5, 0);
                    textView.setText(s);
                    gridLayout.addView(textView);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
