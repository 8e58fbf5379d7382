/*
 * Screen for the prize-fishing activities. It shows a paged two-column grid of activities and,
 * above it, a horizontal strip of winner entries. Both lists are filled from two requests that
 * share this activity's onSuccess and are told apart by tag. pageNumber is shared by the refresh
 * and load-more listeners and the reply handler. Refresh resets it to 1 and reloads both lists,
 * while load-more raises it and reloads only the grid. Tapping an item in either list opens the
 * detail screen with an "id" bundle, and the header buttons are dispatched in onClick.
 */
package com.example.xnkd.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.HomeFishAwardAdapter;
import com.example.xnkd.adapter.MyFishAwardHistoryAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.OnTheHourRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.WinUserListRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFishAwardActivity extends BaseActivity {

    private ImageView ivBackIcon;
    private TextView tvRecord;
    private SmartRefreshLayout srl;
    private TextView tvLookPrevious;
    private RecyclerView rlHistory;
    private RecyclerView rlList;
    private TextView tvEmpty;
    private TextView tvRule;

    /**
     * Starts empty and is handed to the history adapter when it is created; winner data later
     * arrives through setNewData.
     */
    private List<WinUserListRoot.ListBean> historyData;
    private MyFishAwardHistoryAdapter historyAdapter;
    private HomeFishAwardAdapter fishAwardAdapter;
    /**
     * 1-based page index sent as pageNum. Load-more increments it and refresh resets it to 1, and
     * onSuccess reads it to choose between replacing and appending.
     */
    private int pageNumber = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fish_award);

        StatusBarUtil.StatusBarLightMode(this);

        initView();
        initData();
    }

    private void initView() {
        ivBackIcon = (ImageView) findViewById(R.id.iv_back_icon);
        tvRecord = (TextView) findViewById(R.id.tv_record);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        tvLookPrevious = (TextView) findViewById(R.id.tv_look_previous);
        rlHistory = (RecyclerView) findViewById(R.id.rl_history);
        rlList = (RecyclerView) findViewById(R.id.rl_list);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvRule = (TextView) findViewById(R.id.tv_rule);

        // All four views use this activity as listener, so their taps arrive in onClick and are
        // split by view id.
        ivBackIcon.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvLookPrevious.setOnClickListener(this);
        tvRule.setOnClickListener(this);

        srl.setEnableOverScrollDrag(true);

        rlHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rlHistory.setFocusable(false);
        rlHistory.setNestedScrollingEnabled(false);
        historyData = new ArrayList<>();
        historyAdapter = new MyFishAwardHistoryAdapter(mContext, historyData);
        historyAdapter.bindToRecyclerView(rlHistory);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can give null for a position outside the data, and such taps are
                // ignored.
                WinUserListRoot.ListBean item = historyAdapter.getItem(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    // Winner entries pass their activity id, while grid items pass their own id,
                    // both under the same "id" key to the same detail screen.
                    bundle.putString("id", item.getActivityId());
                    SkipUtils.toHomeFishAwardDetailActivity(HomeFishAwardActivity.this, bundle);
                }
            }
        });

        rlList.setLayoutManager(new GridLayoutManager(mContext, 2));
        // A transparent decoration, so it only adds spacing, given in dp (20 and 15) and converted
        // to pixels for the current screen.
        rlList.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 20), ScreenUtils.dip2px(mContext, 15)));
        fishAwardAdapter = new HomeFishAwardAdapter();
        fishAwardAdapter.bindToRecyclerView(rlList);
        fishAwardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OnTheHourRoot.ListBean item = fishAwardAdapter.getItem(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", item.getId());
                    SkipUtils.toHomeFishAwardDetailActivity(HomeFishAwardActivity.this, bundle);
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request, so the reply sees a page above 1 and appends.
                // For example, after the first load it goes from 1 to 2 and the next 10 items are
                // added to those shown.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 first makes the reply clear the grid before adding, so the
                // refresh replaces old items.
                pageNumber = 1;
                getData();
                // Refresh also reloads the winner strip, which load-more does not touch.
                getWinUserList();
            }
        });
    }

    private void initData() {
        // Initial load of both lists, with pageNumber still 1.
        getData();
        getWinUserList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.tv_record:
                SkipUtils.toHomeFuNoteActivity(this);
                break;
            case R.id.tv_look_previous:
                SkipUtils.toHomeFishAwardHistoryActivity(this);
                break;
            case R.id.tv_rule:
                Bundle bundle = new Bundle();
                // The rule screen receives a status value and a title in the bundle.
                bundle.putString("status", "13");
                bundle.putString("title", "作钓有奖玩法详情");
                SkipUtils.toHomeFuRuleActivity(this, bundle);
                break;
        }
    }

    /**
     * Posts the current page of activities: userId from shared preferences, fixed filter values,
     * pageNum from pageNumber and 10 items per page. The reply is tagged "GetOnTheHourList".
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "3");
        map.put("status", "0");
        map.put("classId", "-1");
        map.put("comment", "-1");
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");

        JSONObject jsonObject = new JSONObject(map);
        String url = "https://api.example/api/activityController/getOnTheHourList";
        HttpUtil.loadOk(this, url, jsonObject.toString(), this, "GetOnTheHourList", false);
    }

    /**
     * 获取开奖列表API接口
     */
    private void getWinUserList() {
        // The only field sent for the winner list is a fixed status of "3"; no paging is used.
        Map<String, String> map = new HashMap<>();
        map.put("status", "3");

        JSONObject jsonObject = new JSONObject(map);
        String url = "https://api.example/api/activityController/getWinUserList";
        HttpUtil.loadOk(this, url, jsonObject.toString(), this, "GetWinUserList", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);

        switch (tag) {
            case "GetOnTheHourList":
                // Both indicators are finished whether refresh or load-more started the request,
                // so whichever is running stops.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);

                OnTheHourRoot homeRoot = JSON.parseObject(root.getData(), OnTheHourRoot.class);

                // The count is read before this page is cleared or added; page 1 counts as 0, so on
                // the first load or a refresh load-more is on if the server has more. After page 2
                // is requested the count is 10, so it turns off, and at most 20 items show.
                srl.setEnableLoadMore(homeRoot.isHasNextPage() && (pageNumber == 1 || fishAwardAdapter.getItemCount() < 10));
                // Clearing on page 1 makes the initial load and a refresh show only the new page.
                if (pageNumber == 1) {
                    fishAwardAdapter.setNewData(null);
                }

                fishAwardAdapter.addData(homeRoot.getList());
                // The empty text shows only when the grid holds no items after this page is added.
                tvEmpty.setVisibility(fishAwardAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                break;
            case "GetWinUserList":
                WinUserListRoot winUserListRoot = JSON.parseObject(root.getData(), WinUserListRoot.class);
                // When the reply has no data, the winner strip keeps its previous entries.
                if (winUserListRoot != null) {
                    historyAdapter.setNewData(winUserListRoot.getList());
                }
                break;
        }
    }
}
