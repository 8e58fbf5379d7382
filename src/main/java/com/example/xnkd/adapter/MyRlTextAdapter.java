/*
 * Shows name and value pairs from ParamRoot, with the name in tv_name and the value in tv_msg.
 * Binding errors are shown as a toast and printed.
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

public class MyRlTextAdapter extends BaseQuickAdapter<ParamRoot, BaseViewHolder> {
    private Context mContext;

    /**
     * This constructor passes no layout and leaves mContext unset. Only the two-argument form sets
     * item_rl_text and the context used for error toasts.
     */
    public MyRlTextAdapter(@Nullable List<ParamRoot> data) {
        super(data);
    }

    public MyRlTextAdapter(Context mContext, @Nullable List<ParamRoot> data) {
        super(R.layout.item_rl_text, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ParamRoot item) {
        try {
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_msg, item.getValue())
            ;
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
