/*
 * Shows a paged list of timed activities filtered by tab, tag and goods class, plus a horizontal
 * strip of latest winners and a badge that flags waiting items. onCreate wires views and adapters,
 * then fires four requests through HttpUtil, and each reply comes back to onSuccess or timeOut
 * under a string tag that picks the handler. The list filters are held in shared fields (status,
 * comment, classId, pageNumber), which tab clicks, tag clicks, the class overlay and pull gestures
 * change before calling refresh or getData. An EventBus subscription, registered in onCreate and
 * removed in onDestroy, lets other screens ask for a reload.
 */
package com.example.xnkd.activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyFuCateAdapter;
import com.example.xnkd.adapter.MyFuCateAllAdapter;
import com.example.xnkd.adapter.MyFuHistoryAdapter;
import com.example.xnkd.adapter.MyFuListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.ClassListRoot;
import com.example.xnkd.root.OnTheHourRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.TagRoot;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 首页,扶池活动
 */
public class HomeFuActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private ImageView ivBackIcon, ivCart, ivHot;
    private LinearLayout llCate1, llCate3;
    private RelativeLayout llCate2;
    private TextView tvCate1, tvCate2, tvCate3, tvEmpty, tvRecord, tvRule;
    private View viewCate1, viewCate2, viewCate3;
    private FrameLayout flCate;
    private RecyclerView rlHistory, rlCate, rlList, rlCateAll;


    private MyFuHistoryAdapter historyAdapter;
    /**
     * Backing list of the winners strip; replaced wholesale by setNewData when GetWinUserList
     * returns.
     */
    private List<WinUserListRoot.ListBean> data;

    private MyFuCateAdapter cateAdapter;
    /**
     * Tag chips shown only on tab 0; index 0 is the entry that opens the class overlay, and
     * indexes 1 to 4 map to comment values 0 to 3.
     */
    private List<TagRoot> cateData;

    private MyFuListAdapter listAdapter;
    /**
     * Rows of the main list. It is shared with listAdapter, so it is cleared or appended in place
     * and then notified, never reassigned.
     */
    private List<OnTheHourRoot.ListBean> listData;

    private MyFuCateAllAdapter cateAllAdapter;
    private List<ClassListRoot> cateAllData;

    /**
     * Page requested next by getData. It is reset to 1 on every filter change or pull-to-refresh,
     * and raised by one on load-more.
     */
    private int pageNumber = 1;
    /**
     * Selected tab: 0, 1 or 2. It is sent as the request status, picks the page size, and is
     * passed to listAdapter as its type.
     */
    private int status = 0;
    /**
     * Tag filter sent only while status is 0; -1 means no tag is chosen.
     */
    private int comment = 0;
    /**
     * Goods class filter; "-1" is the id given to the prepended 全部 entry of the class overlay.
     */
    private String classId = "-1";
    private boolean isClear = true;//是否是清空模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fu);
        StatusBarUtil.StatusBarLightMode(this);
        // Must be registered before any event can arrive; onDestroy unregisters it so the activity
        // is not kept alive after it closes.
        EventBus.getDefault().register(this);
        init();
        // The four requests run independently, and their replies may arrive in any order, each
        // handled by its tag in onSuccess.
        getWaitNum();//获取待通知
        getData();//获取人气好物
        getWinUserList();//获取最新中奖名单
        getClassList();//获取分类列表
    }

    private void init() {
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
        flCate = findViewById(R.id.fl_cate);
        srl = findViewById(R.id.srl);
        rlHistory = findViewById(R.id.rl_history);
        rlCate = findViewById(R.id.rl_cate);
        rlList = findViewById(R.id.rl_list);
        rlCateAll = findViewById(R.id.rl_cate_all);
        // Applied once here so the tab headers match the initial status of 0 before any click.
        changeListStyle();//切换列表样式

        //上拉下拉配置
        setSmartRefreshLayout(srl, "1");
        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(true);
        srl.setEnableRefresh(true);

        ivBackIcon.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        llCate1.setOnClickListener(this);
        llCate2.setOnClickListener(this);
        llCate3.setOnClickListener(this);
        flCate.setOnClickListener(this);

        LinearLayoutManager manager1 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rlHistory.setLayoutManager(manager1);
        // The RecyclerViews do not take part in nested scrolling and do not take focus, so the
        // outer refresh layout handles the drags.
        rlHistory.setFocusable(false);
        rlHistory.setNestedScrollingEnabled(false);

        LinearLayoutManager manager2 = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rlCate.setLayoutManager(manager2);
        rlCate.setFocusable(false);
        rlCate.setNestedScrollingEnabled(false);

        LinearLayoutManager manager3 = new LinearLayoutManager(mContext);
        manager3.setOrientation(LinearLayoutManager.VERTICAL);
        rlList.setLayoutManager(manager3);
        rlList.setFocusable(false);
        rlList.setNestedScrollingEnabled(false);

        LinearLayoutManager manager4 = new LinearLayoutManager(mContext);
        manager4.setOrientation(LinearLayoutManager.VERTICAL);
        rlCateAll.setLayoutManager(manager4);
        rlCateAll.setFocusable(false);
        rlCateAll.setNestedScrollingEnabled(false);

        // Adapters are created only after all RecyclerViews have layout managers, because each
        // adapter binds to its view here.
        initData();
    }

    private void initData() {
        data = new ArrayList<>();
        listData = new ArrayList<>();
        cateAllData = new ArrayList<>();

        cateData = new ArrayList<>();
        // Initial chips: 人气好货 starts selected, which matches the initial comment value of 0.
        cateData.add(new TagRoot("全部", false));
        cateData.add(new TagRoot("人气好货", true));
        cateData.add(new TagRoot("好物上新", false));
        cateData.add(new TagRoot("官方推荐", false));
        cateData.add(new TagRoot("高端轻奢", false));

        historyAdapter = new MyFuHistoryAdapter(mContext, data);
        historyAdapter.bindToRecyclerView(rlHistory);
        historyAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                WinUserListRoot.ListBean root = historyAdapter.getItem(position);
                // Winners carry the activity id in getActivityId, while list rows use getId for
                // the same detail screen.
                if (root != null)
                    SkipUtils.toHomeFuDetailActivity(HomeFuActivity.this, root.getActivityId());
            }
        });

        cateAdapter = new MyFuCateAdapter(mContext, cateData);
        cateAdapter.bindToRecyclerView(rlCate);
        cateAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {

                // The first chip does not filter by itself; it only opens the class overlay, and
                // the filter applies when an overlay item is picked.
                if (position == 0) {//全部
                    flCate.setVisibility(View.VISIBLE);
                } else {
                    // Starts at 1 so the class chip at index 0 keeps its own selected state.
                    // Tapping the selected chip again clears it and sends comment -1; otherwise
                    // the chip index maps to comment, so index 3 (官方推荐) gives comment 2.
                    for (int i = 1; i < cateAdapter.getItemCount(); i++) {
                        TagRoot root = cateAdapter.getItem(i);
                        if (root != null) {
                            if (position == i) {
                                if (root.isSelect()) {
                                    root.setSelect(false);
                                    comment = -1;
                                } else {
                                    root.setSelect(true);
                                    comment = position == 1 ? 0 : (position == 2 ? 1 : (position == 3 ? 2 : (position == 4 ? 3 : -1)));
                                }
                            } else {
                                root.setSelect(false);
                            }
                        }
                    }

                    cateAdapter.notifyDataSetChanged();
                    // Any tag change restarts paging from page 1 with the list emptied.
                    refresh();
                }
            }
        });

        listAdapter = new MyFuListAdapter(mContext, listData, status);
        listAdapter.bindToRecyclerView(rlList);
        listAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                OnTheHourRoot.ListBean root = listAdapter.getItem(position);
                if (root != null)
                    SkipUtils.toHomeFuDetailActivity(HomeFuActivity.this, root.getId());
            }
        });
        // Child-view taps inside a row open the same detail screen as a tap on the row itself.
        listAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                OnTheHourRoot.ListBean root = listAdapter.getItem(position);
                if (root != null)
                    SkipUtils.toHomeFuDetailActivity(HomeFuActivity.this, root.getId());
            }
        });

        cateAllAdapter = new MyFuCateAllAdapter(mContext, cateAllData);
        cateAllAdapter.bindToRecyclerView(rlCateAll);
        cateAllAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                // The overlay closes on any pick, even if the item is null.
                flCate.setVisibility(View.GONE);

                ClassListRoot root = (ClassListRoot) adapter.getItem(position);
                if (root != null) {
                    // Row 0 is the prepended 全部 entry, so the chip shows its name unselected; any
                    // real class shows the class name as a selected chip.
                    if (position == 0) {//全部
                        cateData.set(0, new TagRoot(root.getName(), false));
                    } else {
                        cateData.set(0, new TagRoot(root.getName(), true));
                    }
                    cateAdapter.notifyItemChanged(0);

                    // Keeps exactly one overlay row marked as selected, the one just tapped.
                    for (int i = 0; i < cateAllAdapter.getItemCount(); i++) {
                        ClassListRoot root1 = cateAllAdapter.getItem(i);
                        if (root1 != null) {
                            root1.setSelect(i == position);
                        }
                    }
                    cateAllAdapter.notifyDataSetChanged();

                    // The class id becomes the new filter, for example "-1" when 全部 is picked, so
                    // all classes are sent.
                    classId = root.getId();
                    refresh();
                }
            }
        });

        //刷新
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Marks a pending page advance so timeOut can undo the increment if this request
                // fails.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads page 1 but leaves the current rows in place; onSuccess
                // clears them when page 1 arrives.
                pageNumber = 1;
                getData();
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
            case R.id.tv_rule:
                Bundle bundle = new Bundle();
                // Opens the rule screen with status "10" and title 用户指南; how those values are used
                // is up to the target screen.
                bundle.putString("status", "10");
                bundle.putString("title", "用户指南");
                SkipUtils.toHomeFuRuleActivity(this, bundle);
                break;
            case R.id.tv_record:
                SkipUtils.toHomeFuNoteActivity(this);
                break;
            case R.id.iv_cart:
                SkipUtils.toHomeFuCartActivity(this, "fu");
                break;
            case R.id.ll_cate1:
                // Each tab click repeats three steps: the adapter type must change before its
                // redraw, the header styling follows status, and refresh reloads with the new
                // status.
                status = 0;
                listAdapter.setType(status);
                listAdapter.notifyDataSetChanged();

                changeListStyle();//切换列表样式
                refresh();
                break;
            case R.id.ll_cate2:
                status = 1;
                listAdapter.setType(status);
                listAdapter.notifyDataSetChanged();

                changeListStyle();//切换列表样式
                refresh();
                break;
            case R.id.ll_cate3:
                status = 2;
                listAdapter.setType(status);
                listAdapter.notifyDataSetChanged();

                changeListStyle();//切换列表样式
                refresh();
                break;
            case R.id.fl_cate:
                // Tapping the overlay's backdrop closes it without changing the class filter.
                flCate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Empties the list and redraws at once, so rows from the previous filter are not shown while
     * the new page loads.
     */
    private void refresh() {
        pageNumber = 1;
        listData.clear();
        listAdapter.notifyDataSetChanged();

        getData();
    }

    /**
     * 获取整点活动列表
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum", String.valueOf(pageNumber));
        // The request always sends type 2. The current filters go into the JSON body, which is
        // built from the string map.
        map.put("type", "2");
        map.put("status", status + "");
        map.put("classId", classId);

        // The tag filter only applies on tab 0; the other tabs hide the chip row and always send
        // -1.
        if (status == 0)
            map.put("comment", comment + "");
        else
            map.put("comment", "-1");

        // Tab 2 pages by 3 and the other tabs by 10. This interacts with the 20-row cap in
        // onSuccess.
        map.put("pageSize", status == 2 ? "3" : "10");

        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://api.shop.example/api/activityController/getOnTheHourList", jsonObject.toString(), this, "GetOnTheHourList", false);
    }

    /**
     * 获取整点活动列表
     */
    private void getWaitNum() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Queries status 1 with no class or tag filter and a page size of 3. Only whether the list
        // is empty matters, because the result only toggles ivHot.
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("type", "2");
        map.put("status", "1");
        map.put("classId", "-1");
        map.put("comment", "-1");
        map.put("pageSize", "3");

        JSONObject jsonObject = new JSONObject(map);
        // Uses its own tag getWaitNum, so its reply does not touch the main list even though the
        // endpoint is the same.
        HttpUtil.loadOk(this, "https://api.shop.example/api/activityController/getOnTheHourList", jsonObject.toString(), this, "getWaitNum", false);
    }

    /**
     * 获取最新中奖名单
     */
    private void getWinUserList() {
        Map<String, String> map = new HashMap<>();
        // Asks for winners with status 2; the whole reply replaces the winners strip.
        map.put("status", "2");

        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, "https://api.shop.example/api/activityController/getWinUserList", jsonObject.toString(), this, "GetWinUserList", false);
    }

    /**
     * 获取分类列表
     */
    private void getClassList() {
        // Sends an empty JSON object as the body.
        JSONObject jsonObject = new JSONObject(new HashMap<>());
        HttpUtil.loadOk(this, "https://api.shop.example/api/goods/class/list", jsonObject.toString(), this, "GetClassList", false);
    }

    @Override
    public void onSuccess(Root r, String tag) throws Exception {
        // The base class handles the reply first, and each case below handles its own tag.
        super.onSuccess(r, tag);

        switch (tag) {
            case "GetClassList": {//获取分类列表
                List<ClassListRoot> list = JSON.parseArray(r.getData(), ClassListRoot.class);
                // An empty or null class list leaves the overlay empty, without even the 全部 row.
                if (list != null && list.size() > 0) {
                    cateAllAdapter.setNewData(list);

                    ClassListRoot root = new ClassListRoot();
                    root.setId("-1");
                    root.setName("全部");
                    root.setSelect(true);

                    // The 全部 row is prepended after setNewData, so it sits at position 0 and
                    // starts selected with id "-1", which matches the initial classId.
                    cateAllAdapter.addData(0, root);
                }
                break;
            }
            case "GetOnTheHourList"://获取整点活动列表
                // Both are finished because this reply may answer either a pull-to-refresh or a
                // load-more.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);

                OnTheHourRoot root = JSON.parseObject(r.getData(), OnTheHourRoot.class);
                // Page 1 replaces the rows and later pages append. This covers pull-to-refresh and
                // the reload event, which do not clear the list first.
                if (pageNumber == 1)
                    listData.clear();

                listData.addAll(root.getList());
                // Load-more stays on only while the server has more pages and fewer than 20 rows
                // are shown. With 10 per page it turns off after page 2 (20 rows). With tab 2's 3
                // per page it turns off after page 7 (21 rows).
                srl.setEnableLoadMore(root.isHasNextPage() && listData.size() < 20);

                tvEmpty.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
                listAdapter.notifyDataSetChanged();

                // The page increment has succeeded, so a later timeout has nothing to roll back.
                isClear = true;
                break;
            case "GetWinUserList"://获取最新中奖名单
                WinUserListRoot root1 = JSON.parseObject(r.getData(), WinUserListRoot.class);
                if (root1 != null)
                    historyAdapter.setNewData(root1.getList());
                break;
            case "getWaitNum"://获取待开奖数量
                OnTheHourRoot onTheHourRoot = JSON.parseObject(r.getData(), OnTheHourRoot.class);
                // The badge shows only when at least one item is returned for status 1.
                ivHot.setVisibility(onTheHourRoot != null && onTheHourRoot.getList().size() > 0 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void timeOut(String msg, String tag) {
        super.timeOut(msg, tag);
        // Rolls back the page increment from onLoadMore, so the next load-more asks for the same
        // page again instead of skipping it.
        if ("GetOnTheHourList".equals(tag) && !isClear) {
            pageNumber--;
            isClear = true;
        }
        switch (msg) {
            case "GetOnTheHourList"://获取整点活动列表
                tvEmpty.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 切换列表样式
     */
    private void changeListStyle() {
        // The three tabs are styled from status alone, so calling this after any status change
        // keeps the bold text and indicators in sync.
        tvCate1.setTypeface(status == 0 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tvCate2.setTypeface(status == 1 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        tvCate3.setTypeface(status == 2 ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
        Tools.setTextBold(tvCate1, status == 0);
        Tools.setTextBold(tvCate2, status == 1);
        Tools.setTextBold(tvCate3, status == 2);
        viewCate1.setVisibility(status == 0 ? View.VISIBLE : View.INVISIBLE);
        viewCate2.setVisibility(status == 1 ? View.VISIBLE : View.INVISIBLE);
        viewCate3.setVisibility(status == 2 ? View.VISIBLE : View.INVISIBLE);

        // The tag chip row is shown only on tab 0, the one tab where getData sends the comment
        // filter.
        rlCate.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "refresh_activity"://刷新活动列表
                // The reload keeps all current filters and refreshes the list and the winners
                // strip, but not the badge or the class overlay.
                pageNumber = 1;
                getData();
                getWinUserList();
                break;
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event reaches the activity after its views are
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
