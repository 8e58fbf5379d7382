/*
 * Binds an order's goods on the detail screen. Taps on the evaluate and refund buttons, and on the
 * whole row, go to the adapter's child-click listener. The order status, from the constructor or
 * setStatus, decides whether evaluate shows. The comment flag from setStatus picks its label.
 */
package com.example.xnkd.adapter;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.OrderDetailRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.List;

public class MyRlOrderDetailGoodAdapter extends BaseQuickAdapter<OrderDetailRoot.DataBean.GoodsListBean, BaseViewHolder> {

    private int status;
    private int coment;

    public MyRlOrderDetailGoodAdapter(Context context, @Nullable List<OrderDetailRoot.DataBean.GoodsListBean> data) {
        super(R.layout.item_order_detail_good, data);
        this.mContext = context;

    }

    public MyRlOrderDetailGoodAdapter(Context context, @Nullable List<OrderDetailRoot.DataBean.GoodsListBean> data, int status) {
        super(R.layout.item_order_detail_good, data);
        this.mContext = context;
        this.status = status;
    }

    /**
     * Neither value refreshes rows already bound. Until this is called, coment stays 0.
     */
    public void setStatus(int status, int coment) {
        this.status = status;
        this.coment = coment;
    }


    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, OrderDetailRoot.DataBean.GoodsListBean item) {
        try {
            helper.setText(R.id.tv_name, item.getGoodsName())
                    .setText(R.id.tv_spec, item.getSpec())
                    .setText(R.id.tv_num, "x" + item.getTotal())
                    .setText(R.id.tv_price, "¥" + Tools.format(item.getGoodsPrice()))
                    .addOnClickListener(R.id.tv_detail_evaluate, R.id.tv_detail_refund,R.id.all_item);

            ImgUtils.loaderSquare(mContext, item.getImgurl(), helper.getView(R.id.iv_good));

            // The refund button is hidden on every row, whatever the status.
            helper.setGone(R.id.tv_detail_refund,false);
            // Evaluate shows only when status is 7.
            helper.setGone(R.id.tv_detail_evaluate, status == 7); //是否显示评价
            // A flag of 0 reads "去评价" (go review); any other value reads "我的评价" (my review).
            helper.setText(R.id.tv_detail_evaluate, coment == 0 ? "去评价" : "我的评价");
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
