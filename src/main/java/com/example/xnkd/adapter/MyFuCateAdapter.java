/*
 * Binds tag items to item_fu_cate, showing the tag text and mirroring each item's isSelect flag
 * onto the title view's selected state, which the layout can style.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.TagRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyFuCateAdapter extends BaseQuickAdapter<TagRoot, BaseViewHolder> {
    private Context mContext;

    public MyFuCateAdapter(Context mContext, @Nullable List<TagRoot> list) {
        super(R.layout.item_fu_cate, list);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder helper, TagRoot item) {
        try{
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title,item.getTag());
            // Both branches are needed because rows are recycled; a rebound view would otherwise
            // keep the selected state of its previous item.
            if(item.isSelect()){
                helper.getView(R.id.tv_title).setSelected(true);
            }else {
                helper.getView(R.id.tv_title).setSelected(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
