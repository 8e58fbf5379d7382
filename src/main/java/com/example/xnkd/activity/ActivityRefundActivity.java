/*
 * Lets the user ask for a refund of an activity prize that arrives as the "bean" extra. onCreate
 * fills the goods card from the bean and requests the list of refund reasons. That reply is stored
 * in reasonRootList, which the reason row needs before it will open its popup. Submitting sends
 * the typed text and the picked reason under the bean's ActivityUserId. On the reply the screen
 * posts refresh events, returns RESULT_OK and closes.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupRefundReason;
import com.example.xnkd.root.ActivityListByUserRoot;
import com.example.xnkd.root.RefundReasonRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 活动奖品申请退款（我的记录里 中奖待确定地址 的奖品）
 */
public class ActivityRefundActivity extends BaseActivity {

    private TextView tvReason;
    private EditText etReason;
    /**
     * Index of the reason last picked in the popup. It starts at the first entry and is handed
     * back to the popup each time the popup opens.
     */
    private int reasonPosition = 0;
    /**
     * Null until the GetOrderCancel reply is parsed, and while it is null the reason row ignores
     * taps.
     */
    private List<RefundReasonRoot> reasonRootList;
    /**
     * Prize from the "bean" extra. Every field shown and the ActivityUserId sent on submit come
     * from it, so a missing extra makes the first getter throw.
     */
    private ActivityListByUserRoot.ListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_refund);
        StatusBarUtil.StatusBarLightMode(this);
        setBtnBackEnable();
        setTitleTxt("申请退款");
        bean = (ActivityListByUserRoot.ListBean) getIntent().getSerializableExtra("bean");
        // The same goods price is shown three times below, as unit price, refund amount and refund
        // limit, but the submit request carries no amount at all.
        tvReason = findViewById(R.id.tv_reason);
        etReason = findViewById(R.id.et_reason);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.ll_reason).setOnClickListener(this);
        findViewById(R.id.ll_desc).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getGoodsName());
        ((TextView) findViewById(R.id.tv_spec)).setText(MessageFormat.format("第{0}期", StringUtils.conversionNull(bean.getIssueNumber())));
        ((TextView) findViewById(R.id.tv_price)).setText(MessageFormat.format("￥{0}", Tools.format(bean.getGoodsPrcie())));
        ((TextView) findViewById(R.id.tv_money)).setText(MessageFormat.format("退款金额：￥{0}", Tools.format(bean.getGoodsPrcie())));
        ((TextView) findViewById(R.id.tv_money_desc)).setText(MessageFormat.format("不可更改，最多退款{0}", Tools.format(bean.getGoodsPrcie())));
        ImgUtils.loader(mContext, bean.getGoodsImg(), (ImageView) findViewById(R.id.iv_good));
        // Requested once per screen; the reason row stays inert until this reply fills
        // reasonRootList.
        getOrderCancel();
    }

    @Override
    public void onClick(View view) {
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.ll_desc:
                SkipUtils.toOrderRefundIntroActivity(this);
                break;
            case R.id.ll_reason:
                if (reasonRootList == null) {
                    return;
                }
                // The popup reports the choice through getData. Only its content text is shown and
                // later sent as "reason", while its position is kept for the next opening.
                new PopupRefundReason(this, R.layout.activity_activity_refund, reasonRootList, reasonPosition, new PopupRefundReason.GetDataCallback() {
                    @Override
                    public void getData(RefundReasonRoot reason, int position) {
                        tvReason.setText(reason.getContent());
                        reasonPosition = position;
                    }
                }).onStart();
                break;
            case R.id.tv_submit:
                // Only the free-text field is required. Whatever tvReason currently shows goes out
                // as "reason".
                String reason = etReason.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast(mContext, "请输入退款原因");
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("userId", SharedPreferencesUtils.getUserId(mContext));
                map.put("ActivityUserId", bean.getActivityUserId());
                map.put("reasonAdd", reason);
                map.put("reason", tvReason.getText().toString());
                // The reply comes back in flush under the tag "ActivityBack".
                HttpUtil.loadOk(this, "https://app.example/api/activityController/activityBack", new JSONObject(map).toString(), this, "ActivityBack", true);
                break;
        }
    }

    /**
     * 获取退款理由
     */
    private void getOrderCancel() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        HttpUtil.loadOk(this, "https://shop.example/api/order/getOrderCancel", new JSONObject(map).toString(), this, "GetOrderCancel", false);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        // Parsed for every tag but read only for GetOrderCancel, whose data field holds the JSON
        // array of reasons.
        Root root = JSON.parseObject(json, Root.class);
        switch (tag) {
            case "ActivityBack":
                // Posts the record-refresh event and the "userMsg" string so subscribers can
                // reload, then reports RESULT_OK to the caller and closes.
                EventBus.getDefault().post(Event_refresh_activity_record);
                EventBus.getDefault().post("userMsg");
                ToastUtils.showToast(mContext, "提交成功");
                setResult(RESULT_OK);
                finish();
                break;
            case "GetOrderCancel":
                reasonRootList = JSON.parseArray(root.getData(), RefundReasonRoot.class);
                break;
        }
    }
}
