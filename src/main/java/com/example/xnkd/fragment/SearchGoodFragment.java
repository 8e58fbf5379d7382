/*
 * Shows a paged, pull-to-refresh list of goods that match a search key, and opens a good's detail
 * page when a row is tapped. The key comes from the fragment arguments at creation. It is replaced
 * from shared preferences whenever an EventBus "searchKey" string arrives. Every fetch goes
 * through getData, which sends pageNum, a page size of 20 and the key to the goods search
 * endpoint. onSuccess then replaces the list when pageNum is 1 and appends to it otherwise, so
 * pageNum must be set before each getData call.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MySearchGoodAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.FindGoodsRoot;
import com.example.xnkd.root.ListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 商品
 */

public class SearchGoodFragment extends BaseFragment {

    /**
     * Cached root view; once it is set, later onCreateView calls return it without running init or
     * the first fetch again.
     */
    private View rootView;
    private TextView tvTitle;
    private RecyclerView rl;
    private MySearchGoodAdapter listAdapter;
    private List<FindGoodsRoot.GoodsBean> goodsList;
    private SmartRefreshLayout srl;
    /**
     * Page asked for by the next getData call, and read again in onSuccess to choose between
     * replacing and appending. It starts at 1 and is reset to 1 on refresh and on a new search
     * key.
     */
    private int pageNum = 1;//页码
    private String searchKey;
    /**
     * Puts the first search key into the arguments, where init reads it back under the same
     * "searchKey" key.
     */
    public static SearchGoodFragment newInstance(String searchKey) {
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        SearchGoodFragment fragment = new SearchGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus registration, init and the first page request run only on the first call for
        // this instance. init must come before getData, because getData reads searchKey and
        // onSuccess uses the adapter and refresh layout that init creates.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_search_good, null);
            EventBus.getDefault().register(this);

            init(rootView);
            getData();
        }
        return rootView;
    }

    private void init(View view) {
        searchKey = getArguments().getString("searchKey");
        rl = (RecyclerView) view.findViewById(R.id.rl);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        tvTitle.setText("相关商品");
        setSmartRefreshLayout(srl,"1");
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load more moves to the next page, for example from 1 to 2, so onSuccess appends
                // the new rows below the current ones.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, so the response replaces the whole list.
                pageNum = 1;
                getData();
            }
        });

        // Six empty beans fill the list until the first response arrives; the page-1 branch of
        // onSuccess removes them with setNewData(null) before adding real rows.
        goodsList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            goodsList.add(new FindGoodsRoot.GoodsBean());
        }

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rl.setLayoutManager(manager);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);

        listAdapter = new MySearchGoodAdapter(getActivity(), goodsList);
        listAdapter.bindToRecyclerView(rl);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // BaseQuickAdapter returns null for a position outside its data, and the tap is
                // then ignored; otherwise the good's id is opened with the common order type.
                FindGoodsRoot.GoodsBean item = listAdapter.getItem(position);
                if (item != null)
                    SkipUtils.toGoodDetailActivity(getActivity(), item.getGoodsId(), OrderTypeEnum.COMMON.getTypeInt());
            }
        });

    }

    private void getData() {

        // Every value is a string, so the page number and size go out as text, for example pageNum
        // "2" and pageSize "20". Status "1" is the only field that sets this request apart from
        // the post and user search fragments, which send "2" and "3" to the same endpoint.
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        jsonMap.put("status","1");
        jsonMap.put("name", searchKey);
        jsonMap.put("pageNum",String.valueOf(pageNum));
        jsonMap.put("pageSize","20");
        String json = new JSONObject(jsonMap).toString();
        // FindGoods is the tag that onSuccess switches on for this request.
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/goods/findGoods",json, this,"FindGoods",false);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag){
            case "FindGoods":
                // The data field is parsed as a ListRoot, and its list is then parsed into goods;
                // a null ListRoot leaves the rows and the load-more state unchanged.
                ListRoot listRoot = JSON.parseObject(root.getData(), ListRoot.class);
                if(listRoot!=null){
                    List<FindGoodsRoot.GoodsBean> list = JSON.parseArray(listRoot.getList(), FindGoodsRoot.GoodsBean.class);
                    // Clearing on page 1 makes a refresh or new search replace the rows. For
                    // example, page 1 with 20 goods shows 20 rows, then page 2 with 20 more shows
                    // 40.
                    if (pageNum == 1){
                        listAdapter.setNewData(null);
                    }
                    // Load more is switched off once the server reports no next page, so pageNum
                    // cannot move past the last page by scrolling.
                    srl.setEnableLoadMore(listRoot.isHasNextPage());
                    listAdapter.addData(list);
                    // The empty-state flag is true only when the adapter holds no rows after this
                    // page was added.
                    setEmptyVisible(rootView,listAdapter.getItemCount()<=0? true: false);

                }
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so event calls stop once the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe
    public void event(String event){
        switch (event){
            case "searchKey":
                // The new key is read from shared preferences rather than taken from the event.
                // pageNum goes back to 1, so the result replaces the current list.
                searchKey = SharedPreferencesUtils.getSearchKey(mContext);
                pageNum = 1;
                getData();
                break;
        }
    }
}
