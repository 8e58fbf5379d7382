/*
 * Displays a fixed explanation of who pays shipping on returns. It reuses the refund intro layout,
 * setting the window title and the page heading to the same text.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.StatusBarUtil;

public class OrderRefundLogisticActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_intro);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setTitleTxt("配送说明");
        tvTitle = findViewById(R.id.tv_title);
        tvIntro = findViewById(R.id.tv_intro);
        tvTitle.setText("配送说明");
        // Static body with two numbered rules, separated by a newline in a single TextView.
        tvIntro.setText("1、无理由退货：买家自行承担运费\n" +
                "2、商家原因退货：先由买家垫付运费，退货时输入退款金额需增加运费金额，退款时由商家承担运费。");
    }

}
