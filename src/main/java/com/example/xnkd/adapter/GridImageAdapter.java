/*
 * Binds each image URL string in the list to the image view of one grid cell through ImgUtils,
 * always using the same cell layout for every item.
 */
package com.example.xnkd.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.utils.ImgUtils;

public class GridImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public GridImageAdapter(int layoutResId) {
        super(R.layout.item_grid_imgage);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.image);
        ImgUtils.loader(mContext, url, imageView);
    }
}
