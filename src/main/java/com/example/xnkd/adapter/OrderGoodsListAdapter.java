/*
 * Binds order line items into item_rl_order_all_list through a generic adapter whose convert acts
 * only on BackOrderInfoRoot.DetailListBean; an item of any other type leaves the recycled row
 * showing what it held before.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.BackOrderInfoRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.List;

public class OrderGoodsListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    private Context mContext;

    public OrderGoodsListAdapter(Context context, @Nullable List<T> data) {
        super(R.layout.item_rl_order_all_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, T model) {
        try {
            if (model instanceof BackOrderInfoRoot.DetailListBean) {
                BackOrderInfoRoot.DetailListBean item = (BackOrderInfoRoot.DetailListBean) model;
                Tools.setTextBold((TextView) helper.getView(R.id.tv_price), true);
                // The price text is the formatted value with no currency sign prepended.
                helper.setText(R.id.tv_title, item.getGoodName())
                        .setText(R.id.tv_spec, item.getSpec())
                        .setText(R.id.tv_num, "x" + item.getTotal())
                        .setText(R.id.tv_price, Tools.format(item.getPrice()));
                ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv));
            }

        } catch (Exception e) {
            // A failure is shown to the user as a toast of the exception message, then printed;
            // binding stops at the failing step.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
