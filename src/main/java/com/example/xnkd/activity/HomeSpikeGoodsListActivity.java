/*
 * Flash-sale goods list that loads the whole list in one request and reloads it on
 * pull-to-refresh. The reply array is parsed into HomeSpikeGoodsListRoot items and replaces the
 * adapter data. The adapter's removeRunnable is called before each data swap and again before the
 * activity is destroyed.
 */
package com.example.xnkd.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.HomeSpikeGoodsListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.HomeSpikeGoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 限时秒杀的商品列表
 */
public class HomeSpikeGoodsListActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private HomeSpikeGoodsListAdapter spikeGoodsListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_spike_goods_list);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        srl = findViewById(R.id.srl);
        rl = findViewById(R.id.rl);
        // Load-more is off because the request sends no paging fields and each reply replaces the
        // whole list.
        srl.setEnableLoadMore(false);
        srl.setEnableOverScrollDrag(true);
        setSmartRefreshLayout(srl, "1");
        rl.setLayoutManager(new LinearLayoutManager(this));
        // Gives a 10dp gap between rows, converted to pixels for this screen's density.
        rl.addItemDecoration(new DefaultItemDecoration(0, 0, ScreenUtils.dip2px(this, 10f)));
        spikeGoodsListAdapter = new HomeSpikeGoodsListAdapter();
        spikeGoodsListAdapter.bindToRecyclerView(rl);

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads without a dialog, the same as the first load in initData.
                getData(false);
            }
        });
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("限时秒杀");
        getData(false);
    }

    private void getData(boolean showDialog) {
        Map<String, String> map = new HashMap<>();
        // The empty map serialises to "{}", so the request carries no filter or page.
        HttpUtil.loadOk(this, "https://shop.example/api/goodsSpike/getSpikeGoodsList", JSON.toJSONString(map), this, "GetSpikeGoodsList", showDialog);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetSpikeGoodsList":
                // If parsing throws, the exception is only printed and the adapter keeps its
                // previous items.
                try {
                    List<HomeSpikeGoodsListRoot> goods = JSON.parseArray(root.getData(), HomeSpikeGoodsListRoot.class);
                    // A null or empty reply clears the old items.
                    if (spikeGoodsListAdapter != null) {
                        // Runs before setNewData, so it acts on the adapter before the old list is
                        // replaced.
                        spikeGoodsListAdapter.removeRunnable();
                        spikeGoodsListAdapter.setNewData(goods);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the adapter is still attached.
        if (spikeGoodsListAdapter != null) {
            spikeGoodsListAdapter.removeRunnable();
        }
        super.onDestroy();
    }
}
