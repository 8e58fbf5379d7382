/*
 * Shows exchange goods split into category pages, with a tab strip, a swipeable pager and a
 * four-column grid overlay for picking a category. The category list is fetched once. onSuccess
 * puts an all-categories entry first, feeds the same list to the grid, and builds one
 * GoodListExchangeFrament page per entry, passing each its id and index. Category picks,
 * pull-to-refresh and load-more are not handled here; they are broadcast over EventBus with the
 * category id or the current page index. Getters expose the refresh layout, the app bar and the
 * last picked position.
 */
package com.example.xnkd.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.ClassSelectAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.GoodListExchangeFrament;
import com.example.xnkd.root.ClassListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description: 商品列表
 */
public class HomeGoodsListExchangeActivity extends BaseActivity implements View.OnClickListener {

    private ViewPager vp;
    private AppBarLayout appbarlayout;
    private ImageView ivBanner;
    private SmartTabLayout tab;
    private ImageView ivExpand;
    /**
     * Shared by the grid adapter and the pager: index 0 is the all entry, and server category k
     * sits at index k+1.
     */
    private ArrayList<ClassListRoot> titles;
    private ClassSelectAdapter classSelectAdapter;
    private FrameLayout flClassAll;
    private ImageView ivCollapsing;
    private RecyclerView rlClassAll;
    /**
     * Index of the last category picked in the grid; only the grid's item listener writes it.
     */
    private int position;
    private SmartRefreshLayout srl;

    /**
     * These public accessors give other classes the refresh layout, the app bar and the picked
     * index.
     */
    public SmartRefreshLayout getSrl() {
        return srl;
    }

    public AppBarLayout getAppBarLayout(){
        return appbarlayout;
    };

    public int getPosition (){
        return position;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_exchange);
        initView();
        initData();
    }

    private void initView() {
        appbarlayout = findViewById(R.id.appbarlayout);
        ivBanner = findViewById(R.id.iv_banner);
        srl = findViewById(R.id.srl);
        tab = findViewById(R.id.tab);
        ivExpand = findViewById(R.id.iv_expand);
        vp = findViewById(R.id.vp);
        flClassAll = findViewById(R.id.fl_class_all);
        ivCollapsing = findViewById(R.id.iv_Collapsing);
        rlClassAll = findViewById(R.id.rl_class_all);

        flClassAll.setOnClickListener(this);
        ivExpand.setOnClickListener(this);
        ivCollapsing.setOnClickListener(this);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("兑换专区");

        // 分类列表
        rlClassAll.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Puts transparent 10dp gaps between the grid's four columns and its rows.
        rlClassAll.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10)));
        classSelectAdapter = new ClassSelectAdapter();
        classSelectAdapter.bindToRecyclerView(rlClassAll);

        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Walks every item so that exactly one ends up selected, then redraws the whole
                // grid once.
                for (int i = 0; i < classSelectAdapter.getData().size(); i++) {
                    ClassListRoot item = classSelectAdapter.getItem(i);
                    if (item!=null){
                        if (position == i) {
                            item.setSelect(true);
                            // The grid index equals the pager index because both are built from
                            // titles in the same order.
                            HomeGoodsListExchangeActivity.this.position = position;
                             vp.setCurrentItem(HomeGoodsListExchangeActivity.this.position);
                            // Announces the picked category id; for the all entry this id is the
                            // empty string.
                            EventBus.getDefault().post(new EventMsg("goodClass", titles.get(HomeGoodsListExchangeActivity.this.position).getId()));
                            flClassAll.setVisibility(View.GONE);
                        } else {
                            item.setSelect(false);
                        }
                    }

                }
                classSelectAdapter.notifyDataSetChanged();
            }


        });


        titles = new ArrayList<>();

        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Load-more and refresh only post the current page index; the EventBus listeners
                // do the actual loading.
                EventBus.getDefault().post(new EventMsg("goodClassload", vp.getCurrentItem()));
            }
        });
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new EventMsg("goodClassRefrsh", vp.getCurrentItem()));
            }
        });
        getClassList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_expand:
                flClassAll.setVisibility(View.VISIBLE);
                break;
            case R.id.fl_class_all:
            case R.id.iv_Collapsing:
                flClassAll.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 获得分类列表
     */
    private void getClassList() {

        HashMap<String, Object> params = new HashMap<>();
        // No filters are sent: the body is an empty JSON object, and the GetClassList tag routes
        // the reply to onSuccess.
        HttpUtil.loadOk(this, "https://api.shop.example/api/goods/class/list", new JSONObject(params).toString(), this, "GetClassList",false);

    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetClassList":
                // The all entry, with an empty id, is added before the server list, so it becomes
                // the first tab and the first grid cell.
                titles.add(new ClassListRoot("", "全部"));
                titles.addAll(JSON.parseArray(root.getData(), ClassListRoot.class));
                classSelectAdapter.setNewData(titles);
                if (titles != null) {
                    FragmentPagerItems.Creator creator = com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems.with(this);
                    for (int i = 0; i < titles.size(); i++) {
                        // Each page takes its tab title from the entry name and its arguments from
                        // createBundle.
                        creator.add(titles.get(i).getName(), GoodListExchangeFrament.class, createBundle(titles.get(i).getId(), i));
                    }
                    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
                    vp.setAdapter(adapter);
                    // Keeps one page on each side of the current one alive.
                    vp.setOffscreenPageLimit(1);//左右各保留1页
                    // Binding the tab strip after the adapter is set lets it build one tab per
                    // page.
                    tab.setViewPager(vp);
                }
                break;
        }
    }

    /**
     * 创建bundle
     */
    //传递参数封装
    private Bundle createBundle(String s, int i) {
        Bundle bundle = new Bundle();
        //直接通过Key,Value传值
        bundle.putString("classId",s);
        // The fragment receives its category id under classId and its pager index under position.
        bundle.putInt("position",i);
        return bundle;
    }
}
