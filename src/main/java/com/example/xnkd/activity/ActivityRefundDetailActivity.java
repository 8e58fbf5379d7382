/*
 * Shows the refund record of an activity prize passed as the "bean" extra. onCreate fills the
 * goods card from the bean and requests the refund details by its ActivityUserId. onSuccess writes
 * the amount, reason, time and refund number into the text views. The refund number is also kept
 * in refundSn so the copy button can put it on the clipboard, and the service row opens the
 * customer service screen.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.ActivityListByUserRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动奖品退款详情（我的记录里 已退款 的奖品）
 */
public class ActivityRefundDetailActivity extends BaseActivity {
    private TextView tvRefundMoney, tvRefundReason, tvRefundTime, tvRefundsn;
    /**
     * Holds the refund number for copying. It stays empty until the GetActivityBackInfo reply sets
     * it, so a tap before that copies an empty string.
     */
    private String refundSn = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_refund_detail);
        StatusBarUtil.StatusBarLightMode(this);
        setBtnBackEnable();
        setTitleTxt("退款详情");
        ActivityListByUserRoot.ListBean bean = (ActivityListByUserRoot.ListBean) getIntent().getSerializableExtra("bean");
        tvRefundMoney = findViewById(R.id.tv_refund_money);
        tvRefundReason = findViewById(R.id.tv_refund_reason);
        tvRefundTime = findViewById(R.id.tv_refund_time);
        tvRefundsn = findViewById(R.id.tv_refundsn);
        findViewById(R.id.tv_copy_refund).setOnClickListener(this);
        findViewById(R.id.ll_server).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getGoodsName());
        ((TextView) findViewById(R.id.tv_spec)).setText(MessageFormat.format("第{0}期", StringUtils.conversionNull(bean.getIssueNumber())));
        ((TextView) findViewById(R.id.tv_price)).setText(MessageFormat.format("￥{0}", Tools.format(bean.getGoodsPrcie())));
        ImgUtils.loader(mContext, bean.getGoodsImg(), (ImageView) findViewById(R.id.iv_good));
        Map<String, Object> map = new HashMap<>();
        map.put("ActivityUserId", bean.getActivityUserId());
        // The body is serialized with fastjson, and the reply is handled in onSuccess under
        // GetActivityBackInfo.
        HttpUtil.loadOk(this, "https://app.example/api/activityController/getActivityBackInfo", JSON.toJSONString(map), this, "GetActivityBackInfo", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_server:
                SkipUtils.toServiceActivity(this);
                break;
            case R.id.tv_copy_refund:
                // Copies whatever refundSn holds at the moment of the tap.
                Tools.copyContentToClipboard(this, refundSn);
                break;
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        if ("GetActivityBackInfo".equals(tag)) {
            // Fields are read by name from the data object. getDoubleValue yields 0 when "payment"
            // is absent, so the amount then shows a formatted 0.
            JSONObject back = JSON.parseObject(root.getData());
            tvRefundMoney.setText(MessageFormat.format("退款金额：￥{0}", Tools.format(back.getDoubleValue("payment"))));
            tvRefundReason.setText(MessageFormat.format("退款原因：{0}", StringUtils.conversionNull(back.getString("reason"))));
            tvRefundTime.setText(MessageFormat.format("申请时间：{0}", StringUtils.conversionNull(back.getString("createAt"))));
            // The value read from "blackSn" is stored before display so the label and the copy
            // button always hold the same number.
            refundSn = StringUtils.conversionNull(back.getString("blackSn"));
            tvRefundsn.setText(MessageFormat.format("退款编号：{0}", refundSn));
        }
    }
}
