/*
 * Binds home-feed posts into rows. Each bind fills the author name, with a fixed fallback, plus
 * the avatar, title (or body text when the title is empty), the like, comment and read counts, the
 * like icon and one of two follow buttons. The media area is chosen by stype: 0 builds a nested
 * three-column image grid with its own GridImageAdapter, 1 shows a video player fed the first URL,
 * and any other value hides both. Taps on the registered child views reach the adapter's
 * child-click listener, and a touch on the image grid is forwarded as a click on the whole row.
 */
package com.example.xnkd.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.HomeDataRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.Tools;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

//首页动态列表
public class MyHomeDynamicAdapter extends BaseQuickAdapter<HomeDataRoot.OfficialBlogBean, BaseViewHolder> {

    public MyHomeDynamicAdapter(int flag) {
        // No list is passed, so rows come from later data calls on the base adapter.
        super(R.layout.item_my_home_dynamic);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, HomeDataRoot.OfficialBlogBean item) {

        // A null item returns before any view is touched, so the recycled row keeps what it showed
        // before.
        if (item == null) {
            return;
        }

        //用户名称
        helper.setText(R.id.tv_user_Name, TextUtils.isEmpty(item.getName()) ? "示例官方" : item.getName());
        // In this helper setGone(id, true) means visible and false means gone, so the official
        // label always shows and the level is always hidden.
        helper.setGone(R.id.tv_label_official, true);
        helper.setGone(R.id.tv_level, false);

        helper.setText(R.id.tv_ca_cat, item.getCaAt());

        //用户头像
        if (!TextUtils.isEmpty(item.getAvator())) {
            // Nothing is loaded when the avatar is empty, so a recycled row keeps its previous
            // avatar image.
            ImageView iv_avator_img = helper.getView(R.id.iv_avator_img);
            ImgUtils.loader(mContext, item.getAvator(), iv_avator_img);
        }

        //标题
        if (TextUtils.isEmpty(item.getTitle()))//没有标题显示正文
        {
            helper.setText(R.id.tv_blog_title, item.getContent());
            helper.setText(R.id.tv_video_title, item.getContent());
        } else {
            helper.setText(R.id.tv_blog_title, item.getTitle());
            helper.setText(R.id.tv_video_title, item.getTitle());
        }

        //点赞数
        helper.setText(R.id.tv_like_num, item.getLikeNum() + "");

        //评论数
        helper.setText(R.id.tv_comment_num, item.getCommentNum() + "");

        //阅读量
        helper.setText(R.id.tv_read_num, item.getReadNum() + "");

        //是否点赞 0 否 1是
        if (item.getIsLike() == 0) {
            // Only 0 shows the unliked icon; every other value shows the liked icon.
            helper.setImageResource(R.id.iv_islike, R.mipmap.icon_praise_d);
        } else {
            helper.setImageResource(R.id.iv_islike, R.mipmap.icon_praise_s);
        }

        //关注
        helper.addOnClickListener(R.id.tv_focus, R.id.tv_focus_alreadly, R.id.ll_is_like, R.id.ll_comment, R.id.iv_avator_img, R.id.ll_root);
        // Status 0 shows only the follow button and any other value shows only the followed
        // button, so exactly one is visible.
        if (item.getStatus() == 0) {//未关注
            helper.setGone(R.id.tv_focus, true);
            helper.setGone(R.id.tv_focus_alreadly, false);
        } else {
            helper.setGone(R.id.tv_focus, false);
            helper.setGone(R.id.tv_focus_alreadly, true);
        }

        if (item.getStype() == 0)//正常图片列表
        {
            helper.setGone(R.id.rv_blog_img, true);
            helper.setGone(R.id.rl_video, false);

            RecyclerView rv_blog_img = helper.getView(R.id.rv_blog_img);
            // A new GridLayoutManager is set on every bind, replacing the one from the last bind
            // of this recycled row.
            rv_blog_img.setLayoutManager(new GridLayoutManager(mContext, 3));

            // The nested grid is reused with the row, so without this check each rebind would add
            // another 6dp spacing decoration.
            if (rv_blog_img.getItemDecorationCount() == 0) {
                //添加分割线
                rv_blog_img.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 6), 0));
            }

            // A fresh inner adapter is created and attached on every bind and given this post's
            // image list.
            GridImageAdapter homeDynamicImgAdapter = new GridImageAdapter(0);
            homeDynamicImgAdapter.bindToRecyclerView(rv_blog_img);
            homeDynamicImgAdapter.setNewData(item.getImgUrl());

            //抬起时触发整条item的点击
            rv_blog_img.setOnTouchListener((v, event) -> {
                // Any ACTION_UP counts, including the end of a drag on the grid.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    helper.itemView.performClick();
                }
                // Returning false leaves the event unconsumed, so the grid and its children still
                // handle it.
                return false;
            });
        } else if (item.getStype() == 1)//视频
        {
            helper.setGone(R.id.rv_blog_img, false);
            helper.setGone(R.id.rl_video, true);
            NormalGSYVideoPlayer videoPlayer = helper.getView(R.id.gsy_blog_video);
            // With a null or empty list the player is not initialised and keeps its state from the
            // last binding.
            if (item.getImgUrl() != null && item.getImgUrl().size() > 0) {
                //加载视频
                Tools.initGsyVideoPlayer(mContext, videoPlayer, item.getImgUrl().get(0), 0);
            }
        } else//没有图片
        {
            // Reached for any stype other than 0 and 1.
            helper.setGone(R.id.rv_blog_img, false);
            helper.setGone(R.id.rl_video, false);
        }
    }
}
