/*
 * Shows one order's details, fetched by the order id from the launching intent, and drives the
 * actions allowed in the order's current status. onCreate registers with EventBus and binds views
 * and lists; orderDetail then posts a request whose reply reaches flush under the tag
 * GetOrderById. flush stores the parsed response in detailRoot and derives the status texts, icon
 * and button labels from the status, coment and ordertype fields. The button and item click
 * handlers read detailRoot to pick a popup or a screen, while string events from EventBus trigger
 * status changes, deletion, a reload or closing. Replies to orderOperate and removeOrder come back
 * through flush under their own tags, which reload the order or finish the screen.
 */
package com.example.xnkd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyOrderCommentAdapter;
import com.example.xnkd.adapter.MyRlOrderDetailGoodAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupCancelOrder;
import com.example.xnkd.popup.PopupConfirmOrder;
import com.example.xnkd.popup.PopupDeleteOrder;
import com.example.xnkd.root.GoodCommentRoot;
import com.example.xnkd.root.OrderDetailRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {

    private ImageView ivStatus;
    private TextView tvStatus, tvStatus2, tvStatus3, tvStatusTime, tvAddressName, tvAddressPhone, tvAddressDetail,
            tvBtn0, tvBtn1, tvBtn2;

    private RelativeLayout rlTitle;
    private TextView tvTotal, tvPay, tvOrderNum, tvTimeCreate, tvTimePay, tvTimeDeliver, tvTimeComplete, tvFee, tvCopy;

    private RecyclerView rl, rlComment;
    private TextView tvOrderNum2;
    private SmartRefreshLayout srl;

    /**
     * Order id read from the intent extra "id"; sent by orderDetail, put in refund bundles, and
     * used as the single id when deleting.
     */
    private String id;
    private MyRlOrderDetailGoodAdapter adapter;
    private MyOrderCommentAdapter commentAdapter;
    /**
     * Same list instance handed to adapter, so flush refreshes it in place with clear and addAll
     * rather than assigning a new list.
     */
    private ArrayList<OrderDetailRoot.DataBean.GoodsListBean> data;
    private ArrayList<GoodCommentRoot.ListBean.ChildListBean> dataComment;
    /**
     * Last parsed GetOrderById response, null until the first reply arrives; the click handlers
     * and the event method read the order's status, id and goods from it.
     */
    private OrderDetailRoot detailRoot;

    private int commentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.mainColor));
        // Registered here and unregistered in onDestroy, so the event method receives string
        // messages only while this screen exists.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("id");
        // init must run before initData, because the reply requested by orderDetail is written
        // into the views and adapters that init creates.
        init();
        initData();
    }

    private void init() {
        rlTitle = findViewById(R.id.rl_title);
        rl = findViewById(R.id.rl);
        rlComment = findViewById(R.id.rl_comment);
        srl = findViewById(R.id.srl);
        ivStatus = findViewById(R.id.iv_status);
        tvStatus = findViewById(R.id.tv_status);
        tvStatus2 = findViewById(R.id.tv_status2);
        tvStatus3 = findViewById(R.id.tv_status3);
        tvStatusTime = findViewById(R.id.tv_status_time);
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressPhone = findViewById(R.id.tv_address_phone);
        tvAddressDetail = findViewById(R.id.tv_address_detail);

        tvTotal = findViewById(R.id.tv_total);
        tvPay = findViewById(R.id.tv_pay);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvOrderNum2 = findViewById(R.id.tv_order_num2);
        tvTimeCreate = findViewById(R.id.tv_order_time_create);
        tvTimePay = findViewById(R.id.tv_order_time_pay);
        tvTimeDeliver = findViewById(R.id.tv_order_time_deliver);
        tvTimeComplete = findViewById(R.id.tv_order_time_complete);
        tvFee = findViewById(R.id.tv_fee);
        tvCopy = findViewById(R.id.tv_copy);
        tvBtn1 = findViewById(R.id.tv_btn1);
        tvBtn2 = findViewById(R.id.tv_btn2);
        tvBtn0 = findViewById(R.id.tv_btn0);
        Tools.setTextBold(tvAddressName, true);
        Tools.setTextBold(tvAddressPhone, true);

        setSmartRefreshLayout(srl, "1");
        // Only pull-to-refresh is used; onRefresh re-fetches the same order since there is no
        // further page to load.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(this);
        tvCopy.setOnClickListener(this);
        tvBtn1.setOnClickListener(this);
        tvBtn2.setOnClickListener(this);
        tvBtn0.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);
        rl.setFocusable(false);
        // Nested scrolling is off so the list scrolls with the surrounding page instead of on its
        // own.
        rl.setNestedScrollingEnabled(false);
        data = new ArrayList<>();
        adapter = new MyRlOrderDetailGoodAdapter(this, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the list, hence the guard before
                // building the bundle.
                OrderDetailRoot.DataBean.GoodsListBean bean = OrderDetailActivity.this.adapter.getItem(position);
                if (bean == null) return;


                Bundle bundle = new Bundle();
                bundle.putString("orderId", detailRoot.getData().getOrderId());
                switch (view.getId()) {
                    case R.id.all_item:
                        //商品详情
                        int orderType = detailRoot.getData().getOrdertype();
                        // Order type 4 links to the product by teamId, every other type by
                        // goodsId; an empty id shows the not-found toast instead of opening a
                        // page.
                        if (orderType == 4) {
                            if (!TextUtils.isEmpty(bean.getTeamId()))
                                SkipUtils.toGoodDetailActivity(OrderDetailActivity.this, bean.getTeamId(), orderType);
                            else
                                ToastUtils.showToast(mContext, "商品不存在");
                            break;
                        }
                        if (!TextUtils.isEmpty(bean.getGoodsId()))
                            SkipUtils.toGoodDetailActivity(OrderDetailActivity.this, bean.getGoodsId(), orderType);
                        else
                            ToastUtils.showToast(mContext, "商品不存在");
                        break;
                    case R.id.tv_detail_evaluate:
                        //商品评价
                        commentPosition = position;
                        // With coment 0 (shown as 待评价 in flush) the review form receives the item
                        // bean; otherwise the existing review is opened by the item's detailId.
                        if (detailRoot.getData().getComent() == 0) {
                            bundle.putSerializable("bean", bean);
                            SkipUtils.toOrderCommentActivity(OrderDetailActivity.this, bundle);
                        } else {
                            SkipUtils.toMyCommentActivity(OrderDetailActivity.this, bean.getDetailId());
                        }
                        break;
                    case R.id.tv_detail_refund:
                        //申请退款
                        bundle.putSerializable("bean", bean);
                        // This replaces the orderId put above, so the refund screen receives the
                        // intent's id; this per-item path sends type 0.
                        bundle.putString("orderId", id);
                        bundle.putInt("type", 0);
                        SkipUtils.toOrderRefundActivity(OrderDetailActivity.this, bundle);
                        break;
                }
            }
        });

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext);
        manager1.setOrientation(RecyclerView.VERTICAL);
        rlComment.setLayoutManager(manager1);
        rlComment.setFocusable(false);
        rlComment.setNestedScrollingEnabled(false);
        dataComment = new ArrayList<>();
        commentAdapter = new MyOrderCommentAdapter(this, dataComment);
        commentAdapter.bindToRecyclerView(rlComment);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("我的订单");
        rlTitle.setBackgroundResource(R.color.mainColor);
        rlTitle.setElevation(0);
        orderDetail();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        orderDetail();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //复制
            case R.id.tv_copy:
                // The copied text is the bare order number from the loaded order, without the
                // "订单编号：" prefix that flush puts on tvOrderNum.
                if (detailRoot != null && detailRoot.getData() != null)
                    Tools.copyContentToClipboard(OrderDetailActivity.this, detailRoot.getData().getOrder_sn());
                break;
            case R.id.tv_btn0:
                //申请退款
                Bundle bundle = new Bundle();
                bundle.putString("orderId", id);
                // Refund type is 1 for status 3 or 4 and 0 otherwise; flush shows this button only
                // for those two statuses on orders whose ordertype is not 7.
                if (detailRoot.getData().getStatus() == 3 || detailRoot.getData().getStatus() == 4) {
                    bundle.putInt("type", 1);
                } else {
                    bundle.putInt("type", 0);
                }
                SkipUtils.toOrderRefundActivity(OrderDetailActivity.this, bundle);
                break;
            case R.id.tv_btn1:
                //1-待支付 8-已取消 3-待发货 4-待收货 7-交易完成
                if (detailRoot != null && detailRoot.getData() != null) {
                    int status = detailRoot.getData().getStatus();
                    detailRoot.getData().getComent();
                    // Status 1 opens the cancel popup, 3 opens customer service, 8 opens the
                    // delete popup, and any other status, such as 4 or 7, opens logistics for the
                    // order id.
                    if (status == 1) {
                        //取消订单
                        PopupCancelOrder orderCancel = new PopupCancelOrder(this, R.layout.activity_order_all);
                        orderCancel.onStart();
                    } else if (status == 3) {
                        SkipUtils.toServiceActivity(this);
                    } else if (status == 8) {
                        //删除订单
                        PopupDeleteOrder orderDelete = new PopupDeleteOrder(this, R.layout.activity_order_all);
                        orderDelete.onStart();
                    } else {
                        //查看物流
                        //前往物流界面
                        SkipUtils.toLogisticsActivity(this, detailRoot.getData().getOrderId());
                    }
                } else return;
                break;
            case R.id.tv_btn2:
                //1-待支付 8-已取消 3-待发货 4-待收货 7-交易完成
                if (detailRoot != null && detailRoot.getData() != null) {
                    int status = detailRoot.getData().getStatus();
                    detailRoot.getData().getComent();
                    if (status == 1) {
                        //前往支付
                        SkipUtils.toPayActivity(this, detailRoot.getData().getOrderId(), detailRoot.getData().getPayment() + "");
                    } else if (status == 3) {
                        //待发货，发货提醒
                        ToastUtils.showToast(mContext, "亲，请耐心等待商家发货哦");
                    } else if (status == 4) {
                        //确认收货
                        PopupConfirmOrder orderConfirm = new PopupConfirmOrder(this, R.layout.activity_order_all);
                        orderConfirm.onStart();
                    } else if (status == 7 || status == 8) {
                        //再来一单
                        if (detailRoot != null && detailRoot.getData() != null) {
                            // Reordering opens the product page of the first goods entry only, so
                            // a multi-item order leads to its first item.
                            if (detailRoot != null && detailRoot.getData() != null && detailRoot.getData().getGoodsList() != null && detailRoot.getData().getGoodsList().size() > 0)
                                SkipUtils.toGoodDetailActivity(OrderDetailActivity.this, detailRoot.getData().getGoodsList().get(0).getGoodsId());
                        }

                    }
                } else return;
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "orderConfirm":
                Log.e("event", "Event_good_comment---全部订单----订单确认成功");
                // Confirming receipt sends type 7 and cancelling sends type 8; orderOperate
                // appends the type to its tag, so the replies arrive in flush as SetStatusOrder7
                // and SetStatusOrder8.
                orderOperate(detailRoot.getData().getOrderId(), "7");
                break;
            case "orderCancel":
                orderOperate(detailRoot.getData().getOrderId(), "8");
                break;
            case "orderDelete":
                // Deletion uses the intent's id wrapped as a one-element list, matching the list
                // form removeOrder sends.
                removeOrder(Collections.singletonList(id));
                break;
            case "orderPayOk":
                Log.e("event", "支付成功--------------");
                // Payment changes the status, so the order is fetched again and flush redraws
                // every status-dependent view.
                orderDetail();
                break;
            case "goodComment":
                Log.e("event", "Event_good_comment---订单详情----评论成功");
                orderDetail();
                break;
            case "goodRefund":
                Log.e("event", "Event_good_comment---订单详情----申请成功");
                // After a refund request the screen closes rather than reloading.
                OrderDetailActivity.this.finish();
                break;
            default:
                break;
        }
    }

    //订单详情
    private void orderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        String url = "https://shop.example/api/order/getOrderById";
        // The map is sent as a JSON body; the reply is handed back to flush with the tag
        // GetOrderById.
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(), this, "GetOrderById", false);
    }

    //确认、取消订单
    private void orderOperate(String id, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", id);
        map.put("type", type);

        String url = "https://shop.example/api/order/setStatusOrder";
        // Tag example: type "8" gives "SetStatusOrder8", which flush handles with a reload and a
        // cancel-success toast.
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(), this, "SetStatusOrder" + type, true);
    }


    //删除订单
    private void removeOrder(List<String> idList) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The server takes a list of ids; in this class the only caller passes a one-element list
        // holding this order's id.
        map.put("orderIdList", idList);

        String url = "https://shop.example/api/order/removeOrder";
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(), this, "RemoveOrder", false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void flush(String json, String tag) {
        // The base flush runs first for every tag before the tag-specific handling below.
        super.flush(json, tag);
        switch (tag) {
            case "GetOrderById":
                // detailRoot is replaced before the null-data check, so a reply without data
                // leaves the views unchanged while the button handlers, which test getData, stop
                // acting.
                detailRoot = JSON.parseObject(json, OrderDetailRoot.class);
                OrderDetailRoot.DataBean data = detailRoot.getData();
                if (data == null) return;
                // At most one of pay, deliver, get and cancel is true; comment and isComment split
                // status 7 by coment 0 or 1, and the ternaries below test the flags in order, so
                // status 7 with coment 1 falls through to the completed icon and texts.
                boolean pay = data.getStatus() == 1;//待支付
                boolean deliver = data.getStatus() == 3;
                boolean get = data.getStatus() == 4;
                boolean cancel = data.getStatus() == 8;
                boolean comment = data.getStatus() == 7 && data.getComent() == 0;
                boolean isComment = data.getStatus() == 7 && data.getComent() == 1;
                boolean isSpecialType = data.getOrdertype() == 7;

                // setStatus is called before notifyDataSetChanged so the rebound rows use the new
                // status and coment.
                adapter.setStatus(data.getStatus(), data.getComent());
                this.data.clear();
                this.data.addAll(data.getGoodsList());
                adapter.notifyDataSetChanged();

                ivStatus.setImageResource(pay ? R.mipmap.order_detail_pay : deliver ? R.mipmap.order_detail_deliver : get ? R.mipmap.order_detail_get : comment ? R.mipmap.order_detail_comment : R.mipmap.order_detail_compelete);
                // The refund button shows only for statuses 3 and 4 when ordertype is not 7; for
                // example status 4 with ordertype 7 hides it.
                tvBtn0.setVisibility((deliver && !isSpecialType) || (get && !isSpecialType) ? View.VISIBLE : View.GONE);
                tvBtn1.setText(pay ? "取消订单" : deliver ? "联系客服" : cancel ? "删除订单" : "查看物流");
                tvBtn2.setText(pay ? "去支付" : deliver ? "提醒发货" : get ? "确认收货" : "再来一单");
                tvBtn2.setVisibility(deliver ? View.GONE : View.VISIBLE);

                // Example, status 8: the icon falls through to order_detail_compelete, tvBtn1
                // reads 删除订单, tvBtn2 reads 再来一单 in the grey style, and the status time row is
                // hidden.
                tvBtn2.setBackgroundResource((comment || isComment || cancel) ? R.drawable.bg_btn_line_grey9a : R.drawable.bg_btn_line_main);
                tvBtn2.setTextColor(ContextCompat.getColor(mContext, (comment || isComment || cancel) ? R.color.grey_4a : R.color.mainColor));
                // For status 4 the time row is visible but shows the fallback 请耐心等待, since pay,
                // deliver and isComment are all false; status 7 with coment 1 shows receiving_at.
                tvStatusTime.setVisibility((pay || deliver || get || isComment) ? View.VISIBLE : View.GONE);
                tvStatusTime.setText(pay ? Tools.getOrderRemainTime(data.getCreate_at(), 7) : deliver ? data.getPay_at() : isComment ? data.getReceiving_at() : "请耐心等待");

                tvStatus.setText(pay ? "等待买家支付" : deliver ? "买家已支付" : get ? "卖家已发货" : cancel ? "取消成功" : "交易成功");
                tvStatus2.setText(pay ? "待支付" : deliver ? "待发货" : get ? "待收货" : cancel ? "订单取消"
                        : comment ? "待评价" : "订单完成");
                tvStatus3.setText("订单状态：" + (pay ? "待支付" : deliver ? "待发货" : get ? "待收货" : cancel ? "订单取消"
                        : comment ? "待评价" : "订单完成"));
                tvAddressName.setText(data.getReceiver_name());
                tvAddressPhone.setText(data.getReceiver_phone());
                // MessageFormat joins province, city, county and address with no separator; a null
                // part is written as the text null.
                tvAddressDetail.setText(MessageFormat.format("{0}{1}{2}{3}", data.getReceiver_province(), data.getReceiver_city(), data.getReceiver_county(), data.getReceiver_address()));
                tvFee.setText(MessageFormat.format("￥{0}", Tools.format(data.getPost_fee())));
                // With paytype 4 the total is cast to int, e.g. 12.9 becomes 12, and the discount
                // is dropped since the pattern has no {1}; MessageFormat formats that int with the
                // locale's grouping, so 1200 can show as 1,200. Other pay types show both amounts
                // through Tools.format.
                tvTotal.setText(MessageFormat.format(data.getPaytype() == 4 ? "总价：{0}上鱼令" : "总价￥{0}，优惠￥{1}", data.getPaytype() == 4 ? (int) data.getGoodsAllPrice() : Tools.format(data.getGoodsAllPrice()), data.getPaytype() == 4 ? "" : Tools.format(data.getDiscountPrice())));
                tvPay.setText(MessageFormat.format(data.getPaytype() == 4 ? "实付：{0}上鱼令" : "实付款￥{0}", data.getPaytype() == 4 ? (int) data.getPayment() : Tools.format(data.getPayment())));

                tvOrderNum.setText(MessageFormat.format("订单编号：{0}", data.getOrder_sn()));
                tvOrderNum2.setText(MessageFormat.format("订单号：{0}", data.getOrder_sn()));
                tvTimeCreate.setText(MessageFormat.format("创建时间：{0}", data.getCreate_at()));
                tvTimePay.setText(MessageFormat.format("付款时间：{0}", data.getPay_at()));
                tvTimeDeliver.setText(MessageFormat.format("发货时间：{0}", data.getConsign_at()));
                tvTimeComplete.setText(MessageFormat.format("完成时间：{0}", data.getReceiving_at()));

                // Each time row stays hidden while its timestamp is empty; flush does not toggle
                // the creation time row.
                tvTimePay.setVisibility(TextUtils.isEmpty(data.getPay_at()) ? View.GONE : View.VISIBLE);
                tvTimeDeliver.setVisibility(TextUtils.isEmpty(data.getConsign_at()) ? View.GONE : View.VISIBLE);
                tvTimeComplete.setVisibility(TextUtils.isEmpty(data.getReceiving_at()) ? View.GONE : View.VISIBLE);
                break;
            // Confirm and cancel replies both reload the order and post userMsg to other
            // subscribers.
            case "SetStatusOrder7":
                orderDetail();
                ToastUtils.showToast(mContext, "确认成功");
                EventBus.getDefault().post("userMsg");
                break;
            case "SetStatusOrder8":
                orderDetail();
                ToastUtils.showToast(mContext, "取消成功");
                EventBus.getDefault().post("userMsg");
                break;
            // After deletion there is nothing left to show, so userMsg and orderRefresh are posted
            // for other screens and this one finishes.
            case "RemoveOrder":
                ToastUtils.showToast(mContext, "删除成功");
                EventBus.getDefault().post("userMsg");
                EventBus.getDefault().post("orderRefresh");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, pairing with the register in onCreate so the
        // finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
