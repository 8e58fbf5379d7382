/*
 * Loads each string in the list as a square image into the iv view of an item_rl_img row. A
 * loading error is shown as a toast with its message and printed.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;

import java.util.List;

public class MyRlImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Given to the image loader and used for the error toast.
     */
    private Context mContext;

    public MyRlImgAdapter(Context context, @Nullable List<String> data) {
        super(R.layout.item_rl_img, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        try {
            ImgUtils.loaderSquare(mContext, item, (ImageView) helper.getView(R.id.iv));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

}
