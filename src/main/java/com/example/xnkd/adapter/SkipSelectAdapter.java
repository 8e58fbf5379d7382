/*
 * Shows each tag's text in an item_skip_tag row and marks it selected when the tag's isSelect flag
 * is set, letting the layout's selector reflect the choice. No child click is registered here, so
 * taps arrive only as whole-item clicks.
 */
package com.example.xnkd.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.TagRoot;

import java.util.List;

public class SkipSelectAdapter extends BaseQuickAdapter<TagRoot, BaseViewHolder> {
    public SkipSelectAdapter(int layoutResId, @Nullable List<TagRoot> data) {
        super(R.layout.item_skip_tag, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TagRoot item) {
        helper.setText(R.id.tv_content,item.getTag());
        // Selection is set in both branches so recycled rows are reset.
        if (item.isSelect()){
            helper.getView(R.id.tv_content).setSelected(true);
        }else {
            helper.getView(R.id.tv_content).setSelected(false);
        }
    }
}
