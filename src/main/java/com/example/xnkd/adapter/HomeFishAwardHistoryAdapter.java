/*
 * Binds winner history rows. Each row shows the issue number, participant count, winner name,
 * province and city, participation time and avatar. The lucky number is spread one character per
 * TextView inside ll_num_luck. A prize sentence is built as a SpannableString: asterisks in a
 * placeholder are replaced by star images chosen by type, and the price with its 元 suffix is
 * coloured orange. Everything runs inside one try block, so a failure stops the bind partway and
 * only prints a stack trace.
 */
package com.example.xnkd.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.WinUserListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;
import com.example.xnkd.widget.CenterImageSpan;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;

public class HomeFishAwardHistoryAdapter extends BaseQuickAdapter<WinUserListRoot.ListBean, BaseViewHolder> {

    public HomeFishAwardHistoryAdapter() {
        super(R.layout.item_home_fish_award_history);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, WinUserListRoot.ListBean item) {
        try{
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_num2, MessageFormat.format("期号：{0}", item.getIssueNumber()))
                    .setText(R.id.tv_user_count, MessageFormat.format("{0}人参与", item.getUserCount()))
                    .setText(R.id.tv_user_name, item.getName())
                    .setText(R.id.tv_city, MessageFormat.format("{0} {1}", item.getProvince(), item.getCity()))
                    .setText(R.id.tv_user_time, MessageFormat.format("参与时间：{0}", item.getCaAt()));
            TextView tv = helper.getView(R.id.tv_user_Name);
            Tools.setTextBold(tv, true);

            TextView tvPrizeName = helper.getView(R.id.tv_user_prize);
            ImgUtils.loader(mContext, item.getAvator(), helper.getView(R.id.iv_avator));
            LinearLayout ll = helper.getView(R.id.ll_num_luck);
            // Blanks every TextView child first, so a recycled row never shows digits left from an
            // earlier item.
            for (int i = 0; i < ll.getChildCount(); i++) {
                if (ll.getChildAt(i) instanceof TextView) {
                    ((TextView) ll.getChildAt(i)).setText("");
                }
            }
            // Digits are written only when the string has fewer than 9 characters. For example,
            // "4821" puts "4", "8", "2", "1" into children 0 to 3. Each child at those indexes is
            // cast to TextView, so ll_num_luck must hold that many TextViews first.
            if (item.getNumbers() != null) {
                if (item.getNumbers().length() < 9) {
                    for (int i = 0; i < item.getNumbers().length(); i++) {
                        TextView textView = (TextView) ll.getChildAt(i);
                        textView.setText(MessageFormat.format("{0}", item.getNumbers().charAt(i)));
                    }
                }
            }

            // Bounds must be set before a drawable can be drawn inside an image span. All four
            // stars take their size from the blue star's intrinsic width and height.
            Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_blue);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            Drawable drawable2 = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_yellow);
            drawable2.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            Drawable drawable3 = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_green);
            drawable3.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            Drawable drawable4 = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_red);
            drawable4.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            SpannableString spannableString;
            String content;
            // Stars by type: 3 gives two blue, 4 three yellow, 5 four green, and 6 or more five
            // red. Any other type drops the star prefix entirely.
            if (item.getType() == 3) {
                // The template puts {0} at index 2, so " * * " places asterisks at 3 and 5. The
                // spans 3–4 and 5–6 therefore each cover exactly one asterisk and draw a star in
                // its place.
                content =
                        MessageFormat.format(
                                "发布{0}报告获得价值{1}元的{2}",
                                " * * ", Tools.format(item.getGoodsPrice()), item.getGoodsName());
                spannableString = new SpannableString(content);
                spannableString.setSpan(new CenterImageSpan(drawable), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.getType() == 4) {
                content =
                        MessageFormat.format(
                                "发布{0}报告获得价值{1}元的{2}",
                                " * * * ", Tools.format(item.getGoodsPrice()), item.getGoodsName());
                spannableString = new SpannableString(content);
                // With " * * * " the asterisks fall at 3, 5 and 7, matching these three
                // one-character spans.
                spannableString.setSpan(new CenterImageSpan(drawable2), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable2), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable2), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.getType() == 5) {
                content =
                        MessageFormat.format(
                                "发布{0}报告获得价值{1}元的{2}",
                                " * * * * ", Tools.format(item.getGoodsPrice()), item.getGoodsName());
                spannableString = new SpannableString(content);
                // With " * * * * " the asterisks fall at 3, 5, 7 and 9.
                spannableString.setSpan(new CenterImageSpan(drawable3), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable3), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable3), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable3), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (item.getType() >= 6) {
                content =
                        MessageFormat.format(
                                "发布{0}报告获得价值{1}元的{2}",
                                " * * * * * ", Tools.format(item.getGoodsPrice()), item.getGoodsName());
                spannableString = new SpannableString(content);
                // With " * * * * * " the asterisks fall at 3, 5, 7, 9 and 11.
                spannableString.setSpan(new CenterImageSpan(drawable4), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable4), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable4), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable4), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new CenterImageSpan(drawable4), 11, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without stars, the sentence starts directly with the prize text, and no image
                // spans are added.
                content =
                        MessageFormat.format(
                                "获得价值{0}元的{1}", Tools.format(item.getGoodsPrice()), item.getGoodsName());
                spannableString = new SpannableString(content);
            }
            // Locates the price plus 元 in the final text and colours it #F95A00. For example, a
            // formatted price of "99" searches for "99元". indexOf returns the first match, which
            // comes before the goods name. If no match is found, the -1 start makes setSpan throw,
            // and the catch ends the bind.
            String tmp = Tools.format(item.getGoodsPrice()) + "元";
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#F95A00")),
                    content.indexOf(tmp),
                    content.indexOf(tmp) + tmp.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The span-carrying text replaces the prize label's content on every bind.
            tvPrizeName.setText(spannableString);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
