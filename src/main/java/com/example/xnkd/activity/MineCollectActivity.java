/*
 * Shows the signed-in user's saved goods as a paged list where each row can be swiped to delete
 * it. getData posts the user id, the current page and a page size of 20, and the reply comes back
 * through flush under the "GetMyFollow" tag. flush replaces the list on page 1, appends on later
 * pages, and turns load-more on or off from the server's hasNextPage flag. A swipe-menu click
 * calls collectCancel, which queues the row in pendingCancel and posts a "SetFollow" request. The
 * matching flush or timeOut pops that queue, and an EventBus "collectUpdate" string reloads from
 * page 1.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyMineCollectAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MineCollectRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineCollectActivity extends BaseActivity{


    /**
     * 1-based page sent as pageNum. A value of 1 also tells flush to clear the list before adding
     * the reply's items.
     */
    private int pageNumber = 1;
    private SmartRefreshLayout srl;
    private SwipeMenuRecyclerView rl;
    private List<MineCollectRoot.DataBean.ListBean> data;
    private MyMineCollectAdapter adapter;
    /**
     * Adapter position of the last swiped row. The swipe listener sets it just before
     * collectCancel reads it.
     */
    private int curPos = 0;
    /**
     * FIFO of rows whose delete request is still in flight. Each SetFollow reply or timeout
     * consumes the oldest entry, so replies are matched to rows in the order the requests were
     * sent.
     */
    private List<MineCollectRoot.DataBean.ListBean> pendingCancel = new ArrayList<>();
    /**
     * Set false when a load-more starts, and set back to true once a GetMyFollow reply has been
     * applied.
     */
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_list);

        // Registers so that event() receives posted strings. onDestroy must unregister to balance
        // this call.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);

        // init assigns rl and srl, so it must run before the adapter is bound and before the
        // refresh listener is set.
        init();

        // flush and collectCancel change this same list in place and then call
        // notifyDataSetChanged on the adapter built from it.
        data = new ArrayList<>();
        adapter = new MyMineCollectAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes data directly, and the clicked item's id opens its detail
                // screen.
                SkipUtils.toGoodDetailActivity(MineCollectActivity.this,data.get(position).getId());
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // Requests the next page. flush keeps the current rows because pageNumber is no
                // longer 1.
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes flush replace the whole list with the reply.
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("我的收藏");

        srl = findViewById(R.id.srl_collect_list);
        setSmartRefreshLayout(srl,"1");
        rl = findViewById(R.id.rl_collect_list);
        setEmptyImg(R.mipmap.empty_collect);
        setEmptyImgVisible(true);
        setEmptyTxt("暂无收藏");

        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a reply reports that another page exists.
        srl.setEnableLoadMore(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
        // Uses a divider of colour 0 and width 0, with a height of 10 dp converted to pixels, to
        // space the rows.
        rl.addItemDecoration(new DefaultItemDecoration(0,0, ScreenUtils.dip2px(mContext,10)));
        rl.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

                // Adds one delete button to each row's right menu. The button is a fifth of the
                // screen width and as tall as the row.
                SwipeMenuItem rightItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(ContextCompat.getColor(mContext, R.color.mainColor))
                        .setText("删除")
                        .setTextColor(ContextCompat.getColor(mContext,R.color.white)) // 文字颜色。
                        .setTextSize(15)
                        .setWidth(ScreenUtils.getScreenWidth(mContext) /5)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(rightItem); // 添加一个按钮到右侧菜单
            }
        });

        rl.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first so the row is not left open while its removal is
                // pending.
                menuBridge.closeMenu();
                // The adapter position is the same index as data, because the adapter was built on
                // that list.
                curPos = menuBridge.getAdapterPosition();
                collectCancel();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // No view ids are handled here.
        switch (v.getId()){

        }
    }


    /**
     * Posts the user id and paging fields as one JSON body. The "GetMyFollow" tag routes the reply
     * to flush.
     */
    private void getData(){
        Map<String,Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum",String.valueOf(pageNumber));
        // Page size is fixed at 20, so each load-more adds at most 20 rows.
        map.put("pageSize","20");
        HttpUtil.loadOk(this,"https://shop.example/api/member/getMyFollow",new JSONObject(map).toString(),this,"GetMyFollow",false);
    }

    /**
     * Takes the row at curPos and queues it before sending the request, so the reply can find the
     * row to drop. The row's id is sent as goodsId.
     */
    private void collectCancel(){
        Map<String,Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // curPos is read here, at click time, before any reply can shift the list.
        MineCollectRoot.DataBean.ListBean item = data.get(curPos);
        pendingCancel.add(item);
        map.put("goodsId",item.getId());
        HttpUtil.loadOk(this,"https://shop.example/api/memberFollow/setFollow",new JSONObject(map).toString(),this,"SetFollow",false);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);

        switch (tag){
            case "GetMyFollow":
                // Ends both the refresh and the load-more animations, whichever gesture started
                // this request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineCollectRoot root = JSON.parseObject(json, MineCollectRoot.class);
                // Example: if page 2 reports hasNextPage false, pull-up is disabled and the list
                // stops at those rows.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Example: a pull-down or a collectUpdate sets page 1, so the list is replaced. A
                // load-more to page 3 appends up to 20 rows after the existing ones.
                if(pageNumber == 1)
                    data.clear();
                data.addAll(root.getData().getList());

                // Shows the empty view whenever no rows remain.
                setEmptyVisible(data.size() <= 0);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            case "SetFollow":
                ToastUtils.showToast(mContext,"取消成功");
                // Example: deleting A and then B queues [A, B]. The first reply removes A from
                // data and the second removes B. Removal is by object, so positions shifting in
                // between do not matter. The guard skips the removal if nothing is queued.
                if(!pendingCancel.isEmpty())
                    data.remove(pendingCancel.remove(0));
                setEmptyVisible(data.size() <= 0);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void timeOut(String msg, String tag) {
        super.timeOut(msg, tag);
        // A timed-out delete drops the oldest queued row so later replies still pair with the
        // right rows. That row stays in the list.
        if ("SetFollow".equals(tag) && !pendingCancel.isEmpty())
            pendingCancel.remove(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void event(String flag){
        switch (flag){
            case "collectUpdate":
                // Reloads from page 1 so flush replaces the whole list.
                pageNumber = 1;
                getData();
                break;
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }
}
