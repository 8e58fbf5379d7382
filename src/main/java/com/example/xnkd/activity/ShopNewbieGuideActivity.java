/*
 * Shows a horizontal strip of goods categories above a two-column grid of goods, with
 * pull-to-refresh and paging. Startup requests the category list. Its response puts an "all" entry
 * with an empty id in front, selects that entry and asks for page 1 of goods. Tapping a category,
 * refreshing and loading more each change the shared classId and pageNumber fields before calling
 * getData, which reads both to build the request. The goods response either replaces the grid or
 * appends to it, depending on pageNumber.
 */
package com.example.xnkd.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.ShopNewbieGuideClassSelectAdapter;
import com.example.xnkd.adapter.ShopNewbieGuideGoodAdapter;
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

/**
 * 新手装备
 */
public class ShopNewbieGuideActivity extends BaseActivity {

    private AppBarLayout appbarlayout;
    private RelativeLayout rlTitleBar;
    private SmartRefreshLayout srl;
    private List<ClassListRoot> classList;
    private RecyclerView rlClass;
    private RecyclerView rl;
    private TextView tvEmpty;

    /**
     * Id of the selected category. The "all" entry carries an empty id, and getData leaves classId
     * out of the request whenever this is empty.
     */
    private String classId;

    private ShopNewbieGuideClassSelectAdapter classSelectAdapter;
    private ShopNewbieGuideGoodAdapter adapter;
    /**
     * Backing list handed to the goods adapter. Page 1 responses clear it and later pages append
     * to it.
     */
    private List<GoodsListRoot.DataBean.ListBean> data;

    /**
     * One-based page index sent as pageNum. The goods response treats value 1 as "replace the
     * list" and any other value as "append".
     */
    private int pageNumber = 1;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_newbie_guide);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }

    protected void initView() {
        rlTitleBar = findViewById(R.id.rl_title_bar);
        srl = findViewById(R.id.srl);
        rlClass = findViewById(R.id.rl_class);
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        appbarlayout = findViewById(R.id.appbarlayout);

        srl.setEnableOverScrollDrag(true);
        setSmartRefreshLayout(srl, "1");

        classList = new ArrayList<>();
        rlClass.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        classSelectAdapter = new ShopNewbieGuideClassSelectAdapter();
        classSelectAdapter.bindToRecyclerView(rlClass);
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Category selection is driven by child-view clicks, since the plain item click listener
        // above does nothing. The loop marks only the tapped index as selected and clears every
        // other entry. For the tapped entry it records the position and classId, resets to page 1
        // and requests goods. If the model at the tapped index is null, no request is made.
        classSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ClassListRoot classListRoot = (ClassListRoot) adapter.getItem(position);
                for (int i = 0; i < classList.size(); i++) {
                    ClassListRoot model = classList.get(i);
                    if (model != null) {
                        if (position == i) {
                            model.setSelect(true);
                            ShopNewbieGuideActivity.this.position = position;
                            classId = model.getId();
                            pageNumber = 1;
                            getData(false);

                        } else {
                            model.setSelect(false);
                        }
                    }


                }
                // Two entries change flags at once (the old and the new selection), so the whole
                // strip is redrawn instead of one item.
                classSelectAdapter.notifyDataSetChanged();
            }
        });

        // Goods show two per row, with a transparent 10dp divider in one direction and none in the
        // other.
        rl.setLayoutManager(new GridLayoutManager(mContext, 2));
        rl.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), 0));
        data = new ArrayList<>();
        adapter = new ShopNewbieGuideGoodAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean item = (GoodsListRoot.DataBean.ListBean) adapter.getItem(position);
                if (item != null) {
                    SkipUtils.toGoodDetailActivity(ShopNewbieGuideActivity.this, item.getId(), OrderTypeEnum.COMMON.getTypeInt());
                }
            }
        });
        // Child-view clicks open the same goods detail page as a tap on the whole item. This
        // handler reads the item from the activity's adapter field rather than from the callback
        // parameter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean listBean = (GoodsListRoot.DataBean.ListBean) ShopNewbieGuideActivity.this.adapter.getItem(position);
                if (listBean != null) {
                    SkipUtils.toGoodDetailActivity(ShopNewbieGuideActivity.this, listBean.getId(), OrderTypeEnum.COMMON.getTypeInt());
                }
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 for the current classId, so the response replaces
                // the grid.
                pageNumber = 1;
                getData(false);
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page index is raised before the request, so the response sees a value above
                // 1 and appends.
                pageNumber += 1;
                getData(false);
            }
        });

        // verticalOffset is 0 while the app bar is fully expanded and negative once it starts to
        // collapse. While it is collapsing, pull-to-refresh is allowed only when
        // DesignViewUtils.isSlideToBottom reports the grid at its bottom. When the bar is
        // expanded, pull-to-refresh is always allowed.
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset < 0) {
                    if (!DesignViewUtils.isSlideToBottom(rl)) {
                        srl.setEnabled(false);
                    } else {
                        srl.setEnabled(true);
                    }
                } else {
                    srl.setEnabled(true);
                }
            }
        });
    }

    protected void initData() {
        setBtnBackEnable();
        setTitleTxt("新手装备");
        rlTitleBar.setElevation(0);
        getClassList();

    }


    private void getClassList() {
        Map<String, String> params = new HashMap<>();
        // Sends an empty JSON object, "{}", as the body. The "GetClassList" tag routes the reply
        // to the matching case in onSuccess, and the trailing false matches getData's progress
        // flag.
        HttpUtil.loadOk(this, "https://api.example/api/goods/class/list", new JSONObject(params).toString(), this, "GetClassList", false);
    }


    /**
     * The body carries the stored user id, a fixed type of "4", the optional classId, pageNum and
     * a page size of 10. For example, page 2 of the "all" category sends no classId and pageNum
     * "2".
     */
    private void getData(boolean isShowProgress) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("type", "4");
        if (!TextUtils.isEmpty(classId)) {
            params.put("classId", classId);
        }
        params.put("pageNum", String.valueOf(pageNumber));
        params.put("pageSize", "10");
        HttpUtil.loadOk(this, "https://api.example/api/shopping/getGoodsByType", new JSONObject(params).toString(), this, "GetGoodsByType", isShowProgress);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetClassList":
                // Replaces the list field outright, so the tap handler's loop walks the new list.
                // A null parse result becomes an empty list so the "all" entry can still be added.
                classList = JSON.parseArray(root.getData(), ClassListRoot.class);
                if (classList == null) classList = new ArrayList<>();
//                在首位加一个“全部”分类
                classList.add(0, new ClassListRoot("", "全部"));
                // The "all" entry was just added, so this branch always runs. For example, a reply
                // with 3 categories gives a list of 4. Index 0 (id "") is selected, classId
                // becomes "", and the first goods page is requested without a category filter.
                if (classList.size() > 0) {
                    ClassListRoot classListRoot = classList.get(0);
                    classListRoot.setSelect(true);
                    classId = classListRoot.getId();
                    getData(false);
                    classList.set(0, classListRoot);
                }
                classSelectAdapter.setNewData(classList);


                break;
            case "GetGoodsByType":
                // Page 1 comes from startup, a tab switch or a refresh, so the old goods are
                // dropped before the new ones are added.
                if (pageNumber == 1) {
                    adapter.setNewData(null);
                }
                GoodsListRoot.DataBean dataBean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (dataBean != null) {
                    // Load-more stays on only while the server reports a next page. This stops
                    // further paging at the last page.
                    srl.setEnableLoadMore(dataBean.isHasNextPage());
                    adapter.addData(dataBean.getList());
                    // The empty-state text appears only when the adapter has nothing to show after
                    // appending. It is not updated when the reply data fails to parse.
                    tvEmpty.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                }


                break;


        }
    }
}
