/*
 * Shows a fixed guide screen titled 二维码使用指南, with a back button and a light status bar. It looks
 * up tv_intro into tvIntro, makes no requests and sets no text beyond the title.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.StatusBarUtil;

/**
 * 二维码使用指南
 */

public class MineInviteIntroActivity extends BaseActivity {
    private TextView tvIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invite_intro);

        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("二维码使用指南");
        tvIntro = (TextView) findViewById(R.id.tv_intro);
    }
}
