/*
 * Binds a two-level user blog list in which date header rows (view type 0, cast to
 * UserBlogParentRoot) sit above blog rows (view type 1, cast to UserBlogChildRoot). The
 * constructor maps each type to its layout, and convert branches on the holder's view type. A blog
 * row shows its title and counters, registers the like and comment areas as child-click targets,
 * and picks a like icon. It then shows either a three-column image grid or a video player, chosen
 * by the item's stype. Every item must be an instance of the class its type implies, or the cast
 * throws.
 */
package com.example.xnkd.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.xnkd.R;
import com.example.xnkd.root.UserBlogChildRoot;
import com.example.xnkd.root.UserBlogParentRoot;
import com.example.xnkd.utils.RecyclerItemDecoration;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.Tools;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import java.text.MessageFormat;
import java.util.List;

public class KdUserHomeBlogAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Values reported by each entity's item type; addItemType ties them to a layout, so a type
     * with no registered layout cannot be inflated.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public KdUserHomeBlogAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_kd_user_blog_level1);
        addItemType(TYPE_LEVEL_1, R.layout.item_kd_user_blog_level2);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                TextView tv_date = holder.getView(R.id.tv_date);
                Tools.setTextBold(tv_date, true);
                UserBlogParentRoot userBlogParentRoot = (UserBlogParentRoot) item;
                if (!TextUtils.isEmpty(userBlogParentRoot.getBlogTime())) {
                    // The month placeholder takes arr[1] and the day placeholder takes arr[2], so
                    // getDay must return at least three parts. When it returns null, the row keeps
                    // whatever date text it was last bound with.
                    String[] arr = Tools.getDay(userBlogParentRoot.getBlogTime());
                    if (arr != null) {
                        holder.setText(R.id.tv_date, MessageFormat.format("{0}月{1}日", arr[1], arr[2]));
                    }
                }
                break;
            case TYPE_LEVEL_1:
                UserBlogChildRoot userBlogChildRoot = (UserBlogChildRoot) item;
                // Counters are prefixed with "" so setText gets a String; an int argument would
                // select the overload that treats the number as a string resource id.
                holder.
                        setText(R.id.tv_blog_title, userBlogChildRoot.getTitle()).
                        setText(R.id.tv_like_num, "" + userBlogChildRoot.getLikeNum()).
                        setText(R.id.tv_comment_num, "" + userBlogChildRoot.getCommentNum()).
                        setText(R.id.tv_read_num, "" + userBlogChildRoot.getLookNum()).
                        addOnClickListener(R.id.ll_is_like, R.id.ll_comment);
                // Only 0 shows the unliked icon; any other value counts as liked.
                if (userBlogChildRoot.getIsLike() == 0) {
                    holder.setImageResource(R.id.iv_islike, R.mipmap.icon_praise_d);
                } else {
                    holder.setImageResource(R.id.iv_islike, R.mipmap.icon_praise_s);
                }
                // stype 0 shows the image grid, 1 shows the video, and any other value hides both.
                switch (userBlogChildRoot.getStype()) {
                    case 0: {
                        holder.setGone(R.id.rv_blog_img, true); //设置图片为不隐藏
                        holder.setGone(R.id.rl_video, false); //视频为隐藏
                        //设置九宫视图
                        RecyclerView rv_blog_img = holder.getView(R.id.rv_blog_img);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                        rv_blog_img.setLayoutManager(gridLayoutManager);
                        //复用时不重复添加间距
                        if (rv_blog_img.getItemDecorationCount() == 0) {
                            rv_blog_img.addItemDecoration(new RecyclerItemDecoration(ScreenUtils.dip2px(mContext, 6), 3));
                        }
                        GridImageAdapter ima = new GridImageAdapter(0);
                        rv_blog_img.setAdapter(ima);
                        ima.setNewData(userBlogChildRoot.getImgUrl());
                        // The nested grid takes taps that would otherwise reach the row, so on
                        // ACTION_UP it fires the row's click itself. Returning false still lets
                        // the grid handle the event.
                        rv_blog_img.setOnTouchListener((v, event) -> {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                //手动调用item点击事件
                                holder.itemView.performClick();
                            }
                            return false;
                        });
                        break;
                    }
                    case 1:
                        holder.setGone(R.id.rv_blog_img, false); //设置九宫视图为隐藏
                        holder.setGone(R.id.rl_video, true); //设置视频图片不隐藏
                        NormalGSYVideoPlayer normalGSYVideoPlayer = holder.getView(R.id.gsy_blog_video);
                        // The video source is the first entry of imgUrl. A null or empty list
                        // leaves the player as it was last set up.
                        if (userBlogChildRoot.getImgUrl() != null && userBlogChildRoot.getImgUrl().size() > 0)
                            Tools.initGsyVideoPlayer(mContext, normalGSYVideoPlayer, userBlogChildRoot.getImgUrl().get(0), 0);
                        break;
                    default:
                        holder.setGone(R.id.rv_blog_img, false); //设置九宫视图为隐藏
                        holder.setGone(R.id.rl_video, false); //视频为隐藏
                        break;
                }
                break;
        }
    }
}
