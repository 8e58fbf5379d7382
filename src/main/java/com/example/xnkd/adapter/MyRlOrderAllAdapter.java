/*
 * Binds one card per order, each with a nested product list built by MyRlOrderAllListAdapter. The
 * status and comment flag choose the status label and the text, visibility and style of three
 * action buttons. The pay type chooses money or 上鱼令 amounts. Button, card and nested-list taps go
 * to this adapter's child-click listener; tapping a product row opens the order detail.
 */
package com.example.xnkd.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.OrderListRoot;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.List;

public class MyRlOrderAllAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean, BaseViewHolder> {
    public MyRlOrderAllAdapter(BaseActivity context, @Nullable List<OrderListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_order_all, data);
        this.mContext = context;
    }

    private BaseActivity mContext;

    @Override
    protected void convert(BaseViewHolder helper, OrderListRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // Status 1 is unpaid, 3 awaiting shipment and 4 awaiting receipt. Status 7 with
            // comment flag 0 is awaiting review, and with flag 1 it is done. Status 8 is
            // cancelled. Ordertype 7 hides the return-and-refund button.
            boolean unpayment = item.getStatus() == 1;
            boolean waitSend = item.getStatus() == 3;
            boolean waitReceive = item.getStatus() == 4;
            boolean waitGradle = item.getStatus() == 7 && item.getComent() == 0;
            boolean gradle = item.getStatus() == 7 && item.getComent() == 1;
            boolean dismiss = item.getStatus() == 8;
            boolean dismissMore = item.getOrdertype() == 7;


            RecyclerView rl = helper.getView(R.id.rl);

            // A new layout manager and child adapter are made on every bind, so a recycled card
            // never keeps a previous order's products.
            LinearLayoutManager lManager = new LinearLayoutManager(mContext);
            lManager.setOrientation(LinearLayoutManager.VERTICAL);
            rl.setLayoutManager(lManager);
            rl.setFocusable(false);
            // Scrolling is left to the outer list, and the inner list is kept from taking focus.
            rl.setNestedScrollingEnabled(false);
            MyRlOrderAllListAdapter orderAllListAdapter = new MyRlOrderAllListAdapter(mContext, item.getDetailList());
            orderAllListAdapter.bindToRecyclerView(rl);

            orderAllListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The listener captures this bind's order, so any product tap opens that
                    // order's detail.
                    SkipUtils.toOrderDetailActivity(mContext, item.getId());
                }
            });

            // setGone(id, true) shows a view and false hides it, and && binds before ||. Status 1
            // shows 取消订单 and 去支付. Status 3 shows 联系客服 and 退货退款 (not for ordertype 7) with the
            // third button gone. Status 4 shows 退货退款 (not for ordertype 7), 查看物流 and 确认收货. Status
            // 8 shows 删除订单 and a grey 再来一单. For paytype "4", amounts are cast to int, so 12.9
            // shows as 12 上鱼令, and MessageFormat groups thousands, so 1200 becomes "1,200".
            helper
                    .setGone(R.id.tv_btn0, waitSend || dismiss || waitReceive && !dismissMore)
                    .setText(R.id.tv_btn0, waitReceive ? "退货退款" : dismiss ? "删除订单" : "联系客服")
                    .setText(R.id.tv_btn1, unpayment ? "取消订单" : waitSend ? "退货退款" : waitReceive || waitGradle || gradle ? "查看物流" : "删除订单")
                    .setGone(R.id.tv_btn1, unpayment || waitSend && !dismissMore || waitReceive || waitGradle || gradle)
                    .setText(R.id.tv_btn2, unpayment ? "去支付" : waitSend ? "提醒发货" : waitReceive ? "确认收货" : "再来一单")
                    .setGone(R.id.tv_btn2, !waitSend)
                    .setText(R.id.tv_order_number, "订单号:" + item.getOrder_sn())
                    .setText(R.id.tv_order_status, unpayment ? "待支付" : waitSend ? "待发货" : waitReceive ? "待收货" : waitGradle ? "待评价" : gradle ? "订单完成" : "订单取消")
                    .setBackgroundRes(R.id.tv_btn2, unpayment || waitSend || waitReceive ? R.drawable.bg_btn_line_main : R.drawable.bg_btn_line_grey9a)
                    .setTextColor(R.id.tv_btn2, unpayment || waitSend || waitReceive ? ContextCompat.getColor(mContext, R.color.mainColor) : ContextCompat.getColor(mContext, R.color.grey_4a))
                    .setText(R.id.tv_fee, "￥" + Tools.format(item.getPost_fee()))
                    .setText(R.id.tv_total, MessageFormat.format(TextUtils.equals(item.getPaytype(), "4") ? "总价：{0}上鱼令" : "总价￥{0}，优惠￥{1}", TextUtils.equals(item.getPaytype(), "4") ? (int) item.getAllPrice() : Tools.format(item.getAllPrice()), TextUtils.equals(item.getPaytype(), "4") ? (int) item.getDiscountPrice() : Tools.format(item.getDiscountPrice())))
                    .setText(R.id.tv_pay, MessageFormat.format(TextUtils.equals(item.getPaytype(), "4") ? "实付：{0}上鱼令" : "实付款￥{0}", TextUtils.equals(item.getPaytype(), "4") ? (int) item.getPayment() : Tools.format(item.getPayment())))
            .addOnClickListener(R.id.tv_btn0, R.id.tv_btn1, R.id.tv_btn2,R.id.ll_all,R.id.rl);
        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
