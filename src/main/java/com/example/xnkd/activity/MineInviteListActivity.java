/*
 * Shows the stored user's invitation list page by page, with an invited-user count and an amount
 * shown above it. onCreate wires the views, binds the adapter to a list that onSuccess also fills,
 * and registers pull-to-refresh and load-more handlers that each set pageNumber before calling
 * getData. getData posts the page request tagged "GetMyInvite". onSuccess handles that tag by
 * resetting the list on page 1, appending the page, and updating the two totals and the empty
 * label. pageNumber is the state that the handlers and the response share, so it must be set
 * before each request.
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
import com.example.xnkd.adapter.MyMineRecommendAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MineRecommendRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MineInviteListActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;

    /**
     * 1-based page to request. onRefresh resets it and onLoadMore advances it, and onSuccess reads
     * it to decide whether the response replaces the list or extends it.
     */
    private int pageNumber = 1;
    private MyMineRecommendAdapter adapter;
    /**
     * Backing list for the adapter. onSuccess changes it in place and then calls
     * notifyDataSetChanged, so it is filled rather than reassigned.
     */
    private List<MineRecommendRoot.PageInfoBean.ListBean> data;
    private boolean isClear = true;
    private TextView tvNum,tvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invite_list);
        StatusBarUtil.StatusBarLightMode(this);

        init();

        data = new ArrayList<>();
        adapter = new MyMineRecommendAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Advance before requesting so the body asks for the next page; after the first
                // load, pageNumber goes from 1 to 2.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear the list before it adds the fresh first
                // page.
                pageNumber = 1;
                getData();
            }
        });

        getData();
    }

    /**
     * Builds the body from the stored user id, the current pageNumber as a string and a fixed page
     * size of 20, then posts it under the tag that onSuccess matches.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        HttpUtil.loadOk(this, "https://api.app.example/api/member/getMyInvite", new JSONObject(map).toString(), this, "GetMyInvite", false);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的邀请");

        srl = findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl, "1");
        rl = findViewById(R.id.rl_collect_list);
        tvEmpty = findViewById(R.id.tv_collect_list_null);
        tvNum = findViewById(R.id.tv_num);
        tvPrice = findViewById(R.id.tv_price);


        // Load-more starts enabled here; each response then sets it from hasNextPage.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetMyInvite": {
                // Both indicators are closed on every response because refresh and load-more share
                // the same tag.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineRecommendRoot r = JSON.parseObject(root.getData(), MineRecommendRoot.class);
                // Turning load-more off on the last page stops onLoadMore from requesting beyond
                // the end.
                srl.setEnableLoadMore(r.getPageInfo().isHasNextPage());
                // Page 1 (first load or refresh) replaces the list, and later pages append. For
                // example, page 2 with 20 rows after page 1 with 20 rows leaves 40 rows.
                if (pageNumber == 1) data.clear();
                data.addAll(r.getPageInfo().getList());
                // MessageFormat formats a numeric argument with the locale's number format, so a
                // count of 1234 shows as "1,234" in an English locale.
                tvNum.setText(MessageFormat.format("{0}",r.getCountUser()));
                tvPrice.setText(MessageFormat.format("{0}",r.getPrice()));
                // Visibility depends on the accumulated list, not on this page alone.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
