/*
 * Binds each ClassListRoot as a tag in item_skip_tag_hot_fishing_tool, resetting the text view's
 * selected flag from isSelect on every bind so a recycled row never shows the previous item's
 * selection.
 */
package com.example.xnkd.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ClassListRoot;

public class ShopHotFishingToolClassSelectAdapter extends BaseQuickAdapter<ClassListRoot, BaseViewHolder> {

    public ShopHotFishingToolClassSelectAdapter() {
        super(R.layout.item_skip_tag_hot_fishing_tool);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassListRoot item) {
        helper.setText(R.id.tv_content, item.getName());
        if (item.isSelect()) {
            helper.getView(R.id.tv_content).setSelected(true);
        } else {
            helper.getView(R.id.tv_content).setSelected(false);
        }

    }

}
