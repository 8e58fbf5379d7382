/*
 * Sets no layout: on create it either reuses an existing chat login or logs in with the stored
 * phone number as both user name and password, then starts ChatActivity and finishes itself. Both
 * the success and failure paths post their UI work with runOnUiThread. This activity's launch
 * extras are passed on to ChatActivity as its bundle.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.os.Bundle;

import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.ChatMessageHelper;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.ToastUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

public class ChatLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (ChatClient.getInstance().isLoggedInBefore()) {
            toChatActivity();
        } else {
            login();
        }
    }

    private void login() {
        String userPhone = SharedPreferencesUtils.getUserPhone(mContext);
        // The same phone value is used as user name and password.
        ChatClient.getInstance().login(userPhone, userPhone, new Callback() {
            @Override
            public void onSuccess() {
                toChatActivity();
            }

            @Override
            public void onError(int code, String error) {
                // On failure a toast is shown and the activity closes, returning the user to the
                // previous screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mContext, "客服登录失败");
                        finish();
                    }
                });

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    private void toChatActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Builds the chat intent for ChatActivity with visitor info, agent number, title
                // and nickname display, and passes this activity's extras on as the bundle.
                final IntentBuilder intentBuilder = new IntentBuilder(ChatLoginActivity.this)
                        .setTargetClass(ChatActivity.class)
                        .setVisitorInfo(ChatMessageHelper.createVisitorInfo(mContext))
                        .setServiceIMNumber("YOUR_SERVICE_IM_NUMBER")
                        .setTitleName("商城客服")
                        .setShowUserNick(true)
                        .setBundle(getIntent().getExtras());
                Intent intent = intentBuilder.build();
                startActivity(intent);
                // Finishing means going back from the chat skips this screen.
                finish();
            }
        });
    }
}
