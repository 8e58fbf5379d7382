/*
 * Shows each image path in the list as one full-width row whose height keeps the image's aspect
 * ratio. The path is appended to a fixed media host, and Glide fetches it once as a bitmap only to
 * learn its pixel size. The callback then sizes the row's ImageView to screen width by scaled
 * height, and ImgUtils.loader displays the same URL into it. A tag on the ImageView, holding the
 * bound string, lets the late callback tell whether the row still shows that item.
 */
package com.example.xnkd.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyGoodDetailImgsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Activity mContext;
    int width;

    public MyGoodDetailImgsAdapter(Activity context, @Nullable List<String> data) {
        super(R.layout.item_good_detail_img, data);
        this.mContext = context;
        // Read once, in pixels, when the adapter is built, so a later change in display width is
        // not picked up by existing adapters.
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();//获取屏幕宽度
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        // Only exceptions thrown during this synchronous bind are caught here; the Glide callback
        // runs later, outside this try.
        try {
            //适配Android机型
            AutoUtils.autoSize(helper.itemView);

            Log.e("MyGoodDetailImgsAdapter", "imgUrl--" + "http://media.example" + item);
            // The tag is set before the load starts so the callback can compare it against the
            // exact String object captured for this bind.
            helper.getView(R.id.iv_detail_img).setTag(R.id.iv_detail_img, item);
            Glide.with(mContext).asBitmap().load("http://media.example" + item).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Skip results that arrive after this row was rebound to another image.
                    if (helper.getView(R.id.iv_detail_img).getTag(R.id.iv_detail_img) != item) {
                        return;
                    }

                    // Height is width times bitmap height divided by bitmap width in integer math,
                    // e.g. width 1080 with an 800x1200 bitmap gives 1080*1200/800 = 1620.
                    Log.e("height", "height------------" + width * resource.getHeight() / resource.getWidth());

                    int intrinsicWidth = width;

                    // The params type assumes the ImageView's parent is a LinearLayout.
                    LinearLayout.LayoutParams parems = new LinearLayout.LayoutParams(intrinsicWidth, width * resource.getHeight() / resource.getWidth());

                    //宽度铺满 ，根据宽度比例获取高度
                    ImageView iv = helper.getView(R.id.iv_detail_img);
                    iv.setLayoutParams(parems);

                    // The image is requested a second time here for display; the first request
                    // only supplied the dimensions.
                    ImgUtils.loader(mContext, "http://media.example" + item, iv);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
