/*
 * Lists recommended on-sale goods in a two-column grid with its own pull-to-refresh and load-more,
 * ten items per page. onCreateView builds the view once, registers it with the enclosing
 * CustomViewpager at index 1, then loads page one. The refresh listener resets or advances pageNum
 * and calls getGoodsRecommend, whose reply arrives in onSuccess under GetGoodsRecommend and either
 * replaces or extends the adapter's list.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyCartRecommendAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.widget.CustomViewpager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 功能描述：在售商品--推荐
 */

public class GoodRecommendFragment extends BaseFragment {

    private View view;
    private TextView tvNull;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyCartRecommendAdapter recommendAdapter;
    private List<GoodsListRoot.DataBean.ListBean> recommendData; //推荐商品
    private int pageNum = 1;

    /**
     * Set by newInstance or taken from the container; if neither supplies one, no view is
     * registered with a pager.
     */
    private CustomViewpager vp;
    private String id;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    /**
     * The pager is held as a field, not in the arguments Bundle, so only the instance built here
     * carries it; onCreateView falls back to the container.
     */
    public static GoodRecommendFragment newInstance(String id, CustomViewpager vp) {
        Bundle args = new Bundle();
        args.putString("id",id);
        GoodRecommendFragment fragment = new GoodRecommendFragment();
        fragment.setArguments(args);
        fragment.setVp(vp);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view means setup and the first load happen once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_comment, container, false);
            if (vp == null && container instanceof CustomViewpager) {
                vp = (CustomViewpager) container;
            }
            if (vp != null) {
                // Index 1 is where this fragment's view is recorded in the pager.
                vp.setObjectForPosition(view,1);
            }
            StatusBarUtil.StatusBarLightMode(getActivity());
            id=getArguments().getString("id");
            init(view);
            getGoodsRecommend();
        }
        return view;
    }

    private void init(View view) {
        srl = view.findViewById(R.id.srl);
        rl = view.findViewById(R.id.rl);
        tvNull = view.findViewById(R.id.tv_null);
        setSmartRefreshLayout(srl, "1");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rl.setLayoutManager(gridLayoutManager);
        // The same list instance is handed to the adapter as its initial data.
        recommendData = new ArrayList<>();
        recommendAdapter = new MyCartRecommendAdapter(mContext, recommendData);
        recommendAdapter.bindToRecyclerView(rl);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean item = recommendAdapter.getItem(position);
                if (item != null) {
                    // Opens the detail screen with the item's id and the COMMON order type.
                    SkipUtils.toGoodDetailActivity(getActivity(), item.getId(), OrderTypeEnum.COMMON.getTypeInt());
                }

            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Next page; onSuccess appends it because pageNum is above 1.
                pageNum += 1;
                getGoodsRecommend();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1 so onSuccess clears the list before adding.
                pageNum = 1;
                getGoodsRecommend();
            }
        });
    }

    /**
     * 获取在售商品--推荐
     */
    private void getGoodsRecommend() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Type is fixed at "1" and no category is sent, so every page comes from the same
        // recommendation feed.
        map.put("type", "1");
        map.put("pageSize", "10");
        map.put("pageNum", "" + pageNum);
        // Built with org.json, unlike the fastjson bodies elsewhere; the result is still a flat
        // JSON object of strings.
        JSONObject jsonObject = new JSONObject(map);
        String s = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), "https://api.shop.example/api/goods/recommend", s, this, "GetGoodsRecommend",false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetGoodsRecommend":
                //每日推荐
                GoodsListRoot.DataBean dataBean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                // A missing data object leaves the list and load-more state untouched.
                if (dataBean == null) {
                    return;
                }
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(dataBean.isHasNextPage());
                if (pageNum == 1) {
                    recommendAdapter.setNewData(null);
                }
                recommendAdapter.addData(dataBean.getList());
                // The empty text shows only when the adapter holds no items after the append.
                tvNull.setVisibility(recommendAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }

}
