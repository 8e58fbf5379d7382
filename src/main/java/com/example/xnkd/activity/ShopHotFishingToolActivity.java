/*
 * Shows a paged product list that can be filtered by a horizontal row of categories, with
 * pull-to-refresh and load-more. Startup asks for the category list, and the response to it
 * selects an entry and requests the first page of goods. Category taps, refreshes and load-more
 * gestures all go through getData, which posts the current classId and pageNumber. onSuccess tells
 * the two kinds of response apart by the tag passed with each request. pageNumber is the shared
 * paging state: a tap or refresh sets it to 1, load-more adds one, and a reply while it is 1
 * replaces the list instead of appending to it.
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
import com.example.xnkd.adapter.ShopHotFishingToolAdapter;
import com.example.xnkd.adapter.ShopHotFishingToolClassSelectAdapter;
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
import java.util.Map;

import org.json.JSONObject;

public class ShopHotFishingToolActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rlClass;
    private RecyclerView rl;
    private TextView tvEmpty;
    private AppBarLayout appbarlayout;

    /**
     * Page requested next; it starts at 1, and a page-1 reply clears the list before the items are
     * added.
     */
    private int pageNumber = 1;
    /**
     * Id of the selected category, sent as classId with every goods request; it stays null until
     * the category list arrives or a category is tapped.
     */
    private String classId;
    /**
     * Backs the category adapter; the category response replaces it, and the click handler indexes
     * into it by adapter position.
     */
    private List<ClassListRoot> classList;
    private ShopHotFishingToolClassSelectAdapter classSelectAdapter;
    private ShopHotFishingToolAdapter adapter;
    private List<GoodsListRoot.DataBean.ListBean> data;
    /**
     * Index of the category the user last tapped.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_hot_fishing_tool);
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

        {// 分类
            classList = new ArrayList<>();
            rlClass.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Only the middle offset is set, so a 10dp gap separates the horizontal category
            // chips.
            rlClass.addItemDecoration(new DefaultItemDecoration(0, ScreenUtils.dip2px(mContext, 10), 0));
            classSelectAdapter = new ShopHotFishingToolClassSelectAdapter();
            classSelectAdapter.bindToRecyclerView(rlClass);
            classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Marks the tapped index as the single selected entry and clears every other
                    // one. Tapping index 2 of 4 selects entry 2, deselects 0, 1 and 3, and
                    // requests page 1 for entry 2's id.
                    for (int i = 0; i < classList.size(); i++) {
                        ClassListRoot classListRoot = classList.get(i);

                        // Null entries are skipped, so their selection state stays as it was.
                        if (classListRoot == null) {
                            continue;
                        }
                        if (position == i) {
                            classListRoot.setSelect(true);
                            ShopHotFishingToolActivity.this.position = position;
                            classId = classListRoot.getId();
                            // Paging restarts for the new category, so the reply replaces the old
                            // category's goods.
                            pageNumber = 1;
                            getData(false);
                        } else {
                            classListRoot.setSelect(false);
                        }

                        classList.set(i, classListRoot);
                    }
                    // A single full rebind redraws every chip after the flags change.
                    classSelectAdapter.notifyDataSetChanged();
                }
            });
        }


        {
            rl.setLayoutManager(new LinearLayoutManager(mContext));
            data = new ArrayList<>();
            adapter = new ShopHotFishingToolAdapter(mContext, data);
            adapter.bindToRecyclerView(rl);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodsListRoot.DataBean.ListBean productBean = (GoodsListRoot.DataBean.ListBean) adapter.getItem(position);
                    if (productBean != null) {
                        SkipUtils.toGoodDetailActivity(ShopHotFishingToolActivity.this, productBean.getId(), OrderTypeEnum.COMMON.getTypeInt());
                    }
                }
            });
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // This reads the item from the activity's own goods adapter rather than from
                    // the callback argument; both open the same detail screen as a row tap.
                    GoodsListRoot.DataBean.ListBean productBean = (GoodsListRoot.DataBean.ListBean) ShopHotFishingToolActivity.this.adapter.getItem(position);
                    if (productBean != null) {
                        SkipUtils.toGoodDetailActivity(ShopHotFishingToolActivity.this, productBean.getId(), OrderTypeEnum.COMMON.getTypeInt());
                    }
                }
            });
            // A refresh keeps the current category and reloads from the first page.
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
                    // The page number moves ahead before the request goes out, so getData sends
                    // the next page.
                    pageNumber++;
                    getData(false);
                }
            });
            appbarlayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    // A negative offset means the app bar is at least partly collapsed. In that
                    // state refresh is turned off unless the list reports it is at its bottom,
                    // which leaves the layout active for a load-more drag there.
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
        setTitleTxt("热销渔具");

        // Goods are requested from the category response, once a category id has been chosen.
        getClassList();
    }

    /**
     * 获取分类列表
     */
    private void getClassList() {
        Map<String, String> map = new HashMap<>();
        // The category request sends an empty JSON object and is tagged GetClassList so onSuccess
        // can route the reply.
        HttpUtil.loadOk(this, "https://api.shop.example/api/goods/class/list", new JSONObject(map).toString(), this, "GetClassList", false);
    }

    /**
     * 获取商品列表
     */
    private void getData(boolean isDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "3");
        map.put("classId", classId);
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        // The map is serialised to a JSON body. A null classId goes into the map but is left out
        // when the map is turned into JSON.
        HttpUtil.loadOk(this, "https://api.shop.example/api/shopping/getGoodsByType", new JSONObject(map).toString(), this, "GetGoodsByType", isDialog);
    }


    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetClassList":
                classList = JSON.parseArray(root.getData(), ClassListRoot.class);
                // An extra entry is put at index 0, ahead of the server's categories, so it
                // becomes the one selected on first load.
                classList.add(0, new ClassListRoot("", "全部"));
                if (classList.size() > 0) {
                    ClassListRoot classListRoot = classList.get(0);
                    classListRoot.setSelect(true);
                    // The first entry's id becomes the filter, and page 1 is requested for it.
                    classId = classListRoot.getId();
                    getData(false);
                    classList.set(0, classListRoot);
                }
                // The adapter receives the list that now holds the prepended, selected entry.
                classSelectAdapter.setNewData(classList);
                break;
            case "GetGoodsByType":
                // A reply while on page 1 comes from startup, a category tap or a refresh, so the
                // old rows are dropped. For example, after two load-mores pageNumber is 3 and
                // there are 30 rows. A refresh sets it to 1, clears those rows and adds up to 10.
                if (pageNumber == 1) {
                    adapter.setNewData(null);
                }
                GoodsListRoot.DataBean dataBean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (dataBean != null) {
                    // Load-more is enabled only while the server reports another page, which stops
                    // pageNumber from moving past the last page.
                    srl.setEnableLoadMore(dataBean.isHasNextPage());
                    adapter.addData(dataBean.getList());
                    // The empty label depends on the total row count after appending, not on the
                    // size of this page.
                    tvEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }
                break;
        }
    }
}
