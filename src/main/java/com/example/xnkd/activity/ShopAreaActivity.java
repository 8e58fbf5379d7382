/*
 * Shows the signed-in user's saved delivery addresses in a pull-to-refresh list, where addresses
 * can be added, edited or picked. The list is loaded by posting the user id to the address list
 * endpoint, and the "GetAddress" reply in flush replaces the list contents. Tapping a row depends
 * on the intent extras: with a discUserId it sends that address to the disc order endpoint and
 * closes when the reply arrives; without one, if "b" is true, it stores the address fields in
 * preferences, posts an "area" event and closes. While open it is registered on EventBus and
 * reloads on an "upDate" string message.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlSaAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.AddressRoot;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ShopAreaActivity extends BaseActivity {

    private TextView tv_add;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private MyRlSaAdapter adapter;
    /**
     * Same list instance the adapter was built with; flush clears and refills it in place, so
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<AddressRoot.DataBean> data;
    private TextView tvEmpty;
    private LinearLayout llEmpty;
    private int pos;
    private int curPosition;
    /**
     * Selection mode flag from the "b" extra, false when the extra is absent; without it a row tap
     * in the normal branch does nothing.
     */
    private boolean isSel;
    /**
     * When null or empty, row taps use the local selection branch; when set, a tap sends the
     * address to the disc order endpoint instead.
     */
    private String discUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_area);
        StatusBarUtil.StatusBarLightMode(this);
        // Paired with the unregister in onDestroy; the event method below only receives messages
        // between the two calls.
        EventBus.getDefault().register(this);
        // Both extras are read before init so the row click listener sees them.
        isSel = this.getIntent().getBooleanExtra("b", false);
        discUserId = this.getIntent().getStringExtra("discUserId");
        init();
        getData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("收货地址管理");
        tv_add = (TextView) findViewById(R.id.tv_add);
        rl = (RecyclerView) findViewById(R.id.rl);
        srl = findViewById(R.id.srl);
        tvEmpty = findViewById(R.id.tv_empty);
        llEmpty = findViewById(R.id.ll_empty);
        setSmartRefreshLayout(srl, "1");
        // The address list arrives in one request with no paging, so only pull-to-refresh is
        // enabled.
        srl.setEnableLoadMore(false);
        tvEmpty.setText("暂时没有收货地址");
        setEmptyImg(R.mipmap.empty_address);
        setEmptyImgVisible(true);
        tv_add.setOnClickListener(this);
        data = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
        adapter = new MyRlSaAdapter(mContext, data);
        // Loading view shown by the adapter while the list is empty, before the first reply.
        View emptyView = View.inflate(mContext, R.layout.item_loading, null);
        adapter.setEmptyView(emptyView);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                AddressRoot.DataBean item = ShopAreaActivity.this.adapter.getItem(pos);
                // TextUtils.isEmpty treats both null and "" as empty, so a missing extra falls
                // into the selection branch.
                if (TextUtils.isEmpty(discUserId)) {
                    if (isSel) {
                        // Seven keys are written, each with its own edit and apply; whatever reads
                        // these keys later sees the chosen address.
                        sp.edit().putString("areaId", data.get(pos).getId()).apply();
                        sp.edit().putString("areaName", data.get(pos).getFullName()).apply();
                        sp.edit().putString("areaCity", data.get(pos).getCity()).apply();
                        sp.edit().putString("areaCounty", data.get(pos).getCounty()).apply();
                        sp.edit().putString("areaPro", data.get(pos).getProvince()).apply();
                        sp.edit().putString("areaAddress", data.get(pos).getAddress()).apply();
                        sp.edit().putString("areaPhone", data.get(pos).getPhone()).apply();
                        // The chosen bean is posted under "area" before the screen closes.
                        EventBus.getDefault().post(new EventMsg("area", data.get(pos)));
                        finish();
                    }
                } else {
                    if (item != null) {
                        // Only the address id is sent; the screen closes in flush when
                        // "AddDiscOrderShopping" replies.
                        addDiscOrderShopping(item.getId());
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                pos = i;
                curPosition = i;
                switch (view.getId()) {
                    case R.id.tv_edit:
                        // Passing the existing bean opens the editor on it, while the add button
                        // passes null for a new address.
                        SkipUtils.toAddAreaActivity(ShopAreaActivity.this, data.get(i));
                        break;
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    private void getData() {
        final String url = "https://shop.example/api/member/address/list";
        HashMap hashMap = new HashMap();
        // Body is a JSON object holding only userId; the "GetAddress" tag routes the reply to
        // flush.
        hashMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject js = new JSONObject(hashMap);
        HttpUtil.loadOk(ShopAreaActivity.this, url, js.toString(), this, "GetAddress", false);
    }

    private void addDiscOrderShopping(String addressId) {
        final String url = "https://shop.example/api/discController/addDiscOrderShopping";
        HashMap hashMap = new HashMap();
        hashMap.put("discUserId", discUserId);
        hashMap.put("memberAddressId", addressId);
        JSONObject js = new JSONObject(hashMap);
        HttpUtil.loadOk(ShopAreaActivity.this, url, js.toString(), this, "AddDiscOrderShopping", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                SkipUtils.toAddAreaActivity(ShopAreaActivity.this, null);
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetAddress":
                AddressRoot root = JSON.parseObject(json, AddressRoot.class);
                // Clearing first makes a reload replace rather than append: three stored addresses
                // followed by a reply with two leaves two rows.
                data.clear();
                if (root.getData().size() > 0) {
                    // The empty layout is hidden only when the reply has at least one address.
                    llEmpty.setVisibility(View.GONE);
                    data.addAll(root.getData());
                } else {
                    llEmpty.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
                OverScrollDecoratorHelper.setUpOverScroll(rl, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
                break;
            case "AddDiscOrderShopping":
                // Tells other subscribers to refresh, then closes this picker.
                EventBus.getDefault().post(new EventMsg("refresh_discController"));
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "upDate":
                Log.e("event", "地址更新0--------------");
                getData();
                break;
        }
    }
}
