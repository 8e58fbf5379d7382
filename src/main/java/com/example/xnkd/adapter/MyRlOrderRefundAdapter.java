/*
 * Binds each after-sales order row: a nested vertical list of the order's detail lines, the order
 * number, fee, total and paid amounts, and a status label with a first action button chosen by
 * orderBackStatus. Clicks on tv_btn1, tv_btn2 and ll_root are registered as child clicks for the
 * host to handle. A tap released on the nested list is forwarded to the row's own click. Paytype
 * "4" shows amounts as whole counts of 上鱼令 instead of yuan. Any exception while binding is shown
 * as a toast with its message and printed.
 */
package com.example.xnkd.adapter;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.OrderListRoot;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.List;

public class MyRlOrderRefundAdapter extends BaseQuickAdapter<OrderListRoot.DataBean.ListBean, BaseViewHolder> {
    private BaseActivity mContext;
    public MyRlOrderRefundAdapter(BaseActivity mContext, @Nullable List<OrderListRoot.DataBean.ListBean> data) {
        super(R.layout.item_rl_order_refund, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OrderListRoot.DataBean.ListBean item) {
        try {
            RecyclerView rl = helper.getView(R.id.rl);

            // A new layout manager and inner adapter are built on every bind, because rows are
            // recycled and each row must show its own item.getDetailList().
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rl.setLayoutManager(layoutManager);
            // Not focusable, and nested scrolling off, so the inner list does not take focus and
            // scrolling is left to the outer list.
            rl.setFocusable(false);
            rl.setNestedScrollingEnabled(false);
            MyRlOrderAllListAdapter orderListAdapter = new MyRlOrderAllListAdapter(mContext, item.getDetailList());
            orderListAdapter.bindToRecyclerView(rl);

            // The inner list consumes touches, so a tap on a detail line would not reach the row.
            // On ACTION_UP the row's click is performed, and returning false lets the inner list
            // still handle the event.
            rl.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        //调用活动的itemview
                        helper.itemView.performClick();
                    }
                    return false;
                }
            });

            helper.setText(R.id.tv_order_create_time, "订单号:" + item.getOrder_sn())
                    .addOnClickListener(R.id.tv_btn1)
                    .addOnClickListener(R.id.tv_btn2)

                    .addOnClickListener(R.id.ll_root)
                    .setText(R.id.tv_fee, "￥" + Tools.format(item.getPost_fee()));


            //总价￥xxx，优惠￥xxx
            if (TextUtils.equals(item.getPaytype(), "4")) {
                // The cast to int drops any fraction, so 12.8 shows as 总价：12上鱼令. MessageFormat
                // also groups digits by locale, so 1234 shows as 1,234.
                helper.setText(R.id.tv_total, MessageFormat.format("总价：{0}上鱼令", (int) item.getAllPrice()));
            } else {
                helper.setText(R.id.tv_total, MessageFormat.format("总价￥{0}，优惠￥{1}", Tools.format(item.getAllPrice()), Tools.format(item.getDiscountPrice())));
            }
            //实付款￥xxx
            if (TextUtils.equals(item.getPaytype(), "4")) {
                helper.setText(R.id.tv_pay, MessageFormat.format("实付：{0}上鱼令", (int) item.getPayment()));
            } else {
                // Other pay types go through Tools.format, which yields a string, so MessageFormat
                // inserts it as is without digit grouping.
                helper.setText(R.id.tv_pay, MessageFormat.format("实付款￥{0}", Tools.format(item.getPayment())));
            }

            String orderBackStatus = item.getOrderBackStatus();
            // The button is reset to visible, grey outline, grey text and "撤销售后" on every bind.
            // The branches below change only what differs, so a recycled row that last showed
            // status "2" does not keep its main-color style. A status outside "0" to "4" keeps
            // these defaults.
            helper.setGone(R.id.tv_btn1, true);
            helper.setBackgroundRes(R.id.tv_btn1, R.drawable.bg_btn_line_grey9a);
            helper.setTextColor(R.id.tv_btn1, ContextCompat.getColor(mContext, R.color.grey_4a));
            helper.setText(R.id.tv_btn1, "撤销售后");

            // Status "0" means refund requested and "1" waiting for logistics info, with the
            // button hidden. "2" means waiting for the merchant, with the button in main color.
            // "3" means return succeeded, with the button becoming "删除记录". "4" means refund
            // refused, with the button hidden.
            if ("0".equals(orderBackStatus)) {
                helper.setText(R.id.tv_status, "申请退款");
                helper.setText(R.id.tv_btn1, "撤销售后");
            } else if ("1".equals(orderBackStatus)) {
                helper.setText(R.id.tv_status, "待填写物流信息");
                helper.setGone(R.id.tv_btn1, false);
            } else if ("2".equals(orderBackStatus)) {
                helper.setText(R.id.tv_status, "待商家确认");
                helper.setText(R.id.tv_btn1, "撤销售后");
                helper.setBackgroundRes(R.id.tv_btn1, R.drawable.bg_btn_line_main);
                helper.setTextColor(R.id.tv_btn1, ContextCompat.getColor(mContext, R.color.mainColor));
            } else if ("3".equals(orderBackStatus)) {
                helper.setText(R.id.tv_status, "退货成功");
                helper.setText(R.id.tv_btn1, "删除记录");
            } else if ("4".equals(orderBackStatus)) {
                helper.setText(R.id.tv_status, "拒绝退款");
                helper.setGone(R.id.tv_btn1, false);
            }

        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
