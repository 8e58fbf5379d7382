/*
 * Binds hourly draw rows: issue number, participant counts, a progress bar of participants against
 * the required total, a square goods image and a row of stars chosen by the item's type. Star
 * icons are built in code as small ImageViews. Any exception while binding is printed, and the row
 * keeps what was set so far.
 */
package com.example.xnkd.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.OnTheHourRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.Tools;
import com.moos.library.HorizontalProgressView;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;

public class HomeFishAwardAdapter extends BaseQuickAdapter<OnTheHourRoot.ListBean, BaseViewHolder> {

    public HomeFishAwardAdapter() {
        super(R.layout.item_home_fish_award);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OnTheHourRoot.ListBean bean) {
        try {
            AutoUtils.autoSize(helper.itemView);
            Tools.initImgHeight(mContext, 60, helper.getView(R.id.iv_good_img));
            // MessageFormat groups digits, so 1200 participants reads "1,200人已参与" in locales that
            // use a comma.
            helper.setText(R.id.tv_issue_number, MessageFormat.format("期号：{0}", bean.getIssueNumber()))
                    .setText(R.id.tv_num, MessageFormat.format("{0}人已参与", bean.getJoinNum()))
                    .setText(R.id.tv_num_total, MessageFormat.format("{0}/{1}", bean.getJoinNum(), bean.getPersonNum()));
            HorizontalProgressView hpv = helper.getView(R.id.hpv);
            // Float division gives a percentage, e.g. 30 of 120 joined gives 25.0; a person count
            // of 0 yields Infinity or NaN rather than an exception.
            hpv.setProgress((float) bean.getJoinNum() / (float) bean.getPersonNum() * 100);
            ImgUtils.loaderSquare(mContext, bean.getGoodsImg(), helper.getView(R.id.iv_good_img));
            LinearLayout llStar = helper.getView(R.id.ll_star);
            // Type 3 gives two blue stars, 4 three yellow, 5 four green, 6 five red, and any other
            // type none. Each branch clears the layout first because a recycled row still holds
            // the stars of its previous item.
            if (bean.getType() == 3) {
                llStar.removeAllViews();
                llStar.addView(createView(R.mipmap.icon_star_blue));
                llStar.addView(createView(R.mipmap.icon_star_blue));
            } else if (bean.getType() == 4) {
                llStar.removeAllViews();
                llStar.addView(createView(R.mipmap.icon_star_yellow));
                llStar.addView(createView(R.mipmap.icon_star_yellow));
                llStar.addView(createView(R.mipmap.icon_star_yellow));
            } else if (bean.getType() == 5) {
                llStar.removeAllViews();
                llStar.addView(createView(R.mipmap.icon_star_green));
                llStar.addView(createView(R.mipmap.icon_star_green));
                llStar.addView(createView(R.mipmap.icon_star_green));
                llStar.addView(createView(R.mipmap.icon_star_green));
            } else if (bean.getType() == 6) {
                llStar.removeAllViews();
                llStar.addView(createView(R.mipmap.icon_star_red));
                llStar.addView(createView(R.mipmap.icon_star_red));
                llStar.addView(createView(R.mipmap.icon_star_red));
                llStar.addView(createView(R.mipmap.icon_star_red));
                llStar.addView(createView(R.mipmap.icon_star_red));
            } else {
                llStar.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a 10dp square star icon with a 3dp left margin, with the sizes converted to pixels for
     * the current screen.
     */
    private ImageView createView(int drawable) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10));
        layoutParams.setMargins(ScreenUtils.dip2px(mContext, 3), 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(drawable);
        return imageView;
    }
}
