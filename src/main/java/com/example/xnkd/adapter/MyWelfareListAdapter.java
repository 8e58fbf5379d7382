/*
 * Binds one welfare issue row per OnTheHourRoot.ListBean into item_welfare_list, with the int type
 * picking which of three panel sets shows. convert fills every text view from the bean whatever
 * the type, then a chain of setGone calls leaves only the panels for the current type visible.
 * Because holders are recycled, reused child content is cleared or rebuilt before it is filled.
 * setType only affects rows bound after the call.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.OnTheHourRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.Tools;
import com.moos.library.HorizontalProgressView;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.List;

public class MyWelfareListAdapter extends BaseQuickAdapter<OnTheHourRoot.ListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Display mode 0, 1 or 2, read on every bind by the padding step and the setGone chain in
     * convert.
     */
    private int type;

    public MyWelfareListAdapter(Context context, @Nullable List<OnTheHourRoot.ListBean> data, int type) {
        super(R.layout.item_welfare_list, data);
        this.mContext = context;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnTheHourRoot.ListBean item) {
        // Any exception is printed and the rest of the bind is skipped, so views set after the
        // failing step keep the values of whatever row last used this holder.
        try {
            AutoUtils.autoSize(helper.itemView);
            Tools.initImgHeight(mContext, 85, new View[]{helper.getView(R.id.iv_activity), helper.getView(R.id.iv_img_good)});
            // Only mode 1 gets a top padding on the goods block, 10 passed through
            // ScreenUtils.dip2px; the other modes reset it to 0.
            helper.getView(R.id.ll_msg_good).setPadding(0, type == 1 ? ScreenUtils.dip2px(mContext, 10) : 0, 0, 0);
            // 设置中文粗体
            Tools.setTextBold((TextView) helper.getView(R.id.tv_user_name), true);
            Tools.setTextBold((TextView) helper.getView(R.id.tv_price_coupon), true);
            // setGone shows a view when its flag is true and hides it otherwise. Traced: type 0
            // shows ll_msg_good, tv_time_star and ll_ing; type 1 shows ll_msg_good and fl_wait;
            // type 2 shows only ll_over.
            helper.setText(R.id.tv_time_star, Tools.getDateHour(Tools.getDate(item.getStarTime())) + "开始")
                    .setText(R.id.tv_title, "第" + item.getIssueNumber() + "期")
                    .setText(R.id.tv_name_coupon, MessageFormat.format("商城购物所赠上鱼令{0}枚兑换1个参与号码", item.getNum()))
                    .setText(R.id.tv_coupon_num, item.getNum() + "枚上鱼令")
                    .setText(R.id.tv_name_good, item.getGoodsName())
                    .setText(R.id.tv_price, "¥" + Tools.format(item.getGoodsPrice()))
                    .setText(R.id.tv_num, item.getJoinNum() + "人已参与，满" + item.getPersonNum() + "人揭晓")
                    .setText(R.id.tv_num_total, item.getJoinNum() + "/" + item.getPersonNum())
                    .setText(R.id.tv_price_coupon, item.getNum() + "枚上鱼令")
                    .setText(R.id.tv_num_buy, "（" + item.getJoinNum() + "人已购买）")
                    .setText(R.id.tv_status, "预计" + item.getEndTime() + "揭晓")
                    .setText(R.id.tv_num2, "期号：" + item.getIssueNumber())
                    .setText(R.id.tv_user_name, item.getUserName())
                    .setText(R.id.tv_city, item.getProvince() + " " + item.getCity())
                    .setText(R.id.tv_user_time, "参与时间：" + item.getDate())
                    .setGone(R.id.ll_msg_good, type != 2)
                    .setGone(R.id.tv_time_star, type == 0)
                    .setGone(R.id.ll_ing, type == 0)
                    .setGone(R.id.fl_wait, type == 1)
                    .setGone(R.id.ll_over, type == 2)
                    .addOnClickListener(R.id.tv_look_good);
            // 设置恭喜XXX中奖文字 前景色
            String num_coupon = item.getNum() + "枚";
            String price_good = Tools.format(item.getGoodsPrice()) + "元";
            // num_coupon and price_good are passed again below as the parts to highlight, so
            // building s from those same two strings keeps them present verbatim in the sentence.
            String s = MessageFormat.format("以{0}上鱼令兑换到了价值{1}的{2}", num_coupon, price_good, item.getGoodsName());
            helper.setText(R.id.tv_user_prize, StringUtils.setSpannableColor(mContext, s, R.color.main_orange, num_coupon, price_good));
            ImgUtils.loaderSquare(mContext, item.getUserAvator(), (ImageView) helper.getView(R.id.iv_avator));
            ImgUtils.loaderSquare(mContext, item.getGoodsImg(), (ImageView) helper.getView(R.id.iv_img_good));
            LinearLayout llNum = helper.getView(R.id.ll_num_luck);
            // Clearing every TextView child first stops digits from an earlier row showing when
            // this row has fewer winning numbers or none.
            for (int i = 0; i < llNum.getChildCount(); i++) {
                if (llNum.getChildAt(i) instanceof TextView) {
                    ((TextView) llNum.getChildAt(i)).setText("");
                }
            }
            // Puts one character into each child TextView of ll_num_luck, so the layout needs at
            // least as many children as characters. A null string, or one of 9 or more characters,
            // leaves the children empty, as they are cleared first.
            if (item.getWinNumbers() != null && item.getWinNumbers().length() < 9) {
                for (int i = 0; i < item.getWinNumbers().length(); i++) {
                    ((TextView) llNum.getChildAt(i)).setText(MessageFormat.format("{0}", item.getWinNumbers().charAt(i)));
                }
            }
            HorizontalProgressView progressView = helper.getView(R.id.hpv);
            // Percent of places filled: 30 joined of 50 gives 0.6 × 100 = 60. With a person count
            // of 0 the float division yields infinity or NaN instead of throwing.
            progressView.setProgress(((float) item.getJoinNum() / (float) item.getPersonNum()) * 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
