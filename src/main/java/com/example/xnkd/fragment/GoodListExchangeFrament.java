/*
 * Lists the exchange goods of one category as a two-column grid tab inside
 * HomeGoodsListExchangeActivity. The refresh layout and app bar belong to the host activity and
 * are shared by the tabs, so this fragment gets pull-to-refresh and load-more as EventBus messages
 * that carry a tab position. initData fetches page 1 right away. onSuccess, matched on the
 * "GetExchangeGoodsList" tag, replaces or appends rows and sets load-more on the shared layout
 * from the page info in the response.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeGoodsListExchangeActivity;
import com.example.xnkd.adapter.GoodClassListExchangeAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.DesignViewUtils;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.RecyclerItemDecoration;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 积点商品分类
 */
public class GoodListExchangeFrament extends BaseFragment {
    /**
     * Cached root view, so inflation, wiring and the first request happen only once.
     */
    private View view;
    private LinearLayout llFilter;
    private RecyclerView rl;
    private GoodClassListExchangeAdapter goodClassListAdapter;
    private SmartRefreshLayout srl;

    /**
     * 过滤核排序条件
     */
    private String classId = "0";
    /**
     * Page to request next; 1 means onSuccess replaces the rows.
     */
    private int pageNum = 1;
    private int position = 0;

    public RecyclerView getRl() {
        return rl;
    }

    public static GoodListExchangeFrament newInstance(String classId, int position) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putInt("position", position);
        GoodListExchangeFrament fragment = new GoodListExchangeFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_list, container, false);
            initView();
            initData();
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView() {
        llFilter = view.findViewById(R.id.ll_filter);
        rl = view.findViewById(R.id.rl);
        // The host must be HomeGoodsListExchangeActivity, or the cast throws; the refresh layout
        // it returns is the one the host provides.
        srl = ((HomeGoodsListExchangeActivity) getActivity()).getSrl();
        setSmartRefreshLayout(srl, "1");
        rl.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Item spacing of 10 dp converted to pixels, for a grid of 2 columns.
        rl.addItemDecoration(new RecyclerItemDecoration(ScreenUtils.dip2px(mContext, 10), 2));
        goodClassListAdapter = new GoodClassListExchangeAdapter();
        goodClassListAdapter.bindToRecyclerView(rl);
        goodClassListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean bean = goodClassListAdapter.getItem(position);
                if (bean != null)
                    switch (view.getId()) {
                        case R.id.tv_exchange://兑换
                            // Exchange rows pass the row's getId() with the EXCHANGE order type,
                            // both here and on a row tap.
                            SkipUtils.toGoodDetailActivity(getActivity(), bean.getId(), OrderTypeEnum.EXCHANGE.getTypeInt());
                            break;
                    }
            }
        });
        goodClassListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean bean = goodClassListAdapter.getItem(position);
                if (bean != null) {
                    SkipUtils.toGoodDetailActivity(getActivity(), bean.getId(), OrderTypeEnum.EXCHANGE.getTypeInt());
                }
            }
        });
        /**
         * activity中AppBarLayout未完全展开且列表未滑到底部时，srl不可以下拉
         */
        ((HomeGoodsListExchangeActivity) getActivity()).getAppBarLayout()
                .addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        // The offset is 0 when the app bar is fully expanded and negative while it
                        // collapses. Refresh is enabled when the bar is expanded or the list is at
                        // its bottom; for example, an offset of -120 with the list scrolled
                        // halfway disables it.
                        if (i >= 0 || DesignViewUtils.isSlideToBottom(rl)) {
                            srl.setEnabled(true);
                        } else {
                            srl.setEnabled(false);
                        }
                    }
                });
    }

    private void initData() {
        setEmptyTxt(view, "暂无数据");
        // The filter row in the shared layout is hidden on this screen.
        llFilter.setVisibility(View.GONE);
        Bundle bundle = getArguments();
        classId = bundle.getString("classId");
        position = bundle.getInt("position");
        // Unlike the category list, this tab loads page 1 as soon as its view is built.
        getData();
    }


    private void getData() {
        Map<String, String> map = new HashMap<>();
        // The signed-in user id from preferences goes with every request.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("classId", classId);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        String postData = JSON.toJSONString(map);
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/goods/class/exchangeGoodsList", postData, this, "GetExchangeGoodsList", false);
    }


    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetExchangeGoodsList":
                GoodsListRoot.DataBean result = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                // A null result leaves the rows and the load-more state unchanged.
                if (result != null) {
                    if (pageNum == 1) {
                        // setNewData(null) empties the adapter so that page 1 replaces the old
                        // rows.
                        goodClassListAdapter.setNewData(null);
                    }
                    // Load-more is set on the shared layout, so the response of the last tab to
                    // answer decides it.
                    srl.setEnableLoadMore(result.isHasNextPage());
                    goodClassListAdapter.addData(result.getList());
                    setEmptyVisible(view, goodClassListAdapter.getItemCount() <= 0);
                }
                break;
        }
    }

    /**
     * 处理分类、刷新和加载更多事件
     *
     * @param eventMsg 事件消息
     */
    @Subscribe
    public void event(EventMsg eventMsg) {
        // "goodClass" only stores the new class id, with no position check and no request; it
        // takes effect on the next refresh or load-more. The refresh and load messages carry an
        // int position.
        switch (eventMsg.getFlag()) {
            case "goodClass"://一级分类
                classId = (String) eventMsg.getO();
                break;
            case "goodClassRefrsh":
                //刷新页面数据
                int position = (int) eventMsg.getO();
                if (position == this.position) {
                    pageNum = 1;
                    getData();
                }
                break;
            case "goodClassload":
                position = (int) eventMsg.getO();
                if (position == this.position) {
                    // The page is raised before the request so onSuccess appends to the grid.
                    pageNum++;
                    getData();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so a destroyed view gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
