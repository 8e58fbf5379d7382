/*
 * Shows the settings screen, with the app version and cache size filled in on open. Its rows open
 * the agreement and privacy pages, account cancellation, account security and a cache clear, and a
 * logout button opens PopupLogout. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. While registered, its String subscriber handles userLogout by wiping
 * stored login data, logging out of ChatClient, finishing the collected activities and opening
 * LoginActivity in a new task.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupLogout;
import com.example.xnkd.utils.ActivityCollector;
import com.example.xnkd.utils.CleanDataUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineSettingActivity extends BaseActivity {

    private LinearLayout llAccount, llClear, llCancel, llUserTip, llUserTip2;
    private Button btnLogout;
    private TextView tvCode, tvClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // Registration happens before the UI is set up, so String events are received from the
        // start until onDestroy unregisters.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("设置");
        llUserTip = findViewById(R.id.ll_user_tip);
        llUserTip2 = findViewById(R.id.ll_user_tip2);
        llCancel = findViewById(R.id.ll_cancel);
        llAccount = findViewById(R.id.ll_user_account);
        llClear = findViewById(R.id.ll_clear);
        btnLogout = findViewById(R.id.btn_logout);
        tvCode = findViewById(R.id.tv_code);
        tvClear = findViewById(R.id.tv_clear);
        tvCode.setText(getAppVersionName(mContext));
        tvClear.setText(CleanDataUtils.getTotalCacheSize(mContext));
        llUserTip.setOnClickListener(this);
        llUserTip2.setOnClickListener(this);
        llCancel.setOnClickListener(this);
        llAccount.setOnClickListener(this);
        llClear.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.ll_user_tip:
                // Both agreement rows open the same screen and differ only in the status and title
                // extras: 4 with the user agreement title, 5 with the privacy policy title.
                Bundle bundle = new Bundle();
                bundle.putString("status", "4");
                bundle.putString("title", "用户协议");
                SkipUtils.toHomeFuRuleActivity(this, bundle);
                break;
            case R.id.ll_user_tip2:
                bundle = new Bundle();
                bundle.putString("status", "5");
                bundle.putString("title", "隐私政策");
                SkipUtils.toHomeFuRuleActivity(this, bundle);
                break;
            case R.id.ll_cancel:
                SkipUtils.toMineCancelActivity(this);
                break;
            case R.id.ll_user_account:
                SkipUtils.toSetAccountActivity(this);
                break;
            case R.id.ll_clear:
                CleanDataUtils.clearAllCache(mContext);
                // The label is set to 0M directly rather than recomputed; the size is otherwise
                // read only once, in init.
                tvClear.setText("0M");
                ToastUtils.showTipToast(this, "已清除完成");
                break;
            case R.id.btn_logout:
                // The popup is given this screen's layout id. The logout work itself is done in
                // event, when a userLogout String arrives.
                new PopupLogout(this, R.layout.activity_mine_setting).onStart();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String event) {
        switch (event) {
            case "userLogout":
                // User id, phone and avatar are overwritten with empty strings; the account
                // screen, for example, shows an empty phone as unbound.
                SharedPreferencesUtils.saveUserId(mContext, "");
                SharedPreferencesUtils.saveUserPhone(mContext, "");
                SharedPreferencesUtils.saveAvator(mContext, "");
                sp.edit().clear().apply();
                sp_login.edit().clear().apply();
                // The logout outcome goes to mCallback, whose methods are empty, so the flow
                // continues the same way on success or error.
                ChatClient.getInstance().logout(true, mCallback);
                // Collected activities are finished before LoginActivity is started, so the new
                // login screen is not among those closed.
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    Callback mCallback = new Callback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(int code, String error) {

        }

        @Override
        public void onProgress(int progress, String status) {

        }
    };
}
