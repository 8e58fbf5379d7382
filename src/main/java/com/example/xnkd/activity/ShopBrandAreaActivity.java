/*
 * Brand section screen: a horizontal strip of brands above a three-column, paged product grid.
 * initData requests the brand list, and the "GetBrand" reply selects the first brand, stores its
 * id in classId and requests its first page of goods. Brand taps, pull-to-refresh and load-more
 * all go through getData, which sends classId and pageNumber. The "GetGoodsByType" reply replaces
 * the grid when pageNumber is 1 and appends otherwise, keeping load-more enabled only while the
 * server reports a next page. An app bar offset listener switches the refresh layout on or off
 * depending on how far the header has collapsed and whether the grid is at its bottom.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.ShopBrandAreaClassSelectAdapter;
import com.example.xnkd.adapter.ShopBrandAreaGoodAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.ClassListRoot;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.DesignViewUtils;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ShopBrandAreaActivity extends BaseActivity {

    private RecyclerView rlClass;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private List<ClassListRoot> classList;
    private ShopBrandAreaClassSelectAdapter classSelectAdapter;
    /**
     * One-based page to request; brand taps and refresh reset it to 1, load-more increments it,
     * and the reply handler reads it to choose between replacing and appending.
     */
    private int pageNumber = 1;
    /**
     * Id of the selected brand, sent to the goods endpoint as brandId.
     */
    private String classId;
    private ShopBrandAreaGoodAdapter adapter;
    private List<GoodsListRoot.DataBean.ListBean> data;
    /**
     * Index of the brand last tapped in the strip.
     */
    private int position;
    private TextView tvEmpty;
    private AppBarLayout appbarlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_brand_area);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }

    protected void initView() {
        srl = findViewById(R.id.srl);
        rlClass = findViewById(R.id.rl_class);
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        appbarlayout = findViewById(R.id.appbarlayout);

        srl.setEnableOverScrollDrag(true);
        setSmartRefreshLayout(srl, "1");

        classList = new ArrayList<>();
        // Brands scroll horizontally, with a 10dp gap added between items.
        rlClass.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        //水平设置间隔
        rlClass.addItemDecoration(new DefaultItemDecoration(0, ScreenUtils.dip2px(mContext, 10), 0));
        classSelectAdapter = new ShopBrandAreaClassSelectAdapter();
        classSelectAdapter.bindToRecyclerView(rlClass);
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Only the tapped index ends up selected. Tapping index 2 of four brands clears 0,
                // 1 and 3, marks 2, takes its id as classId and requests page 1.
                for (int k = 0; k < classList.size(); k++) {
                    ClassListRoot bean = classList.get(k);
                    // Null entries are skipped and keep no selection state.
                    if (bean != null) {
                        if (i == k) {
                            bean.setSelect(true);
                            position = i;
                            classId = bean.getId();
                            pageNumber = 1;
                            getData(false);
                        } else {
                            bean.setSelect(false);
                        }
                        classList.set(k, bean);
                    }
                }

                // A single full refresh redraws every chip, so the old highlight is cleared
                // together with the new one drawn.
                classSelectAdapter.notifyDataSetChanged();
            }
        });

        rl.setLayoutManager(new GridLayoutManager(mContext, 3));
        //网格设置间隔
        rl.addItemDecoration(new DefaultItemDecoration(0, ScreenUtils.dip2px(mContext, 8.5f), 0));
        data = new ArrayList<>();
        adapter = new ShopBrandAreaGoodAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                GoodsListRoot.DataBean.ListBean item = (GoodsListRoot.DataBean.ListBean) adapter.getItem(i);
                if (item != null) {
                    // Opens the product detail using the common order type.
                    SkipUtils.toGoodDetailActivity(ShopBrandAreaActivity.this, item.getId(), OrderTypeEnum.COMMON.getTypeInt());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                GoodsListRoot.DataBean.ListBean item = ShopBrandAreaActivity.this.adapter.getItem(i);
                if (item != null) {
                    // A child view on a product opens the order screen directly with that item.
                    SkipUtils.toOrderActivity(ShopBrandAreaActivity.this, item);
                }
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData(false);
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so after the first page the call sends pageNum
                // "2" and the reply is appended.
                pageNumber++;
                getData(false);
            }
        });
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A negative offset means the header is at least partly collapsed; the refresh
                // layout is then enabled only when DesignViewUtils.isSlideToBottom reports the
                // grid at its bottom. With the header fully expanded it is always enabled.
                if (verticalOffset < 0) {
                    if (DesignViewUtils.isSlideToBottom(rl)) {
                        srl.setEnabled(true);
                    } else {
                        srl.setEnabled(false);
                    }
                } else {
                    srl.setEnabled(true);
                }
            }
        });
    }

    protected void initData() {
        setBtnBackEnable();
        setTitleTxt("品牌专区");
        getClassList();
    }

    private void getClassList() {
        final String url = "https://shop.example/api/goods/getBrand";
        HashMap hashMap = new HashMap();
        // Fixed query: type "1" with an empty classId.
        hashMap.put("type", "1");
        hashMap.put("classId", "");
        JSONObject js = new JSONObject(hashMap);
        HttpUtil.loadOk(ShopBrandAreaActivity.this, url, js.toString(), this, "GetBrand", false);
    }

    /**
     * b is passed through as the last argument of HttpUtil.loadOk; every call shown here passes
     * false.
     */
    private void getData(boolean b) {
        final String url = "https://shop.example/api/shopping/getGoodsByType";
        HashMap hashMap = new HashMap();
        hashMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Goods request uses type "2" and ten items per page, with the page number sent as a
        // string.
        hashMap.put("type", "2");
        hashMap.put("brandId", classId);
        hashMap.put("pageNum", String.valueOf(pageNumber));
        hashMap.put("pageSize", "10");
        JSONObject js = new JSONObject(hashMap);
        HttpUtil.loadOk(ShopBrandAreaActivity.this, url, js.toString(), this, "GetGoodsByType", b);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetBrand":
                // The reply's data string is parsed into brand beans; a null result becomes an
                // empty list so the size check and setNewData still work.
                classList = JSON.parseArray(root.getData(), ClassListRoot.class);
                if (classList == null) classList = new ArrayList<>();
                if (classList.size() > 0) {
                    // With at least one brand, the first is preselected and its goods are
                    // requested without a tap.
                    ClassListRoot bean = classList.get(0);
                    bean.setSelect(true);
                    classId = bean.getId();
                    getData(false);
                    classList.set(0, bean);
                }
                classSelectAdapter.setNewData(classList);
                break;
            case "GetGoodsByType":
                // Page 1 clears the grid before adding, so a refresh or brand change replaces the
                // items; later pages append, so two pages of ten show twenty items.
                if (pageNumber == 1) {
                    adapter.setNewData(null);
                }
                GoodsListRoot.DataBean bean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (bean != null) {
                    // Load-more stays enabled only while the server reports another page.
                    srl.setEnableLoadMore(bean.isHasNextPage());
                    adapter.addData(bean.getList());
                    // The empty text is shown only when the grid still has no items after this
                    // page is added.
                    tvEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
                break;
        }
    }
}
