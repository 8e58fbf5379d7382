/*
 * Shows the store's static return policy in the same refund intro layout that the shipping
 * explanation screen uses. Only the titles and the body text differ between the two screens.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.StatusBarUtil;

public class OrderRefundPolicyActivity extends BaseActivity {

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
        setTitleTxt("退货政策");
        tvTitle = findViewById(R.id.tv_title);
        tvIntro = findViewById(R.id.tv_intro);
        tvTitle.setText("退货政策");
        // Five numbered rules joined with newlines into one string, including a 15-day window
        // counted from the shipping date.
        tvIntro.setText("1.退货只能换同款或等量同价位产品；\n" +
                "2.收货时确认商品有质量问题请您联系客服，告知商品存在质量问题的具体情况、产品数量并拍照将相关证据提供给客服；\n" +
                "3.因买家自身原因(如尺码不合适或不喜欢等)，在保证商品全新、不影响商品二次销售的条件下，以发货日期为准（拆单以最后一单发货时间为准），15日内办理；\n" +
                "4.护肤品如需办理退换货，需保证外包装完整、包装未拆，不影响二次销售；\n" +
                "5.保证退/换商品的配件、赠品等齐全；已开据的发票或销售明细单完整。");
    }

}
