/*
 * Loads each image URL string in the list into its row's ImageView as a bitmap with Glide. The
 * activity passed in scopes the Glide requests and is also the context for error toasts. Any
 * exception while binding a row is shown as a toast and printed, so one bad row doesn't crash the
 * list.
 */
package com.example.xnkd.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyRlImgDetailAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Screen width in pixels from the default display, read once at construction.
     */
    private int width;

    public MyRlImgDetailAdapter(FragmentActivity context, @Nullable List<String> data) {
        super(R.layout.item_rl_imgg, data);
        this.mContext=context;
        width = context.getWindowManager().getDefaultDisplay().getWidth();
    }

    private FragmentActivity mContext;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            ImageView iv = helper.getView(R.id.iv);

            // Spaces are removed rather than encoded, so "a b.jpg" is requested as "ab.jpg".
            String url = item.replace(" ", "");
            // The bitmap is set on the view by hand from the target. The target is bound to the view,
            // so a new load on a reused row cancels the earlier one, and a cleared bitmap is removed.
            Glide.with(mContext).asBitmap().load(url).into(new CustomViewTarget<ImageView, Bitmap>(iv) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    iv.setImageBitmap(resource);
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    // Glide calls this when the load is cleared, for example when the row is
                    // recycled. No placeholder is set on this request, so the argument is null and
                    // the image is emptied.
                    iv.setImageDrawable(placeholder);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    iv.setImageDrawable(errorDrawable);
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
