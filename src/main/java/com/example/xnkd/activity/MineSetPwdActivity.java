/*
 * Verifies the user's identity by SMS before a password change, using the phone saved in storage
 * rather than one typed here. initData loads that phone once into a field and shows only its last
 * four digits; both the code button and submit depend on that field. After the server accepts the
 * code, flush shows the returned message, opens the next password screen and finishes this one, so
 * pressing back from there skips this step. A 60-second countdown, started by the code response,
 * locks the code button until it ends.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineSetPwdActivity extends BaseActivity {

    private TextView tvPhone;
    private TextView btnGetCode;
    private EditText etCode;
    private Button btnNext;
    /**
     * Set only by initData from storage. It is empty when no phone has been bound, which makes
     * onClick refuse code requests.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("验证身份");
        etCode = findViewById(R.id.et_code);
        btnNext = findViewById(R.id.btn_submit);
        btnGetCode = findViewById(R.id.btn_code);
        tvPhone = findViewById(R.id.tv_phone);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    private void initData() {
        phone = SharedPreferencesUtils.getUserPhone(mContext);
        if (TextUtils.isEmpty(phone)) {
            tvPhone.setText("您的账号尚未绑定手机号，请先绑定手机号");
        } else {
            // For 13800001234 the message shows 1234. A stored value of four or fewer characters
            // shows 0000 instead of its own digits.
            tvPhone.setText(MessageFormat.format("您的账号已绑定尾号为{0}的手机号码，请输入验证码验证身份", phone.length() > 4 ? phone.substring(phone.length() - 4) : "0000"));
        }
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_code:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请先绑定手机号");
                } else {
                    getCode(phone);
                }
                break;
            case R.id.btn_submit:
                // Only the code is checked for emptiness here; the phone sent with it is the
                // stored field.
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                } else {
                    phoneRegst(code);
                }
                break;
            default:
                break;
        }
    }

    private void getCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        HttpUtil.loadOk(this, "https://api.example/api/userLoginController/getCode", new JSONObject(params).toString(), this, "GetCode", true);
    }

    private void phoneRegst(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("status", "1");
        HttpUtil.loadOk(this, "https://api.example/api/userLoginController/phoneRegst", new JSONObject(params).toString(), this, "PhoneRegst", true);
    }

    private MyCountDownTimer myCountDownTimer;

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            // Integer division truncates, so 12,700 ms left shows (12s).
            btnGetCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            btnGetCode.setText("(重新获取)");
            btnGetCode.setClickable(true);
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetCode":
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "PhoneRegst":
                // The response body is parsed into Root only for its message, which becomes the
                // toast text.
                Root root = JSON.parseObject(json, Root.class);
                ToastUtils.showToast(mContext, root.getMsg());
                // The next screen is started before finish, so this verification step is removed
                // from the back stack once it has succeeded.
                SkipUtils.toSetPwdNextActivity(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would keep writing to the button after the screen is gone.
        myCountDownTimer.cancel();
    }
}
