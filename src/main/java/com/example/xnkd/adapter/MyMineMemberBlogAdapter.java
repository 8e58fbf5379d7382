/*
 * Binds forum post rows that show either an image grid or a video player, chosen per item by its
 * stype. Author, counts, title, avatar and like icon are set on every bind, and several child
 * views are registered as child clicks for the host to handle. Binding is not wrapped in a try
 * block, so an exception raised here reaches the caller.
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
import com.example.xnkd.root.MemberBlogRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.Tools;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

public class MyMineMemberBlogAdapter extends BaseQuickAdapter<MemberBlogRoot.MemberBlogListBean.ListBean, BaseViewHolder> {

    public MyMineMemberBlogAdapter(int layoutResId) {
        super(R.layout.item_my_mine_member_blog);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, MemberBlogRoot.MemberBlogListBean.ListBean item) {
        helper.setText(R.id.tv_user_Name,item.getName())
                .setText(R.id.tv_level,item.getBlogTitle())
                .setText(R.id.tv_ca_cat,item.getCaAt())
                .setText(R.id.tv_like_num,item.getLikeNum()+"")
                .setText(R.id.tv_comment_num,item.getCommentNum()+"")
                .setText(R.id.tv_read_num,item.getReadNum()+"")
                .addOnClickListener(R.id.iv_avator_img,
                        R.id.ll_is_like,
                        R.id.ll_comment,
                        R.id.tv_focus,
                        R.id.tv_focus_alreadly,
                        R.id.iv_del);

        // An empty or null title falls back to the content, so both the image and video title
        // views show text from the post.
        if(TextUtils.isEmpty(item.getTitle())){
            //标题为空
            helper.setText(R.id.tv_blog_title,item.getContent());
            helper.setText(R.id.tv_video_title,item.getContent());
        } else {
            helper.setText(R.id.tv_blog_title,item.getTitle());
            helper.setText(R.id.tv_video_title,item.getTitle());
        }
        // mContext is the field inherited from BaseQuickAdapter, since this class declares none of
        // its own.
        ImgUtils.loader(mContext, item.getAvator(), (ImageView) helper.getView(R.id.iv_avator_img));
        //是否点赞
        if("0".equals(item.getIsLike())){
            // Only an isLike of exactly "0" shows the not-liked icon; null or any other value
            // shows the liked one.
            helper.setImageResource(R.id.iv_islike,R.mipmap.icon_praise_d);
        }else{
            helper.setImageResource(R.id.iv_islike,R.mipmap.icon_praise_s);
        }

        /**
         * 0图1视频
         */
        if(item.getStype()==0){//图
            // Each branch sets the visibility of both containers, because a recycled holder may
            // still show the other media type.
            helper.setGone(R.id.rv_blog_img, true);
            helper.setGone(R.id.rl_video,false);

            RecyclerView m_rv = helper.getView(R.id.rv_blog_img);
            m_rv.setLayoutManager(new GridLayoutManager(mContext, 3));
            // 复用的列表只添加一次分割线
            if (m_rv.getItemDecorationCount() == 0) {
                m_rv.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 6), 0));
            }
            // A fresh layout manager and grid adapter are attached on every bind, so the inner
            // list never keeps the previous row's images.
            GridImageAdapter mAdapter = new GridImageAdapter(0);
            m_rv.setAdapter(mAdapter);
            mAdapter.setNewData(item.getImgUrl());
            // Touches on the inner grid do not reach the row's own click handling, so a finger
            // lift is forwarded as a click on the whole row. Returning false lets the grid still
            // handle the event itself.
            m_rv.setOnTouchListener((view, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    helper.itemView.performClick();
                }
                return false;
            });

        } else if(item.getStype()==1){//视频
            helper.setGone(R.id.rv_blog_img,false);
            helper.setGone(R.id.rl_video,true);

            NormalGSYVideoPlayer videoPlayer = helper.getView(R.id.gsy_blog_video);
            // Only the first URL is used as the video source; with a null or empty list the player
            // is not set up on this bind.
            if(item.getImgUrl()!=null&&item.getImgUrl().size()>0){
                Tools.initGsyVideoPlayer(mContext,videoPlayer,item.getImgUrl().get(0),0);
            }
        }else{
            // 其他
            helper.setGone(R.id.rv_blog_img,false);
            // Any stype other than 0 or 1 hides both media areas, leaving a text-only row.
            helper.setGone(R.id.rl_video,false);
        }

    }

}
