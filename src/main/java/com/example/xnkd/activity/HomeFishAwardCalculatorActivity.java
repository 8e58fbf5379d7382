/*
 * Integer division helper. Tapping calculate reads two text fields and checks that both are filled
 * and that the divisor is not zero. It then shows the quotient and remainder from Java int
 * division, and tapping clear empties all four fields.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

/**
 * 作钓有奖 - 计算器
 */
public class HomeFishAwardCalculatorActivity extends BaseActivity {
    private EditText etDividend;
    private EditText etDivisor;
    private TextView tvCalculate;
    private TextView tvClear;
    private TextView tvRuleTitle;
    private TextView etQuotient;
    private TextView etRemainder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fish_award_culater);

        StatusBarUtil.StatusBarLightMode(this);

        initView();
        initData();
    }

    private void initView() {
        etDividend = (EditText) findViewById(R.id.et_dividend);
        etDivisor = (EditText) findViewById(R.id.et_divisor);
        tvCalculate = (TextView) findViewById(R.id.tv_calculate);
        tvClear = (TextView) findViewById(R.id.tv_clear);
        tvRuleTitle = (TextView) findViewById(R.id.tv_rule_title);
        etQuotient = (TextView) findViewById(R.id.et_quotient);
        etRemainder = (TextView) findViewById(R.id.et_remainder);

        // Only the rule title is made bold, once, when the views are set up.
        Tools.setTextBold(tvRuleTitle, true);

        // Both buttons are handled by this activity's onClick, split by view id.
        tvCalculate.setOnClickListener(this);
        tvClear.setOnClickListener(this);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("计算器");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_calculate:
                // Empty input is caught here, before Integer.parseInt, which would throw on an
                // empty string.
                if (TextUtils.isEmpty(etDividend.getText().toString())) {
                    ToastUtils.showToast(this, "被除数不能为空");
                    return;
                }

                if (TextUtils.isEmpty(etDivisor.getText().toString())) {
                    ToastUtils.showToast(this, "除数不能为空");
                    return;
                }

                // Integer.parseInt accepts only text that fits in an int, so a value such as
                // 3000000000 or non-digit text makes it throw NumberFormatException, which this
                // method does not catch.
                int dividend = Integer.parseInt(etDividend.getText().toString());
                int divisor = Integer.parseInt(etDivisor.getText().toString());
                // Zero is rejected before dividing, because int division and remainder by zero
                // throw ArithmeticException.
                if (divisor == 0) {
                    ToastUtils.showToast(this, "除数不能为0");
                    return;
                }

                // Java int division truncates toward zero and the remainder takes the dividend's
                // sign. For example, 17 and 5 give 3 remainder 2, while -7 and 2 give -3 remainder
                // -1.
                int quotient = dividend / divisor;
                int remainder = dividend % divisor;

                // Concatenating with "" turns the int into its decimal text for the result fields.
                etQuotient.setText(quotient + "");
                etRemainder.setText(remainder + "");
                break;
            case R.id.tv_clear:
                // Clearing resets both inputs and both results, so no stale answer stays next to
                // new input.
                etDividend.setText("");
                etDivisor.setText("");
                etQuotient.setText("");
                etRemainder.setText("");
                break;
        }
    }
}
