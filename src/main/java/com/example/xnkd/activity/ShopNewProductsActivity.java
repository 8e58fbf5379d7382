/*
 * Shows a paged list of goods requested with type 1, with pull-to-refresh and load-more; tapping
 * an item or one of its child views opens the goods detail screen. initData loads the first page.
 * Refresh sets pageNumber to 1 and load-more adds one, and both go through getData. onSuccess
 * clears the list when a page-1 reply arrives, appends the items, enables load-more from the
 * server's next-page flag and shows the empty label when no rows remain.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.ShopNewProductAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.DesignViewUtils;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopNewProductsActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private AppBarLayout appbarlayout;

    /**
     * The next page to fetch; the value 1 marks a reply that must replace the current rows rather
     * than extend them.
     */
    private int pageNumber = 1;
    private ShopNewProductAdapter adapter;
    private List<GoodsListRoot.DataBean.ListBean> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_new_product);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }

    protected void initView() {
        appbarlayout = findViewById(R.id.appbarlayout);
        srl = findViewById(R.id.srl);
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        setSmartRefreshLayout(srl, "1");

        {
            rl.setLayoutManager(new LinearLayoutManager(mContext));
            data = new ArrayList<>();
            // The adapter keeps this list and later receives each page through setNewData and
            // addData.
            adapter = new ShopNewProductAdapter(mContext, data);
            adapter.bindToRecyclerView(rl);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsListRoot.DataBean.ListBean productBean = (GoodsListRoot.DataBean.ListBean) adapter.getItem(position);
                    if (productBean != null) {
                        SkipUtils.toGoodDetailActivity(ShopNewProductsActivity.this, productBean.getId(), OrderTypeEnum.COMMON.getTypeInt());
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is taken from the activity's adapter field rather than from the
                    // callback argument.
                    GoodsListRoot.DataBean.ListBean productBean = (GoodsListRoot.DataBean.ListBean) ShopNewProductsActivity.this.adapter.getItem(position);
                    if (productBean != null) {
                        SkipUtils.toGoodDetailActivity(ShopNewProductsActivity.this, productBean.getId(), OrderTypeEnum.COMMON.getTypeInt());
                    }
                }
            });
            srl.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Refresh starts paging over, so the reply wipes the rows already shown.
                    pageNumber = 1;
                    getData(false);
                }
            });
            srl.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // The page number is raised before the request, so the next page is fetched.
                    pageNumber++;
                    getData(false);
                }
            });
            appbarlayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // The refresh layout is off while the app bar is partly collapsed and the list
                    // is not at its bottom, and on otherwise.
                    if (verticalOffset < 0 && !DesignViewUtils.isSlideToBottom(rl)) {
                        srl.setEnabled(false);
                    } else {
                        srl.setEnabled(true);
                    }
                }
            });
        }
    }

    protected void initData() {
        setBtnBackEnable();
        setTitleTxt("新品上架");

        // The first page loads straight away, since this screen has no category to wait for.
        getData(false);
    }

    /**
     * 获取商品列表
     */
    private void getData(boolean isDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "1");
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        // The parameter map is serialised as the JSON body, and the reply is routed to onSuccess
        // by the tag GetGoodsByType.
        HttpUtil.loadOk(this, "https://api.shop.example/api/shopping/getGoodsByType", new JSONObject(map).toString(), this, "GetGoodsByType", isDialog);
    }


    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetGoodsByType":
                // On page 1 the rows are cleared first, so a refresh ends with at most 10 fresh
                // rows instead of the old rows plus the new ones.
                if (pageNumber == 1) {
                    adapter.setNewData(null);
                }
                GoodsListRoot.DataBean dataBean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (dataBean != null) {
                    // Load-more follows the server's hasNextPage flag, which stops further page
                    // increments after the last page.
                    srl.setEnableLoadMore(dataBean.isHasNextPage());
                    adapter.addData(dataBean.getList());
                    // The label shows only when the adapter holds no rows at all after this page
                    // is added.
                    tvEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
                break;
        }
    }
}
