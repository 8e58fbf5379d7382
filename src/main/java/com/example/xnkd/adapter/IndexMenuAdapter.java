/*
 * Binds home menu entries with a name and image, setting every item view's width to the value
 * given through setWidth.
 */
package com.example.xnkd.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.HomeDataRoot;
import com.example.xnkd.utils.ImgUtils;

public class IndexMenuAdapter extends BaseQuickAdapter<HomeDataRoot.FirstPageImgBean, BaseViewHolder> {
    /**
     * Stays 0 until setWidth is called; a row bound at 0 gets a zero width.
     */
    private int width;

    public void setWidth(int width) {
        this.width = width;
    }

    public IndexMenuAdapter(int layoutResId) {
        super(R.layout.item_index_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataRoot.FirstPageImgBean bean) {
        View view = helper.itemView;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The width is applied on every bind because reused views keep the width of their earlier
        // bind; a later setWidth affects only rows bound after it.
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_menu_txt, bean.getName() );
        ImageView imageView = helper.getView(R.id.iv_menu_img);
        ImgUtils.loader(mContext, bean.getImg(),imageView);
    }
}
