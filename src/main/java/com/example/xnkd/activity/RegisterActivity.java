/*
 * Registers a user with a phone number and an SMS code. Both buttons check that the number is
 * non-empty and exactly 11 characters before posting JSON. When the "GetCode" response reaches
 * flush, a 60-second countdown starts and locks the code button. A "Register" response also
 * registers the phone with ChatClient and closes the screen. The WeChat icon fetches platform info
 * through UMShareAPI, and its listener only logs the result. An EventBus "wxLogin" message also
 * closes the screen.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.example.xnkd.wxapi.WXTools;
import com.hyphenate.chat.ChatClient;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etCode;
    private TextView tvLogin;
    private Button btnRegister;
    private TextView btnGetCode;
    private ImageView ivLoginWx;
    private MyCountDownTimer myCountDownTimer;
    private UMShareAPI mShareAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // Top padding is the status bar height plus 59dp converted by ScreenUtils.dip2px, which
        // keeps the form below the bar.
        findViewById(R.id.ll_root).setPadding(0, (int) (getStatusBarHeight() + ScreenUtils.dip2px(this, 59)), 0, 0);

        etPhone = findViewById(R.id.et_register_phone);
        etCode = findViewById(R.id.et_register_code);
        tvLogin = findViewById(R.id.tv_login);
        btnRegister = findViewById(R.id.btn_reg);
        btnGetCode = findViewById(R.id.btn_register_code);
        ivLoginWx = findViewById(R.id.iv_login_wx);
        tvLogin.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        ivLoginWx.setOnClickListener(this);

        // Asks the SDK to authorize before fetching user info, applied to the shared UMShareAPI
        // instance that is also kept in mShareAPI.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        mShareAPI = UMShareAPI.get(this);

        // 60 seconds in total with one tick per second; created once and restarted after each
        // successful code request.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_register_code: { //获取验证码
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    break;
                }
                // Only the length is checked, so any 11 characters pass.
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    break;
                }
                getCode(phone);
                break;
            }
            case R.id.btn_reg: {
                String phone = etPhone.getText().toString();
                String code = etCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    break;
                }
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    break;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    break;
                }
                register(phone, code);
                break;
            }
            case R.id.tv_login: {
                finish();
                break;
            }
            case R.id.iv_login_wx: {
                // Returns before contacting the SDK when WeChat is missing or unsupported.
                if (!WXTools.isWXAppInstalledAndSupported(this)) {
                    ToastUtils.showToast(this, "您没有安装微信!");
                    return;
                }
                mShareAPI.getPlatformInfo(RegisterActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            }
        }
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // For WeChat, uid, name and avatar URL are only logged; no login or registration uses
            // them here.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                String uid = map.get("uid");
                String name = map.get("name");
                String iconurl = map.get("iconurl");
                Log.e("onComplete", "uid---------" + uid);
                Log.e("onComplete", "name---------" + name);
                Log.e("onComplete", "iconurl---------" + iconurl);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showToast(mContext, "失败：" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showToast(mContext, "你已取消登录");
        }
    };

    private void getCode(String phone) {
        Map<String, String> map = new HashMap();
        map.put("phone", phone);
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(this, "https://api.shop.example/api/userLoginController/getCode", json.toString(), this, "GetCode", true);
    }

    private void register(String phone, String code) {
        Map<String, String> map = new HashMap();
        map.put("phone", phone);
        map.put("code", code);
        // Every registration request sends status "0".
        map.put("status", "0");
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(this, "https://api.shop.example/api/userLoginController/phoneRegst", json.toString(), this, "Register", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetCode":
                //开始计时钟
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "Register":
                ToastUtils.showToast(mContext, "注册成功");
                // The phone is re-read from the field when the response arrives, not taken from
                // the value that was sent.
                String phone = etPhone.getText().toString();
                // The phone number serves as both the chat username and the password, with no
                // callback.
                ChatClient.getInstance().register(phone, phone, null);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from touching the button after the screen is destroyed.
        myCountDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(EventMsg msg) {
        // Closes this screen when another screen broadcasts "wxLogin".
        if ("wxLogin".equals(msg.getFlag())) {
            finish();
        }
    }

    /*
     * 定义一个倒计时的内部类
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables clicks and shows whole seconds left. For example, 59999 ms
            // divides to "59s".
            btnGetCode.setClickable(false);//设置点击事件失效
            btnGetCode.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // At the end of the 60 seconds, the button shows the retry label and accepts clicks
            // again.
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);//重新获得点击
        }
    }

}
