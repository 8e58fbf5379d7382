/*
 * Binds each saved address row: full name, phone, and an address made by joining province, city,
 * county and street with single spaces. A default tag is shown according to defaultValue. Only
 * tv_edit is registered as a child click. An exception while binding is shown as a toast and
 * printed.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.AddressRoot;
import com.example.xnkd.utils.ToastUtils;

import java.util.List;

public class MyRlSaAdapter extends BaseQuickAdapter<AddressRoot.DataBean, BaseViewHolder> {
    private Context mContext;
    public MyRlSaAdapter(Context mContext, @Nullable List<AddressRoot.DataBean> data) {
        super(R.layout.item_rl_sa, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressRoot.DataBean item) {
        try {
            View item_view = helper.itemView;
            TextView tv_mrdz = item_view.findViewById(R.id.tv_mrdz);
            // The tag is visible only when getDefaultValue() is exactly 0. Any other value hides
            // it with GONE, so it takes no space.
            tv_mrdz.setVisibility(item.getDefaultValue() == 0?View.VISIBLE:View.GONE);
            helper.setText(R.id.tv_name, item.getFullName())
                    .setText(R.id.tv_tel, item.getPhone())
                    .setText(R.id.tv_address, item.getProvince() + " " + item.getCity() + " " + item.getCounty() + " " + item.getAddress())
                    .addOnClickListener(R.id.tv_edit)
            ;
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
