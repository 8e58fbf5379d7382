/*
 * Shows a paged list of welfare items under three status tabs, a horizontal strip of recent
 * winners, and a hot badge on the second tab. getData, getWaitNum and getWinUserList each post a
 * JSON body through HttpUtil.loadOk with this activity as the callback and a tag string. onSuccess
 * and timeOut then branch on that tag to update the views. The fields status and pageNumber pick
 * what getData asks for, and listData is the same list the list adapter draws from. Reloads come
 * from pull-to-refresh, load-more, a tab click, or an EventBus "refresh_activity" string, which
 * onCreate registers for and onDestroy unregisters.
 */
package com.example.xnkd.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyWelfareHistoryAdapter;
import com.example.xnkd.adapter.MyWelfareListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.OnTheHourRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.WinUserListRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The activity passes itself as the click listener and as the HTTP callback, so onClick, onSuccess
 * and timeOut are where every click and every response ends up.
 */
public class HomeWelfareActivity extends BaseActivity {

    private ImageView ivBackIcon, ivCart, ivHot;

    //福利兑换
    private LinearLayout llCate1, llCate3;
    private RelativeLayout llCate2;
    private TextView tvCate1, tvCate2, tvCate3, tvEmpty, tvRecord, tvRule;
    private View viewCate1, viewCate2, viewCate3;
    private SmartRefreshLayout srl;
    /**
     * One-based page for the welfare list. Load-more raises it before the request is sent, and
     * timeOut lowers it again if that request fails.
     */
    private int pageNumber = 1;

    //大家都在兑
    private RecyclerView rlHistory;

    //福利列表
    private int status = 0;
    private RecyclerView rlList;
    /**
     * Created once in init and never reassigned, only cleared and refilled in place, so
     * listAdapter keeps showing this same instance after each notifyDataSetChanged.
     */
    private List<OnTheHourRoot.ListBean> listData;
    private MyWelfareListAdapter listAdapter;
    private boolean isClear = true;

    private List<WinUserListRoot.ListBean> data;
    private MyWelfareHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_welfare);
        StatusBarUtil.StatusBarLightMode(this);
        EventBus.getDefault().register(this);
        // init must run before the three requests below, because their callbacks use srl, the
        // adapters and listData, which init creates.
        init();
        getWaitNum();
        getData(false);
        getWinUserList();
    }

    private void init() {
        //初始化控件
        ivBackIcon = findViewById(R.id.iv_back_icon);
        ivCart = findViewById(R.id.iv_cart);
        llCate1 = findViewById(R.id.ll_cate1);
        llCate2 = findViewById(R.id.ll_cate2);
        llCate3 = findViewById(R.id.ll_cate3);
        tvCate1 = findViewById(R.id.tv_cate1);
        tvCate2 = findViewById(R.id.tv_cate2);
        tvCate3 = findViewById(R.id.tv_cate3);
        ivHot = findViewById(R.id.iv_hot);
        tvEmpty = findViewById(R.id.tv_empty);
        tvRecord = findViewById(R.id.tv_record);
        tvRule = findViewById(R.id.tv_rule);
        viewCate1 = findViewById(R.id.view_cate1);
        viewCate2 = findViewById(R.id.view_cate2);
        viewCate3 = findViewById(R.id.view_cate3);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        //大家都在兑
        rlHistory = findViewById(R.id.rl_history);
        //福利列表
        rlList = findViewById(R.id.rl_list);

        // status is still 0 here, so the first tab starts out bold and underlined before any
        // click.
        changeListStyle();

        srl.setEnableOverScrollDrag(true);
        // Load-more is switched on at first, but each GetOnTheHourList response switches it on or
        // off again.
        srl.setEnableLoadMore(true);
        srl.setEnableRefresh(true);

        ivBackIcon.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        tvRule.setOnClickListener(this);

        llCate1.setOnClickListener(this);
        llCate2.setOnClickListener(this);
        llCate3.setOnClickListener(this);


        //大家都在兑
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        rlHistory.setLayoutManager(manager);
        rlHistory.setFocusable(false);
        // With nested scrolling off, neither list passes its scroll to the parent, so the
        // surrounding layout does the scrolling and the refresh gestures.
        rlHistory.setNestedScrollingEnabled(false);
        
        //福利列表
        LinearLayoutManager listManager = new LinearLayoutManager(mContext);
        listManager.setOrientation(RecyclerView.VERTICAL);
        rlList.setLayoutManager(listManager);
        rlList.setFocusable(false);
        rlList.setNestedScrollingEnabled(false);
        
        //初始化数据
        data = new ArrayList<>();
        listData = new ArrayList<>();

        historyAdapter = new MyWelfareHistoryAdapter(mContext, data);
        historyAdapter.bindToRecyclerView(rlHistory);
        // Winner rows open the detail screen by their activityId. Welfare rows below use their own
        // id instead.
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WinUserListRoot.ListBean listBean = historyAdapter.getItem(position);
                // getItem can give null for a position outside the data, so the click is ignored
                // in that case.
                if (listBean != null) {
                    SkipUtils.toHomeWelfareDetailActivity(HomeWelfareActivity.this, listBean.getActivityId());
                }
            }
        });
        listAdapter = new MyWelfareListAdapter(mContext, listData, status);
        listAdapter.bindToRecyclerView(rlList);
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OnTheHourRoot.ListBean listBean = listAdapter.getItem(position);
                if (listBean != null) {
                    SkipUtils.toHomeWelfareDetailActivity(HomeWelfareActivity.this, listBean.getId());
                }
            }
        });
        // A tap on a child view inside a welfare row goes to the same detail screen as a tap on
        // the whole row.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OnTheHourRoot.ListBean listBean = listAdapter.getItem(position);
                if (listBean != null) {
                    SkipUtils.toHomeWelfareDetailActivity(HomeWelfareActivity.this, listBean.getId());
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request is sent. If the request times out, timeOut
                // lowers it again so the same page is asked for next time.
                pageNumber++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 of the current tab and the winners strip, but not
                // the hot badge.
                pageNumber = 1;
                getData(false);
                getWinUserList();
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.iv_cart:
                SkipUtils.toHomeFuCartActivity(HomeWelfareActivity.this, "welfare");
                break;
            case R.id.tv_record:
                SkipUtils.toHomeFuNoteActivity(HomeWelfareActivity.this);
                break;
            case R.id.tv_rule:
                Bundle bundle = new Bundle();
                bundle.putString("status", "10");
                bundle.putString("title", "用户指南");
                SkipUtils.toHomeFuRuleActivity(HomeWelfareActivity.this, bundle);
                break;
            // Each tab case sets status first, because setType, changeListStyle and the request
            // built in getData all read it. Clearing the rows here empties the list at once, so
            // rows from the old tab are not shown while the new request is pending.
            case R.id.ll_cate1:
                status = 0;
                listAdapter.setType(status);
                listData.clear();
                listAdapter.notifyDataSetChanged();
                changeListStyle();
                refreshData();
                break;
            case R.id.ll_cate2:
                status = 1;
                listAdapter.setType(status);
                listData.clear();
                listAdapter.notifyDataSetChanged();
                changeListStyle();
                refreshData();
                break;
            case R.id.ll_cate3:
                status = 2;
                listAdapter.setType(status);
                listData.clear();
                listAdapter.notifyDataSetChanged();
                changeListStyle();
                refreshData();
                break;
            default:
                break;
                
        }
    }

    /**
     * Starts the current tab again from page 1. The rows are emptied now instead of when the
     * response arrives.
     */
    private void refreshData(){
        pageNumber = 1;
        listData.clear();
        listAdapter.notifyDataSetChanged();
        getData(false);
    }

    //福利列表
    private void getData(boolean isShowDialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("type", "1");
        map.put("status", status + "");
        map.put("classId", "-1");
        map.put("comment", "-1");
        // Tab 2 pages by 3 rows and the other tabs by 10, so status 2 sends pageSize "3" and
        // status 0 sends "10". Every value goes as a JSON string.
        map.put("pageSize", String.valueOf((status == 2 ? 3 : 10)));
        HttpUtil.loadOk(this, "https://api.example/api/activityController/getOnTheHourList", new JSONObject(map).toString(), this, "GetOnTheHourList", isShowDialog);
    }

    /**
     * Always asks for the first 3 rows of status "1". The answer is only used to show or hide
     * ivHot, never to fill the list.
     */
    private void getWaitNum() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("type", "1");
        map.put("status", "1");
        map.put("classId", "-1");
        map.put("comment", "-1");
        map.put("pageSize", "3");
        HttpUtil.loadOk(this, "https://api.example/api/activityController/getOnTheHourList", new JSONObject(map).toString(), this, "getWaitNum", false);
    }

    /**
     * No paging for this request. Each response replaces the whole winners strip.
     */
    private void getWinUserList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("status", "1");
        HttpUtil.loadOk(this, "https://api.example/api/activityController/getWinUserList", new JSONObject(map).toString(), this, "GetWinUserList", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetOnTheHourList":
                // Both are finished because a refresh or a load-more may have sent this request,
                // and finishing the other one does nothing.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                OnTheHourRoot listRoot = JSON.parseObject(root.getData(), OnTheHourRoot.class);
                // The size is read before this page is merged, so the cap counts only earlier
                // rows. At 10 rows per page, page 1 leaves 10 rows and page 2 is the last one
                // offered. At 3 rows per page, pages start at 0, 3, 6, 9 and then 12 rows, so page
                // 5 is the last. On a pull-to-refresh the old rows are not counted, because they
                // are cleared below.
                srl.setEnableLoadMore(listRoot.isHasNextPage() && (pageNumber == 1 || listData.size() < 10));
                // Page 1 replaces the rows, and any later page adds to them. On a refresh from the
                // event, the old rows stay visible until this point.
                if (pageNumber == 1) {
                    listData.clear();
                }
                listData.addAll(listRoot.getList());
                // The empty label depends on the total after the merge. For example, an empty page
                // 2 after a full page 1 still shows 10 rows and no label.
                tvEmpty.setVisibility(listData.size() > 0 ? View.GONE : View.VISIBLE);
                listAdapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "GetWinUserList":
                WinUserListRoot winUserListRoot = JSON.parseObject(root.getData(), WinUserListRoot.class);
                if (winUserListRoot != null) {
                    historyAdapter.setNewData(winUserListRoot.getList());
                }
                break;
            case "getWaitNum":
                OnTheHourRoot hotListRoot = JSON.parseObject(root.getData(), OnTheHourRoot.class);
                // The badge is shown only when status "1" has at least one item.
                if (hotListRoot != null && hotListRoot.getList().size() > 0) {
                    ivHot.setVisibility(View.VISIBLE);
                } else {
                    ivHot.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void timeOut(String msg, String tag) {
        super.timeOut(msg, tag);
        // This undoes the increment from onLoadMore. If loading page 3 fails, pageNumber goes back
        // to 2, and the next load-more asks for page 3 again. Page 1 is never lowered.
        if ("GetOnTheHourList".equals(tag) && pageNumber > 1) {
            pageNumber--;
        }
        switch (msg) {
            case "GetOnTheHourList":
                tvEmpty.setVisibility(View.VISIBLE);
                break;
            case "GetWinUserList":
            case "getWaitNum":
            default:
                break;
        }
    }

    //格式化文字样式
    private void changeListStyle() {
        //文字Bold
        tvCate1.setTypeface(status == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tvCate2.setTypeface(status == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tvCate3.setTypeface(status == 2 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        Tools.setTextBold(tvCate1, status == 0);
        Tools.setTextBold(tvCate2, status == 1);
        Tools.setTextBold(tvCate3, status == 2);
        // INVISIBLE keeps the space of the hidden underlines, so the tab labels do not move when
        // another tab is selected.
        viewCate1.setVisibility(status == 0 ? View.VISIBLE : View.INVISIBLE);
        viewCate2.setVisibility(status == 1 ? View.VISIBLE : View.INVISIBLE);
        viewCate3.setVisibility(status == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Receives every String posted on EventBus, but only "refresh_activity" does anything. That
     * string reloads page 1 of the current tab and the winners strip.
     */
    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "refresh_activity":
                pageNumber = 1;
                getData(false);
                getWinUserList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // This pairs with the register call in onCreate. Without it, EventBus would keep this
        // activity and still send it events after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void goBack(View view) {
        // Does the same as the back icon in onClick.
        this.finish();
    }
}
