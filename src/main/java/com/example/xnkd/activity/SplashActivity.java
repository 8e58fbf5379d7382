/*
 * Runs the launch screen. It shows a cached advertising image from internal storage if one exists
 * and asks the server for the current start image. The countdown with a skip button appears only
 * on the first launch of each calendar day, as tracked by a date stored under "splash_date". Later
 * launches that day go straight on. Leaving, whether by skip, timer end or same-day launch, goes
 * through toMain, which opens login or the main screen depending on whether a user id is stored.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.DateUtil;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.hyphenate.chat.ChatClient;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SplashActivity extends BaseActivity {

    private ImageView ivSplash;
    private TextView tvFinish;
    private LinearLayout rl_title;
    /**
     * Countdown length in milliseconds. initData ticks it once per second.
     */
    private int time = 5000;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Set by the skip button so that onFinish does not navigate a second time after the user has
     * already left.
     */
    private boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initView();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending tick or finish callback from touching views or navigating
        // after the screen is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        ivSplash = findViewById(R.id.iv_splash);
        tvFinish = findViewById(R.id.tv_finish);
        rl_title = findViewById(R.id.rl_title);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pads the title row down by the status bar height so the skip button sits below the
        // status bar.
        rl_title.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        rl_title.setLayoutParams(lp);
        File file = new File(mContext.getFilesDir().getAbsolutePath(), "splash_advertise.png");
        if (file.exists()) {
            ImgUtils.loadLocalImg(SplashActivity.this, ivSplash, file);
        }

        // The start-image request is sent before the daily check, so it is issued even when toMain
        // runs right away.
        getData();

        // Equal strings mean the countdown already ran today. Otherwise today is stored first, so
        // any later launch on the same day skips the countdown.
        String now = DateUtil.getCurrentDate();
        String adDate = sp.getString("splash_date", "");

        // 当天已展示过开屏页则直接进入
        if (TextUtils.equals(now, adDate)) {
            toMain();
        } else {
            sp.edit().putString("splash_date", now).apply();
            rl_title.setVisibility(View.VISIBLE);
            initData();
        }


    }

    private void initData() {
        myCountDownTimer = new MyCountDownTimer(time, 1000);
        myCountDownTimer.start();

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClick = true;
                // The timer is cancelled before navigating so it does not keep ticking on a screen
                // that is finishing.
                myCountDownTimer.cancel();
                toMain();
            }
        });
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        HttpUtil.loadOk(this, "https://api.example/api/cms/getStartImg", JSON.toJSONString(params), this, "GetStartImg", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        if ("GetStartImg".equals(tag)) {
            // The response data is read as a JSON object with an "img" field. Each non-empty URL
            // deletes the cached splash file, stores the URL under "advertise" and hands the URL
            // to ImgUtils.saveImgToLocal. An empty or missing URL leaves the cached image and
            // stored URL unchanged.
            JSONObject jsonObject = JSON.parseObject(root.getData());
            if (jsonObject != null) {
                String newUrl = jsonObject.getString("img");
                if (!TextUtils.isEmpty(newUrl)) {
                    String oldUrl = sp.getString("advertise", "");
                    File oldFile = new File(mContext.getFilesDir().getAbsolutePath(), "splash_advertise.png");
                    if (oldFile.exists()) {
                        oldFile.delete();
                    }
                    sp.edit().putString("advertise", newUrl).apply();
                    ImgUtils.saveImgToLocal(mContext,newUrl);
                }
            }
        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division rounds down. For example, 4987 ms remaining shows as 4 seconds and
            // 5000 ms shows as 5.
            long surplusTime = millisUntilFinished / 1000;
            Log.e("onTick", "onTick------------" + surplusTime);
            String formatText = String.format(Locale.CHINA, "跳过 %ds", surplusTime);
            tvFinish.setText(formatText);
        }

        @Override
        public void onFinish() {
            // This only fires when the countdown runs out without a skip, since the skip path sets
            // isClick and cancels the timer.
            if (!isClick) {
                toMain();
            }
        }
    }

    private void toMain() {
        // An empty stored user id sends the user to login. Otherwise the chat client logs in with
        // the stored phone, used as both account and password with no callback, when one exists,
        // and then the main screen opens.
        if (TextUtils.isEmpty(SharedPreferencesUtils.getUserId(this))) {
            SkipUtils.toLoginActivity(SplashActivity.this);
        } else {
            String phone = SharedPreferencesUtils.getUserPhone(this);
            if (!TextUtils.isEmpty(phone)) {
                ChatClient.getInstance().login(phone, phone, null);
            }

            SkipUtils.toUIActivity(SplashActivity.this);
        }
        // The splash finishes on both paths, so Back from the next screen does not return here.
        SplashActivity.this.finish();
    }
}
