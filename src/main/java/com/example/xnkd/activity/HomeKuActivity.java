/*
 * Shows a two-column grid of goods for one of three categories, fetched page by page from the
 * server. init binds the views, sets up the grid and listeners, styles the tabs and requests page
 * 1. getData posts the current category and page number, and the reply comes back to onSuccess
 * under the tag "GetGoodsByType". onSuccess either replaces the list or appends to it, depending
 * on pageNumber. Tab clicks, pull-to-refresh and load-more all change the shared type and
 * pageNumber fields before they call getData again.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyShopGoodAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeKuActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private MyShopGoodAdapter adapter;
    private List<GoodsListRoot.DataBean.ListBean> data;
    private TextView tvListCate1, tvListDeac1, tvListCate2, tvListDeac2, tvListCate3, tvListDeac3;
    private View viewList1, viewList2, viewList3;
    private LinearLayout llListCate1, llListCate2, llListCate3;

    /**
     * pageNumber is 1-based and selects the page that getData requests; type is the category index
     * (0, 1 or 2) that both the request and changeListStyle read.
     */
    private int pageNumber = 1, type = 0;
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ku);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    /**
     * Sends userId, type, pageNum and a fixed pageSize of 20 as a JSON body. The result arrives
     * asynchronously in onSuccess with the tag "GetGoodsByType", so that tag string must match the
     * case label there.
     */
    private void getData(boolean showDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", type + "");
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "20");

        HttpUtil.loadOk(this, "https://api.example/api/shopping/getGoodsByType", new JSONObject(map).toString(), this, "GetGoodsByType", showDialog);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("好物优选");
        tvListCate1 = (TextView) findViewById(R.id.tv_list_cate1);
        tvListCate2 = (TextView) findViewById(R.id.tv_list_cate2);
        tvListCate3 = (TextView) findViewById(R.id.tv_list_cate3);
        tvListDeac1 = (TextView) findViewById(R.id.tv_list_desc1);
        tvListDeac2 = (TextView) findViewById(R.id.tv_list_desc2);
        tvListDeac3 = (TextView) findViewById(R.id.tv_list_desc3);
        viewList1 = findViewById(R.id.view_list1);
        viewList2 = findViewById(R.id.view_list2);
        viewList3 = findViewById(R.id.view_list3);
        llListCate1 = (LinearLayout) findViewById(R.id.ll_list_cate1);
        llListCate2 = (LinearLayout) findViewById(R.id.ll_list_cate2);
        llListCate3 = (LinearLayout) findViewById(R.id.ll_list_cate3);

        srl = (SmartRefreshLayout) findViewById(R.id.srl_list);
        // The text passed here is used by the base class; the refresh and load-more callbacks are
        // replaced further down by setOnRefreshLoadMoreListener.
        setSmartRefreshLayout(srl, "GongGao");
        rl = (RecyclerView) findViewById(R.id.rl_list);
        setEmptyTxt("暂无数据");
        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a reply reports hasNextPage, so the user can't page past the
        // first page before any data has arrived.
        srl.setEnableLoadMore(false);//默认先关闭上拉加载

        llListCate1.setOnClickListener(this);
        llListCate2.setOnClickListener(this);
        llListCate3.setOnClickListener(this);

        rl.setLayoutManager(new GridLayoutManager(mContext, 2));
        rl.addItemDecoration(new DefaultItemDecoration(0, ScreenUtils.dip2px(mContext, 10.0F), 0));
        data = new ArrayList<>();
        adapter = new MyShopGoodAdapter(mContext, data);
        // The adapter holds the same list as data, and later setNewData and addData calls go
        // through the adapter rather than this field.
        adapter.bindToRecyclerView(rl);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast from the adapter and null-checked before its id opens the
                // detail screen as a common order type.
                GoodsListRoot.DataBean.ListBean bean = (GoodsListRoot.DataBean.ListBean) adapter.getItem(position);
                if (bean != null) {
                    SkipUtils.toGoodDetailActivity(HomeKuActivity.this, bean.getId(), OrderTypeEnum.COMMON.getTypeInt());
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 makes onSuccess clear the list before it adds the fresh
                // results.
                pageNumber = 1;
                getData(false);
            }
        });

        // The tab views must already be bound above, because changeListStyle colours them from the
        // initial type of 0.
        changeListStyle();
        getData(false);
    }

    @Override
    public void onClick(View v) {
        // Each tab follows the same sequence: set type, restyle the tabs, go back to page 1 so the
        // old category's items are cleared, then fetch.
        switch (v.getId()) {
            case R.id.ll_list_cate1:
                type = 0;
                changeListStyle();
                pageNumber = 1;
                getData(false);
                break;
            case R.id.ll_list_cate2:
                type = 1;
                changeListStyle();
                pageNumber = 1;
                getData(false);
                break;
            case R.id.ll_list_cate3:
                type = 2;
                changeListStyle();
                pageNumber = 1;
                getData(false);
                break;
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetGoodsByType":
                // Both spinners are stopped whichever gesture started the request, since the same
                // tag serves refresh, load-more and tab switches.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                // A page-1 reply replaces the list instead of appending, which covers the first
                // load, pull-to-refresh and tab changes alike.
                if (pageNumber == 1) {
                    adapter.setNewData(null);
                }
                GoodsListRoot.DataBean bean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (bean != null) {
                    // hasNextPage from the server decides whether another load-more is allowed, so
                    // paging stops on the last page.
                    srl.setEnableLoadMore(bean.isHasNextPage());
                    adapter.addData(bean.getList());

                    // The empty message is shown only when the adapter holds no items after this
                    // page has been added.
                    setEmptyVisible(adapter.getItemCount() > 0 ? false : true);
                }
                break;
        }
    }

    /**
     * Highlights only the tab whose index equals type: main colour for its texts, bold title,
     * visible underline view. The other two tabs get grey text, normal weight and an invisible
     * (not gone) underline, so the layout doesn't shift.
     */
    private void changeListStyle() {
        tvListCate1.setTextColor(getResources().getColor(type == 0 ? R.color.mainColor : R.color.grey_5c));
        tvListCate2.setTextColor(getResources().getColor(type == 1 ? R.color.mainColor : R.color.grey_5c));
        tvListCate3.setTextColor(getResources().getColor(type == 2 ? R.color.mainColor : R.color.grey_5c));
        tvListDeac1.setTextColor(getResources().getColor(type == 0 ? R.color.mainColor : R.color.grey_5c));
        tvListDeac2.setTextColor(getResources().getColor(type == 1 ? R.color.mainColor : R.color.grey_5c));
        tvListDeac3.setTextColor(getResources().getColor(type == 2 ? R.color.mainColor : R.color.grey_5c));
        viewList1.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
        viewList2.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        viewList3.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);

        Tools.setTextBold(tvListCate1, type == 0);
        Tools.setTextBold(tvListCate2, type == 1);
        Tools.setTextBold(tvListCate3, type == 2);
    }

    @Override
    public void goBack(View v) {
        finish();
    }
}
