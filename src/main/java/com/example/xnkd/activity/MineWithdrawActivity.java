/*
 * Shows the withdrawable balance and minimum for the account kind given by the intent extra
 * "type", binds an Alipay account and submits withdrawal requests. On start getExtractData loads
 * the figures. Binding runs aliGetSign, hands the returned sign string to
 * PayUtils.aliAuthorization, receives the result in PayHandler and sends the extracted auth code
 * to aliAuth, after which the figures are reloaded. A withdrawal is checked against the loaded
 * minimum, then goExtract posts it; on reply the screen posts "userMsg" on EventBus and closes.
 */
package com.example.xnkd.activity;

import android.annotation.SuppressLint;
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
import com.example.xnkd.root.ExtractDataRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.PayUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 描述：提现
 */
public class MineWithdrawActivity extends BaseActivity {

    private LinearLayout llAplipay;
    private EditText etMoney;
    private TextView tvStatus;
    private TextView btnSubmit;
    private TextView tvAccountAplipay;
    private TextView tvAccountMoney;
    private TextView tvWithdrawAll;
    private TextView tvRemainder;
    private TextView tvMinPrice;

    /**
     * Intent extra sent as "flag" when loading figures and as "type" when withdrawing.
     */
    private String type;
    /**
     * Null until the first GetExtractData reply; the click handlers fall back to zero while it is
     * null.
     */
    private ExtractDataRoot extractDataRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_withdraw);
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        type = getIntent().getStringExtra("type");
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("提现");
        llAplipay = findViewById(R.id.ll_aplipay);
        etMoney = findViewById(R.id.et_money);
        btnSubmit = findViewById(R.id.btn_submit);
        tvStatus = findViewById(R.id.tv_status);
        tvAccountAplipay = findViewById(R.id.tv_account_aplipay);
        tvAccountMoney = findViewById(R.id.tv_account_money);
        tvWithdrawAll = findViewById(R.id.tv_withdraw_all);
        tvRemainder = findViewById(R.id.tv_remainder);
        tvMinPrice = findViewById(R.id.tv_min_price);
        llAplipay.setOnClickListener(this);
        tvWithdrawAll.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        getExtractData();
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_aplipay: {
                // Whether to bind is decided from the label text that flush sets from getIsZFB(),
                // so an account shown as bound is never re-authorized here.
                if ("未绑定".equals(tvStatus.getText().toString())) {
                    aliGetSign();
                } else {
                    ToastUtils.showToast(this, "暂时不支持解绑，请联系客服");
                }
                break;
            }
            case R.id.btn_submit: {
                String mMoney = etMoney.getText().toString();
                if (TextUtils.isEmpty(mMoney)) {
                    ToastUtils.showToast(mContext, "请输入金额");
                    return;
                }
                // With no data loaded the minimum is taken as 0; otherwise, for example, a minimum
                // of "10" rejects an input of 9.5 and accepts 10.
                double minPrice = extractDataRoot == null ? 0 : Double.parseDouble(extractDataRoot.getMinPrice());
                double money;
                // Input that does not parse as a number gets the same prompt as empty input.
                try {
                    money = Double.parseDouble(mMoney);
                } catch (NumberFormatException e) {
                    ToastUtils.showToast(mContext, "请输入金额");
                    return;
                }
                if (money < minPrice) {
                    ToastUtils.showToast(mContext, "不能低于最低提现金额");
                    return;
                }
                // goExtract reads the field again and sends the text as typed, not the parsed
                // value.
                goExtract();
                break;
            }
            case R.id.tv_withdraw_all: {
                // Fills in the full balance, or "0" if the figures have not arrived yet.
                etMoney.setText(extractDataRoot == null ? "0" : extractDataRoot.getPrice() + "");
                break;
            }
        }
    }

    /**
     * The request body is an empty JSON object; the reply's data holds the sign string that flush
     * passes on.
     */
    private void aliGetSign() {
        Map<String, String> map = new HashMap<>();
        HttpUtil.loadOk(this, "https://shop.example/api/restAuthController/aliGetSign",
                new JSONObject(map).toString(), this, "aliGetSign", true);
    }

    private void getExtractData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("flag", type);
        HttpUtil.loadOk(this, "https://shop.example/api/extract/getExtractData",
                new JSONObject(map).toString(), this, "GetExtractData", true);
    }

    private void aliAuth(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("code", code);
        HttpUtil.loadOk(this, "https://shop.example/api/restAuthController/aliAuth",
                new JSONObject(map).toString(), this, "AliAuth", true);
    }

    private void goExtract() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("money", etMoney.getText().toString());
        map.put("type", type);
        HttpUtil.loadOk(this, "https://shop.example/api/extract/goExtract",
                new JSONObject(map).toString(), this, "GoExtract", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        // Every reply is first parsed as Root; its data field carries either nested JSON
        // (GetExtractData) or a plain string (aliGetSign).
        Root root = JSON.parseObject(json, Root.class);
        switch (tag) {
            case "GetExtractData": {
                extractDataRoot = JSON.parseObject(root.getData(), ExtractDataRoot.class);
                if (extractDataRoot != null) {
                    tvAccountMoney.setText(MessageFormat.format("可提现金额{0}元", Tools.format(extractDataRoot.getPrice())));
                    tvRemainder.setText(extractDataRoot.getReminder());
                    double minPrice = extractDataRoot == null ? 0 : Double.parseDouble(extractDataRoot.getMinPrice());
                    tvMinPrice.setText(MessageFormat.format("最低提现金额：￥{0}", Tools.format(minPrice)));
                    // An isZFB of 0 shows the account as unbound; any other value shows it as
                    // bound.
                    if (extractDataRoot.getIsZFB() == 0) {
                        tvStatus.setText("未绑定");
                    } else {
                        tvStatus.setText("已绑定");
                    }
                }
                break;
            }
            case "aliGetSign": {
                String result = root.getData();
                // The authorization result comes back asynchronously through a new PayHandler.
                PayUtils.aliAuthorization(MineWithdrawActivity.this, new MineWithdrawActivity.PayHandler(), result);
                break;
            }
            case "AliAuth": {
                // Reloading refreshes the status label so it switches to bound after success.
                getExtractData();
                ToastUtils.showToast(mContext, "授权成功");
                break;
            }
            case "GoExtract": {
                ToastUtils.showToast(mContext, root.getMsg());
                // The "userMsg" event lets other subscribers refresh user data before this screen
                // closes.
                EventBus.getDefault().post("userMsg");
                finish();
                break;
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private class PayHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only messages with what == 0 are handled, and only resultStatus "9000" goes on to
            // submit a code; other statuses are ignored without a message.
            if (msg.what == 0) {
                //noinspection unchecked
                Map<String, String> resultMap = (Map<String, String>) msg.obj;
                String resultStatus = resultMap.get("resultStatus");
                if ("9000".equals(resultStatus)) {
                    // 从授权结果中取出 auth_code 并提交
                    String result = resultMap.get("result");
                    if (!TextUtils.isEmpty(result)) {
                        // The result is split into key=value pairs on "&"; for
                        // "a=1&auth_code=XYZ&b=2" the first pair containing auth_code is
                        // "auth_code=XYZ", and the text after its first "=" gives "XYZ", which is
                        // sent to aliAuth once.
                        String[] split = result.split("&");
                        for (int i = 0; i < split.length; i++) {
                            if (split[i].contains("auth_code")) {
                                String auth_code = split[i].substring(split[i].indexOf("=") + 1);
                                aliAuth(auth_code);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event) {

    }
}
