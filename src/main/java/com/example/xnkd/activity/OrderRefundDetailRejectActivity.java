/*
 * Shows the details of one refund order: it reads the order id from the launching intent, posts it
 * as JSON through HttpUtil, and fills the address, goods list, prices, status and timestamps when
 * the reply comes back through flush under the GetBackOrderInfo tag. The goods list is backed by
 * OrderGoodsListAdapter, and its row clicks open a goods detail page using the order data that
 * flush stored, so rows exist only after a reply has arrived. Clicks on the copy and service views
 * go through the shared onClick, and the copy action reads back the text that flush wrote.
 */
package com.example.xnkd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.OrderGoodsListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.BackOrderInfoRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OrderRefundDetailRejectActivity extends BaseActivity {
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddressDetail;
    private TextView tvOrderNumber;
    private TextView tvStatus2;
    private RecyclerView rl;
    private TextView tvFee;
    private TextView tvTotal;
    private TextView tvPay;
    private TextView tvOrderStatus;
    private TextView tvOrdersn;
    private TextView tvCopy;
    private TextView tvCreateTime;
    private TextView tvPeyTime;
    private TextView tvSendTime;
    private TextView tvServices;
    /**
     * Order id taken from the orderId extra; it is the single parameter of the detail request.
     */
    private String id;
    /**
     * Null until flush parses a reply; rows are only added after this is assigned, and the row
     * click listener reads its order type.
     */
    private BackOrderInfoRoot backOrderInfoRoot;//退款订单详情
    /**
     * Starts with an empty list and is filled only by flush; each row is a DetailListBean.
     */
    private OrderGoodsListAdapter<BackOrderInfoRoot.DetailListBean> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_detail_reject);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    /**
     * Binds every view, wires click handling and sets up the goods list before initData starts the
     * request, so everything flush writes to already exists when the reply arrives.
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("退款详情");
        tvAddressName = (TextView) findViewById(R.id.tv_address_name);
        tvAddressPhone = (TextView) findViewById(R.id.tv_address_phone);
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tvStatus2 = (TextView) findViewById(R.id.tv_status2);
        rl = (RecyclerView) findViewById(R.id.rl);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        tvOrdersn = (TextView) findViewById(R.id.tv_ordersn);
        tvCopy = (TextView) findViewById(R.id.tv_copy);
        tvCreateTime = (TextView) findViewById(R.id.tv_create_time);
        tvPeyTime = (TextView) findViewById(R.id.tv_pey_time);
        tvSendTime = (TextView) findViewById(R.id.tv_send_time);
        tvServices = (TextView) findViewById(R.id.tv_services);

        Tools.setTextBold(tvPay, true);
        // Both views route to this activity's onClick, which switches on the view id.
        tvCopy.setOnClickListener(this);
        tvServices.setOnClickListener(this);
        rl.setLayoutManager(new LinearLayoutManager(mContext));
        // The list takes no focus and does not scroll as a nested child, so scroll gestures are
        // not consumed by the list itself.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        // The adapter starts empty and is bound to the RecyclerView here; flush later swaps the
        // data in with setNewData.
        adapter = new OrderGoodsListAdapter<>(mContext, new ArrayList<>());
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BackOrderInfoRoot.DetailListBean item = (BackOrderInfoRoot.DetailListBean) OrderRefundDetailRejectActivity.this.adapter.getItem(position);
                if (item != null) {

                    // Order type 4 identifies the product by team id and every other type by goods
                    // id; either way an empty id shows a not-found toast instead of navigating.
                    // For example, type 4 with an empty teamId only toasts, while type 1 with a
                    // goodId opens that goods page and passes type 1 along.
                    int ordertype = backOrderInfoRoot.getOrderOrder().getOrdertype();
                    if (ordertype == 4) {
                        if (TextUtils.isEmpty(item.getTeamId())) {
                            ToastUtils.showToast(mContext, "商品不存在");
                        } else {
                            SkipUtils.toGoodDetailActivity(OrderRefundDetailRejectActivity.this, item.getTeamId(), ordertype);
                        }
                    } else {
                        if (TextUtils.isEmpty(item.getGoodId())) {
                            ToastUtils.showToast(mContext, "商品不存在");
                        } else {
                            SkipUtils.toGoodDetailActivity(OrderRefundDetailRejectActivity.this, item.getGoodId(), ordertype);
                        }
                    }
                }
            }
        });

        initData();
    }

    private void initData() {
        id = getIntent().getStringExtra("orderId");
        String status = getIntent().getStringExtra("status");

        // The header label is fixed to the returning text here and is not changed by flush.
        tvStatus2.setText("退货中");
        getBackOrderInfo();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_copy:
                // Copies the order number without the "订单编号：" prefix set in flush.
                Tools.copyContentToClipboard(this, tvOrdersn.getText().toString().replace("订单编号：", ""));
                break;
            case R.id.tv_services:
                SkipUtils.toServiceActivity(this);
                break;
        }
    }

    /**
     * 申请退货的详情
     */
    private void getBackOrderInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", id);
        JSONObject obj = new JSONObject(params);
        // The tag string must match the one checked in flush, otherwise the reply is not used to
        // fill the screen.
        HttpUtil.loadOk(this, "https://shop.example/api/order/getBackOrderInfo", obj.toString(), this, "GetBackOrderInfo", false);
    }

    @Override
    public void flush(String response, String tag) {
        // super.flush runs first for every reply; the body is then parsed into Root, and its data
        // field is parsed a second time into the detail type.
        super.flush(response, tag);
        Root json = JSON.parseObject(response, Root.class);
        if ("GetBackOrderInfo".equals(tag)) {
            backOrderInfoRoot = JSON.parseObject(json.getData(), BackOrderInfoRoot.class);
            if (backOrderInfoRoot != null) {
                List<BackOrderInfoRoot.DetailListBean> detailList = backOrderInfoRoot.getDetailList();
                // A missing or empty list leaves the adapter's current data in place, which on
                // first load is the empty list.
                if (detailList != null && detailList.size() > 0) {
                    adapter.setNewData(detailList);
                }

                if (backOrderInfoRoot.getOrderShippingDO() != null) {
                    tvAddressName.setText(backOrderInfoRoot.getOrderShippingDO().getReceiverName());
                    tvAddressPhone.setText(backOrderInfoRoot.getOrderShippingDO().getReceiverPhone());
                    // The four address parts are joined with no separator, and MessageFormat
                    // prints a null part as the text null.
                    tvAddressDetail.setText(MessageFormat.format("{0}{1}{2}{3}", backOrderInfoRoot.getOrderShippingDO().getReceiverProvince(),
                            backOrderInfoRoot.getOrderShippingDO().getReceiverCity(),
                            backOrderInfoRoot.getOrderShippingDO().getReceiverCounty(),
                            backOrderInfoRoot.getOrderShippingDO().getReceiverAddress()));
                }

                if (backOrderInfoRoot.getOrderOrder() != null) {
                    int state = backOrderInfoRoot.getOrderOrder().getStatus();
                    tvOrderNumber.setText(MessageFormat.format("订单号：{0}", backOrderInfoRoot.getOrderOrder().getOrderSn()));
                    tvFee.setText(MessageFormat.format("￥{0}", Tools.format(backOrderInfoRoot.getOrderOrder().getPostFee())));
                    // Pay type 4 shows a whole number in the 上鱼令 unit: the cast truncates, and
                    // MessageFormat groups the digits, so an allPrice of 12345.9 shows as 12,345
                    // in a locale that groups with commas. Other pay types show the price and the
                    // discount through Tools.format with a ￥ sign.
                    tvTotal.setText(backOrderInfoRoot.getOrderOrder().getPaytype() == 4 ?
                            MessageFormat.format("总价：{0}上鱼令", (int) backOrderInfoRoot.getAllPrice()) :
                            MessageFormat.format("总价￥{0}，优惠￥{1}", Tools.format(backOrderInfoRoot.getAllPrice()),
                                    Tools.format(backOrderInfoRoot.getDiscountPrice())));
                    // Uses the same pay-type split as the total: type 4 truncates the payment to
                    // an integer, and other types format it with a ￥ sign.
                    tvPay.setText(backOrderInfoRoot.getOrderOrder().getPaytype() == 4 ?
                            MessageFormat.format("实付：{0}上鱼令", (int) backOrderInfoRoot.getPayment()) :
                            MessageFormat.format("实付款￥{0}", Tools.format(backOrderInfoRoot.getPayment())));
                    // Maps status codes to labels. Codes 1 and 3 to 7 each have their own label,
                    // and any other value, such as 0 or 2, falls through to the cancelled label.
                    tvOrderStatus.setText(MessageFormat.format("订单状态：{0}",
                            state == 1 ? "待支付" :
                                    state == 3 ? "待发货" :
                                            state == 4 ? "待收货" :
                                                    state == 5 ? "退货中" :
                                                            state == 6 ? "退货成功" :
                                                                    state == 7 ? "订单完成" : "订单取消"
                    ));
                    tvOrdersn.setText(MessageFormat.format("订单编号：{0}", backOrderInfoRoot.getOrderOrder().getOrderSn()));
                    tvCreateTime.setText(MessageFormat.format("创建时间：{0}", backOrderInfoRoot.getOrderOrder().getCreateAt()));
                    tvPeyTime.setText(MessageFormat.format("付款时间：{0}", backOrderInfoRoot.getOrderOrder().getPayAt()));
                    tvSendTime.setText(MessageFormat.format("发货时间：{0}", backOrderInfoRoot.getOrderOrder().getConsignAt()));
                }
            }
        }

    }
}
