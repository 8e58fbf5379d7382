/*
 * Binds selectable category tags: each row shows the category name, takes its selected state from
 * the bean, and uses one of two tag backgrounds chosen by a flag.
 */
package com.example.xnkd.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ClassListRoot;

public class ClassSelectAdapter extends BaseQuickAdapter<ClassListRoot, BaseViewHolder> {
    private int flag;

    public ClassSelectAdapter() {
        super(R.layout.item_skip_tag);
    }

    /**
     * Only read in convert, so a new value applies to rows bound after it; flag 1 gives the
     * radius13 background, any other value the plain one.
     */
    public void setFlag(int flag){
        this.flag=flag;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassListRoot bean) {
        if(flag==1){
            helper.setBackgroundRes(R.id.tv_content, R.drawable.select_bg_tag_radius13);
        }else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.select_bg_tag);
        }
        helper.setText(R.id.tv_content, bean.getName());
        if (bean.isSelect()){
            helper.getView(R.id.tv_content).setSelected(true);
        }else {
            helper.getView(R.id.tv_content).setSelected(false);
        }
    }
}
