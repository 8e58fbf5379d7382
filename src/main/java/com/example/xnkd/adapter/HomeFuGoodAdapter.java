/*
 * Shows one remote image per row. Glide loads each item's URL as a bitmap into a CustomTarget.
 * That target is stored on the row under the R.id.iv tag key, so the next bind of the same
 * recycled row can cancel it before starting a new load. This keeps a slow result for an earlier
 * item from landing in a row that now shows another. Any failure during binding is shown as a
 * toast with the exception message and its stack trace printed.
 */
package com.example.xnkd.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.FuGoodRoot;
import com.example.xnkd.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class HomeFuGoodAdapter extends BaseQuickAdapter<FuGoodRoot, BaseViewHolder> {
    /**
     * Screen width in pixels, read once at construction from the activity's default display.
     */
    private int screenWidth;
    private FragmentActivity mContext;

    public HomeFuGoodAdapter(FragmentActivity context) {
        super(R.layout.item_rl_imgg);
        mContext = context;
        WindowManager wm = context.getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FuGoodRoot item) {
        try{
            AutoUtils.autoSize(helper.itemView);

            // Clearing the previous target cancels its pending request and triggers its
            // onLoadCleared, so the image view is reset before the new load starts.
            Object previous = helper.itemView.getTag(R.id.iv);
            if (previous instanceof CustomTarget) {
                Glide.with(mContext).clear((CustomTarget<?>) previous);
            }
            // Both callbacks look up the image view through the holder when they run rather than
            // capturing it at bind time.
            CustomTarget<Bitmap> target = new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ImageView iv_shou_yi = helper.getView(R.id.iv);
                            iv_shou_yi.setImageBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            ImageView iv_shou_yi = helper.getView(R.id.iv);
                            iv_shou_yi.setImageDrawable(placeholder);
                         }
                    };
            helper.itemView.setTag(R.id.iv, target);
            // trim drops surrounding whitespace from the URL. A null URL throws here and is
            // reported by the toast below.
            Glide.with(mContext)
                    .asBitmap()
                    .load(item.getImgurl().trim())
                    .into(target);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }

    }
}
