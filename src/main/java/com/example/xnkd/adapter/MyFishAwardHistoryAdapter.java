/*
 * Binds each winner entry of the draw history to item_fish_history. A "new" badge appears only on
 * the first row. The title is built from the issue number, and the description holds coloured star
 * icons whose count and colour depend on the entry's type. The four star drawables are loaded
 * again on each bind and sized the same. The spans are then laid over space-separated asterisks in
 * the formatted text, and the avatar is loaded last.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.WinUserListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.widget.CenterImageSpan;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.List;

public class MyFishAwardHistoryAdapter extends BaseQuickAdapter<WinUserListRoot.ListBean, BaseViewHolder> {

    private Context mContext;

    public MyFishAwardHistoryAdapter(Context mContext, @Nullable List<WinUserListRoot.ListBean> list) {
        super(R.layout.item_fish_history, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WinUserListRoot.ListBean item) {
        try{
            AutoUtils.autoSize(holder.itemView);
            // setGone(id, true) makes the view visible and false hides it, so only adapter
            // position 0 shows tv_new. The else branch is needed because a recycled row that once
            // held position 0 would otherwise keep the badge.
            if(holder.getAdapterPosition()==0){
                holder.setGone(R.id.tv_new, true);
            }else {
                holder.setGone(R.id.tv_new , false);
            }
            holder.setText(R.id.tv_title,MessageFormat.format("第{0}期",item.getIssueNumber()))
                    .setText(R.id.tv_name,item.getName())
            ;
            TextView tv_desc = holder.getView(R.id.tv_desc);
            Drawable drawable_blue = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_blue);
            // All four drawables take the blue icon's intrinsic width and height as bounds, so
            // every star colour renders at one size even if the image files differ.
            drawable_blue.setBounds(0, 0, drawable_blue.getIntrinsicWidth(), drawable_blue.getIntrinsicHeight());
            Drawable drawable_yellow = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_yellow);
            drawable_yellow.setBounds(0, 0, drawable_blue.getIntrinsicWidth(), drawable_blue.getIntrinsicHeight());
            Drawable drawable_green = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_green);
            drawable_green.setBounds(0, 0, drawable_blue.getIntrinsicWidth(), drawable_blue.getIntrinsicHeight());
            Drawable drawable_red = ContextCompat.getDrawable(mContext, R.mipmap.icon_star_red);
            drawable_red.setBounds(0, 0, drawable_blue.getIntrinsicWidth(), drawable_blue.getIntrinsicHeight());

            SpannableString spannable_str;
            // Types 3 to 6 give 2 to 5 stars in blue, yellow, green and red. The placeholder
            // starts at index 2, right after the two-character prefix, and begins with a space, so
            // the asterisks fall on odd indices. For type 3 the text is 发布 * * 报告…, and the
            // asterisks sit at 3 and 5. Each extra star adds one at the next odd index, up to 11
            // for type 6. Changing the prefix or the placeholder spacing means moving every span
            // offset.
            if (item.getType() == 3) {
                String orderStr = MessageFormat.format("发布{0}报告获得了{1}", " * * ", item.getGoodsName());
                spannable_str = new SpannableString(orderStr);
                //用imageSpan代替，3对应起始下标，第4个下标应用对应0初始结束下标4
                spannable_str.setSpan(new CenterImageSpan(drawable_blue), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_blue), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (item.getType() == 4) {
                String orderStr = MessageFormat.format("发布{0}报告获得了{1}", " * * * ", item.getGoodsName());
                spannable_str = new SpannableString(orderStr);
                //用imageSpan代替，3对应起始下标，第4个下标应用对应0初始结束下标4
                spannable_str.setSpan(new CenterImageSpan(drawable_yellow), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_yellow), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_yellow), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (item.getType() == 5) {
                String orderStr = MessageFormat.format("发布{0}报告获得了{1}", " * * * * ", item.getGoodsName());
                spannable_str = new SpannableString(orderStr);
                //用imageSpan代替，3对应起始下标，第4个下标应用对应0初始结束下标4
                spannable_str.setSpan(new CenterImageSpan(drawable_green), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_green), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_green), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_green), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else if (item.getType() == 6) {
                String orderStr = MessageFormat.format("发布{0}报告获得了{1}", " * * * * * ", item.getGoodsName());
                spannable_str = new SpannableString(orderStr);
                //用imageSpan代替，3对应起始下标，第4个下标应用对应0初始结束下标4
                spannable_str.setSpan(new CenterImageSpan(drawable_red), 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_red), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_red), 7, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_red), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable_str.setSpan(new CenterImageSpan(drawable_red), 11, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                String orderStr = MessageFormat.format("获得了{0}", item.getGoodsName());
                spannable_str = new SpannableString(orderStr);
            }
            // TextView.setText accepts the SpannableString, so the image spans are drawn in place
            // of the asterisk characters.
            tv_desc.setText(spannable_str);
            ImgUtils.loaderSquare(mContext,item.getAvator(),(ImageView) holder.getView(R.id.iv_avator));
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
