/*
 * Binds review image thumbnails from a list of URL strings, loading each as a square image into
 * the row's image view.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyEvaluateImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context mContext;

    public MyEvaluateImgAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_evaluate_img, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Strings without "http" load nothing, so a recycled row keeps the image it showed
            // before.
            if (item.contains("http")) {
                ImgUtils.loaderSquare(mContext, item, (ImageView) helper.getView(R.id.iv_evaluate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
