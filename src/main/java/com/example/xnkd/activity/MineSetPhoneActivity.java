/*
 * Binds a phone number to the logged-in user in two server calls. The code button validates the
 * typed number and requests an SMS code; the submit button validates the number and code and posts
 * them with the stored user id. Responses come back through flush, keyed by the tag given to
 * HttpUtil.loadOk. A code response starts a 60-second countdown that locks the code button, and a
 * binding response stores the new phone and closes the screen with RESULT_OK.
 */
package com.example.xnkd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineSetPhoneActivity extends BaseActivity {

    private EditText etPhone, etCode;
    private Button btnNext;
    private TextView btnGetCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("手机号");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btnNext = findViewById(R.id.btn_submit);
        btnGetCode = findViewById(R.id.btn_code);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);

        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_code:
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else {
                    // Only the length is checked, so any 11 characters pass, such as 13800001234,
                    // while 10 or 12 characters are rejected before any request is sent.
                    if (phone.length() != 11) {
                        ToastUtils.showToast(mContext, "手机号码格式不正确");
                    } else {
                        getCode(phone);
                    }
                }
                break;
            // Checks run in a fixed order (empty number, length, empty code), so only the first
            // failing rule is reported in a toast.
            case R.id.btn_submit:
                phone = etPhone.getText().toString();
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else {
                    if (phone.length() != 11) {
                        ToastUtils.showToast(mContext, "手机号码格式不正确");
                    } else {
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.showToast(mContext, "请输入验证码");
                        } else {
                            bindingPhone(phone, code);
                        }
                    }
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

    private void bindingPhone(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        // The user id comes from storage, not from the form, so the binding applies to whoever is
        // stored as logged in.
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("phone", phone);
        params.put("code", code);
        HttpUtil.loadOk(this, "https://api.example/api/userLoginController/user/bindingPhone", new JSONObject(params).toString(), this, "BindingPhone", true);
    }

    /**
     * Built once in init and reused; each successful code response calls start() on this same
     * instance to restart the countdown.
     */
    private MyCountDownTimer myCountDownTimer;

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59,400 ms left shows (59s). The button stays
            // unclickable until onFinish restores it.
            btnGetCode.setClickable(false);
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
            case "BindingPhone":
                ToastUtils.showToast(mContext, "绑定成功");
                // The number is read again from the field when the reply arrives, so the stored
                // value is whatever the field holds at that moment.
                SharedPreferencesUtils.saveUserPhone(mContext, etPhone.getText().toString());
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void finish() {
        // Sets RESULT_OK on every exit path, including back, so a caller waiting for a result
        // always refreshes.
        setResult(Activity.RESULT_OK);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks that would otherwise keep updating the button after the
        // screen is destroyed.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
