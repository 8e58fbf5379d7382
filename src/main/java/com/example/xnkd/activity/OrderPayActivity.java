/*
 * Shows an order's amount and number, then starts payment in the way the order itself specifies.
 * onCreate saves the total and order id to shared preferences, registers a receiver for the
 * "Apply_AliPay" broadcast and fetches the order. The "GetOrderById" reply sets type from the
 * order's paytype and fills the labels. The pay button posts to an endpoint chosen by type, and
 * flush routes each reply by its tag. "AliPay" and "WxPay" hand the reply to PayUtils and learn
 * the outcome later through MyReceiver, while "PricePay" and "fishPay" complete at once and open
 * the completion screen.
 */
package com.example.xnkd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.OrderDetailRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.PayUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 确认支付
 */
public class OrderPayActivity extends BaseActivity {
    private TextView tv_money;
    private TextView tv_ordersn;
    private Button btnPay;
    private String total;
    private String orderId;
    private MyReceiver myReceiver;
    /**
     * Order data from the last "GetOrderById" reply; null until that reply arrives.
     */
    private OrderDetailRoot.DataBean orderRoot;
    /**
     * Payment method copied from the order's paytype; it stays 0 until the order detail arrives,
     * so a press before then takes the type 0 branch.
     */
    private int type = 0;//支付方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        StatusBarUtil.StatusBarLightMode(this);
        total = getIntent().getStringExtra("total");
        orderId = getIntent().getStringExtra("orderId");
        // OrderPayCompleteActivity reads the order id from shared preferences rather than its
        // intent, so this save is what lets it load this order.
        SharedPreferencesUtils.saveOrderAllPrice(mContext, total);
        SharedPreferencesUtils.saveOrderId(mContext,orderId);
        IntentFilter filter = new IntentFilter("Apply_AliPay");
        myReceiver = new MyReceiver();
        // From API 33 the exported state can be given at registration; RECEIVER_NOT_EXPORTED keeps
        // broadcasts sent by other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myReceiver, filter);
        }
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("确认支付");
        // Marks the pending payment as "mall"; flush overwrites this with "AliPay" or "WxPay" once
        // one of those requests returns.
        SharedPreferencesUtils.saveOrderPayType(mContext, "mall");
        tv_money = findViewById(R.id.tv_money);
        tv_ordersn = findViewById(R.id.tv_ordersn);
        btnPay = findViewById(R.id.btn_pay);
        Tools.setTextBold(tv_money, true);
        btnPay.setOnClickListener(this);
        orderDetail();
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // Maps type to an endpoint and a tag, and the tag comes back in flush to pick the
                // handling; types 3 and 4 share one endpoint and differ only by the "type" field
                // that aliPay adds.
                if (type == 0) {
                    aliPay("https://shop.example/api/wxPayController/weixinPay", "WxPay");
                } else if (type == 1) {
                    aliPay("https://shop.example/api/ali/app", "AliPay");
                } else if (type == 3) {
                    aliPay("https://shop.example/api/wxPay/pricePay", "PricePay");
                } else if (type == 4) {
                    aliPay("https://shop.example/api/wxPay/pricePay", "fishPay");
                }
                break;
        }
    }

    /**
     * Despite its name this serves every payment method: it builds the body from the user id and
     * order id and sends flag as the reply tag. "PricePay" adds type "0" and "fishPay" adds type
     * "1"; the other flags send no type.
     */
    private void aliPay(String urlEnum, String flag) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        if ("PricePay".equals(flag)) {
            map.put("type", "0");
        } else if ("fishPay".equals(flag)) {
            map.put("type", "1");
        }
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, urlEnum, jsonObject.toString(), this, flag, true);
    }

    private void orderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://shop.example/api/order/getOrderById", jsonObject.toString(), this, "GetOrderById", false);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        // Parsed for every tag, but only the "PricePay" and "fishPay" branches use it, for the
        // message in their toast.
        Root root = JSON.parseObject(json, Root.class);
        switch (tag) {
            case "GetOrderById":
                OrderDetailRoot orderDetailRoot = JSON.parseObject(json, OrderDetailRoot.class);
                orderRoot = orderDetailRoot.getData();
                if (orderRoot != null) {
                    type = orderRoot.getPaytype();
                    // Paytype 4 is shown as a whole count with the 上鱼令 unit, and the cast
                    // truncates, so a payment of 12.9 shows as "12上鱼令". Other types show a ￥
                    // amount formatted by Tools.format.
                    if(4 == type){
                        tv_money.setText(MessageFormat.format("{0}上鱼令", (int)orderRoot.getPayment()));
                    }else {
                        tv_money.setText(MessageFormat.format("￥{0}", Tools.format(orderRoot.getPayment())));
                    }
                    tv_ordersn.setText(MessageFormat.format("订单号：{0}", orderRoot.getOrder_sn()));
                }
                break;
            case "AliPay":
                // PayUtils starts the payment from this reply; success, failure or cancel is
                // reported later through the "Apply_AliPay" broadcast handled by MyReceiver.
                PayUtils.aliPay(this, json);
                SharedPreferencesUtils.saveOrderPayType(mContext, "AliPay");
                break;
            case "WxPay":
                PayUtils.wxPay(this, json);
                SharedPreferencesUtils.saveOrderPayType(mContext, "WxPay");
                break;
            // This path finishes without a separate payment step. The id is saved again for the
            // completion screen, which opens with order type COMMON here or EXCHANGE for "fishPay"
            // so it can pick its title and unit before its own request returns. The EventBus posts
            // let subscribers refresh orders and user data.
            case "PricePay":
                SharedPreferencesUtils.saveOrderId(mContext,orderId);
                Bundle bundle = new Bundle();
                bundle.putInt("orderType", OrderTypeEnum.COMMON.getTypeInt());
                bundle.putString("orderId", orderId);
                SkipUtils.toPayCompleteActivity(this, bundle);
                ToastUtils.showToast(mContext,root.getMsg());
                EventBus.getDefault().post("orderPayOk");
                EventBus.getDefault().post("userMsg");
                finish();
                break;
            case "fishPay":
                SharedPreferencesUtils.saveOrderId(mContext,orderId);
                Bundle bundle1 = new Bundle();
                bundle1.putInt("orderType", OrderTypeEnum.EXCHANGE.getTypeInt());
                bundle1.putString("orderId", orderId);
                SkipUtils.toPayCompleteActivity(this, bundle1);
                ToastUtils.showToast(mContext,root.getMsg());
                EventBus.getDefault().post("orderPayOk");
                EventBus.getDefault().post("userMsg");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        super.onDestroy();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);
        }
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // apply_result defaults to 0 when absent, which matches no case and does nothing; 1 is
            // cancel, 2 is failure, and only 3, success, leaves the screen.
            int aplly_result = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + aplly_result);
            switch (aplly_result) {
                case 1:
                    Log.e("orderPayActivity", "用户取消支付----------");
                    ToastUtils.showToast(mContext, "取消支付");
                    break;
                case 2:
                    Log.e("orderPayActivity", "支付失败----------");
                    ToastUtils.showToast(mContext, "支付失败");
                    break;
                case 3:
                    Log.e("orderPayActivity", "支付成功----------");
                    // The completion screen takes its order id from shared preferences and falls
                    // back to COMMON when no orderType extra is given.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", orderId);
                    SkipUtils.toPayCompleteActivity(OrderPayActivity.this, bundle);
                    EventBus.getDefault().post("orderPayOk");
                    EventBus.getDefault().post("userMsg");
                    finish();
                    break;
            }
        }
    }
}
