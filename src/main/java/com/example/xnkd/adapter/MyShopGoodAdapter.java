/*
 * Binds goods rows in the shop: a bold current price, a market price shown struck through, a VIP
 * price frame, title, sales count, a square image and a row of label chips built at runtime from
 * getLabel(). Values are set first, then visibility, then the chips are rebuilt. Exceptions are
 * only printed.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.ViewGroup;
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

import java.util.List;

public class MyShopGoodAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;
    public MyShopGoodAdapter(Context mContext, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_shop_good, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            TextView priceNow = ((TextView) helper.getView(R.id.tv_good_price));
            // Bold is set on each bind, so recycled rows do not depend on an earlier state.
            Tools.setTextBold(priceNow,true);
            helper.setText(R.id.tv_good_name,item.getName())
                    .setText(R.id.tv_good_price,"¥" + Tools.format(item.getPrice()))
                    .setText(R.id.tv_good_price2,"¥" + Tools.format(item.getPrice_market()))
                    .setText(R.id.tv_price_vip,"¥" + Tools.format(item.getPriceVip()))
                    .setText(R.id.tv_desc2,item.getTitle())
                    .setText(R.id.tv_desc,item.getTitle())
                    .setText(R.id.tv_num,item.getPayNum()>10000?(item.getPayNum()/10000 + "万人付款"):(item.getPayNum()+"人付款"));

            TextView oldPrice = ((TextView) helper.getView(R.id.tv_good_price2));
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView)helper.getView(R.id.iv_good_img));

            helper.setGone(R.id.tv_desc,true);
            // Unlike the search adapter, here tv_desc shows the title and tv_desc2 is hidden.
            helper.setGone(R.id.tv_desc2,false);
            helper.setGone(R.id.fl_vip,item.getPriceVip()>0);
            // setVisible uses INVISIBLE rather than GONE, so a market price of 0 or less hides the
            // text but keeps its space in the layout.
            helper.setVisible(R.id.tv_good_price2,item.getPrice_market()>0);


            LinearLayout ll = (LinearLayout)helper.getView(R.id.ll_label);
            // Recycled rows still hold the previous item's chips. Without clearing, labels would
            // pile up across binds.
            ll.removeAllViews();
            List<String> list = item.getLabel();
            for (String label : list) {
                TextView tvL = new TextView(mContext);
                LinearLayout.LayoutParams vp =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The chips are added after autoSize ran, so their 5 px margin, 10 and 5 px
                // padding and 10 sp text are not scaled by autolayout.
                vp.setMarginStart(5);
                tvL.setLayoutParams(vp);
                tvL.setTextColor(Color.parseColor("#ffae640b"));
                tvL.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tvL.setBackgroundResource(R.drawable.bg_label_hollow_gold_r2);
                tvL.setPadding(10, 5, 10, 5);
                tvL.setText(label);
                ll.addView(tvL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
