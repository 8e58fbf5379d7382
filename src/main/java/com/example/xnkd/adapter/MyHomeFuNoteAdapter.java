/*
 * Binds a user's welfare participation records. Each bind first sizes three image areas to the
 * same square cell, then fills the titles, the prize name and the image. The rest of the row
 * depends on type: 1 and 2 show a coupon picture with a price line, and every other type shows a
 * report block with a star level. initVisible then maps the status code to the status text, up to
 * two buttons and a tip line. Taps on both buttons are registered for the adapter's child-click
 * listener.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ActivityListByUserRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.List;

/**
 * 首页 - 福利记录
 */

public class MyHomeFuNoteAdapter extends BaseQuickAdapter<ActivityListByUserRoot.ListBean, BaseViewHolder> {

    private Context mContext;
    private String flag;

    public MyHomeFuNoteAdapter(Context context, @Nullable List<ActivityListByUserRoot.ListBean> data, String flag) {
        super(R.layout.item_home_fu_note, data);
        this.mContext = context;
        this.flag = flag;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityListByUserRoot.ListBean item) {

        // An exception at any step leaves the rest of the row unbound, showing values from its
        // previous item.
        try {
            //Android机型适配
            AutoUtils.autoSize(helper.itemView);

            //动态设置图片显示高度
            setHeight(mContext, helper);

            //字体加粗
            Tools.setTextBold(helper.getView(R.id.tv_price), true);
            // Both views are bolded on every bind because they are recycled between rows.
            Tools.setTextBold(helper.getView(R.id.tv_status), true);

            //btn点击
            helper.addOnClickListener(R.id.tv_btn1)
                    .addOnClickListener(R.id.tv_btn2);

            //  1 整点福利  2 福星高照   其他 作钓有奖
            int type = item.getType();
            // For example type 2 with issue number 18 gives "福星高照 第18期"; any type other than 1 and
            // 2 takes the third name.
            helper.setText(R.id.tv_title1,
                    MessageFormat.format("{0} 第{1}期",
                            1 == type ? "整点福利" : 2 == type ? "福星高照" : "作钓有奖",
                            StringUtils.conversionNull(item.getIssueNumber())))//期号
                    .setText(R.id.tv_title2, 1 == type ? "整点福利奖品" : 2 == type ? "福星高照奖品" : "作钓有奖奖品")
                    .setText(R.id.tv_name2, item.getGoodsName());//商品名称
            ImageView iv_img2 = helper.getView(R.id.iv_img2);//商品图片
            // Loaded for every type, before the type-specific branches below.
            ImgUtils.loaderSquare(mContext, item.getGoodsImg(), iv_img2);

            // If getSpendNum or getNum return numbers, MessageFormat groups their digits, so 1234
            // shows as "1,234".
            if (1 == type)//整点福利
            {
                //页面数据
                helper.setText(R.id.tv_price, MessageFormat.format("{0}枚上鱼令", item.getSpendNum()))
                        .setText(R.id.tv_name1, MessageFormat.format("商城购物所赠上鱼令{0}枚兑换1个参与号码", item.getNum()))
                        .setImageResource(R.id.iv_img1, R.mipmap.welfare_coupon)
                        .setGone(R.id.iv_img1, true)
                        .setGone(R.id.ll_fish_coupon, false)
                        .setGone(R.id.tv_price_title, true);

            } else if (2 == type)//福星高照
            {
                //页面数据
                helper.setText(R.id.tv_price, MessageFormat.format("{0}张福星券", item.getSpendNum()))
                        .setText(R.id.tv_name1, MessageFormat.format("商城购物所赠福星券{0}张兑换1个参与号码", item.getNum()))
                        .setImageResource(R.id.iv_img1, R.mipmap.fu_coupon)
                        .setGone(R.id.iv_img1, true)
                        .setGone(R.id.ll_fish_coupon, false)
                        .setGone(R.id.tv_price_title, true);

            } else    //作钓有奖
            {
                // This branch covers every type other than 1 and 2, including 0 and negatives. The
                // fish_rule resource is used as a MessageFormat pattern, so its {0} receives the
                // star word and any single quote in it acts as quoting.
                helper.setText(R.id.tv_price, MessageFormat.format("发布了{0}篇作钓报告", item.getSpendNum()));

                //星级：type 3-6 对应二至五星，其他为一星
                String mStar = "一";
                // Only types 3 to 6 raise the level; for example type 4 gives "三", and type 0 or 7
                // stays at "一".
                if (3 == type) {
                    mStar = "二";
                } else if (4 == type) {
                    mStar = "三";
                } else if (5 == type) {
                    mStar = "四";
                } else if (6 == type) {
                    mStar = "五";
                }

                //页面数据
                helper.setText(R.id.tv_name1, MessageFormat.format("发布{0}星作钓报告，获得中奖机会", mStar))
                        .setText(R.id.tv_share_rule, MessageFormat.format(mContext.getResources().getString(R.string.fish_rule), mStar))
                        .setGone(R.id.iv_img1, false)
                        .setGone(R.id.ll_fish_coupon, true)
                        .setGone(R.id.tv_price_title, false);
            }
            //可见性
            initVisible(helper, item);

        } catch (Exception e) {
            // Only the stack trace is printed; the user sees no message.
            e.printStackTrace();
        }
    }


    /*
        可见性控制     status   -1 已揭晓/未中奖，0、1 进行中，20 待确定地址，21 待发货，22 已发货，23 已到货，
        24 已揭晓/已中奖，25 已失效，26 已退款
    */
    private void initVisible(BaseViewHolder helper, ActivityListByUserRoot.ListBean item) {

        // The tip colour is reset to red on each bind because only status -1 sets grey, and a
        // recycled row would otherwise keep the grey.
        helper.setTextColor(R.id.tv_tip, ContextCompat.getColor(mContext, R.color.red));

        // A status matching none of these branches, such as 2 or 27, changes nothing here except
        // the red tip colour, so the recycled row keeps its previous texts and visibility.
        if (item.getStatus() == -1)//-1 已揭晓/未中奖
        {
            helper.setText(R.id.tv_status, "已揭晓/未中奖")
                    .setGone(R.id.tv_status, true)
                    .setGone(R.id.tv_btn1, false)
                    .setGone(R.id.tv_btn2, false)
                    .setGone(R.id.tv_tip, true)
                    .setText(R.id.tv_tip, "很遗憾，福星未降临");

            // Set after the red default, so only this status ends with grey tip text.
            helper.setTextColor(R.id.tv_tip, ContextCompat.getColor(mContext, R.color.grey_9a));

        } else if (item.getStatus() == 0 || item.getStatus() == 1) // 0、1 进行中
        {
            // No tip is shown while in progress, and both buttons stay hidden.
            helper.setText(R.id.tv_status, "进行中")
                    .setGone(R.id.tv_status, true)
                    .setGone(R.id.tv_btn1, false)
                    .setGone(R.id.tv_btn2, false)
                    .setGone(R.id.tv_tip, false);

        } else if (item.getStatus() == 20)//  待确定地址
        {
            // Status 20 is the only case that shows both buttons and hides the status text;
            // tv_btn2's text is never set here, so it keeps the layout's text.
            helper.setGone(R.id.tv_status, false)
                    .setGone(R.id.tv_btn1, true)
                    .setText(R.id.tv_btn1, "选择地址")
                    .setGone(R.id.tv_btn2, true)
                    .setGone(R.id.tv_tip, true)
                    .setText(R.id.tv_tip, "恭喜您，福星高照");

        } else if (item.getStatus() == 21)//   待发货
        {
            // The button label is set, but the button stays hidden for this status.
            helper.setGone(R.id.tv_status, true)
                    .setText(R.id.tv_status, "待发货")
                    .setGone(R.id.tv_btn1, false)
                    .setText(R.id.tv_btn1, "提醒发货")
                    .setGone(R.id.tv_btn2, false)
                    .setGone(R.id.tv_tip, true)
                    .setText(R.id.tv_tip, "恭喜您，福星高照");

        } else if (item.getStatus() == 22)//    已发货
        {
            // Statuses 22 and 23 differ only in the status text; both show a logistics button.
            helper.setGone(R.id.tv_status, true)
                    .setText(R.id.tv_status, "已发货")
                    .setGone(R.id.tv_btn1, true)
                    .setText(R.id.tv_btn1, "查看物流")
                    .setGone(R.id.tv_btn2, false)
                    .setGone(R.id.tv_tip, true)
                    .setText(R.id.tv_tip, "恭喜您，福星高照");

        } else if (item.getStatus() == 23)//已到货
        {
            helper.setGone(R.id.tv_status, true)
                    .setText(R.id.tv_status, "已到货")
                    .setGone(R.id.tv_btn1, true)
                    .setText(R.id.tv_btn1, "查看物流")
                    .setGone(R.id.tv_btn2, false)
                    .setGone(R.id.tv_tip, true)
                    .setText(R.id.tv_tip, "恭喜您，福星高照");

        } else if (item.getStatus() == 24)//已揭晓/已中奖
        {
            // Statuses 24 and 25 set the same views and differ only in the status text.
            helper.setGone(R.id.tv_status, true)
                    .setText(R.id.tv_status, "已揭晓/已中奖")
                    .setGone(R.id.tv_btn1, false)
                    .setGone(R.id.tv_btn2, false)
                    .setGone(R.id.tv_tip, true)
                    .setText(R.id.tv_tip, "恭喜您，福星高照");

        } else if (item.getStatus() == 25)//  已失效
        {
            helper.setGone(R.id.tv_status, true)
                    .setText(R.id.tv_status, "已失效")
                    .setGone(R.id.tv_btn1, false)
                    .setGone(R.id.tv_btn2, false)
                    .setGone(R.id.tv_tip, true)
                    .setText(R.id.tv_tip, "恭喜您，福星高照");

        } else if (item.getStatus() == 26)//   已退款
        {
            // Only this status shows the refund detail button.
            helper.setGone(R.id.tv_status, true)
                    .setText(R.id.tv_status, "已退款")
                    .setGone(R.id.tv_btn1, true)
                    .setText(R.id.tv_btn1, "查看退款详情")
                    .setGone(R.id.tv_btn2, false)
                    .setGone(R.id.tv_tip, true)
                    .setText(R.id.tv_tip, "恭喜您，福星高照");
        }
    }


    /**
     * 动态设置图片显示高度
     */
    private void setHeight(Context context, BaseViewHolder helper) {

        // All three lookups expect these ids in the item layout; a null view makes the later
        // getLayoutParams call throw, which convert's catch absorbs.
        ImageView iv_img1 = helper.getView(R.id.iv_img1);//优惠券 福星券 图标
        View ll_fish_card_root = helper.getView(R.id.ll_fish_coupon);//上鱼令
        ImageView iv_img2 = helper.getView(R.id.iv_img2);//正方形图片

        //单个宽度
        int mImgSize = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 90)) / 2;

        // Cell size is screen width minus 90dp, halved; e.g. a 1080px screen at density 3 gives
        // (1080 - 270) / 2 = 405px. These casts require a FrameLayout parent for the first two
        // views and a LinearLayout parent for the third.
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) iv_img1.getLayoutParams();
        // The params object is changed in place without setLayoutParams, relying on the layout
        // pass that follows binding.
        lp1.height = mImgSize;//重新设置高度

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) ll_fish_card_root.getLayoutParams();
        lp2.height = mImgSize;//重新设置高度

        // Only heights change; widths keep their layout values.
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) iv_img2.getLayoutParams();
        lp3.height = mImgSize;//重新设置高度
    }
}
