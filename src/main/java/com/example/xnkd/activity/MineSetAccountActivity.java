/*
 * Shows the account security screen: on creation it binds two rows and fills the phone label from
 * the stored user phone. The rows open the phone-binding and password screens through SkipUtils.
 * When a launched screen returns RESULT_OK, the label is recomputed from storage, so a phone saved
 * by the binding screen appears without restarting this one.
 */
package com.example.xnkd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;

public class MineSetAccountActivity extends BaseActivity {

    private LinearLayout llUserPhone, llPwd;
    private TextView tvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_set_account);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("账户安全");
        llUserPhone = findViewById(R.id.ll_user_phone);
        llPwd = findViewById(R.id.ll_pwd);
        tvPhone = findViewById(R.id.tv_phone);
        llUserPhone.setOnClickListener(this);
        llPwd.setOnClickListener(this);
    }

    /**
     * Reads storage on every call rather than caching, which lets onActivityResult reuse it. An
     * empty or missing phone shows the unbound text; otherwise 13800001234 becomes "已绑定
     * 13800001234".
     */
    private void initData() {
        String phone = SharedPreferencesUtils.getUserPhone(mContext);
        if (TextUtils.isEmpty(phone)) {
            tvPhone.setText("未绑定");
        } else {
            tvPhone.setText(MessageFormat.format("已绑定 {0}", phone));
        }
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_user_phone:
                SkipUtils.toSetPhoneActivity(this);
                break;
            case R.id.ll_pwd:
                SkipUtils.toSetPwdActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a refresh regardless of requestCode. The phone screen sets
        // RESULT_OK in its own finish, so even leaving it with back refreshes this label when it
        // was started for a result.
        if (resultCode == Activity.RESULT_OK) {
            initData();
        }
    }
}
