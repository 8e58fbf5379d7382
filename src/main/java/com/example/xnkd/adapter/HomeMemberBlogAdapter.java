/*
 * Renders a mixed feed in which each item is either a member's blog post (type 1) or a
 * prize-redemption notice (type 2), choosing the layout from the item's type and filling it in
 * convert. Blog rows show author, counters, like state and follow buttons, then a body that is an
 * image grid, a video player or text only, chosen by stype. Win rows build one sentence from the
 * win data and pass parts of it for orange highlighting. Clickable child views are registered on
 * the holder, so the host receives their taps through the adapter's child-click listener.
 */
package com.example.xnkd.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.HomeBlogMultipleItem;
import com.example.xnkd.root.HomeDataRoot;
import com.example.xnkd.root.MemberBlogRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.Tools;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeMemberBlogAdapter extends BaseMultiItemQuickAdapter<HomeBlogMultipleItem, BaseViewHolder> {

    public HomeMemberBlogAdapter(List<HomeBlogMultipleItem> data) {
        super(data);
        // Type codes 1 and 2 must match the item types that HomeBlogMultipleItem reports; convert
        // binds only these two codes.
        addItemType(1, R.layout.item_my_home_dynamic);
        addItemType(2, R.layout.item_win_info);
    }


    @Override
    protected void convert(BaseViewHolder holder, HomeBlogMultipleItem item) {

        // The holder's view type is the registered type code of its item, so a type-1 item always
        // reaches initBlog with the dynamic layout.
        switch (holder.getItemViewType()) {

            case 1:
                initBlog(holder, item);
                break;
            case 2:
                initWin(holder, item);
                break;

        }
    }

    private void initWin(BaseViewHolder holder, HomeBlogMultipleItem item) {

        HomeDataRoot.ActivityOrderMapBean winBean = item.getWinBean();

        // Nothing is bound when a type-2 item carries no win data.
        if (winBean == null) return;

        ImgUtils.loader(mContext, winBean.getGoodsImg(), (ImageView) holder.getView(R.id.iv_win));
        ImgUtils.loader(mContext, winBean.getAvator(), (ImageView) holder.getView(R.id.iv_win_avator));

        holder.addOnClickListener(R.id.ll_root)
                .setText(R.id.tv_win_name, winBean.getName())
                .setText(R.id.tv_win_time, winBean.getCaAt())
                .setText(R.id.tv_win_city, winBean.getCity());

        // Example: num 5 and price 99 give "5张福星券" and "99元", which fill {2} and {3} of the
        // pattern.
        String num = winBean.getNum() + "张福星券";
        String price = winBean.getGoodsPrice() + "元";
        String content = MessageFormat.format("{0} {1}以{2}兑换到了价值{3}的{4}",
                "福星降临啦！", winBean.getName(), num, price, winBean.getGoodsName());

        TextView tv_content = holder.getView(R.id.tv_win_content);
        // The fixed prefix, the count text and the price text are the parts passed for coloring
        // with main_orange.
        tv_content.setText(StringUtils.setSpannableColor(mContext, content,
                R.color.main_orange, "福星降临啦！", num, price));


    }

    /**
     * 渲染博主的
     *
     * @param holder
     * @param item
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initBlog(BaseViewHolder holder, HomeBlogMultipleItem item) {
        MemberBlogRoot.MemberBlogListBean.ListBean bean = item.getBlogBean();
        if (bean == null) return;

        // Counters are concatenated with "" so setText receives a String; an int argument would be
        // taken as a string resource id. tv_recommend is visible only when recommend equals 1.
        holder.setText(R.id.tv_user_Name, bean.getName())
                .setText(R.id.tv_level, bean.getBlogTitle())
                .setText(R.id.tv_ca_cat, bean.getCaAt())
                .setText(R.id.tv_like_num, bean.getLikeNum() + "")
                .setText(R.id.tv_comment_num, bean.getCommentNum() + "")
                .setText(R.id.tv_read_num, bean.getReadNum() + "")
                .setGone(R.id.tv_recommend, bean.getRecommend() == 1)
                .addOnClickListener(R.id.iv_avator_img, R.id.ll_is_like, R.id.ll_comment, R.id.tv_focus, R.id.tv_focus_alreadly, R.id.ll_root);

        // An empty or null title falls back to the content, and both title views always get the
        // same text.
        if (TextUtils.isEmpty(bean.getTitle())) {
            //如果title为空
            holder.setText(R.id.tv_blog_title, bean.getContent());
            holder.setText(R.id.tv_video_title, bean.getContent());
        } else {
            holder.setText(R.id.tv_blog_title, bean.getTitle());
            holder.setText(R.id.tv_video_title, bean.getTitle());
        }

        //头像
        ImgUtils.loader(mContext, bean.getAvator(), (ImageView) holder.getView(R.id.iv_avator_img));
        //是否 点赞
        if ("0".equals(bean.getIsLike())) {
            //未点赞
            holder.setImageResource(R.id.iv_islike, R.mipmap.icon_praise_d);
        } else {
            holder.setImageResource(R.id.iv_islike, R.mipmap.icon_praise_s);
        }
        //是否关注
        String userId = SharedPreferencesUtils.getUserId(mContext);
        // TextUtils.equals is also true when both ids are null, so both follow buttons are hidden
        // in that case as well.
        if (TextUtils.equals(bean.getMemberId(), userId)) {
            holder.setGone(R.id.tv_focus, false);
            holder.setGone(R.id.tv_focus_alreadly, false);
        } else {
            // Status 0 shows the follow button; any other status shows the already-followed button
            // instead.
            if (bean.getStatus() == 0) {
                holder.setGone(R.id.tv_focus, true);
                holder.setGone(R.id.tv_focus_alreadly, false);
            } else {
                holder.setGone(R.id.tv_focus, false);
                holder.setGone(R.id.tv_focus_alreadly, true);
            }
        }


        // stype 0 shows the image grid, 1 shows the video player, and any other value hides both.
        if (bean.getStype() == 0) {
            /*
             * 图片  images
             */
            holder.setGone(R.id.rv_blog_img, true);
            holder.setGone(R.id.rl_video, false);
            RecyclerView recyclerView = holder.getView(R.id.rv_blog_img);

            // A new layout manager and grid adapter are created on every bind, replacing those
            // left by the row's previous item.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            recyclerView.setLayoutManager(gridLayoutManager);

            int px = ScreenUtils.dip2px(mContext, 6);
            DefaultItemDecoration decoration = new DefaultItemDecoration(0, px, 0);
            // Decorations accumulate on a reused RecyclerView, so one is added only when none
            // exists; without the check every rebind would add another 6dp gap.
            if (recyclerView.getItemDecorationCount() == 0) recyclerView.addItemDecoration(decoration);

            GridImageAdapter adapter = new GridImageAdapter(0);
            recyclerView.setAdapter(adapter);


            List<String> arr = new ArrayList<>();
            //博主列表的是设置 超过3个item只显示三个
            if (bean.getImgUrl().size() > 3) {//超过3个item的显示3个
                // Example: five URLs give indexes 0 to 2 in the new list, so the grid shows three
                // images.
                arr.addAll(bean.getImgUrl().subList(0, 3));
            } else arr.addAll(bean.getImgUrl());

            adapter.setNewData(arr);

            // Releasing a finger on the grid clicks the whole row, so image taps act like row
            // taps; returning false leaves the touch to the RecyclerView itself.
            recyclerView.setOnTouchListener((v12, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    holder.itemView.performClick();
                }
                return false;
            });

        } else if (bean.getStype() == 1) {
            /*
             * 视频
             */
            holder.setGone(R.id.rv_blog_img, false);
            holder.setGone(R.id.rl_video, true);

            NormalGSYVideoPlayer videoPlayer = holder.getView(R.id.gsy_blog_video);

            // Only the first URL is used as the video source; a null or empty list leaves the
            // player without a new setup.
            if (bean.getImgUrl() != null && bean.getImgUrl().size() > 0) {
                String url = bean.getImgUrl().get(0);
                Tools.initGsyVideoPlayer(mContext, videoPlayer, url, 0);
            }
        } else {
            /*
             * 文字
             */
            holder.setGone(R.id.rv_blog_img, false);
            holder.setGone(R.id.rl_video, false);

        }
    }
}
