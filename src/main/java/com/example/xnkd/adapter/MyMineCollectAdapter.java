/*
 * Binds each favourited product row: name, prices, a fixed selling-point line, title, buyer count,
 * image and a row of tag chips, and registers the cancel button as a child click. convert runs on
 * a recycled holder, so every view it touches is set again on each call rather than built once.
 * Any exception during binding is printed, and the rest of that row keeps whatever it last showed.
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
import com.example.xnkd.root.MineCollectRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineCollectAdapter extends BaseQuickAdapter<MineCollectRoot.DataBean.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyMineCollectAdapter(Context mContext, @Nullable List<MineCollectRoot.DataBean.ListBean> data) {
        super(R.layout.item_mine_collect, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineCollectRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The strike-through flag is set on this view's own Paint and replaces its earlier
            // flags, so the market price is drawn crossed out with anti-aliasing kept.
            TextView tv_good_price2 = helper.getView(R.id.tv_good_price2);
            //设置市场价格中间的横线
            tv_good_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // A buyer count above 10000 is shown divided by 10000 with the 万 unit appended, while
            // 10000 or less is shown as the plain number. The market-price and member-price views
            // are shown only when their price is above zero.
            helper.setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_good_price,"¥"+Tools.format(item.getPrice()))
                    .setText(R.id.tv_good_price2,"¥"+Tools.format(item.getPrice_market()))
                    .setText(R.id.tv_price_vip,"¥"+Tools.format(item.getPrice_vip()))
                    .setText(R.id.tv_desc2,"轻量设计 全新升级")//商品的卖点
                    .setText(R.id.tv_desc,item.getTitle())
                    .setText(R.id.tv_num,(item.getPayNum() > 10000 ? item.getPayNum() / 10000 + "万" : item.getPayNum() + "") + "人付款")
                    .setGone(R.id.tv_good_price2,item.getPrice_market() > 0)//市场价不大于0则隐藏
                    .setGone(R.id.fl_vip,item.getPrice_vip() > 0)//会员价格不大于0则隐藏
                    .addOnClickListener(R.id.tv_cancel);//取消

            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.itemView.findViewById(R.id.iv_good_img));

            //标签
            LinearLayout ll_label = helper.getView(R.id.ll_label);
            // Cleared first because the holder is reused; without this, the tags of earlier rows
            // would pile up in the same container.
            ll_label.removeAllViews();
            for(String label : item.getLabel()){
                TextView tv = new TextView(mContext);
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margin and padding are given in raw pixels, not dp, while the text size is in
                // sp.
                layoutParam.setMarginStart(5);
                tv.setLayoutParams(layoutParam);
                tv.setTextColor(Color.parseColor("#ffae640b"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                tv.setBackgroundResource(R.drawable.bg_label_hollow_gold);
                tv.setPadding(5,0,5,0);
                tv.setText(label);
                ll_label.addView(tv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
