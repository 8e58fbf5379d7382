/*
 * Shows each category as a text tag whose selected state follows the item's isSelect flag, so a
 * selector background can mark chosen tags; taps on the tag reach the item-child click listener.
 */
package com.example.xnkd.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ClassListRoot;

public class ShopNewbieGuideClassSelectAdapter extends BaseQuickAdapter<ClassListRoot, BaseViewHolder> {
    public ShopNewbieGuideClassSelectAdapter() {
        super(R.layout.item_skip_tag_newbie);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassListRoot item) {
        helper.setText(R.id.tv_content,item.getName())
                .addOnClickListener(R.id.tv_content);
        // Both branches set the state, so a recycled row never keeps the previous item's
        // selection.
        if (item.isSelect()){
            helper.getView(R.id.tv_content).setSelected(true);
        }else {
            helper.getView(R.id.tv_content).setSelected(false);
        }
    }
}
