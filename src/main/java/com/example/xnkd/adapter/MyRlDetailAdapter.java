/*
 * Binds each parameter entry's name into the single text view of an item_rl_detail row. A binding
 * error is shown as a toast with its message and printed.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ParamRoot;
import com.example.xnkd.utils.ToastUtils;

import java.util.List;

public class MyRlDetailAdapter extends BaseQuickAdapter<ParamRoot, BaseViewHolder> {
    /**
     * Used only for the error toast.
     */
    private Context mContext;

    public MyRlDetailAdapter(Context context, @Nullable List<ParamRoot> data) {
        super(R.layout.item_rl_detail, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamRoot item) {
        try {
            helper.setText(R.id.tv_text, item.getName());
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

}
