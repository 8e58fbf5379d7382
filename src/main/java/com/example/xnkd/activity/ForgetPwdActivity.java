/*
 * Handles the first step of password recovery: the user enters an 11-character phone number,
 * requests a verification code, then submits the phone and code together. Requests go through
 * HttpUtil.loadOk with this activity as the callback, and flush dispatches the replies by tag. A
 * "GetCode" reply starts a 60-second countdown that locks the code button. A "PhoneRegst" reply
 * opens the next-step screen with the phone number and closes this one. The activity also
 * subscribes to the "forgetSubmit" string event so it closes when the next step finishes.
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
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;
    private TextView btnGetCode;
    private Button btnNext;
    /**
     * Created once in init and started from the GetCode reply handler; it is cancelled in
     * onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        StatusBarUtil.StatusBarLightMode(this);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("找回密码");
        etPhone = (EditText) findViewById(R.id.et_register_phone);
        etCode = (EditText) findViewById(R.id.et_register_code);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnGetCode = (TextView) findViewById(R.id.btn_register_code);
        btnGetCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        //60s  1s倒计时
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_next:
                String phone = etPhone.getText().toString();
                String code = etCode.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                } else {
                    // The next button sends the phone and code to phoneRegst; the reply then
                    // decides whether to move on.
                    phoneRegst(phone, code);
                }
                break;
            case R.id.btn_register_code:
                //点击后倒计时
                String s = etPhone.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                } else if (s.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                } else {
                    // Phone validation for the code button repeats the same empty and 11-character
                    // checks used by the next button.
                    getCode(s);
                }
                break;
        }
    }

    private void getCode(String phone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://shop.example/api/userLoginController/getCode", jsonObject.toString(), this, "GetCode", true);
    }

    private void forgetNext(String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://shop.example/api/userLoginController/user/addPassword", jsonObject.toString(), this, "ForgetPwd", true);
    }


    private void phoneRegst(String phone, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        // The fixed "status" value is sent with every verification request from this screen.
        params.put("status", "1");
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://shop.example/api/userLoginController/phoneRegst", jsonObject.toString(), this, "PhoneRegst", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetCode":
                // The countdown starts in the reply handler rather than on click, so the button
                // stays clickable until a GetCode reply arrives.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "PhoneRegst":
                Root root = JSON.parseObject(json, Root.class);
                ToastUtils.showToast(mContext, root.getMsg());
                // The phone is read from the field when the reply arrives, not from the value that
                // was submitted.
                SkipUtils.toForgetPwdNextActivity(ForgetPwdActivity.this, etPhone.getText().toString());
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise update the button of a destroyed
        // activity.
        myCountDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "forgetSubmit":
                finish();
                break;
        }
    }

    /**
     * 设置验证码倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Called once per second while the timer runs. Integer division shows whole seconds, so
         * 42,500 ms remaining displays "(42s)".
         */
        @Override
        public void onTick(long millisUntilFinished) {
            //不可点击状态
            btnGetCode.setClickable(false);
            //设置文本值
            btnGetCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }

        /**
         * Runs once the 60 seconds elapse, restoring the label and letting the user request
         * another code.
         */
        @Override
        public void onFinish() {

            //点击 文本
            btnGetCode.setText("(重新获取)");
            //可点击状态
            btnGetCode.setClickable(true);
        }
    }
}
