/*
 * Binds a recommended product card: name, price, market price with a strike-through, member price,
 * a paying-buyer count and a square image. It also rebuilds a row of gold outlined label views
 * from the item's label list. The member price and market price are shown only when they are
 * positive, and any exception is printed and ends the bind early.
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

import java.util.List;

public class MyCartRecommendAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyCartRecommendAdapter(Context context, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_cart_recommend, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_good_name, item.getName()).
                    setText(R.id.tv_good_price, "¥" + Tools.format(item.getPrice())). //商品价格
                    setText(R.id.tv_good_price2, "¥" + Tools.format(item.getPriceMarket())). //市场价
                    setText(R.id.tv_price_vip, "¥" + Tools.format(item.getPriceVip())). //会员价
                    setText(R.id.tv_desc2, item.getTitle()). //详情的图标title
                    setText(R.id.tv_desc, item.getTitle()); //商品标题

            // Above 10000 the count is shown in whole units of 10000 as "N万人付款"; at 10000 or less it reads "N人付款".
            helper.setText(R.id.tv_num, item.getPayNum() > 10000 ? (item.getPayNum() / 10000 + "万人付款") : (item.getPayNum() + "人付款")); //商品付款人数
            //设置中线 中划线
            TextView tv_good_price2 = helper.getView(R.id.tv_good_price2); //市场价 中划线
            // setFlags replaces all paint flags, so anti-aliasing has to be set again along with
            // the strike-through.
            tv_good_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中划线
            //商品图片
            ImageView iv_good = helper.getView(R.id.iv_good_img);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), iv_good); //加载图片
            helper.setGone(R.id.tv_desc, true); //显示标题
            helper.setGone(R.id.tv_desc2, false); //隐藏图标title
            helper.setGone(R.id.fl_vip, item.getPriceVip() > 0); //有会员价时显示会员价
            // A market price of 0 or less hides the struck-through price entirely.
            helper.setGone(R.id.tv_good_price2, item.getPriceMarket() > 0); //有市场价时显示市场价
            LinearLayout ll_label = helper.getView(R.id.ll_label);
            // Labels are added by code, so a recycled row must be cleared first or it would pile
            // up the previous item's labels.
            ll_label.removeAllViews();

            // A null label list throws here; the catch prints it, and everything bound above
            // stays.
            for (String label : item.getLabel()) { //循环商品标签的数据
                //动态添加标签
                TextView textView = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);//定义标签的 宽高属性
                // Margins and padding below are raw pixels, not dp, so their size on screen
                // depends on display density.
                layoutParams.setMarginStart(5); //设置距离左边的边距
                textView.setLayoutParams(layoutParams);
                textView.setTextColor(Color.parseColor("#ffae640b")); //设置字体颜色
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10); //设置字体大小
                textView.setBackgroundResource(R.drawable.bg_label_hollow_gold);
                textView.setPadding(5, 0, 5, 0); //设置左右内边距
                textView.setText(label);
                ll_label.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
