/*
 * Lists the goods of one category as a two-column grid, as one tab among several identified by a
 * position. Filter and sort state lives in fields, and getData turns that state into a POST body.
 * onSuccess, matched on the "GetClassGoodsList" tag, replaces or appends rows and turns load-more
 * on or off. Pull-to-refresh, load-more and EventBus messages for this tab's position are the only
 * callers of getData. A tab switched to a new category, sort or filter always restarts at page 1.
 */
package com.example.xnkd.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.ShopClassGoodAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.GoodListCondition;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品分类列表
 */
public class GoodListAllClassFrament extends BaseFragment {
    /**
     * Cached root view, so the view is inflated and set up only once.
     */
    private View view;
    private RecyclerView rl;
    private ShopClassGoodAdapter shopGoodAdapter;
    private SmartRefreshLayout srl;

    /**
     * 过滤核排序条件
     */
    private String classId = "0";
    /**
     * Sort template: {0} is filled with the sales direction and {1} with the price direction.
     */
    private String sql = "gp.num_sale {0},gp.price {1}";
    /**
     * The default order is "gp.num_sale desc,gp.price asc": highest sales first, then lower price
     * first among equal sales.
     */
    private String order = MessageFormat.format(sql, "desc", "asc");
    private int pageNum = 1;
    /**
     * Tab index from the arguments; each event carries a position, and only the fragment with the
     * same position reacts.
     */
    private int position = 0;
    /**
     * Price bounds and brand used as filters; an empty value is sent as "".
     */
    private String maxPrice = "";
    private String minPrice = "";
    private String brandId = "";

    public static GoodListAllClassFrament newInstance(String classId, int position) {
        Bundle args = new Bundle();
        args.putString("classId", classId);
        args.putInt("position", position);
        GoodListAllClassFrament fragment = new GoodListAllClassFrament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_list_all_class, container, false);
            initView();
            initData();
        }
        // Registration sits outside the once-only block because onDestroyView unregisters while
        // the cached view survives, so a rebuilt view must register again; the check prevents
        // registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initView() {
        rl = view.findViewById(R.id.rl);
        srl = view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        srl.setEnableLoadMore(true);
        // Two columns with 10 dp spacing converted to pixels.
        rl.setLayoutManager(new GridLayoutManager(mContext, 2));
        rl.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), 0));
        shopGoodAdapter = new ShopClassGoodAdapter(mContext, new ArrayList<>());
        shopGoodAdapter.bindToRecyclerView(rl);
        shopGoodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean bean = shopGoodAdapter.getItem(position);
                // BaseQuickAdapter.getItem returns null for a position outside its data, so the
                // row is checked before use.
                if (bean != null)
                    switch (view.getId()) {
                        // Only the buy button reacts among child views; like a tap on the row, it
                        // opens the goods detail with the common order type.
                        case R.id.tv_buy://购买
                            SkipUtils.toGoodDetailActivity(getActivity(), bean.getGoodsId(), OrderTypeEnum.COMMON.getTypeInt());
                            break;
                    }
            }
        });
        shopGoodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean bean = shopGoodAdapter.getItem(position);
                if (bean != null) {
                    SkipUtils.toGoodDetailActivity(getActivity(), bean.getGoodsId(), OrderTypeEnum.COMMON.getTypeInt());
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh goes back to page 1, so onSuccess discards the old rows.
                pageNum = 1;
                getData();
            }
        });
    }

    /**
     * Only reads the arguments and requests nothing; the first load comes from the refresh
     * listener or an event.
     */
    private void initData() {
        setEmptyTxt(view, "暂无数据");
        Bundle bundle = getArguments();
        classId = bundle.getString("classId");
        position = bundle.getInt("position");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }


    /**
     * Builds the body from the current state. classId is left out when empty, but brandId,
     * maxPrice and minPrice are always sent, as "" when unset. With defaults on page 1, the body
     * holds type "0", the given classId, order "gp.num_sale desc,gp.price asc", pageNum "1" and
     * pageSize "10".
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        if (!TextUtils.isEmpty(classId)) {
            map.put("classId", classId);//第一级分类
        }
        if (!TextUtils.isEmpty(brandId)) {
            map.put("brandId", brandId);
        } else {
            map.put("brandId", "");
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            map.put("maxPrice", maxPrice);
        } else {
            map.put("maxPrice", "");
        }
        if (!TextUtils.isEmpty(minPrice)) {
            map.put("minPrice", minPrice);
        } else {
            map.put("minPrice", "");
        }
        map.put("order", order);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "10");
        String postData = JSON.toJSONString(map);
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/goods/class/goodsList", postData, this, "GetClassGoodsList", false);
    }


    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetClassGoodsList":
                GoodsListRoot.DataBean result = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                // A null result leaves the rows and the load-more state unchanged.
                if (result != null) {
                    if (pageNum == 1) {
                        // setNewData(null) empties the adapter so that page 1 replaces the old
                        // rows.
                        shopGoodAdapter.setNewData(null);
                    }
                    // When the server reports no next page, for example on the last page,
                    // load-more is switched off.
                    srl.setEnableLoadMore(result.isHasNextPage());
                    shopGoodAdapter.addData(result.getList());
                    setEmptyVisible(view, shopGoodAdapter.getItemCount() <= 0);
                }
                break;
        }
    }

    /**
     * 处理分类、排序和筛选事件
     *
     * @param eventMsg 事件消息
     */
    @Subscribe
    public void event(EventMsg eventMsg) {
        // Each case ignores messages for other positions, then updates its own state and restarts
        // at page 1, so new conditions never mix with rows fetched under the old ones.
        switch (eventMsg.getFlag()) {
            case "goodClass"://一级分类
                GoodListCondition classCondition = (GoodListCondition) eventMsg.getO();
                if (position == classCondition.getPosition()) {
                    // For a category change, the new class id is read from the condition's order
                    // field.
                    classId = classCondition.getOrder();
                    pageNum = 1;
                    getData();
                }
                break;
            case "goodClassSort"://排序
                GoodListCondition sortCondition = (GoodListCondition) eventMsg.getO();
                if (position == sortCondition.getPosition()) {
                    order = sortCondition.getOrder();
                    pageNum = 1;
                    getData();
                }
                break;
            case "goodClassFilter"://筛选
                GoodListCondition condition = (GoodListCondition) eventMsg.getO();
                if (position == condition.getPosition()) {
                    // A null bound from the condition counts as empty in getData's
                    // TextUtils.isEmpty check, so it is sent as "".
                    minPrice = condition.getMinPrice();
                    maxPrice = condition.getMaxPrice();
                    brandId = condition.getBrandId();
                    pageNum = 1;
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
