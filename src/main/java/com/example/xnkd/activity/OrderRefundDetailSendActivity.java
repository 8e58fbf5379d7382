/*
 * Shows a return in progress and collects the return shipment details. Loading fetches the
 * back-order info for the intent's order id, fills in the return address, order status, refund
 * number and times, and starts a countdown that updates once per second. The countdown shares cat,
 * handler and runnable: runnable sends message 0 and reschedules itself, the handler turns that
 * message into a setTime call, and setTime ends the chain once no time remains. Submitting
 * requires both courier fields and sends them with the order id; on success it posts a refresh
 * event and closes the screen.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.BackOrderInfoRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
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
 * 描述：确认退货的退款详情
 */
public class OrderRefundDetailSendActivity extends BaseActivity {
    private TextView tvStatus;
    private TextView tvTime;
    private TextView tvName;
    private TextView tvAdress;
    private EditText etExpressCode;
    private EditText etExpressName;
    private LinearLayout llPolicy;
    private LinearLayout llLogistic;
    private TextView tvOrderStatus;
    private TextView tvRefundsn;
    private TextView tvCopyRefund;
    private TextView tvCreateTime;
    private TextView tvPeyTime;
    private TextView tvSubmit;
    /**
     * Order id taken from the orderId extra and sent with both requests.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_detail_send);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    /**
     * Binds the views and click listeners before initData starts the request, so every view flush
     * writes to already exists.
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("退款详情");
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAdress = (TextView) findViewById(R.id.tv_adress);
        etExpressCode = (EditText) findViewById(R.id.et_express_code);
        etExpressName = (EditText) findViewById(R.id.et_express_name);
        llPolicy = (LinearLayout) findViewById(R.id.ll_policy);
        llLogistic = (LinearLayout) findViewById(R.id.ll_logistic);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvRefundsn = (TextView) findViewById(R.id.tv_refundsn);
        tvCopyRefund = (TextView) findViewById(R.id.tv_copy_refund);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvPeyTime = (TextView) findViewById(R.id.tv_pey_time);
        tvSubmit = (TextView) findViewById(R.id.tv_submit);

        llPolicy.setOnClickListener(this);
        llLogistic.setOnClickListener(this);
        tvCopyRefund.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        initData();
    }

    private void initData() {
        id = getIntent().getStringExtra("orderId");
        String status = getIntent().getStringExtra("status");

        getBackOrderInfo();
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_copy_refund:
                // Copies the refund number without the 退款编号： prefix that flush adds.
                Tools.copyContentToClipboard(this, tvRefundsn.getText().toString().replace("退款编号：", ""));
                break;
            case R.id.ll_policy:
                SkipUtils.toOrderRefundPolicyActivity(this);
                break;
            case R.id.ll_logistic:
                SkipUtils.toOrderRefundLogisticActivity(this);
                break;
            case R.id.tv_submit:
                // The courier number is checked before the company. The first empty field shows
                // its toast and returns without submitting, and whitespace-only text counts as
                // non-empty for TextUtils.isEmpty.
                if (TextUtils.isEmpty(etExpressCode.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入物流单号");
                    return;
                }
                if (TextUtils.isEmpty(etExpressName.getText().toString())) {
                    ToastUtils.showToast(mContext, "请输入物流公司");
                    return;
                }
                submit();
                break;
        }
    }

    /**
     * 申请退货的详情
     */
    private void getBackOrderInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", id);
        JSONObject obj = new JSONObject(params);
        HttpUtil.loadOk(this, "https://shop.example/api/order/getBackOrderInfo", obj.toString(), this, "GetBackOrderInfo", false);
    }

    /**
     * 确认退货
     */
    private void submit() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", id);
        params.put("expressName", etExpressName.getText().toString());
        params.put("expressCode", etExpressCode.getText().toString());
        JSONObject obj = new JSONObject(params);
        // The ConsignGoodsByUser tag routes the reply to the submit branch of flush.
        HttpUtil.loadOk(this, "https://shop.example/api/order/consignGoodsByUser", obj.toString(), this, "ConsignGoodsByUser", true);
    }

    @Override
    public void flush(String response, String tag) {
        super.flush(response, tag);
        // Root is parsed for every tag but is read only by the GetBackOrderInfo branch; the
        // ConsignGoodsByUser branch shows success without inspecting it.
        Root json = JSON.parseObject(response, Root.class);
        switch (tag) {
            case "GetBackOrderInfo":
                BackOrderInfoRoot backOrderInfoRoot = JSON.parseObject(json.getData(), BackOrderInfoRoot.class);
                if (backOrderInfoRoot != null) {
                    if (backOrderInfoRoot.getOrderBackAdressDO() != null) {
                        tvName.setText(backOrderInfoRoot.getOrderBackAdressDO().getName());
                        tvAdress.setText(backOrderInfoRoot.getOrderBackAdressDO().getAdress());
                    }
                    if (backOrderInfoRoot.getOrderOrder() != null) {
                        int state = backOrderInfoRoot.getOrderOrder().getStatus();
                        // Codes 1 and 3 to 7 have their own labels, and any other code falls
                        // through to the cancelled label.
                        tvOrderStatus.setText(MessageFormat.format("订单状态：{0}",
                                state == 1 ? "待支付" :
                                        state == 3 ? "待发货" :
                                                state == 4 ? "待收货" :
                                                        state == 5 ? "退货中" :
                                                                state == 6 ? "退货成功" :
                                                                        state == 7 ? "订单完成" : "订单取消"
                        ));
                        tvCreateTime.setText(MessageFormat.format("创建时间：{0}", backOrderInfoRoot.getOrderOrder().getCreateAt()));
                        tvPeyTime.setText(MessageFormat.format("付款时间：{0}", backOrderInfoRoot.getOrderOrder().getPayAt()));
                    }

                    if (backOrderInfoRoot.getOrderBack() != null) {
                        tvRefundsn.setText(MessageFormat.format("退款编号：{0}", backOrderInfoRoot.getOrderBack().getBlackSn()));
                        // The return's creation time is kept in cat for the repeated setTime calls
                        // and is shown once right away.
                        cat = backOrderInfoRoot.getOrderBack().getCreateAt();
                        setTime(cat);
                        // Removing any pending runnable first stops a repeated reply from starting
                        // a second one-second chain, which would update the text twice per second.
                        handler.removeCallbacks(runnable);
                        handler.postDelayed(runnable, 1000);
                    }
                }
                break;
            case "ConsignGoodsByUser":
                ToastUtils.showToast(mContext, "提交成功");
                // Posts Event_refund_good_refresh on the default EventBus before the screen
                // closes.
                EventBus.getDefault().post(Event_refund_good_refresh);
                finish();
                break;
        }
    }

    /**
     * Creation time of the return, read on every countdown tick; it is set only in flush.
     */
    String cat;
    /**
     * Created with the looper of the thread that builds the activity, so ticks are handled on that
     * thread and may update views.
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
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Sends message 0 first and then reschedules itself. If setTime stops the chain while
            // handling that message, it removes the run that was already queued.
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    private void setTime(String time) {
        // Passes cat and 7 to Tools.getOrderRemainTime. An empty result clears the text and ends
        // the chain; otherwise the result is shown after 还剩.
        String time2 = Tools.getOrderRemainTime(time, 7);
        if (TextUtils.isEmpty(time2)) {
            tvTime.setText("");
            handler.removeCallbacks(runnable);
        } else {
            tvTime.setText(MessageFormat.format("还剩{0}", time2));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the chain before destruction; otherwise the runnable keeps rescheduling itself and
        // updating views of a closed screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
