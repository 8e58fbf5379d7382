/*
 * Binds draw issues to item_fu_list, with one shared type that picks which block each row shows.
 * Type 0 shows the in-progress block with a progress bar, type 1 shows the waiting block, and type
 * 2 shows the ended block with the winner, prize text and winning number digits. Every text field
 * is filled on each bind whatever the type, and visibility alone decides what is seen. Taps on the
 * look-goods and exchange buttons go to the child-click listener.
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

public class MyFuListAdapter extends BaseQuickAdapter<OnTheHourRoot.ListBean, BaseViewHolder> {
    private Context mContext;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * One value applies to every row. setType does not notify the adapter, so rows already on
     * screen keep their old blocks until they are rebound, for example after a data-set refresh.
     */
    private int type;//0进行中，1即将开始，2已经结束

    public MyFuListAdapter(Context mContext, @Nullable List<OnTheHourRoot.ListBean> list, int type) {
        super(R.layout.item_fu_list, list);
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnTheHourRoot.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            Tools.initImgHeight(mContext, 85, new View[]{helper.getView(R.id.iv_fu), helper.getView(R.id.iv_img_good)});
            helper.addOnClickListener(R.id.tv_look_good, R.id.tv_exchange);
            // The goods info block is hidden only for type 2. The next three lines show exactly
            // one of the three state blocks, matching type 0, 1 or 2.
            helper.itemView.findViewById(R.id.ll_msg_good).setVisibility(type == 2 ? View.GONE : View.VISIBLE);
            helper.itemView.findViewById(R.id.ll_ing).setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.fl_wait).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            helper.itemView.findViewById(R.id.ll_over).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            Tools.setTextBold((TextView) helper.getView(R.id.tv_user_name), true);
            helper.setText(R.id.tv_title, "第" + item.getIssueNumber() + "期")
                    .setText(R.id.tv_name_coupon, MessageFormat.format("商城购物所赠福星券{0}张兑换1个参与号码", item.getNum()))
                    .setText(R.id.tv_coupon_num, item.getNum() + "张福星券")
                    .setText(R.id.tv_name_good, item.getGoodsName())
                    .setText(R.id.tv_price, "¥" + Tools.format(item.getGoodsPrice()))
                    .setText(R.id.tv_num, item.getJoinNum() + "人已参与，满" + item.getPersonNum() + "人揭晓")
                    .setText(R.id.tv_num_total, item.getJoinNum() + "/" + item.getPersonNum())
                    .setText(R.id.tv_price_coupon, item.getNum()+"张福星券")
                    .setText(R.id.tv_num_buy, "（" + item.getJoinNum() + "人已购买）")
                    .setText(R.id.tv_status, "预计" + item.getEndTime() + "揭晓")
                    .setText(R.id.tv_num2, "期号：" + item.getIssueNumber())
                    .setText(R.id.tv_user_name, item.getUserName())
                    .setText(R.id.tv_city, item.getProvince()+" "+item.getCity())
                    .setText(R.id.tv_user_time, "参与时间：" + item.getDate())
            ;
            // s1 and s2 are kept as separate strings and passed again after info, so the helper
            // can find those exact substrings and colour them main_orange. With num 5 and price
            // 99, "5张" and "99元" are the coloured parts.
            String s1 = item.getNum() + "张";
            String s2 = Tools.format(item.getGoodsPrice()) + "元";
            String info = MessageFormat.format("以{0}福星券兑换到了价值{1}的{2}", s1, s2, item.getGoodsName());
            helper.setText(R.id.tv_user_prize, StringUtils.setSpannableColor(mContext, info, R.color.main_orange, s1, s2));
            ImgUtils.loaderSquare(mContext, item.getUserAvator(), (ImageView) helper.getView(R.id.iv_avator));
            ImgUtils.loaderSquare(mContext, item.getGoodsImg(), (ImageView) helper.getView(R.id.iv_img_good));
            // Every TextView child is cleared first because rows are recycled. Without this, a row
            // could keep digits from a previously bound issue when the new winning number is
            // shorter, null, or 9 or more characters.
            LinearLayout ll_num_luck = helper.getView(R.id.ll_num_luck);
            for (int i = 0; i < ll_num_luck.getChildCount(); i++) {
                if (ll_num_luck.getChildAt(i) instanceof TextView) {
                    ((TextView) ll_num_luck.getChildAt(i)).setText("");
                }
            }
            // Each character of the winning number fills one child TextView of ll_num_luck. Only
            // strings of up to 8 characters are written, and the layout must have that many
            // TextView children. Longer strings leave those views empty, as they are cleared first.
            if (item.getWinNumbers() != null && item.getWinNumbers().length() < 9) {
                for (int i = 0; i < item.getWinNumbers().length(); i++) {
                    TextView tv_num_luck = (TextView) ll_num_luck.getChildAt(i);
                    tv_num_luck.setText(MessageFormat.format("{0}", item.getWinNumbers().charAt(i)));
                }
            }
            HorizontalProgressView progressView = helper.getView(R.id.hpv);
            // The fill percentage is joinNum over personNum times 100, so 30 of 120 gives 25.0.
            // Float division means a personNum of 0 yields Infinity or NaN rather than throwing.
            float progress = ((float) item.getJoinNum() / (float) item.getPersonNum()) * 100;
            progressView.setProgress(progress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The height is half of the screen width minus tag converted from dp. With a 1080 px screen
     * and dip2px(85) returning 255, each view gets (1080 - 255) / 2 = 412 px. Integer division
     * drops the remainder, and each view must already have layout params.
     */
    private void initHeight(int tag, View... views) {

        int height = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, tag)) / 2;
        for (View view : views) {
            view.getLayoutParams().height = height;
        }
    }
}
