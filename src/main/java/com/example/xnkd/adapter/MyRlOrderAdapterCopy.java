/*
 * Binds order products to the same item_rl_order layout as MyRlOrderAdapter. It writes the spec as
 * given without hiding its line, puts an upper-case "X" before the quantity, and shows getPriceF
 * behind a "￥" sign, with no bold title or auto-sizing. Errors become a toast.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;

import java.util.List;

public class MyRlOrderAdapterCopy extends BaseQuickAdapter<GoodDetailRoot.ProductListBean, BaseViewHolder> {
    public MyRlOrderAdapterCopy(Context context, @Nullable List<GoodDetailRoot.ProductListBean> data) {
        super(R.layout.item_rl_order, data);
       this.mContext=context;
    }

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.ProductListBean item) {
        try {
            helper
                    .setText(R.id.tv_title, item.getName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "X" + item.getBuyNum())
                    .setText(R.id.tv_price, "￥" + item.getPriceF());
            // The thumbnail loads after the text, so an exception in the text bindings skips it.
            ImgUtils.loaderSquare(mContext,item.getIcon(),helper.getView(R.id.iv_tx));
        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
