/*
 * Shows the details of a return or refund request for one order. The order id and a status string
 * come from the launching intent. The status string sets which panels are visible, and then a
 * request is sent through HttpUtil. The server response comes back through flush, keyed by tag,
 * and fills the goods list, the price lines and the refund fields. When the return record's status
 * is "0", flush starts a once-per-second countdown; handler and runnable drive it, and setTime
 * stops it once no remaining time is left. Cancelling sends a second request, whose response
 * notifies EventBus subscribers and closes the screen.
 */
package com.example.xnkd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.OrderGoodsListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.BackOrderInfoRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Clicks on the views registered in init arrive at onClick, because this activity is passed as
 * their listener. Network results come back to flush with the tag given in each request.
 */
public class OrderRefundDetailActivity extends BaseActivity {
    private RecyclerView rl;
    private TextView tvStatus;
    private TextView tvTime;
    private TextView tvRefundMoney;
    private TextView tvRefundMoney2;
    private TextView tvOrderNumber;
    private TextView tvStatus2;
    private TextView tvFee;
    private TextView tvTotal;
    private TextView tvPay;
    private TextView tvOrdersn;
    private TextView tvCopy;
    private TextView tvCopyRefund;
    private TextView tvRefundReason;
    private TextView tvRefundTime;
    private TextView tvSuggest;
    private TextView tvCancel;
    private LinearLayout llIng;
    private LinearLayout llOver;
    private LinearLayout llServer;
    private LinearLayout llPolicy;
    private LinearLayout llLogistic;
    private LinearLayout llOrdersn;
    private LinearLayout llRefundsn;
    private TextView tvRefundsn;
    /**
     * Intent extra that only initStatus reads. "2" and "3" have their own layouts, and any other
     * non-null value gets the in-progress layout.
     */
    private String status;
    /**
     * Order id from the "orderId" intent extra; it is sent as the body of both the info request
     * and the cancel request.
     */
    private String id;
    private FrameLayout flCanel;
    /**
     * Starts with an empty list and only gets items from a GetBackOrderInfo response, so items are
     * never clickable before that response arrives.
     */
    private OrderGoodsListAdapter<BackOrderInfoRoot.DetailListBean> adapter;

    /**
     * Stays null until a GetBackOrderInfo response parses; the item click handler reads the order
     * type from it.
     */
    private BackOrderInfoRoot backOrderInfoRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_detail);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("退款详情");
        rl = findViewById(R.id.rl);
        tvStatus = findViewById(R.id.tv_status);
        tvTime = findViewById(R.id.tv_time);
        tvRefundMoney = findViewById(R.id.tv_refund_money);
        tvRefundMoney2 = findViewById(R.id.tv_refund_money2);
        tvOrderNumber = findViewById(R.id.tv_order_number);
        tvStatus2 = findViewById(R.id.tv_status2);
        tvFee = findViewById(R.id.tv_fee);
        tvTotal = findViewById(R.id.tv_total);
        tvPay = findViewById(R.id.tv_pay);
        tvOrdersn = findViewById(R.id.tv_ordersn);
        tvCopy = findViewById(R.id.tv_copy);
        tvCopyRefund = findViewById(R.id.tv_copy_refund);
        tvRefundReason = findViewById(R.id.tv_refund_reason);
        tvRefundTime = findViewById(R.id.tv_refund_time);
        tvSuggest = findViewById(R.id.tv_suggest);
        tvCancel = findViewById(R.id.tv_cancel);
        llIng = findViewById(R.id.ll_ing);
        llOver = findViewById(R.id.ll_over);
        llServer = findViewById(R.id.ll_server);
        llPolicy = findViewById(R.id.ll_policy);
        llLogistic = findViewById(R.id.ll_logistic);
        llOrdersn = findViewById(R.id.ll_ordersn);
        llRefundsn = findViewById(R.id.ll_refundsn);
        tvRefundsn = findViewById(R.id.tv_refundsn);
        flCanel = findViewById(R.id.fl_canel);

        Tools.setTextBold(tvPay, true);

        llServer.setOnClickListener(this);
        llPolicy.setOnClickListener(this);
        llLogistic.setOnClickListener(this);
        tvCopy.setOnClickListener(this);
        tvCopyRefund.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSuggest.setOnClickListener(this);
        rl.setLayoutManager(new LinearLayoutManager(mContext));
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        adapter = new OrderGoodsListAdapter<>(mContext, new ArrayList<>());
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // backOrderInfoRoot is already set here, because the adapter only gets items
                // inside flush after that field has been assigned.
                BackOrderInfoRoot.DetailListBean item = OrderRefundDetailActivity.this.adapter.getItem(position);
                if (item != null) {
                    int ordertype = backOrderInfoRoot.getOrderOrder().getOrdertype();
                    // Order type 4 looks up the product by team id and every other type uses good
                    // id. The type is passed along so the detail screen gets it too; an empty id
                    // shows a "product does not exist" toast instead.
                    if (ordertype == 4) {
                        if (TextUtils.isEmpty(item.getTeamId())) {
                            ToastUtils.showToast(mContext, "商品不存在");
                        } else {
                            SkipUtils.toGoodDetailActivity(OrderRefundDetailActivity.this, item.getTeamId(), ordertype);
                        }
                    } else {
                        if (TextUtils.isEmpty(item.getGoodId())) {
                            ToastUtils.showToast(mContext, "商品不存在");
                        } else {
                            SkipUtils.toGoodDetailActivity(OrderRefundDetailActivity.this, item.getGoodId(), ordertype);
                        }
                    }
                }
            }
        });
        initData();
    }

    private void initData() {
        // If either extra is missing, the value is null. A null status leaves the layout as
        // inflated, and a null id is still sent in the request body.
        id = getIntent().getStringExtra("orderId");
        status = getIntent().getStringExtra("status");
        initStatus(status);
        getBackOrderInfo();
    }

    private void initStatus(String status) {
        if (status == null) {
            return;
        }
        // Statuses "2" and "3" both show the finished panel and the refund number and hide the
        // cancel button; only "3" also shows the suggestion link. Any other value, such as "1",
        // shows the in-progress panel and the order number, with cancel available.
        if ("2".equals(status)) {
            tvStatus.setText("待商家确认");
            tvStatus2.setText("退货中");
            llIng.setVisibility(View.GONE);
            llOver.setVisibility(View.VISIBLE);
            llOrdersn.setVisibility(View.GONE);
            llRefundsn.setVisibility(View.VISIBLE);
            flCanel.setVisibility(View.GONE);
            tvSuggest.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            tvStatus.setText("退货成功");
            tvStatus2.setText("退货成功");
            llIng.setVisibility(View.GONE);
            llOver.setVisibility(View.VISIBLE);
            llOrdersn.setVisibility(View.GONE);
            llRefundsn.setVisibility(View.VISIBLE);
            flCanel.setVisibility(View.GONE);
            tvSuggest.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setText("申请已提交，商家处理中");
            tvStatus2.setText("退货中");
            llIng.setVisibility(View.VISIBLE);
            llOver.setVisibility(View.GONE);
            llOrdersn.setVisibility(View.VISIBLE);
            llRefundsn.setVisibility(View.GONE);
            flCanel.setVisibility(View.VISIBLE);
            tvSuggest.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_server:
                SkipUtils.toServiceActivity(this);
                break;
            case R.id.ll_policy:
                SkipUtils.toOrderRefundPolicyActivity(this);
                break;
            case R.id.ll_logistic:
                SkipUtils.toOrderRefundLogisticActivity(this);
                break;
            case R.id.tv_copy:
                // Strips the label prefix that flush adds, so only the number is copied; for
                // example "订单编号：123" becomes "123". This relies on flush using the same prefix
                // text.
                Tools.copyContentToClipboard(this, tvOrdersn.getText().toString().replace("订单编号：", ""));
                break;
            case R.id.tv_copy_refund:
                // Same prefix stripping as above, matched to the "退款编号：" label set in flush.
                Tools.copyContentToClipboard(this, tvRefundsn.getText().toString().replace("退款编号：", ""));
                break;
            case R.id.tv_cancel:
                cancelBack(id);
                break;
            case R.id.tv_suggest:
                SkipUtils.toMineSuggestActivity(this);
                break;
        }
    }

    private void getBackOrderInfo() {
        // Builds the body {"orderId": id} as a JSON string.
        HashMap map = new HashMap();
        map.put("orderId", id);
        // The tag string must match a case in flush, or the response is ignored.
        HttpUtil.loadOk(OrderRefundDetailActivity.this,
                "https://api.example/api/order/getBackOrderInfo",
                new JSONObject(map).toString(),
                OrderRefundDetailActivity.this,
                "GetBackOrderInfo",
                false);
    }

    private void cancelBack(String id) {
        // Same body shape as the info request, under its own tag so flush can tell the two
        // responses apart.
        HashMap map = new HashMap();
        map.put("orderId", id);
        HttpUtil.loadOk(OrderRefundDetailActivity.this,
                "https://api.example/api/order/cancelBack",
                new JSONObject(map).toString(),
                OrderRefundDetailActivity.this,
                "CancelBack",
                true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        // The envelope is parsed for every tag, and its data string is parsed a second time per
        // tag.
        Root root = JSON.parseObject(json, Root.class);
        // An unknown tag is ignored apart from the envelope parse and the superclass handling.
        switch (tag) {
            case "GetBackOrderInfo":
                // The data field holds a nested JSON string. If it parses to null, nothing on
                // screen is updated.
                backOrderInfoRoot = JSON.parseObject(root.getData(), BackOrderInfoRoot.class);
                if (backOrderInfoRoot != null) {
                    List<BackOrderInfoRoot.DetailListBean> detailList = backOrderInfoRoot.getDetailList();
                    // A null or empty detail list keeps whatever the adapter already shows instead
                    // of clearing it.
                    if (detailList != null && detailList.size() > 0) {
                        adapter.setNewData(detailList);
                    }

                    if (backOrderInfoRoot.getOrderOrder() != null) {
                        // Pay type 4 shows amounts as whole token units, cast to int, which
                        // truncates; for example 12.9 shows as 12. Other pay types show a
                        // formatted currency total plus a discount.
                        tvTotal.setText(backOrderInfoRoot.getOrderOrder().getPaytype() == 4 ? MessageFormat.format("总价：{0}上鱼令", (int) backOrderInfoRoot.getAllPrice()) : MessageFormat.format("总价￥{0}，优惠￥{1}", Tools.format(backOrderInfoRoot.getAllPrice()), Tools.format(backOrderInfoRoot.getDiscountPrice())));
                        // The same pay type 4 check picks both the pattern and the argument, so a
                        // token amount is never shown with the currency pattern.
                        tvPay.setText(MessageFormat.format(backOrderInfoRoot.getOrderOrder().getPaytype() == 4 ? "实付：{0}上鱼令" : "实付款￥{0}", backOrderInfoRoot.getOrderOrder().getPaytype() == 4 ? (int) backOrderInfoRoot.getPayment() : Tools.format(backOrderInfoRoot.getPayment())));
                        tvOrderNumber.setText(MessageFormat.format("订单号：{0}", backOrderInfoRoot.getOrderOrder().getOrderSn()));
                        tvFee.setText(MessageFormat.format("￥{0}", Tools.format(backOrderInfoRoot.getOrderOrder().getPostFee())));
                        tvOrdersn.setText(MessageFormat.format("订单编号：{0}", backOrderInfoRoot.getOrderOrder().getOrderSn()));
                        // Both refund amount views use the order's payment, not the top-level
                        // payment shown in tvPay.
                        tvRefundMoney.setText(MessageFormat.format("退款金额：￥{0}", Tools.format(backOrderInfoRoot.getOrderOrder().getPayment())));
                        tvRefundMoney2.setText(MessageFormat.format("{0}", Tools.format(backOrderInfoRoot.getOrderOrder().getPayment())));
                    }

                    if (backOrderInfoRoot.getOrderBack() != null) {
                        tvRefundReason.setText(MessageFormat.format("退款原因：{0}", StringUtils.conversionNull(backOrderInfoRoot.getOrderBack().getReason())));
                        tvRefundTime.setText(MessageFormat.format("申请时间：{0}", backOrderInfoRoot.getOrderBack().getCreateAt()));
                        tvRefundsn.setText(MessageFormat.format("退款编号：{0}", backOrderInfoRoot.getOrderBack().getBlackSn()));

                        // This status comes from the return record and is separate from the intent
                        // status that chose the layout.
                        String orderStatus = backOrderInfoRoot.getOrderBack().getStatus();
                        if ("0".equals(orderStatus)) {
                            // cat is set before setTime and before the first tick, because every
                            // later tick reads it.
                            cat = backOrderInfoRoot.getOrderBack().getCreateAt();
                            setTime(cat);
                            // Removing pending callbacks first keeps a repeated response from
                            // starting a second ticking chain.
                            handler.removeCallbacks(runnable);
                            handler.postDelayed(runnable, 1000);
                        } else {
                            if ("3".equals(orderStatus)) {
                                // Status "3" shows the order's last update time instead of a
                                // countdown. Any other non-"0" status leaves tvTime unchanged.
                                tvTime.setText(Tools.getYmdhmTime(backOrderInfoRoot.getOrderOrder().getUpdateAt()));
                            }
                        }
                    }
                }
                break;
            case "CancelBack":
                // Posts the plain string "userMsg" so other subscribers can refresh. The server's
                // message is then shown and the screen closes.
                EventBus.getDefault().post("userMsg");
                ToastUtils.showToast(mContext, root.getMsg());
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the self-rescheduling runnable so it does not keep posting to the handler after
        // the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    /**
     * Creation time of the return record that the countdown measures from; it is null until a
     * status-"0" response arrives.
     */
    String cat;
    /**
     * With no Looper argument, the handler attaches to the looper of the thread that creates the
     * activity, so handleMessage can update views. Only what == 0 triggers a refresh.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                setTime(cat);
            }
        }
    };

    // Refreshes the remaining-time text once per second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run queues a refresh and then reschedules itself one second later. The chain
            // continues until removeCallbacks cancels the pending run.
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    private void setTime(String createAt) {
        // An empty or null result clears the text and cancels the chain. A message already queued
        // may still call this once more, and it then clears the text again.
        String orderRemainTime = Tools.getOrderRemainTime(createAt, 7);
        if (TextUtils.isEmpty(orderRemainTime)) {
            tvTime.setText("");
            handler.removeCallbacks(runnable);
        } else {
            // A non-empty result is shown after a "still remaining" prefix and refreshed on the
            // next tick.
            tvTime.setText(MessageFormat.format("还剩{0}", orderRemainTime));
        }
    }
}
