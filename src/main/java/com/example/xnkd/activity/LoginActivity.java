/*
 * Drives the phone login screen: two tabs switch between SMS-code login and password login,
 * onClick validates the input and posts a JSON request through HttpUtil, and flush handles each
 * reply by its tag. A "GetCode" reply starts a 60-second countdown on the code button. A "Login"
 * reply is parsed into LoginRoot, the user fields are saved to shared preferences, the chat client
 * logs in, and the main UI opens. WeChat authorization goes through the share API listener, while
 * a "wxLogin" EventBus message carries the resulting user. A privacy popup blocks all touches
 * until it is answered.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupPrivacyPolicy;
import com.example.xnkd.root.LoginRoot;
import com.example.xnkd.root.LoginWxRoot2;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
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

public class LoginActivity extends BaseActivity {

    private EditText etPhone, etPwd, etCode;
    private LinearLayout llRoot, llPwd, llCode, llTypePhone, llTypePwd;
    private Button btnLogin;
    private TextView tvToRegister, tvToForgetPwd, tvTypePhone, tvTypePwd, btnGetCode, tvTip1, tvTip2;
    private View viewPhone, viewPwd;

    private ImageView ivLoginWx;

    /**
     * Started from flush on a "GetCode" reply and cancelled in onDestroy.
     */
    private MyCountDownTimer myCountDownTimer;

    //1代表验证码登录，2代表密码登录
    private int type = 1;
    //手机号
    private String phone;
    //密码
    private String pwd;
    //验证码
    private String code;

    /**
     * Set to the popup returned by PopupPrivacyPolicy.onStart, and left null when the policy was
     * already accepted; dispatchTouchEvent checks it.
     */
    private PopupWindow pw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        init();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The top padding is the status bar height plus 59dp converted to pixels, which keeps the
        // form below the status bar.
        int sh = (int) getStatusBarHeight() + ScreenUtils.dip2px(this, 59);
        llRoot.setPadding(0, sh, 0, 0);
        llRoot.setLayoutParams(layoutParams);
        // Posting to the root view runs showPrivacyPolicy after the view hierarchy is attached, so
        // the popup has a window to show over.
        findViewById(R.id.ll_root).post(new Runnable() {

            @Override
            public void run() {
                showPrivacyPolicy();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    private void showPrivacyPolicy(){
        // The "agreen_policy" flag keeps the acceptance across launches, so the popup appears only
        // until the user confirms once.
        if (sp_remain.getBoolean("agreen_policy",false)){
            return;
        }
        PopupPrivacyPolicy pp = new PopupPrivacyPolicy(this,R.layout.activity_login);
        pp.setOnConfirmCallbackListener(new PopupPrivacyPolicy.ConfirmCallbackListener() {
            @Override
            public void confirm() {
                sp_remain.edit().putBoolean("agreen_policy",true).apply();
            }

            @Override
            public void cancel() {
                // Declining the policy closes the login screen.
                finish();
            }
        });
        pw = pp.onStart();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pw != null && pw.isShowing()){
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void init() {
        etPhone = findViewById(R.id.et_login_phone);
        etPwd = findViewById(R.id.et_login_pwd);
        etCode = findViewById(R.id.et_login_code);
        llRoot = findViewById(R.id.ll_root);
        llPwd = findViewById(R.id.ll_pwd);
        llCode = findViewById(R.id.ll_code);
        llTypePhone = findViewById(R.id.ll_type_phone);
        llTypePwd = findViewById(R.id.ll_type_pwd);
        btnLogin = findViewById(R.id.btn_login);
        tvToRegister = findViewById(R.id.tv_login_to_reg);
        tvToForgetPwd = findViewById(R.id.tv_login_to_forget_pwd);
        tvTip1 = findViewById(R.id.tv_tip1);
        tvTip2 = findViewById(R.id.tv_tip2);
        tvTypePhone = findViewById(R.id.tv_type_phone);
        tvTypePwd = findViewById(R.id.tv_type_pwd);
        btnGetCode = findViewById(R.id.btn_register_code);
        viewPhone = findViewById(R.id.view_type_phone);
        viewPwd = findViewById(R.id.view_type_pwd);
        ivLoginWx = findViewById(R.id.iv_login_wx);

        TextView tvTitle = findViewById(R.id.tv_login_title);
        Tools.setTextBold(tvTitle, true);

        //自动登录
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getUserId(mContext))) {

            // A stored user id means an earlier login already saved the user data, so the screen
            // forwards straight to the main UI.
            SkipUtils.toUIActivity(this);
            finish();
        }

        tvToRegister.setOnClickListener(this);
        tvTip1.setOnClickListener(this);
        tvTip2.setOnClickListener(this);
        tvToForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        llTypePhone.setOnClickListener(this);
        llTypePwd.setOnClickListener(this);
        ivLoginWx.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);

        UMShareConfig config = new UMShareConfig();
        // Makes getPlatformInfo run authorization first, so the WeChat button triggers a real
        // authorization.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        mShareAPI = UMShareAPI.get(this);

        // 60000 ms in total with 1000 ms ticks gives a 60-second countdown that updates once a
        // second.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before any click is handled.
        Tools.closeJp(this);
        switch (view.getId()) {

            case R.id.tv_tip1:
                Bundle tip1Bundle= new Bundle();
                // The status value and the title go to the rule page: "4" is paired with the user
                // agreement title here, and "5" with the privacy policy title below.
                tip1Bundle.putString("status","4");
                tip1Bundle.putString("title","用户协议");
                SkipUtils.toHomeFuRuleActivity(this,tip1Bundle);
                break;
            case R.id.tv_tip2:
                Bundle tip2Bundle= new Bundle();
                tip2Bundle.putString("status","5");
                tip2Bundle.putString("title","隐私政策");
                SkipUtils.toHomeFuRuleActivity(this,tip2Bundle);
                break;

            case R.id.btn_register_code://获取验证码
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }
                // The number is checked by length alone, so any input of exactly 11 characters
                // passes.
                if (phone.length() != 11) {
                    ToastUtils.showToast(mContext, "手机号码格式不正确");
                    return;
                }

                getCode(phone);
                break;
            case R.id.iv_login_wx://微信登录
                //平台判断，是否安装微信，如果没有安装微信则不进行登录
                if (!WXTools.isWXAppInstalledAndSupported(this)) {
                    ToastUtils.showToast(this, "您没有安装微信!");
                    return;
                }
                // The result arrives asynchronously in authListener.
                mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.btn_login://登录
                // All three fields are read in either mode, but only the one that matches type is
                // checked, and login() sends only that one.
                phone = etPhone.getText().toString();
                pwd = etPwd.getText().toString();
                code = etCode.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(mContext, "请输入手机号");
                    return;
                }

                if (type == 1 && TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(mContext, "请输入验证码");
                    return;
                }

                if (type == 2 && TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                    return;
                }

                login();

                break;
            case R.id.ll_type_phone://手机号验证码登录
                // Switching tabs changes only type and which rows are visible; text already typed
                // stays in its EditText.
                type = 1;
                setTextStyle();
                break;
            case R.id.ll_type_pwd://手机号密码登录
                type = 2;
                setTextStyle();
                break;
            case R.id.tv_login_to_reg://注册
                SkipUtils.toRegisterActivity(this);
                break;
            case R.id.tv_login_to_forget_pwd://忘记密码
                SkipUtils.toForgetPwdActivity(this);
                break;
        }
    }


    /**
     * Builds the request from the phone, code and pwd fields that onClick has just filled. Type 1
     * sends phone and code to the phone-login endpoint. Any other type sends phone and password to
     * the password-login endpoint. The reply comes back to flush under the tag "Login".
     */
    private void login() {
        Map<String, Object> map = new HashMap<>();
        String url = "https://api.example/api/userLoginController/user/phoneLogin";
        map.put("phone", phone);

        //密码登录
        if (type == 2) {
            map.put("password", pwd);
            url = "https://api.example/api/userLoginController/user/passwordLogin";
        } else {
            map.put("code", code);
        }

        // The map is serialized as the JSON body, for example
        // {"phone":"13800000000","code":"1234"}. "Login" is the tag that flush switches on.
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(), this, "Login", true);
    }


    /**
     * 获取验证码
     */
    private void getCode(String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);

        String url = "https://api.example/api/userLoginController/getCode";
        // The reply reaches flush under "GetCode", and flush then starts the countdown.
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(),
                this, "GetCode", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetCode":
                // The countdown starts only when the "GetCode" reply reaches flush, not when the
                // button is tapped.
                myCountDownTimer.start();
                ToastUtils.showToast(mContext, "验证码获取成功");
                break;
            case "Login":
                ToastUtils.showToast(mContext, "登录成功");
                loginRoot = JSON.parseObject(json, LoginRoot.class);

                // These saved values are what init() checks on the next launch: a non-empty user
                // id skips this screen.
                SharedPreferencesUtils.saveUserId(mContext, loginRoot.getData().getId());
                SharedPreferencesUtils.saveUserPhone(mContext, phone);
                SharedPreferencesUtils.saveUserPwd(mContext, pwd);
                SharedPreferencesUtils.saveUserName(mContext, loginRoot.getData().getName());
                SharedPreferencesUtils.saveUserLevel(mContext, loginRoot.getData().getIdentity());
                SharedPreferencesUtils.saveUserToken(mContext, loginRoot.getData().getToken());
                SharedPreferencesUtils.saveAvator(mContext, loginRoot.getData().getAvator());

                // The chat account uses the phone number as both its user name and its password.
                ChatClient.getInstance().login(phone, phone, null);
                SkipUtils.toUIActivity(this);
                finish();

                break;
        }
    }

    /**
     * Holds the most recent parsed login reply.
     */
    private LoginRoot loginRoot;

    /**
     * Counts down on the get-code button. It is shared by the activity and started only from
     * flush.
     */
    public class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays unclickable during the whole countdown and shows whole seconds
            // left; for example, 42500 ms left shows "42s".
            btnGetCode.setClickable(false);
            btnGetCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // At the end the button shows the retry text and accepts clicks again.
            btnGetCode.setText("重新获取");
            btnGetCode.setClickable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating the button after the activity is gone.
        myCountDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    private UMShareAPI mShareAPI;

    /**
     * Receives the share API's authorization result. For WeChat, onComplete reads uid, name and
     * iconurl from the data map and logs them.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                String uid = data.get("uid");
                Log.e("onComplete", "uid---------" + uid);
                String name = data.get("name");
                Log.e("onComplete", "name---------" + name);
                String iconurl = data.get("iconurl");
                Log.e("onComplete", "iconurl---------" + iconurl);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Shows the throwable's message after the failure prefix.
            ToastUtils.showToast(mContext, "失败：" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showToast(mContext, "你已取消登录");
        }
    };

    /**
     * Handles "wxLogin" messages from EventBus. If the user has no phone number, it opens
     * LoginWxNextActivity to bind one. Otherwise it saves the id and phone, logs the chat client
     * in with the phone, and opens the main UI.
     */
    @Subscribe
    public void event(EventMsg event) {

        if ("wxLogin".equals(event.getFlag())) {
            // The cast expects a LoginWxRoot2.DataBean payload; a payload of another type would
            // throw ClassCastException here.
            LoginWxRoot2.DataBean bean = (LoginWxRoot2.DataBean) event.getO();
            if (bean != null) {
                if (TextUtils.isEmpty(bean.getPhone())) {//去补全信息绑定手机号
                    SkipUtils.toLoginWxNextActivity(this, bean);
                } else {//直接登录
                    SharedPreferencesUtils.saveUserId(mContext, bean.getId());
                    SharedPreferencesUtils.saveUserPhone(mContext, bean.getPhone());

                    ToastUtils.showToast(mContext, "登录成功");
                    SkipUtils.toUIActivity(this);

                    ChatClient.getInstance().login(bean.getPhone(), bean.getPhone(), null);
                    finish();
                }
            }
        }
    }

    /**
     * Syncs the tab styling with type: the active tab gets mainColor and its underline. The
     * inactive underline becomes INVISIBLE, so it keeps its space, while the unused input row
     * becomes GONE.
     */
    private void setTextStyle() {
        tvTypePhone.setTextColor(getResources().getColor(type == 1 ? R.color.mainColor : R.color.grey_33));
        tvTypePwd.setTextColor(getResources().getColor(type == 2 ? R.color.mainColor : R.color.grey_33));

        viewPhone.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        viewPwd.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);

        llCode.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        llPwd.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }
}
