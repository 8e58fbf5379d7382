/*
 * Binds the product rows nested in each order card of MyRlOrderAllAdapter: name, spec, "x" plus
 * the count, formatted price and a square thumbnail. Row taps are handled by the listener
 * MyRlOrderAllAdapter sets on each instance. Binding errors become a toast and are printed.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.OrderListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.List;

public class MyRlOrderAllListAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean.DetailListBean, BaseViewHolder> {
    public MyRlOrderAllListAdapter(Context context, @Nullable List<OrderListRoot.DataBean.ListBean.DetailListBean> data) {
        super(R.layout.item_rl_order_all_list, data);
        this.mContext = context;
    }

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean.DetailListBean item) {
        try {
            helper
                    .setText(R.id.tv_title,item.getGoodName())
                    .setText(R.id.tv_spec,item.getSpec())
                    .setText(R.id.tv_num,  "x" + item.getTotal())
                    .setText(R.id.tv_price,Tools.format(item.getPrice()));
            // The image loads last, so an exception in the text bindings skips it.
            ImgUtils.loaderSquare(mContext,item.getImgurl(),helper.getView(R.id.iv));
        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
