/*
 * Shows a tag row for each TagRoot, marking the text selected when the item is, and showing a
 * remove icon only on selected items while showRemove is true.
 */
package com.example.xnkd.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.TagRoot;

public class SelectAreaAdapter extends BaseQuickAdapter<TagRoot, BaseViewHolder> {
    private boolean showRemove = true;

    public SelectAreaAdapter(boolean showRemove) {
        super(R.layout.item_item_select_area);
        this.showRemove = showRemove;
    }

    /**
     * Affects only rows bound after the call.
     */
    public void setShowRemove(boolean showRemove) {
        this.showRemove = showRemove;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagRoot item) {
        // The remove click listener is registered on every row, even where the icon ends up
        // hidden.
        helper.setText(R.id.tv_content, item.getTag())
                .addOnClickListener(R.id.iv_remove);
        if (item.isSelect()) {
            helper.getView(R.id.tv_content).setSelected(true);
            if (showRemove) {
                helper.setGone(R.id.iv_remove, true);
            } else {
                helper.setGone(R.id.iv_remove, false);
            }
        } else {
            helper.getView(R.id.tv_content).setSelected(false);
            helper.setGone(R.id.iv_remove, false);
        }
    }

}
