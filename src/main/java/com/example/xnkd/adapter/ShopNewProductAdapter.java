/*
 * Binds goods list entries into product rows showing the name, subtitle, a bold current price, a
 * struck-through market price and a square image, plus up to three gold label chips built in code.
 * Taps on tv_buy are reported through the base adapter's item-child click listener. Any exception
 * thrown while binding is printed and swallowed, so a row can be left partly filled from an
 * earlier item.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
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

public class ShopNewProductAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    /**
     * Context passed in by the caller, used both to create the label TextViews and to load the
     * product image.
     */
    private Context mContext;

    public ShopNewProductAdapter(Context context, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_shop_new_product, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.addOnClickListener(R.id.tv_buy)
                    .setText(R.id.tv_good_name, item.getName())
            .setText(R.id.tv_desc, item.getTitle())
                    .setText(R.id.tv_good_price, "¥" + Tools.format(item.getPrice())).setText(R.id.tv_good_price2, "¥" + Tools.format(item.getPrice_market()))
            .setGone(R.id.ll_label,true);
            // The market price view is given strike-through next; setFlags replaces all paint
            // flags, so anti-aliasing has to be listed again with it.
            Tools.setTextBold((TextView) helper.getView(R.id.tv_good_price), true);
        ((TextView)helper.getView(R.id.tv_good_price2)).getPaint().setFlags(TextPaint.STRIKE_THRU_TEXT_FLAG|TextPaint.ANTI_ALIAS_FLAG);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));
            // The market price shows only when it is above zero; a zero or negative value hides
            // it.
            helper.setGone(R.id.tv_good_price2, item.getPrice_market()>0);
            List<String>list=new ArrayList<>();
            // Caps the chips at three: with five labels only indices 0 to 2 are shown. A null
            // label list throws here and ends binding in the catch.
            if (item.getLabel().size()>3){
                list.addAll(item.getLabel().subList(0,3));
            }else {
                list.addAll(item.getLabel());
            }
            LinearLayout linearLayout=helper.getView(R.id.ll_label);
            // Rows are recycled, so chips from the previously bound item are removed first;
            // otherwise they would pile up.
            linearLayout.removeAllViews();
            for (String label:list){
                TextView textView=new TextView(mContext);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The margin and padding are raw pixels, while text size unit 2 is scaled pixels,
                // giving 10sp text.
                linearParams.setMarginStart(5);
                textView.setLayoutParams(linearParams);
                textView.setTextColor(Color.parseColor("#ffae640b"));
                textView.setTextSize(2,10);
                textView.setBackgroundResource(R.drawable.bg_label_hollow_gold);
                textView.setPadding(5,0,5,0);
                textView.setText(label);

                linearLayout.addView(textView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
