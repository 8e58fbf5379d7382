/*
 * Renders sub-category names as tags in item_skip_tag_small_class rows, with the selected state
 * copied from each item. Rows are scaled by the autolayout helper before binding. A field can be
 * set through setFlag, but convert does not read it. Binding errors are printed and swallowed.
 */
package com.example.xnkd.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.SmallClassRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SmallClassSelectAdapter extends BaseQuickAdapter<SmallClassRoot.ListBean, BaseViewHolder> {

    private int flag;

    public SmallClassSelectAdapter() {
        super(R.layout.item_skip_tag_small_class);
    }

    public SmallClassSelectAdapter(int layoutResId, @Nullable List<SmallClassRoot.ListBean> data) {
        super(R.layout.item_skip_tag_small_class, data);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SmallClassRoot.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_content, item.getName());
            // Passing the boolean straight through both sets and clears selection, so recycled
            // rows never keep a stale highlight.
            helper.getView(R.id.tv_content).setSelected(item.isSelect());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
