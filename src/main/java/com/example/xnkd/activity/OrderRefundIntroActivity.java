/*
 * Shows a titled screen with an intro text view. It only binds the view and sets no text, so what
 * the view shows comes from the layout.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;

public class OrderRefundIntroActivity extends BaseActivity {
    private TextView tvIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_intro);
        init();
    }

    private void init() {
        setTitleTxt("退款说明");
        tvIntro = (TextView) findViewById(R.id.tv_intro);
    }
}
