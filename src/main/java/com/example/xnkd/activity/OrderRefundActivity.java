/*
 * Lets the user request a refund for an order and shows what would be refunded. initData reads the
 * order id and type from the intent and sends two requests at once. One fetches the refund
 * reasons, which are kept for the reason popup; the other fetches the refund amount and goods,
 * which are shown on screen. The user picks a reason in the popup and types an explanation, and
 * submit sends both with the order id and type. flush routes each reply by its tag, and the
 * "OrderRefund" reply notifies other screens over EventBus and closes this one.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupRefundReason;
import com.example.xnkd.root.BackContentRoot;
import com.example.xnkd.root.OrderDetailRoot;
import com.example.xnkd.root.RefundReasonRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 申请退款
 */
public class OrderRefundActivity extends BaseActivity {

    private ImageView ivGood;
    private TextView tvName, tvSpec, tvNum, tvPrice, tvReason, tvMoney, tvMoneyDesc, tvSubmit;
    private EditText etReason;
    private PopupRefundReason popupRefundReason;
    /**
     * Index of the last picked reason; it is passed back to the popup so the popup opens on the
     * previous choice.
     */
    private int reasonPosition = 0;
    private String orderId;
    private List<RefundReasonRoot> reasonRootList;
    private LinearLayout llReason, llDesc;
    /**
     * Sent unchanged as the request's "type"; 0 when the intent has no such extra.
     */
    private int type = 0;
    private OrderDetailRoot.DataBean.GoodsListBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("申请退款");
        ivGood = findViewById(R.id.iv_good);
        tvName = findViewById(R.id.tv_name);
        tvSpec = findViewById(R.id.tv_spec);
        tvNum = findViewById(R.id.tv_num);
        tvPrice = findViewById(R.id.tv_price);
        tvReason = findViewById(R.id.tv_reason);
        tvMoney = findViewById(R.id.tv_money);
        tvMoneyDesc = findViewById(R.id.tv_money_desc);
        etReason = findViewById(R.id.et_reason);
        tvSubmit = findViewById(R.id.tv_submit);
        llReason = findViewById(R.id.ll_reason);
        llDesc = findViewById(R.id.ll_desc);
        tvSubmit.setOnClickListener(this);
        llReason.setOnClickListener(this);
        llDesc.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        type = intent.getIntExtra("type", 0);
        getOrderCancel();
        backContent();
    }

    @Override
    public void onClick(View view) {
        // Runs before every branch, whichever view was clicked.
        Tools.closeJp(this);
        switch (view.getId()) {
            case R.id.ll_desc:
                SkipUtils.toOrderRefundIntroActivity(this);
                break;
            case R.id.ll_reason:
                // A new popup is built on each tap from the current reasonRootList, which stays
                // null until the "GetOrderCancel" reply arrives.
                popupRefundReason = new PopupRefundReason(OrderRefundActivity.this, R.layout.activity_order_refund, reasonRootList, reasonPosition, new PopupRefundReason.GetDataCallback() {
                    @Override
                    public void getData(RefundReasonRoot bean, int position) {
                        tvReason.setText(bean.getContent());
                        reasonPosition = position;
                    }
                });
                popupRefundReason.onStart();
                break;
            case R.id.tv_submit:
                String reason = etReason.getText().toString();
                // Only the typed explanation is checked; the reason label is sent as it stands
                // even if nothing was picked from the popup.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtils.showToast(mContext, "请输入退货原因");
                    return;
                }
                orderRefund(reason);
                break;
        }
    }

    /**
     * 提交
     */
    private void orderRefund(String reason) {
        // The typed text goes out as "reasonAdd" and the label chosen through the popup as
        // "reason"; the order id is sent under "id", not "orderId".
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("id", orderId);
        map.put("type", type);
        map.put("reasonAdd", reason);
        map.put("reason", tvReason.getText().toString());
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://shop.example/api/order/backGood", jsonObject.toString(), this, "OrderRefund", false);
    }

    /**
     * 获取退款理由
     */
    private void getOrderCancel() {
        // The fixed type "1" selects which reason list the server returns; the reply fills
        // reasonRootList.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://shop.example/api/order/getOrderCancel", jsonObject.toString(), this, "GetOrderCancel", false);
    }

    /**
     * 退款信息
     */
    private void backContent() {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://shop.example/api/order/backContent", jsonObject.toString(), this, "BackContent", false);
    }


    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        // Every reply is parsed as Root first; for reasons and refund info, the payload sits in
        // its data as a JSON string and is parsed a second time.
        Root root = JSON.parseObject(json, Root.class);
        switch (tag) {
            case "OrderRefund":
                // Event_good_refund and "userMsg" are posted before finishing so subscribers can
                // refresh order and user data.
                EventBus.getDefault().post(Event_good_refund);
                EventBus.getDefault().post("userMsg");
                ToastUtils.showToast(mContext, "提交成功");
                finish();
                break;
            case "GetOrderCancel":
                reasonRootList = JSON.parseArray(root.getData(), RefundReasonRoot.class);
                break;
            case "BackContent":
                BackContentRoot backContentRoot = JSON.parseObject(root.getData(), BackContentRoot.class);
                if (backContentRoot != null) {
                    // The refund is fixed at the order's payment, so the same value fills both the
                    // amount and the "最多退款" limit text.
                    tvMoney.setText(MessageFormat.format("{0}", Tools.format(backContentRoot.getPayment())));
                    tvMoneyDesc.setText(MessageFormat.format("不可更改，最多退款{0}", Tools.format(backContentRoot.getPayment())));
                    List<BackContentRoot.GoodsListBean> goodsList = backContentRoot.getGoodsList();
                    // Only the first goods entry is shown; a null or empty list or a null first
                    // entry skips the block and leaves the item views as laid out.
                    if (goodsList != null && goodsList.size() > 0 && goodsList.get(0) != null) {
                        BackContentRoot.GoodsListBean backContentRootGoodsListBean = goodsList.get(0);
                        tvName.setText(backContentRootGoodsListBean.getName());
                        tvSpec.setText(MessageFormat.format("规格：{0}", backContentRootGoodsListBean.getSpec()));
                        tvNum.setText(MessageFormat.format("x{0}", backContentRootGoodsListBean.getTotal()));
                        tvPrice.setText(MessageFormat.format("￥{0}", Tools.format(backContentRootGoodsListBean.getAllPrice())));
                        ImgUtils.loader(mContext, backContentRootGoodsListBean.getImgurl(), ivGood);
                    }
                }
                break;
        }
    }
}
