/*
 * Lets the user request account cancellation. init shows either the cancel form or a waiting tip,
 * depending on the stored cancel flag. Pressing the button sends the request and closes the
 * screen. The "MineCancel" reply stores the flag, blanks the saved user id, finishes every
 * activity tracked by ActivityCollector and opens the login screen.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.ActivityCollector;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineCancelActivity extends BaseActivity {
    private Button btnCacel;
    private LinearLayout llCancel;
    private LinearLayout llTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_cacel);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("账号注销");

        btnCacel = findViewById(R.id.btn_cacel);
        llCancel = findViewById(R.id.ll_cacel);
        llTip = findViewById(R.id.ll_tip);
        btnCacel.setOnClickListener(this);
        // Once a request has been made the flag is true, so the form hides and the tip shows
        // instead; the two views are never both visible.
        llCancel.setVisibility(SharedPreferencesUtils.getIsCancel(mContext) ? View.GONE : View.VISIBLE);
        llTip.setVisibility(SharedPreferencesUtils.getIsCancel(mContext) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cacel:
                cancel();
                // The screen closes right after sending, without waiting for the reply.
                finish();
                break;
        }
    }

    private void cancel() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject paraJson = new JSONObject(paraMap);
        HttpUtil.loadOk(this, "https://api.app.example/api/member/user/delFlag", paraJson.toString(), this, "MineCancel", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "MineCancel":
                ToastUtils.showToast(mContext, "提交成功，请耐心等待");
                // Storing the flag makes the next visit to this screen show the tip instead of the
                // form.
                SharedPreferencesUtils.saveIsCancel(mContext, true);
                // Overwrites the stored user id that the requests in these screens read for their
                // userId parameter.
                SharedPreferencesUtils.saveUserId(mContext, "");
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }
                Intent intent = new Intent(mContext, LoginActivity.class);
                // NEW_TASK is added because the login screen is started after every tracked
                // activity has just been finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void goBack(View v) {
        finish();
    }
}
