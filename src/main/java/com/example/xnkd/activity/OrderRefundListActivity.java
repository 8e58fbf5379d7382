/*
 * Shows a paged list of the user's after-sale and return orders, requested from the order list
 * endpoint with type "5" in pages of ten. onCreate builds the views and adapter and sends the
 * first request. Pull-to-refresh resets pageNumber to 1 and load-more increments it. Every page
 * arrives in flush under the tag "OrderRefundList": page 1 replaces the contents of the shared
 * data list and later pages append to it. Row taps open one of three detail screens chosen by the
 * row's return status, the first button cancels a return and reloads from page 1, and an EventBus
 * string "refund_good_refresh" also reloads from page 1.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlOrderRefundAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.OrderListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderRefundListActivity extends BaseActivity {

    /**
     * Page sent by the next getData call; flush reads it again to decide whether to clear the
     * list, so it must be set before each request.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private LinearLayout llEmpty;
    private TextView tvEmpty;
    private ImageView ivEmpty;
    private MyRlOrderRefundAdapter adapter;
    /**
     * Backing list handed to the adapter; flush mutates it in place and notifies the adapter
     * instead of replacing the reference.
     */
    private ArrayList<OrderListRoot.DataBean.ListBean> data;
    private boolean isClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund_list);
        StatusBarUtil.StatusBarLightMode(this);
        // Registered here and unregistered in onDestroy, so the event method receives refresh
        // broadcasts only while this screen exists.
        EventBus.getDefault().register(this);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("售后/退货");
        srl = findViewById(R.id.srl);
        rl = findViewById(R.id.rl);
        llEmpty = findViewById(R.id.ll_empty);
        tvEmpty = findViewById(R.id.tv_empty);
        ivEmpty = findViewById(R.id.iv_empty);
        tvEmpty.setText("暂无订单");
        ivEmpty.setImageResource(R.mipmap.empty_order);
        ivEmpty.setVisibility(View.VISIBLE);

        // The empty-state block starts visible and stays so until flush receives a page that
        // leaves the list non-empty.
        llEmpty.setVisibility(View.VISIBLE);
        rl.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void initData() {
        data = new ArrayList<>();
        adapter = new MyRlOrderRefundAdapter(this, data);
        // The loading layout is the adapter's own empty view, shown while data is still empty
        // before the first response.
        adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(this);

        setSmartRefreshLayout(srl, "1");
        // This activity is the listener, so onRefresh and onLoadMore below drive paging.
        srl.setOnRefreshLoadMoreListener(this);

        // First request, with pageNumber still at its initial value of 1.
        getData(true);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from the field adapter, not the parameter that shadows it; the click is ignored
        // when no item exists at that position.
        OrderListRoot.DataBean.ListBean item = this.adapter.getItem(position);
        if (item == null) return;
        String status = item.getOrderBackStatus();
        switch (view.getId()) {
            // Row tap routes by status. "1" opens the send-back detail screen with id and status.
            // "4" opens the rejected detail screen with the id only. Any other status, null
            // included, opens the general detail screen.
            case R.id.ll_root: {
                if ("1".equals(status)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", item.getId());
                    bundle.putString("status", status);
                    SkipUtils.toOrderRefundDetailSendActivity(OrderRefundListActivity.this, bundle);
                } else if ("4".equals(status)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", item.getId());
                    SkipUtils.toOrderRefundDetailRejectActivity(OrderRefundListActivity.this, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", item.getId());
                    bundle.putString("status", status);
                    SkipUtils.toOrderRefundDetailActivity(OrderRefundListActivity.this, bundle);
                }
                break;
            }
            case R.id.tv_btn1: {
                // Statuses "0", "2" and "3" cancel the return request; any other status makes this
                // button do nothing.
                if ("0".equals(status)) cancelBack(item.getId());
                else if ("2".equals(status)) cancelBack(item.getId());
                else if ("3".equals(status)) cancelBack(item.getId());
                break;
            }
            case R.id.tv_btn2: {
                // Uses the same status routing as a row tap.
                if ("1".equals(status)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", item.getId());
                    bundle.putString("status", status);
                    SkipUtils.toOrderRefundDetailSendActivity(OrderRefundListActivity.this, bundle);
                } else if ("4".equals(status)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", item.getId());
                    SkipUtils.toOrderRefundDetailRejectActivity(OrderRefundListActivity.this, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", item.getId());
                    bundle.putString("status", status);
                    SkipUtils.toOrderRefundDetailActivity(OrderRefundListActivity.this, bundle);
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Back at 1, so flush clears the list before adding the fresh first page.
        pageNumber = 1;
        getData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request, so flush appends. For example, after pages 1 and 2 the
        // list holds up to 20 orders.
        pageNumber++;
        getData(false);
    }

    private void getData(boolean isLoadOk) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "5");
        map.put("pageSize", "10");
        map.put("pageNumber", String.valueOf(pageNumber));
        // The body is the map as JSON. For example, the second page sends userId, type "5",
        // pageSize "10" and pageNumber "2", all as strings.
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(this, "https://api.shop.example/api/order/getOrderList", json.toString(), this, "OrderRefundList", false);
    }

    private void cancelBack(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", id);
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(this, "https://api.shop.example/api/order/cancelBack", json.toString(), this, "CancelBack", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        Root root = JSON.parseObject(json, Root.class);
        switch (tag) {
            case "OrderRefundList":
                OrderListRoot parseObject = JSON.parseObject(json, OrderListRoot.class);
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(parseObject.getData().isHasNextPage());
                // Clearing only for page 1 keeps the earlier pages when later ones are appended.
                if (pageNumber == 1) data.clear();
                data.addAll(parseObject.getData().getList());
                adapter.notifyDataSetChanged();
                llEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "CancelBack":
                // Posts "userMsg" to other EventBus subscribers and shows the server's message,
                // then reloads from page 1 so the cancelled order's new status appears.
                EventBus.getDefault().post("userMsg");
                ToastUtils.showToast(mContext, root.getMsg());
                pageNumber = 1;
                getData(false);
                break;
        }
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "refund_good_refresh":
                pageNumber = 1;
                getData(false);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
