/*
 * Shows a grid of picked images plus an upload tile. The item "add" shows the upload view; any
 * other string goes to the image loader and is shown in a sized frame with a delete control. Taps
 * on upload and delete go to the adapter's child-click listener.
 */
package com.example.xnkd.adapter;

import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;

import java.util.List;

public class MyRlImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private BaseActivity mContext;
    private int width;
    /**
     * Sizes scale with the screen width using integer division: the frame is 165/720 of the width
     * and the image 155/720. For a width of 1080 pixels that is 247 and 232 pixels, both centered.
     */
    private FrameLayout.LayoutParams lp1, lp2;

    public MyRlImageAdapter(BaseActivity context, @Nullable List<String> data) {
        super(R.layout.item_rl_image, data);
        this.mContext = context;
        width = mContext.getWindowManager().getDefaultDisplay().getWidth();
        lp1 = new FrameLayout.LayoutParams(width * 165 / 720, width * 165 / 720);
        lp1.gravity = Gravity.CENTER;
        lp2 = new FrameLayout.LayoutParams(width * 155 / 720, width * 155 / 720);
        lp2.gravity = Gravity.CENTER;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            if ("add".equals(item)) {
                helper.setGone(R.id.ll_upload, true)
                        .setGone(R.id.fl_v, false).addOnClickListener(R.id.ll_upload);
            } else {
                helper.setGone(R.id.ll_upload, false)
                        .setGone(R.id.fl_v, true);
                // These two params objects are built once and set on the views of every image row.
                helper.getView(R.id.fl_v).setLayoutParams(lp1);
                helper.getView(R.id.iv_img).setLayoutParams(lp2);

                helper.addOnClickListener(R.id.iv_del);

                ImgUtils.loaderSquare(mContext, item, (ImageView) helper.getView(R.id.iv_img));
            }

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

}
