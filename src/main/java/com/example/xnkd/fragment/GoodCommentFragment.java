/*
 * Shows a paged list of comments for one goods item as a page inside a view pager. newInstance
 * stores the goods id in the arguments and passes the pager in directly. onCreateView builds the
 * view once, then on every call resets to page 1 and posts a request. onSuccess, matched on the
 * "GetGoodComment" tag, fills the list that the adapter displays. Load-more stays off until a
 * response reports another page, and each load-more raises pageNum before the next request.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyEvaluateListAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.GoodCommentRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.widget.CustomViewpager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 商品评论
 */
public class GoodCommentFragment extends BaseFragment {

    /**
     * Root view kept across onCreateView calls, so the layout is inflated and wired only on the
     * first call.
     */
    private View view;
    private CustomViewpager vp;
    private String id;
    private int curPos = 1;
    private SmartRefreshLayout srl;
    /**
     * Page to request next; 1 means onSuccess replaces the list instead of extending it.
     */
    private int pageNum = 1;
    private RecyclerView rl;
    private MyEvaluateListAdapter adapter;
    /**
     * Backing list shared with the adapter; onSuccess changes it in place and then notifies the
     * adapter.
     */
    private ArrayList<GoodCommentRoot.ListBean.ChildListBean> data;
    private TextView tv_empty;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    /**
     * The pager is held only in the field, not in the arguments, so an instance created without
     * this factory has vp null, which onCreateView checks for.
     */
    public static GoodCommentFragment newInstance(String goodId, CustomViewpager viewpager) {
        Bundle args = new Bundle();
        args.putString("id", goodId);
        GoodCommentFragment fragment = new GoodCommentFragment();
        fragment.setArguments(args);
        fragment.setVp(viewpager);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_comment, container, false);
            if (vp != null) {
                // Hands the inflated view to the pager under index 1; the image-detail page uses
                // index 0.
                vp.setObjectForPosition(view, 1);
            }
            StatusBarUtil.StatusBarLightMode(getActivity());
            // The arguments must exist and carry "id", which newInstance guarantees.
            id = getArguments().getString("id");
            init(view);
        }
        // Runs on every onCreateView, so coming back to this page reloads page 1 and onSuccess
        // drops the old rows.
        pageNum = 1;
        getData();
        return view;
    }

    private void init(View view) {
        tv_empty = (TextView) view.findViewById(R.id.tv_null);
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = (RecyclerView) view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        srl.setEnableOverScrollDrag(true);
        // Pull gestures start disabled; onSuccess turns load-more on only when the server reports
        // a next page.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);
        data = new ArrayList<>();
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(ms);
        adapter = new MyEvaluateListAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request so onSuccess appends; with pageSize 20,
                // page 2 covers comments 21 to 40.
                pageNum++;
                getData();
            }
        });
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", id);
        map.put("pageNum", pageNum + "");
        map.put("pageSize", "20");
        // All values go into the JSON body as strings, so page 3 is posted as "3".
        JSONObject jsonObject = new JSONObject(map);
        String ss = jsonObject.toString();
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/goods/getGoodsComent", ss, this, "GetGoodComment", true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetGoodComment":
                GoodCommentRoot model = JSON.parseObject(root.getData(), GoodCommentRoot.class);
                // Page 1 replaces the list; any later page is appended to it.
                if (pageNum == 1) {
                    data.clear();
                }
                srl.setEnableLoadMore(model.getList().isHasNextPage());
                data.addAll(model.getList().getList());
                adapter.notifyDataSetChanged();
                // The empty hint shows only when no comment is held after the merge.
                tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                break;

        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
    }
}
