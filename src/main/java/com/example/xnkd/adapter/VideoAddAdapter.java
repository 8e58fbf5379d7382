/*
 * Lays out a grid of video entries where the first position is always the add-video tile and every
 * later position shows its item's image with a close button. Taps on the image and on the close
 * button are both reported through the item-child click listener.
 */
package com.example.xnkd.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.BlogContentParams;
import com.example.xnkd.utils.ImgUtils;

public class VideoAddAdapter extends BaseQuickAdapter<BlogContentParams, BaseViewHolder> {
    public VideoAddAdapter() {
        super(R.layout.item_video_add);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BlogContentParams item) {
        // The data at position 0 is never displayed, so the list must hold a placeholder there for
        // the add tile.
        if (helper.getAdapterPosition() == 0){
            helper.setImageResource(R.id.iv_video, R.mipmap.add_video);
            helper.setGone(R.id.iv_close,false);
        }else {
            ImgUtils.loader(mContext,item.getImgurl(),(ImageView) helper.getView(R.id.iv_video));
            helper.setGone(R.id.iv_close,true);
        }
        // Both ids are registered on every row, so the listener tells apart add, open and delete
        // by view id and position.
        helper.addOnClickListener(R.id.iv_close,R.id.iv_video);
    }
}
