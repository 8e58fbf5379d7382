/*
 * Binds hot fishing-tool rows with a highlighted 好在哪里 prefix, prices, image and a buy button, plus
 * a numbered rank badge on the first three adapter positions. Taps on tv_buy go to the adapter's
 * child click listener. Exceptions are printed and end the bind.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ShopHotFishingToolAdapter extends BaseQuickAdapter<GoodsListRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public ShopHotFishingToolAdapter(Context context, @Nullable List<GoodsListRoot.DataBean.ListBean> data) {
        super(R.layout.item_shop_hot_fish_tool, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            String s = "好在哪里：" + item.getTitle();
            // The text to highlight is the exact prefix s starts with, so only that part is
            // coloured and the title keeps the default colour.
            SpannableString title = StringUtils.setSpannableColor(mContext, s, R.color.main_orange, "好在哪里：");
            helper.addOnClickListener(R.id.tv_buy)
                    .setText(R.id.tv_good_name, item.getName())
                    .setText(R.id.tv_desc, title)
                    .setText(R.id.tv_good_price, "¥" + Tools.format(item.getPrice()))
                    .setText(R.id.tv_good_price2, "¥" + Tools.format(item.getPrice_market()));
            Tools.setTextBold((TextView) helper.getView(R.id.tv_good_price), true);
            TextView tv_good_price2 = helper.getView(R.id.tv_good_price2);
            tv_good_price2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_good_img));

            // The rank comes from the holder's adapter position, not from any bean field, so
            // reordering the list changes which rows get badges.
            int index = helper.getAdapterPosition();
            if (index < 3) {
                helper.setGone(R.id.tv_ranking, true);
                // Position 0 gets bg_fish_tool_1, position 1 gets bg_fish_tool_2 and position 2
                // gets bg_fish_tool_3.
                helper.setBackgroundRes(R.id.tv_ranking, index == 0 ? R.mipmap.bg_fish_tool_1 : (index == 1 ? R.mipmap.bg_fish_tool_2 : R.mipmap.bg_fish_tool_3));
                // Evaluated left to right, index + 1 is integer addition before the string join:
                // position 0 shows 1, not 01.
                helper.setText(R.id.tv_ranking, index + 1 + "");
            } else {
                helper.setGone(R.id.tv_ranking, false);
            }
            // The market price shows only when it is positive.
            helper.setGone(R.id.tv_good_price2, item.getPrice_market() > 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
