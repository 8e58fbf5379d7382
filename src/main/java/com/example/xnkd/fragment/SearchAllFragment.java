/*
 * Runs a combined search for one key and shows up to three goods, three posts and three users,
 * each in its own list with a count label. onCreateView builds the view once, and init wires the
 * three adapters and click handlers before getData sends the request. The reply comes back through
 * onSuccess with tag "FindGoods", which fills the labels and the adapters. Tapping a count label
 * posts an EventBus string for another subscriber to handle, and a "searchKey" event reruns the
 * search with the key stored in shared preferences.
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
import com.example.xnkd.adapter.MySearchPostAdapter;
import com.example.xnkd.adapter.MySearchUserAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.FindGoodsRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class SearchAllFragment extends BaseFragment {

    private RecyclerView rlGood, rlPost, rlUser;
    /**
     * Starting lists for the adapters. onSuccess later hands new lists to the adapters with
     * setNewData.
     */
    private List<FindGoodsRoot.GoodsBean> list1;
    private MySearchGoodAdapter list1Adapter;
    private List<FindGoodsRoot.BlogsBean> list2;
    private MySearchPostAdapter list2Adapter;
    private List<FindGoodsRoot.UsersBean> list3;
    private MySearchUserAdapter list3Adapter;
    /**
     * Starts from the fragment arguments and is replaced from shared preferences when a
     * "searchKey" event arrives.
     */
    private String searchKey;
    private int pageNumber;
    private TextView tvEmptyGood, tvEmptyPost, tvEmptyUser, tvMoreGood, tvMorePost, tvMoreUser;
    private View rootView;

    public static SearchAllFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("searchKey", key);
        SearchAllFragment fragment = new SearchAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once, so registration and the first search happen only on the first
        // call.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_search_all, null);
            EventBus.getDefault().register(this);
            init(rootView);
            getData();
        }
        return rootView;
    }

    private void init(View view) {
        searchKey = getArguments().getString("searchKey");

        rlGood = view.findViewById(R.id.rl_good);
        rlPost = view.findViewById(R.id.rl_post);
        rlUser = view.findViewById(R.id.rl_user);

        tvEmptyGood = (TextView) view.findViewById(R.id.tv_empty_good);
        tvEmptyPost = (TextView) view.findViewById(R.id.tv_empty_post);
        tvEmptyUser = (TextView) view.findViewById(R.id.tv_empty_user);
        tvMoreGood = (TextView) view.findViewById(R.id.tv_more_good);
        tvMorePost = (TextView) view.findViewById(R.id.tv_more_post);
        tvMoreUser = (TextView) view.findViewById(R.id.tv_more_user);

        // The three count labels share onClick below, which branches on the view id.
        tvMoreGood.setOnClickListener(this);
        tvMorePost.setOnClickListener(this);
        tvMoreUser.setOnClickListener(this);

        //初始化RecyclerView数据
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();

        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(), 1);
        rlGood.setLayoutManager(layoutManager1);
        rlGood.setFocusable(false);
        // Each list is marked not focusable and has nested scrolling turned off. Each is a
        // one-column grid.
        rlGood.setNestedScrollingEnabled(false);
        list1Adapter = new MySearchGoodAdapter(getActivity(), list1);
        list1Adapter.bindToRecyclerView(rlGood);
        list1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                FindGoodsRoot.GoodsBean item = list1Adapter.getItem(position);
                if (item != null) {
                    // Goods from search always open with the COMMON order type.
                    SkipUtils.toGoodDetailActivity(getActivity(), item.getGoodsId(), OrderTypeEnum.COMMON.getTypeInt());
                }
            }
        });

        GridLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 1);
        rlPost.setLayoutManager(layoutManager2);
        rlPost.setFocusable(false);
        rlPost.setNestedScrollingEnabled(false);
        list2Adapter = new MySearchPostAdapter(getActivity(), list2);
        list2Adapter.bindToRecyclerView(rlPost);
        list2Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                FindGoodsRoot.BlogsBean item = list2Adapter.getItem(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("blogId", item.getId());
                    // Posts open with from set to "user" and stype set to 0.
                    bundle.putString("from", "user");
                    bundle.putInt("stype", 0);
                    SkipUtils.toMemberBlogDetailActivity(getActivity(), bundle);
                }
            }
        });

        GridLayoutManager layoutManager3 = new GridLayoutManager(getActivity(), 1);
        rlUser.setLayoutManager(layoutManager3);
        rlUser.setFocusable(false);
        rlUser.setNestedScrollingEnabled(false);
        list3Adapter = new MySearchUserAdapter(getActivity(), list3);
        list3Adapter.bindToRecyclerView(rlUser);
        list3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                FindGoodsRoot.UsersBean item = list3Adapter.getItem(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("memberId", item.getId());
                    SkipUtils.toKdUserHomeActivity(getActivity(), bundle);
                }
            }
        });
    }

    // 综合搜索
    private void getData() {
        // The body sends the key as "name" and status "0". A key changed by an event is used on
        // the next call.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("status", "0");
        params.put("name", searchKey);
        JSONObject jsonObject = new JSONObject(params);
        String json = jsonObject.toString();
        // The tag "FindGoods" routes the reply to onSuccess.
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/goods/findGoods", json, this, "FindGoods", false);
    }

    @Override
    public void onClick(View v) {
        // The labels post an event instead of navigating directly, so whichever subscriber handles
        // "searchGood", "searchPost" or "searchUser" decides what to show.
        switch (v.getId()) {
            case R.id.tv_more_good:
                EventBus.getDefault().post("searchGood");
                break;
            case R.id.tv_more_post:
                EventBus.getDefault().post("searchPost");
                break;
            case R.id.tv_more_user:
                EventBus.getDefault().post("searchUser");
                break;
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "FindGoods":
                FindGoodsRoot findGoodsRoot = JSON.parseObject(root.getData(), FindGoodsRoot.class);
                if (findGoodsRoot != null) {
                    // The labels show the size values from the reply, not the number of rows
                    // displayed, which is at most three.
                    tvMoreGood.setText(MessageFormat.format("相关商品{0}条", findGoodsRoot.getGoodsSize()));
                    tvMorePost.setText(MessageFormat.format("相关帖子{0}条", findGoodsRoot.getBlogsSize()));
                    tvMoreUser.setText(MessageFormat.format("相关用户{0}条", findGoodsRoot.getUsersSize()));

                    // A size above 2 takes the first three items. For example, 5 goods show
                    // indices 0 to 2, and 2 goods show both. Each list is capped on its own.
                    list1Adapter.setNewData(findGoodsRoot.getGoods().size() > 2 ? findGoodsRoot.getGoods().subList(0, 3) : findGoodsRoot.getGoods());
                    list2Adapter.setNewData(findGoodsRoot.getBlogs().size() > 2 ? findGoodsRoot.getBlogs().subList(0, 3) : findGoodsRoot.getBlogs());
                    list3Adapter.setNewData(findGoodsRoot.getUsers().size() > 2 ? findGoodsRoot.getUsers().subList(0, 3) : findGoodsRoot.getUsers());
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
        // Unregisters when the view is destroyed, pairing with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String str) {
        switch (str) {
            case "searchKey":
                searchKey = SharedPreferencesUtils.getSearchKey(mContext);
                getData();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
