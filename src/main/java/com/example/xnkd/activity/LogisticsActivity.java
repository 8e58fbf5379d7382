/*
 * Shows the shipment tracking for one order, passed in as the "orderId" extra. onCreate wires the
 * views, builds an adapter over the shared data list, then requests the express message for that
 * order. flush handles the "ShopExpress" reply: it fills the address, carrier and tracking-number
 * header, replaces the list contents with the tracking entries and toggles the empty-state text.
 * Refresh and load-more are both switched off, so the page is filled by this single request.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlLogisticsAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.LogisticsRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogisticsActivity extends BaseActivity {
    private RecyclerView rl;
    private SmartRefreshLayout srl;

    private ArrayList<LogisticsRoot.DataBean.MessageDOBean.ExpressDetailsListBean> data;
    private MyRlLogisticsAdapter adapter;

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        StatusBarUtil.StatusBarLightMode(this);

        orderId = getIntent().getStringExtra("orderId");

        // The adapter keeps this same list, so flush can refill it in place and call
        // notifyDataSetChanged instead of building a new adapter.
        data = new ArrayList();

        // Must run before the adapter is bound, since it looks up the RecyclerView that
        // bindToRecyclerView attaches to.
        init();

        adapter = new MyRlLogisticsAdapter(mContext, data);
        // The loading layout is the placeholder while the list is empty, including when no orderId
        // was passed and so no request is sent.
        adapter.setEmptyView(View.inflate(mContext, R.layout.item_loading, null));
        adapter.bindToRecyclerView(rl);

        getData();
    }


    /**
     * These views are filled in flush; tv_kd holds the tracking number that tv_copy copies.
     */
    private TextView tv_kd, tv_copy, tv_empty, tv_wuliu, tv_title, tv_address;

    private void init() {
        setBtnBackEnable();
        setTitleTxt("查看物流");

        tv_kd = findViewById(R.id.tv_kd);
        tv_copy = findViewById(R.id.tv_copy);
        tv_empty = findViewById(R.id.tv_empty);
        tv_wuliu = findViewById(R.id.tv_wuliu);
        tv_title = findViewById(R.id.tv_title);
        tv_address = findViewById(R.id.tv_address);

        rl = findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tv_copy.setOnClickListener(this);

        setSmartRefreshLayout(srl, "1");

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);

        srl.setEnableRefresh(false);
        srl.setEnableLoadMore(false);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_copy:
                // Copies whatever tv_kd currently shows, which is the express id once flush has
                // run.
                Tools.copyContentToClipboard(this, tv_kd.getText().toString());
                break;
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    private void getData() {

        // Without an order id nothing is requested, so the header stays as laid out and the
        // loading placeholder remains.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        Map<String, String> paraMap = new HashMap();
        paraMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        paraMap.put("orderId", orderId);

        JSONObject paraJson = new JSONObject(paraMap);
        HttpUtil.loadOk(this, "https://api.app.example/api/shopExpress/express/message", paraJson.toString(), this, "ShopExpress", false);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);

        switch (tag) {
            case "ShopExpress":
                LogisticsRoot root = JSON.parseObject(json, LogisticsRoot.class);

                tv_address.setText(MessageFormat.format("收货地址：{0}{1}{2}{3}",
                        root.getData().getOrderShippingDO().getReceiverProvince(),
                        root.getData().getOrderShippingDO().getReceiverCity(),
                        root.getData().getOrderShippingDO().getReceiverCounty(),
                        root.getData().getOrderShippingDO().getReceiverAddress()));

                // This is the default when the reply has no message block at all; when there is
                // one, the status check below overwrites it.
                tv_empty.setText(root.getData().getMessageDO() == null ? "物流信息异常" : "暂无物流信息");

                if (root.getData().getMessageDO() != null) {
                    tv_wuliu.setText(root.getData().getMessageDO().getName());
                    tv_kd.setText(root.getData().getMessageDO().getExpressId());

                    int status = root.getData().getMessageDO().getStatus();
                    // Status 0 picks the no-information text and any other status picks the
                    // abnormal text; either only shows if the list ends up empty.
                    tv_empty.setText(status == 0 ? "暂无物流信息" : "物流信息异常");

                    // Clearing first keeps a repeated reply from duplicating entries.
                    data.clear();
                    data.addAll(root.getData().getMessageDO().getExpressDetailsList());
                    // The adapter gets the same status, so its rows can reflect it.
                    adapter.setStatus(status);
                    adapter.notifyDataSetChanged();
                }
                // Example: a message block with status 0 and no detail entries leaves data empty,
                // so the no-information text becomes visible.
                tv_empty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
