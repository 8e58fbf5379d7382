/*
 * Binds menu entries with a name and image into cells whose width comes from setWidth.
 */
package com.example.xnkd.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ShoppingImgRoot;
import com.example.xnkd.utils.ImgUtils;

public class ShopMenuAdapter extends BaseQuickAdapter<ShoppingImgRoot.ClassListBean, BaseViewHolder> {
    /**
     * Only setWidth assigns this; until it is called, convert sets every item width to 0.
     */
    private int width;
    public ShopMenuAdapter(int width) {
        super(R.layout.item_index_menu);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShoppingImgRoot.ClassListBean item) {
        View itemView = helper.itemView;
        ViewGroup.LayoutParams itemViewParams = itemView.getLayoutParams();
        //设置 itemView 宽度就行，高度自适应
        itemViewParams.width = width;
        itemView.setLayoutParams(itemViewParams);
        helper.setText(R.id.tv_menu_txt, item.getName());
        ImageView iv = helper.getView(R.id.iv_menu_img);
        // mContext is the field inherited from BaseQuickAdapter, since this class declares none of
        // its own.
        ImgUtils.loader(mContext, item.getImg(), iv);
    }

}
