/*
 * Shows the list of members who follow the current user, loaded from the server 20 at a time, and
 * lets each row toggle a follow state. The fields hold the shared list that the adapter renders
 * and the current page number. The refresh and load-more listeners set the page before calling
 * getData. Responses arrive by tag in onSuccess: a list page either replaces or extends the data,
 * and a follow change triggers a reload from page 1.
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
import com.example.xnkd.adapter.MyMineFocusMeAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MineFocusRoot;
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

/**
 * 关注我的
 */

public class MineFocusMeActivity extends BaseActivity {
    private MyMineFocusMeAdapter adapter;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    /**
     * The adapter was built with this same list instance, so the list is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<MineFocusRoot.PageInfoBean.ListBean> data;
    /**
     * The page number starts at 1 and is sent as pageNum. Page 1 also means the next list response
     * replaces the data instead of appending to it.
     */
    private int pageNumber = 1;
    private TextView tvNum;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_focus);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("关注我的");
        tvNum = (TextView) findViewById(R.id.tv_num);
        srl = (SmartRefreshLayout) findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "1");
        rl = (RecyclerView) findViewById(R.id.rl_list);
        setEmptyTxt("暂无关注");
        setEmptyImg(R.mipmap.empty_focus);
        setEmptyImgVisible(true);
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a response reports that another page exists.
        srl.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
    }

    private void initData() {
        data = new ArrayList<>();
        adapter = new MyMineFocusMeAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MineFocusRoot.PageInfoBean.ListBean listBean = (MineFocusRoot.PageInfoBean.ListBean)
                        adapter.getItem(position);
                if (listBean != null){
                    // Sends the opposite of the row's status: status 1 sends "0", and any other
                    // value sends "1".
                    canelFocus(listBean.getId(),listBean.getStatus() == 1 ? "0" : "1");
                }
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request, so the response for page 2 is appended
                // after page 1's rows.
                pageNumber++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData(false);
            }
        });
        getData(false);
    }

    private void getData(boolean isShow) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("type", "1");
        params.put("pageNum", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        // The reply is routed back to this activity under the tag GetMyAttention.
        HttpUtil.loadOk(this, "https://app.example/api/member/getMyAttention", new JSONObject(params).toString(), this, "GetMyAttention", isShow);
    }

    private void canelFocus(String userId,String status) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("memberId", userId);
        params.put("status", status);
        // Passes true for the last flag, while every getData call in this class passes false.
        HttpUtil.loadOk(this, "https://app.example/api/memberFollow/saveFollow", new JSONObject(params).toString(), this, "SaveFollow", true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetMyAttention":
                MineFocusRoot mineFocusRoot = JSON.parseObject(root.getData(), MineFocusRoot.class);
                // The server's hasNextPage value decides whether further pull-up loads are
                // allowed.
                srl.setEnableLoadMore(mineFocusRoot.getPageInfo().isHasNextPage());
                if (pageNumber == 1){
                    data.clear();
                }
                // Shows the server's total, not the number of loaded rows. For example, 45
                // followers with one page loaded shows 总人数：45 while the list holds 20 rows.
                tvNum.setText(MessageFormat.format("总人数：{0}",
                        mineFocusRoot.getPageInfo().getTotal()));
                data.addAll(mineFocusRoot.getPageInfo().getList());
                // The empty state shows when no rows exist after merging, for example when the
                // first page comes back with an empty list.
                setEmptyVisible(data.size() <= 0);
                adapter.notifyDataSetChanged();
                break;
            case "SaveFollow":
                // After a follow change the list is fetched again from page 1.
                pageNumber = 1;
                getData(false);
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        // Only delegates to the base class; this screen handles its results in onSuccess.
        super.flush(json, tag);
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
