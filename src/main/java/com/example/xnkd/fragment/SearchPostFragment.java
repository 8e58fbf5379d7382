/*
 * Shows a paged, pull-to-refresh list of blog posts that match a search key, and opens a post's
 * detail screen when a row is tapped. It reuses the goods search layout and endpoint, but sends
 * status "2". The key starts from the fragment arguments and is reloaded from shared preferences
 * on each EventBus "searchKey" string. getData sends the current pageNum, and onSuccess uses that
 * same value to decide whether the response replaces the rows or is added below them.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MySearchPostAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.FindGoodsRoot;
import com.example.xnkd.root.ListRoot;
import com.example.xnkd.root.Root;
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
 * 博客
 */

public class SearchPostFragment extends BaseFragment {

    /**
     * Holds the inflated view so init and the first request run once per fragment instance,
     * however many times onCreateView is called.
     */
    private View rootView;
    private RecyclerView rl;
    private MySearchPostAdapter listAdapter;
    /**
     * Initial backing list handed to the adapter; it holds posts despite its name.
     */
    private List<FindGoodsRoot.BlogsBean> goodsList;
    private SmartRefreshLayout srl;
    /**
     * 1-based page number; refresh and a new search key reset it, and load more increments it
     * before fetching.
     */
    private int pageNum = 1;//页码
    private String searchKey;
    public static SearchPostFragment newInstance(String searchKey) {
        Bundle args = new Bundle();
        args.putString("searchKey", searchKey);
        SearchPostFragment fragment = new SearchPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // init runs before getData because the request needs searchKey and the response handler
        // needs the adapter and refresh layout.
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
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asking for page 2 after page 1, for example, makes onSuccess keep the first
                // page's rows and add the new ones.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 tells onSuccess to drop the current rows before adding the response.
                pageNum = 1;
                getData();
            }
        });

        // Six blank posts are shown until the first page arrives, and the page-1 clear in
        // onSuccess removes them.
        goodsList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            goodsList.add(new FindGoodsRoot.BlogsBean());
        }

        // A grid with a span count of 1 lays out one post per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        rl.setLayoutManager(manager);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);

        listAdapter = new MySearchPostAdapter(getActivity(), goodsList);
        listAdapter.bindToRecyclerView(rl);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item, which BaseQuickAdapter returns for an out-of-range position, opens
                // nothing.
                FindGoodsRoot.BlogsBean item = listAdapter.getItem(position);
                if (item != null){
                    // The detail screen gets the post id with the fixed values from "user" and
                    // stype 0 in a bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("blogId",item.getId());
                    bundle.putString("from", "user");
                    bundle.putInt("stype",0);
                    SkipUtils.toMemberBlogDetailActivity(getActivity(), bundle);
                }
            }
        });

    }

    private void getData() {

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Status "2" is what separates this search from the goods ("1") and user ("3") searches
        // that share this endpoint and payload shape.
        jsonMap.put("status","2");
        jsonMap.put("name", searchKey);
        jsonMap.put("pageNum",String.valueOf(pageNum));
        jsonMap.put("pageSize","20");
        String json = new JSONObject(jsonMap).toString();
        // The FindGoods tag is reused here, and it is the case onSuccess matches.
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/goods/findGoods",json, this,"FindGoods",false);

    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag){
            case "FindGoods":
                ListRoot listRoot = JSON.parseObject(root.getData(), ListRoot.class);
                if(listRoot!=null){
                    // The inner list is parsed as posts; when the outer ListRoot is null, nothing
                    // in the list or the refresh state changes.
                    List<FindGoodsRoot.BlogsBean> list = JSON.parseArray(listRoot.getList(), FindGoodsRoot.BlogsBean.class);
                    // On page 1 the old rows, including the initial blanks, are cleared so the
                    // response replaces them. On later pages the response is appended, for example
                    // 20 rows plus 20 gives 40.
                    if (pageNum == 1){
                        listAdapter.setNewData(null);
                    }
                    // With no next page reported, load more is disabled, so the user cannot
                    // request a page beyond the last one.
                    srl.setEnableLoadMore(listRoot.isHasNextPage());
                    listAdapter.addData(list);
                    // The empty view flag is true only when no rows remain after this page is
                    // added.
                    setEmptyVisible(rootView,listAdapter.getItemCount()<=0? true: false);

                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops EventBus delivery to this fragment, matching the register call made when the view
        // was first built.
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
                // A "searchKey" event reloads the key from shared preferences and restarts at page
                // 1, so the new results replace the old ones.
                searchKey = SharedPreferencesUtils.getSearchKey(mContext);
                pageNum = 1;
                getData();
                break;
        }
    }
}
