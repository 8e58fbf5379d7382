/*
 * Sets a new password after identity has been verified. The form checks the two entries locally,
 * then sends the password together with the stored phone. On the AddPassword response it shows a
 * toast, posts the string forgetSubmit on the default EventBus for any subscriber, and closes.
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
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MineSetPwdNextActivity extends BaseActivity {

    private EditText etPwd, etPwdAgain;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_set_pwd_next);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("设置新密码");
        etPwd = findViewById(R.id.et_pwd);
        etPwdAgain = findViewById(R.id.et_pwd_again);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.btn_submit:
                String pwd = etPwd.getText().toString();
                String pwdAgain = etPwdAgain.getText().toString();
                // Rules are checked in order and only the first failure is shown: empty, then
                // under six characters, then mismatch. For example, 12345 fails on length, while
                // 123456 paired with 123457 fails on mismatch.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(mContext, "请输入密码");
                } else if (pwd.length() < 6) {
                    ToastUtils.showToast(mContext, "密码不够6位");
                } else if (!pwd.equals(pwdAgain)) {
                    ToastUtils.showToast(mContext, "两个密码不一致");
                } else {
                    submit(pwd);
                }
                break;
            default:
                break;
        }
    }

    private void submit(String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("password", pwd);
        // The phone is read from storage, the same value the verification screen used. The request
        // therefore targets the account tied to that stored phone, not a number typed on this
        // screen.
        params.put("phone", SharedPreferencesUtils.getUserPhone(mContext));
        HttpUtil.loadOk(this, "https://api.example/api/userLoginController/user/addPassword", new JSONObject(params).toString(), this, "AddPassword", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "AddPassword":
                ToastUtils.showToast(mContext, "修改成功");
                // Posting a plain String means any subscriber that takes a String receives it; the
                // settings screen, for one, ignores every value except userLogout.
                EventBus.getDefault().post("forgetSubmit");
                finish();
                break;
            default:
                break;
        }
    }
}
