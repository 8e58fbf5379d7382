/*
 * Binds the editable blocks of a post being composed: an image, a video player or a multi-line
 * text box, according to the item's type. Text edits are written straight back into the bound
 * item's imgurl field, so the adapter's data list always holds the current text. Every row except
 * the one at position 0 shows a close icon whose click goes to the adapter's child-click listener.
 */
package com.example.xnkd.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.BlogContentParams;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

/**
 * 个人中心下 我的会员专栏 页面 RecyclerView适配器
 **/
public class MineSaveMemberBlogContentAdapter extends BaseQuickAdapter<BlogContentParams, BaseViewHolder> {

    public MineSaveMemberBlogContentAdapter() {
        super(R.layout.item_mine_save_member_blog_content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BlogContentParams item) {
        if (item.getType() == 0) { //判断数据是否是图片
            helper.setGone(R.id.et_content, false);
            helper.setGone(R.id.iv_img, true);
            helper.setGone(R.id.video, false);
            ImgUtils.loader(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv_img));
        } else if (item.getType() == 1) { //判断数据是否是视频
            helper.setGone(R.id.et_content, false);
            helper.setGone(R.id.iv_img, false);
            helper.setGone(R.id.video, true);
            NormalGSYVideoPlayer video = helper.getView(R.id.video);
            // A null URL skips player setup, leaving the player as last configured.
            if (item.getImgurl() != null)
                Tools.initGsyVideoPlayer(mContext, video, item.getImgurl(), 0);
        } else if (item.getType() == 2) { //判断数据是否是文本内容
            helper.setGone(R.id.et_content, true);
            helper.setGone(R.id.iv_img, false);
            helper.setGone(R.id.video, false);
            EditText editText = helper.getView(R.id.et_content);
            editText.setHorizontallyScrolling(false);
            editText.setMaxLines(3);
            // The tag holds the watcher from this view's previous bind. Detaching it before
            // setText stops the old watcher from writing this item's text into the previously
            // bound item.
            if (editText.getTag() instanceof TextWatcher) { //防止文字错位
                editText.removeTextChangedListener((TextWatcher) editText.getTag());
            }
            //防止复用
            editText.setText(item.getImgurl());
            //文字编辑监听事件
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty input is stored as "", so the item's field is never null after an
                    // edit.
                    if (TextUtils.isEmpty(editable.toString())) {
                        item.setImgurl("");
                    } else {
                        item.setImgurl(editable.toString());
                    }

                }
            };
            editText.addTextChangedListener(watcher);
            // The watcher is stored in the tag so the next bind of this view can detach it.
            editText.setTag(watcher);
        }
        // Position 0 gets no close icon, so the first block cannot be removed through it.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.iv_close, false);
        } else {
            helper.setGone(R.id.iv_close, true);
        }
        helper.addOnClickListener(R.id.iv_close);
    }
}
