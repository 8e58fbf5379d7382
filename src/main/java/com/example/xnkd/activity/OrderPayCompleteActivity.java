/*
 * Confirms a finished payment or exchange by showing the amount paid with the matching title and
 * unit. onCreate takes the order id from shared preferences, where the paying screen saves it, and
 * the order type from the intent. init uses that type to set an early title and unit. It then
 * fetches the order, and the "GetOrderById" reply sets amount, title and unit again from the
 * order's paytype, so the server data wins over the intent. The two buttons either close the
 * screen or open the order's detail.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.OrderDetailRoot;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付完成
 */
public class OrderPayCompleteActivity extends BaseActivity {

    private TextView tvPayMoney;
    private TextView tvDetail;
    private TextView tvComplete;
    private String orderId;
    private TextView tvTitle;
    private TextView tvShop;
    private TextView tvMoneyUnit;
    private TextView tvFishUnit;
    private int orderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay_complete);
        StatusBarUtil.StatusBarLightMode(this);
        orderId = SharedPreferencesUtils.getOrderId(mContext);
        // Defaults to COMMON when the extra is missing, so only callers passing EXCHANGE get the
        // exchange look before the order arrives.
        orderType = getIntent().getIntExtra("orderType", OrderTypeEnum.COMMON.getTypeInt());
        init();
        orderDetail();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("支付成功");
        tvPayMoney = findViewById(R.id.tv_pay_money);
        tvDetail = findViewById(R.id.tv_detail);
        tvComplete = findViewById(R.id.tv_complete);
        tvTitle = findViewById(R.id.tv_title);
        tvShop = findViewById(R.id.tv_shop);
        tvMoneyUnit = findViewById(R.id.tv_money_unit);
        tvFishUnit = findViewById(R.id.tv_fish_unit);
        Tools.setTextBold(tvPayMoney, true);
        Tools.setTextBold(tvMoneyUnit, true);
        Tools.setTextBold(tvFishUnit, true);
        tvDetail.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        // Only the exchange case is changed here; every other case keeps the layout's defaults
        // until flush runs.
        if (orderType == OrderTypeEnum.EXCHANGE.getTypeInt()) {
            tvTitle.setText("兑换成功");
            tvFishUnit.setVisibility(View.VISIBLE);
            tvMoneyUnit.setVisibility(View.GONE);
        }
    }

    private void orderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://shop.example/api/order/getOrderById", jsonObject.toString(), this, "GetOrderById", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        if ("GetOrderById".equals(tag)) {
            OrderDetailRoot orderDetailRoot = JSON.parseObject(json, OrderDetailRoot.class);
            // Both the parsed reply and its data are checked, so an empty reply leaves the early
            // title and unit in place.
            if(orderDetailRoot != null && orderDetailRoot.getData() != null){
                // Paytype 4 is shown as an integer count with the fish unit, dropping any
                // fraction; any other paytype shows Tools.format's money text with the money unit.
                if(4 == orderDetailRoot.getData().getPaytype()){
                    tvPayMoney.setText(MessageFormat.format("{0}", (int)orderDetailRoot.getData().getPayment()));
                    tvTitle.setText("兑换成功");
                    tvFishUnit.setVisibility(View.VISIBLE);
                    tvMoneyUnit.setVisibility(View.GONE);
                }else {
                    tvPayMoney.setText(MessageFormat.format("{0}", Tools.format(orderDetailRoot.getData().getPayment())));
                    tvTitle.setText("支付成功");
                    tvFishUnit.setVisibility(View.GONE);
                    tvMoneyUnit.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                finish();
                break;
            case R.id.tv_detail:
                // Finishing after opening the detail means Back from the detail screen does not
                // return here.
                SkipUtils.toOrderDetailActivity(this,orderId);
                finish();
                break;
        }
    }
}
