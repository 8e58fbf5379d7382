/*
 * Renders a list of string maps as icon-and-title tiles: "title" gives the text and "img" gives a
 * drawable resource id stored as a decimal string.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class MyMineServiceAdapter extends BaseQuickAdapter<Map<String, String>, BaseViewHolder> {
    private Context mContext;

    public MyMineServiceAdapter(Context context, @Nullable List<Map<String, String>> data) {
        super(R.layout.item_rl_main, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Map<String, String> item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // The title is set first, then "img" must parse as an int. A missing or non-numeric
            // value makes parseInt throw, which is caught below and leaves the icon as the layout
            // had it.
            helper.setText(R.id.tv, item.get("title"))
                    .setImageResource(R.id.iv, Integer.parseInt(item.get("img")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
