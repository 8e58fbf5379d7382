/*
 * Handles the second step of password recovery. It takes the phone number passed under "phone" in
 * the intent, checks that the new password has at least 6 characters and matches the confirmation
 * field, then sends the password and phone to the server. On the "ForgetPwd" reply it posts
 * "forgetSubmit" on EventBus so the first-step screen closes, then closes itself.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ForgetPwdNextActivity extends BaseActivity {

    private EditText etPwd;
    private Button btnSubmit;
    private String phone;
    private EditText etPwdAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd_next);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("设置新密码");
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etPwdAgain = (EditText) findViewById(R.id.et_pwd_again);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);

        // The phone is read once here and reused by every submit; the screen has no field for
        // editing it.
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void onClick(View v) {
        // The keyboard is closed before any click is handled.
        Tools.closeJp(ForgetPwdNextActivity.this);
        switch (v.getId()) {
            case R.id.btn_submit:
                String pwd = etPwd.getText().toString();
                String pwd_ = etPwdAgain.getText().toString();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "密码不够6位");
                } else if (!pwd.equals(pwd_)) {
                    ToastUtils.showToast(mContext, "两个密码不一致");
                } else {
                    submit(pwd);
                }
                break;
        }
    }

    private void submit(String pwd) {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", pwd);
        params.put("phone", phone);
        JSONObject jsonObject = new JSONObject(params);
        // The reply arrives in flush with the tag "ForgetPwd", which must match the case label
        // there.
        HttpUtil.loadOk(this, "https://shop.example/api/userLoginController/user/addPassword", jsonObject.toString(), this, "ForgetPwd", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "ForgetPwd":
                ToastUtils.showToast(mContext, "修改成功");
                // The event is posted before finish so the first-step screen, which subscribes to
                // it, closes along with this one.
                EventBus.getDefault().post("forgetSubmit");
                finish();
                break;
        }
    }
}
