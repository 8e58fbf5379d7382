/*
 * Binds one participant entry per row from an ActivityUserListRoot.ListBean. It joins the entry's
 * numbers into a comma list and fills the name, audit time, title and counters. It also registers
 * child click ids, so the hosting screen receives taps through the adapter's child-click callback.
 * A star row and a media area are rebuilt on every bind, because rows are recycled and would
 * otherwise keep the previous entry's views. The whole bind runs inside one try block, so an
 * exception leaves the row partly filled and only prints a stack trace.
 */
package com.example.xnkd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eric.android.view.ExpandableTextView;
import com.example.xnkd.R;
import com.example.xnkd.root.ActivityUserListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.Tools;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeFishAwardDetailListAdapter extends BaseQuickAdapter<ActivityUserListRoot.ListBean, BaseViewHolder> {
    /**
     * Context passed in by the caller; used for image loading, dp conversion, star views and the
     * stored user id lookup.
     */
    private Context mContext;

    /**
     * Every row is inflated from item_home_fish_award_detail; the context is kept for the per-bind
     * helpers below.
     */
    public HomeFishAwardDetailListAdapter(Context context) {
        super(R.layout.item_home_fish_award_detail);
        mContext = context;
    }


    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void convert(@NonNull BaseViewHolder helper, ActivityUserListRoot.ListBean item) {
        try{
            // Rescales the inflated row's dimensions for the current screen; it runs on each bind,
            // including for recycled rows.
            AutoUtils.autoSize(helper.itemView);

            // Builds the number text. For example, ["12","34"] becomes "12,34". When the list is
            // null, the single getNumber value is appended instead, and a null there appends the
            // text "null".
            StringBuilder stringBuilder = new StringBuilder();
            if (item.getNumbers() != null) {
                for (String s : item.getNumbers()) {
                    // Checking the builder length instead of a loop index puts a comma only
                    // between entries, never before the first.
                    if (stringBuilder.length() == 0) {
                        stringBuilder.append(s);
                    } else {
                        stringBuilder.append(",").append(s);
                    }
                }
            } else {
                stringBuilder.append(item.getNumber());
            }
            ExpandableTextView tvNum = helper.getView(R.id.tv_num);
            tvNum.setText("参与号码：" + stringBuilder.toString());
            // The setGone call shows rl_focus only when the stored user id differs from the
            // entry's user id, so the follow controls stay hidden on the user's own entry.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_audit_time, MessageFormat.format("审核时间：{0}", StringUtils.conversionNull(item.getAuditTime())))
                    .setText(R.id.tv_blog_title, item.getTitle())
                    .setText(R.id.tv_like_num, item.getLikeNum() + "")
                    .setText(R.id.tv_comment_num, item.getCommentNum() + "")
                    .setText(R.id.tv_read_num, item.getLookNum() + "")
                    .addOnClickListener(R.id.ll_is_like, R.id.ll_comment, R.id.tv_focus, R.id.tv_focus_alreadly, R.id.ll_root, R.id.iv_avator)
                    .setGone(R.id.rl_focus, !TextUtils.equals(SharedPreferencesUtils.getUserId(mContext), item.getUserId()));

            ImgUtils.loaderSquare(mContext, item.getAvator(), helper.getView(R.id.iv_avator));
            LinearLayout linearLayout = helper.getView(R.id.ll_star);

            // Maps type to stars: 3 gives two blue, 4 three yellow, 5 four green, 6 five red, and
            // any other value none. Each branch clears the row first so recycled rows do not keep
            // earlier stars.
            if (item.getType() == 3) {
                linearLayout.removeAllViews();
                linearLayout.addView(createView(R.mipmap.icon_star_blue));
                linearLayout.addView(createView(R.mipmap.icon_star_blue));
            } else if (item.getType() == 4) {
                linearLayout.removeAllViews();
                linearLayout.addView(createView(R.mipmap.icon_star_yellow));
                linearLayout.addView(createView(R.mipmap.icon_star_yellow));
                linearLayout.addView(createView(R.mipmap.icon_star_yellow));
            } else if (item.getType() == 5) {
                linearLayout.removeAllViews();
                linearLayout.addView(createView(R.mipmap.icon_star_green));
                linearLayout.addView(createView(R.mipmap.icon_star_green));
                linearLayout.addView(createView(R.mipmap.icon_star_green));
                linearLayout.addView(createView(R.mipmap.icon_star_green));
            } else if (item.getType() == 6) {
                linearLayout.removeAllViews();
                linearLayout.addView(createView(R.mipmap.icon_star_red));
                linearLayout.addView(createView(R.mipmap.icon_star_red));
                linearLayout.addView(createView(R.mipmap.icon_star_red));
                linearLayout.addView(createView(R.mipmap.icon_star_red));
                linearLayout.addView(createView(R.mipmap.icon_star_red));
            } else {
                linearLayout.removeAllViews();
            }

            // Only 0 shows the unliked icon; any other value shows the liked one.
            if (item.getIsLike() == 0) {
                helper.setImageResource(R.id.iv_islike, R.mipmap.icon_praise_d);
            } else {
                helper.setImageResource(R.id.iv_islike, R.mipmap.icon_praise_s);
            }
            // 0 - 未关注 1 - 已关注
            if (item.getIsFollow() == 0) {
                helper.setGone(R.id.tv_focus, true);
                helper.setGone(R.id.tv_focus_alreadly, false);
            } else {
                helper.setGone(R.id.tv_focus, false);
                helper.setGone(R.id.tv_focus_alreadly, true);
            }
            // "0" selects image mode: the grid is shown and the video area hidden.
            if ("0".equals(item.getImgOrVideo())) {
                helper.setGone(R.id.rv_blog_img, true);
                helper.setGone(R.id.rl_video, false);
                RecyclerView recyclerView = helper.getView(R.id.rv_blog_img);
                // A fresh three-column layout manager and adapter are set on every bind, replacing
                // whatever the recycled row held.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                // recycled rows already carry the decoration
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 6), ScreenUtils.dip2px(mContext, 6)));
                }
                GridImageAdapter recyclerViewAdapter = new GridImageAdapter(0);
                recyclerView.setAdapter(recyclerViewAdapter);
                List<String> strings = new ArrayList<>();
                // Caps the preview at three images. For example, five URLs yield the first three
                // via subList. addAll copies them into a new list, so the grid does not hold a
                // view of the item's list. A null image list throws here and ends the bind through
                // the catch.
                int fewImages = 3;
                if (item.getImgList().size() > fewImages) {
                    strings.addAll(item.getImgList().subList(0, fewImages));
                } else {
                    strings.addAll(item.getImgList());
                }
                recyclerViewAdapter.setNewData(strings);
                // Forwards a finger lift inside the nested grid to the row's own click. Returning
                // false lets the grid still process the touch.
                recyclerView.setOnTouchListener((v, event) -> {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        helper.itemView.performClick();
                    }
                    return false;
                });
            } else if ("1".equals(item.getImgOrVideo())) {
                // "1" selects video mode: only the first URL is handed to the player, and only
                // when the list is non-empty.
                helper.setGone(R.id.rv_blog_img, false);
                helper.setGone(R.id.rl_video, true);
                NormalGSYVideoPlayer videoPlayer = helper.getView(R.id.gsy_blog_video);
                if (item.getImgList() != null && item.getImgList().size() > 0) {
                    Tools.initGsyVideoPlayer(mContext, videoPlayer, item.getImgList().get(0), 0);
                }
            } else {
                helper.setGone(R.id.rv_blog_img, false);
                helper.setGone(R.id.rl_video, false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds one star icon 10dp square with a 5dp left margin, so consecutive stars are spaced
     * apart.
     */
    private ImageView createView(int id) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10));
        params.setMargins(ScreenUtils.dip2px(mContext, 5), 0, 0, 0);
        imageView.setLayoutParams(params);
        imageView.setImageResource(id);
        return imageView;
    }
}
