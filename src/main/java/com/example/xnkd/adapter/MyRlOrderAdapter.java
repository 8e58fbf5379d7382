/*
 * Binds one order's products to item_rl_order rows: bold name, formatted price, optional spec,
 * quantity and a square thumbnail. Binding errors are shown as a toast and printed.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.List;

public class MyRlOrderAdapter extends BaseQuickAdapter<GoodDetailRoot.ProductListBean, BaseViewHolder> {
    public MyRlOrderAdapter(Context context, @Nullable List<GoodDetailRoot.ProductListBean> data) {
        super(R.layout.item_rl_order, data);
        this.mContext = context;
    }

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.ProductListBean item) {
        try {
            View textView = helper.itemView.findViewById(R.id.tv_spec);
            // INVISIBLE rather than GONE keeps the spec line's space in the layout when there is
            // no spec.
            textView.setVisibility(TextUtils.isEmpty(item.getSpec()) ? View.INVISIBLE : View.VISIBLE);
            Tools.setTextBold(helper.getView(R.id.tv_title), true);
            // The spec gets the "规格:" (spec) prefix only when present, and a quantity of 2 shows
            // as "x2".
            helper
                    .setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_price, Tools.format(item.getPrice()))
                    .setText(R.id.tv_spec, TextUtils.isEmpty(item.getSpec()) ? "" : "规格:" + item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getBuyNum());
            ImgUtils.loaderSquare(mContext, item.getIcon(), helper.itemView.findViewById(R.id.iv_tx));
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
