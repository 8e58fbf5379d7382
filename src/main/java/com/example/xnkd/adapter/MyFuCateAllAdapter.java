/*
 * Binds category items to item_fu_cate_all. The selected item gets a white background, mainColor
 * title text and a visible view_line. Unselected items get a grey_f6 background, grey_4a text and
 * no line.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ClassListRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyFuCateAllAdapter extends BaseQuickAdapter<ClassListRoot, BaseViewHolder> {
    private Context mContext;

    public MyFuCateAllAdapter(Context mContext, @Nullable List<ClassListRoot> list) {
        super(R.layout.item_fu_cate_all, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ClassListRoot item) {
        try{
            AutoUtils.autoSize(helper.itemView);
            // All three properties are set on every bind from isSelect, so a recycled row never
            // keeps the look of the item it showed before. setGone(id, isSelect) shows view_line
            // only for the selected item.
            helper.setBackgroundColor(R.id.ll_root,mContext.getResources().getColor(item.isSelect()?R.color.white:R.color.grey_f6))
                .setTextColor(R.id.tv_title,mContext.getResources().getColor(item.isSelect()? R.color.mainColor:R.color.grey_4a))
                .setGone(R.id.view_line,item.isSelect());
            helper.setText(R.id.tv_title,item.getName());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
