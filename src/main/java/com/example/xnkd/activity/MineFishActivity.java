/*
 * Shows the user's fish-token balance and a paged history list, fetched from getMyFish in pages of
 * 20, with each response handled in onSuccess under the tag "GetMyFish". Load-more bumps
 * pageNumber and clears isClear so the next response is appended. Every handled response sets
 * isClear back to true, so any later load replaces the list: a refresh, or a return from the
 * exchange screen. The change button opens that exchange screen, and a RESULT_OK result reloads
 * page 1 so the balance and list reflect the exchange.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyMineFishAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MineAccountRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 我的鱼令
 */
public class MineFishActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvAccount;
    private LinearLayout llRoot;
    private TextView tvChange, tvEmpty;
    private MyMineFishAdapter adapter;
    private String integ;
    private ArrayList<MineAccountRoot.PageInfoBean.ListBean> data;
    /**
     * One-based page number sent as pageNum; reset to 1 by refresh and by a successful exchange
     * result.
     */
    private int pageNumber = 1;
    /**
     * Whether the next GetMyFish response replaces the list rather than appending; only load-more
     * sets it false, and onSuccess restores it after each response.
     */
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_fish);

        init();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Top padding equal to the status bar height keeps the list content from being drawn under
        // the status bar.
        llRoot.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(params);

        // The adapter holds this same list instance; onSuccess mutates it in place and then
        // notifies, so it must not be reassigned.
        data = new ArrayList<>();
        adapter = new MyMineFishAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Cleared before requesting page n+1 so that page's items are appended to those
                // already shown.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // No need to touch isClear here because the previous response already reset it to
                // true.
                pageNumber = 1;
                getData();
            }
        });

        getData();

    }

    /**
     * The tag passed here is what onSuccess switches on; pageNum comes from the current
     * pageNumber, so callers must set it first.
     */
    private void getData() {
        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        jsonMap.put("pageNum", String.valueOf(pageNumber));
        jsonMap.put("pageSize", "20");
        JSONObject jsonObject = new JSONObject(jsonMap);
        String json = jsonObject.toString();
        String url = "https://fishing.example/api/member/getMyFish";
        HttpUtil.loadOk(this, url, json, this, "GetMyFish", false);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("上鱼令");
        integ = getIntent().getStringExtra("integ");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = (RecyclerView) findViewById(R.id.rl);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        tvChange = (TextView) findViewById(R.id.tv_change);
        Tools.setTextBold((TextView) findViewById(R.id.tv_fish_title), true);
        Tools.setTextBold(tvAccount, true);
        tvChange.setOnClickListener(this);

        // Refresh and load-more start disabled; load-more is switched on only when a response
        // reports another page.
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change:
                SkipUtils.toMineFishChangeActivity(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, which the exchange screen sets after a successful exchange;
        // cancelling leaves the list as it was.
        if (resultCode == RESULT_OK) {
            pageNumber = 1;
            getData();
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetMyFish":
                // One request type serves first load, refresh and load-more, so both indicators
                // are finished whichever started it.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineAccountRoot fishRoot = JSON.parseObject(root.getData(), MineAccountRoot.class);
                // The last page disables load-more, so pageNumber cannot run past the server's
                // page count.
                srl.setEnableLoadMore(fishRoot.getPageInfo().isHasNextPage());
                tvAccount.setText(String.valueOf(fishRoot.getFish()));
                if (isClear) {
                    data.clear();
                }
                data.addAll(fishRoot.getPageInfo().getList());
                // The empty text depends on the combined list, so an empty appended page does not
                // show it.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);

    }

    @Override
    public void goBack(View v) {
        finish();
    }
}
