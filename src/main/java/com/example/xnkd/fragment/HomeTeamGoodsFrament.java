/*
 * Shows a paged two-column grid of team goods for one goods class. Each tab instance is built with
 * a class id and a tab position. getData posts the user id, class id, page number and a page size
 * of 20. onSuccess appends the returned page to the adapter, or replaces the list when the page is
 * 1. Pull-to-refresh resets the page and load-more advances it, both through the same request. A
 * "goodClass" EventBus message addressed to this tab's position swaps the class id and reloads
 * from page 1.
 */
package com.example.xnkd.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.HomeTeamGoodsAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.GoodListCondition;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeTeamGoodsFrament extends BaseFragment {

    private View view;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private HomeTeamGoodsAdapter teamGoodsAdapter;
    /**
     * Overwritten from the arguments in initData, and later by "goodClass" events.
     */
    private String classId = "0";
    /**
     * The page counter starts at 1. onSuccess compares it with 1 to decide whether to clear the
     * list or append to it.
     */
    private int pageNum = 1;
    /**
     * The tab index from the arguments. event compares it with the position in a
     * GoodListCondition.
     */
    private int position = 0;

    public HomeTeamGoodsFrament() {
    }

    public static HomeTeamGoodsFrament newInstance(String classId, int position) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putInt("position", position);
        HomeTeamGoodsFrament fragment = new HomeTeamGoodsFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and the first request happen once per cached view, so re-creating the view
        // does not repeat them. EventBus registration happens each time the view is created.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_list_team_goods, container, false);
            initView();
            initData();
        }
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView() {
        rl = view.findViewById(R.id.rl);
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");

        // Load-more starts enabled. After each response it follows the server's hasNextPage flag.
        srl.setEnableLoadMore(true);

        rl.setLayoutManager(new GridLayoutManager(mContext, 2));
        rl.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT,
                ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10)));
        teamGoodsAdapter = new HomeTeamGoodsAdapter();
        teamGoodsAdapter.bindToRecyclerView(rl);
        teamGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean bean = teamGoodsAdapter.getItem(position);
                if (bean != null) {
                    switch (view.getId()) {
                        // The buy button opens the same team goods detail as tapping the item
                        // itself, using the item's team id and the TEAM order type.
                        case R.id.tv_buy:
                            SkipUtils.toGoodDetailActivity(getActivity(), bean.getTeamId(), OrderTypeEnum.TEAM.getTypeInt());
                            break;
                    }
                }
            }
        });

        teamGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean bean = teamGoodsAdapter.getItem(position);
                if (bean != null) {
                    SkipUtils.toGoodDetailActivity(getActivity(), bean.getTeamId(), OrderTypeEnum.TEAM.getTypeInt());
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances the page before requesting. Because pageNum is no longer 1, onSuccess
                // appends the result, for example items 21–40 after a first page of 20.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear the current items before adding the fresh
                // first page.
                pageNum = 1;
                getData();
            }
        });
    }

    /**
     * Needs the arguments from newInstance, because classId and position are read from them before
     * the first request.
     */
    private void initData() {
        setEmptyTxt(view, "暂无数据");
        classId = getArguments().getString("classId");
        position = getArguments().getInt("position");
        getData();
    }


    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("classId", classId);//商品分类id
        params.put("pageNum", pageNum + "");//页码 从1开始
        params.put("pageSize", "20");//每页记录数

        // fastjson serialises the map into a JSON object. The page number is sent as a string, for
        // example "pageNum":"2".
        String json = JSON.toJSONString(params);
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/goodsTeam/getTeamGoods", json, this, "GetTeamGoods", false);
    }


    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetTeamGoods":
                GoodsListRoot.DataBean dataBean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (dataBean != null) {
                    // Clearing only on page 1 keeps earlier pages on screen during load-more. A
                    // refresh or class change, which both set pageNum to 1, replaces them instead.
                    if (pageNum == 1) {
                        teamGoodsAdapter.setNewData(null);
                    }
                    // When hasNextPage is false, load-more is disabled, so no further page
                    // increments happen until a refresh or class change.
                    srl.setEnableLoadMore(dataBean.isHasNextPage());
                    teamGoodsAdapter.addData(dataBean.getList());
                    // The empty view is shown only when the adapter holds no items after this page
                    // is added.
                    setEmptyVisible(view, !(teamGoodsAdapter.getItemCount() > 0));
                }
                break;
        }
    }

    /**
     * Runs for every message posted on the default EventBus while this fragment is registered.
     * Only the "goodClass" flag is handled.
     */
    @Subscribe
    public void event(EventMsg eventMsg) {
        switch (eventMsg.getFlag()) {
            case "goodClass":
                GoodListCondition goodListCondition = (GoodListCondition) eventMsg.getO();
                // Each tab gets every "goodClass" event, and only the one whose position matches
                // reloads. The order field becomes the new class id, and the page number goes
                // back to 1.
                if (goodListCondition != null && goodListCondition.getPosition() == position) {
                    classId = goodListCondition.getOrder();
                    pageNum = 1;
                    getData();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters as the view is torn down, pairing with the registration made each time it
        // is created.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
