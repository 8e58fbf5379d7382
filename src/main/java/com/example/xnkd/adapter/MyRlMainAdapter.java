/*
 * Fills the category grid, giving each entry an icon and a name. Entries with id "-11" and "-12"
 * are control tiles for expanding ("更多", more) and folding ("收起", collapse) the grid and use
 * bundled icons. Every other entry loads its remote image by URL. Binding errors are only printed,
 * with no toast.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ClassListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyRlMainAdapter extends BaseQuickAdapter<ClassListRoot, BaseViewHolder> {
    public MyRlMainAdapter(Context context, @Nullable List<ClassListRoot> data) {
        super(R.layout.item_rl_main, data);
        this.mContext = context;
    }

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, ClassListRoot item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Comparing from the literal side keeps a null id from throwing and sends it to the
            // normal branch.
            if ("-11".equals(item.getId())) {
                helper.setImageResource(R.id.iv, R.mipmap.cate_more);
                helper.setText(R.id.tv, "更多");
            } else if ("-12".equals(item.getId())) {
                helper.setImageResource(R.id.iv, R.mipmap.cate_fold);
                helper.setText(R.id.tv, "收起");
            } else {
                ImgUtils.loader(mContext, item.getImgurl(), helper.getView(R.id.iv));
                helper.setText(R.id.tv, item.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
