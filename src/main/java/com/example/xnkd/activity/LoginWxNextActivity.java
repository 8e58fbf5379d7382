/*
 * Lets a WeChat user who has no phone number bind one. The LoginWxRoot2.DataBean passed as the
 * intent extra "bean" supplies the user id, name and avatar. onClick validates the phone and code,
 * getCode and bindingPhone post JSON through HttpUtil, and flush handles the tagged replies. A
 * "BindingPhone" reply registers a chat account for the phone, saves the id and phone, and opens
 * the main UI. The screen also closes when a "forgetSubmit" string arrives on EventBus.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.LoginRoot;
import com.example.xnkd.root.LoginWxRoot2;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 新建个人信息页-微信登录
 */
public class LoginWxNextActivity extends BaseActivity {

    private RoundedImageView ivAvator;
    private TextView tvUserName;
    private LinearLayout llAvator;
    private EditText etPhone, etCode;
    private Button btnSave;
    private TextView btnGetCode;

    private MyCountDownTimer myCountDownTimer;
    /**
     * Copied from the bean, stays null when no bean extra was passed, and is sent as "userId" in
     * the bind request.
     */
    private String userId;
    private LoginWxRoot2.DataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_wx_next);
        // Lets event(String) receive flags; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
    }

    private void init() {
        etPhone = findViewById(R.id.et_register_phone);
        etCode = findViewById(R.id.et_register_code);
        btnSave = findViewById(R.id.btn_save);
        btnGetCode = findViewById(R.id.btn_register_code);
        llAvator = findViewById(R.id.ll_avator);
        ivAvator = findViewById(R.id.iv_avator);
        tvUserName = findViewById(R.id.tv_user_name);

        btnGetCode.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("新建个人信息");

        // LoginActivity passes this bean when the WeChat user has no phone number.
        bean = (LoginWxRoot2.DataBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            userId = bean.getId();

            tvUserName.setText(bean.getName());
            ImgUtils.loader(mContext, bean.getAvator(), ivAvator);
        }

        // A 60-second countdown with 1-second ticks, started only from flush.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        String phone, code;
        switch (view.getId()) {
            case R.id.btn_register_code:
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }

                // The number is checked by length alone: exactly 11 characters.
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }

                getCode(phone);
                break;
            case R.id.btn_save://绑定手机号
                phone = etPhone.getText().toString();
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }

                // The save button repeats the 11-character check before the code check, so a bad
                // number is reported first.
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }

                bindingPhone(phone, code);
                break;
        }
    }

    /**
     * 获取手机验证码
     */
    private void getCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);

        String url = "https://api.example/api/userLoginController/getCode";
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(),
                this, "GetCode", true);
    }

    /**
     * 绑定手机号
     */
    private void bindingPhone(String phone, String code) {
        // The body holds userId, phone and code; the reply returns to flush under "BindingPhone".
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("phone", phone);
        map.put("code", code);

        String url = "https://api.example/api/userLoginController/user/bindingPhone";
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(),
                this, "BindingPhone", true);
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
                // The reply is used only when it parses to a non-null root; its data supplies the
                // saved user id.
                LoginRoot root = JSON.parseObject(json, LoginRoot.class);
                if (root != null) {
                    // The phone is read again from the field and used as both the chat user name
                    // and password.
                    final String phone = etPhone.getText().toString();
                    ChatClient.getInstance().register(phone, phone, new Callback() {
                        @Override
                        public void onSuccess() {
                            // The chat client logs in after registration succeeds.
                            ChatClient.getInstance().login(phone, phone, null);
                        }

                        @Override
                        public void onError(int code, String error) {
                            // Login is also attempted when registration reports an error, so the
                            // flow continues either way.
                            ChatClient.getInstance().login(phone, phone, null);
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }
                    });

                    // The phone and id are saved right away, without waiting for the chat
                    // callbacks.
                    SharedPreferencesUtils.saveUserPhone(mContext, phone);
                    SharedPreferencesUtils.saveUserId(mContext, root.getData().getId());

                    ToastUtils.showToast(mContext, "登录成功");
                    SkipUtils.toUIActivity(this);

                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy that happens before initData created the timer.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
    }

    @Subscribe
    public void event(String flag) {
        // Only "forgetSubmit" closes this screen; any other flag is ignored.
        switch (flag) {
            case "forgetSubmit":
                finish();
                break;
        }
    }

    /**
     * 自定义类实现验证码倒计时
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setClickable(false);
            // The seconds left are shown in parentheses; for example, 59000 ms left shows "(59s)".
            btnGetCode.setText("(" + millisUntilFinished / 1000 + "s)");
        }

        @Override
        public void onFinish() {
            // At the end the retry text appears and the button accepts clicks again.
            btnGetCode.setText("(重新获取)");
            btnGetCode.setClickable(true);
        }
    }
}
