/*
 * Reuses the comment-row layout for like notifications. Name, time, target name and title come
 * from the item, the comment line is a fixed text, and both square images are loaded. Avatar taps
 * go to the adapter's child-click listener.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MsgAllCommentRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMsgLikeAdapter extends BaseQuickAdapter<MsgAllCommentRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyMsgLikeAdapter(Context context, @Nullable List<MsgAllCommentRoot.DataBean.ListBean> data) {
        super(R.layout.item_msg_comment, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgAllCommentRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            
            // The last call, setGone with false, hides ll_reply. No reply action is wired here,
            // unlike the comment and reply adapters that share this layout.
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_time, item.getCa_at())
                    .setText(R.id.tv_comment, "点赞了你")
                    .setText(R.id.tv_author, item.getToName())
                    .setText(R.id.tv_content, item.getTitle())
                    .addOnClickListener(R.id.iv_avator)
                    .setGone(R.id.ll_reply, false);

            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.getView(R.id.iv_avator));
            ImgUtils.loaderSquare(mContext, item.getTest(), (ImageView) helper.getView(R.id.iv_img));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
