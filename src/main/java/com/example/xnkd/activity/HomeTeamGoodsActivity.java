/*
 * Group-buy goods screen with one pager page per goods class, plus an "all" page. It fetches the
 * class list, puts "全部" with an empty id in front, and builds a HomeTeamGoodsFrament for each
 * entry with its classId and index. The same titles list feeds both the tab strip and a 4-column
 * class grid in an overlay that the expand icon shows. Tapping a grid item marks only that item
 * selected, moves the pager, posts an EventMsg "goodClass" on EventBus and hides the overlay. The
 * position field follows the current page through both grid taps and tab swipes.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.ClassSelectAdapter;
import com.example.xnkd.adapter.GoodsListFragmentAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.HomeTeamGoodsFrament;
import com.example.xnkd.root.ClassListRoot;
import com.example.xnkd.root.GoodListCondition;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 拼团活动商品
 */
public class HomeTeamGoodsActivity extends BaseActivity {

    private SmartTabLayout tab;
    private ImageView ivExpand;
    private ImageView ivCollapsing;
    private RecyclerView rlClassAll;
    private FrameLayout flClassAll;
    private ClassSelectAdapter classSelectAdapter;
    /**
     * Index i in this list is grid item i and pager page i, because the "all" entry is inserted at
     * 0 before either is built.
     */
    private ArrayList<ClassListRoot> titles;
    private ArrayList<Fragment> list;
    private ViewPager vp;
    private GoodsListFragmentAdapter fragmentAdapter;
    /**
     * Current page index, written by grid taps and by the tab strip's page listener.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_team_goods);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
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
        setTitleTxt("拼团活动");
        rlClassAll.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The grid has four columns, with 10dp spacing converted to pixels on both decoration
        // axes.
        rlClassAll.addItemDecoration(new DefaultItemDecoration(0, ScreenUtils.dip2px(mContext,10f), ScreenUtils.dip2px(mContext,10f)));
        classSelectAdapter = new ClassSelectAdapter();
        classSelectAdapter.bindToRecyclerView(rlClassAll);

        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Walks every item so that exactly the tapped one ends up selected and all others
                // are cleared.
                for (int i = 0; i < classSelectAdapter.getData().size(); i++) {
                    ClassListRoot goodsFilterRoot = (ClassListRoot) classSelectAdapter.getItem(i);
                    // getItem can return null, and such a slot is skipped.
                    if (goodsFilterRoot != null) {
                        if (position == i) {
                            goodsFilterRoot.setSelect(true);
                            HomeTeamGoodsActivity.this.position = position;
                            vp.setCurrentItem(HomeTeamGoodsActivity.this.position);
                            // Example: tapping item 2 shows page 2 and posts GoodListCondition(2,
                            // titles.get(2).getId()). titles is the same list the adapter holds,
                            // so the indexes agree.
                            EventBus.getDefault().post(new EventMsg("goodClass", new GoodListCondition(HomeTeamGoodsActivity.this.position, titles.get(HomeTeamGoodsActivity.this.position).getId())));
                            flClassAll.setVisibility(View.GONE);
                        } else {
                            goodsFilterRoot.setSelect(false);
                        }
                    }
                }
                // A full refresh redraws every item, because any of their selection flags may have
                // changed.
                classSelectAdapter.notifyDataSetChanged();
            }
        });

        // Created before the request so onSuccess can append to them.
        titles = new ArrayList<>();
        list = new ArrayList<>();
        tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe updates position but does not change the grid's selection flags.
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The request is asynchronous, so the grid and pager stay empty until onSuccess handles
        // "GetClassList".
        getClassList();
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click before the overlay cases below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_expand:
                flClassAll.setVisibility(View.VISIBLE);
                break;
            // Both the collapse icon and a tap on the overlay's own container hide the class grid.
            case R.id.iv_Collapsing:
            case R.id.fl_class_all:
                flClassAll.setVisibility(View.GONE);
                break;
        }
    }

    private void getClassList() {
        Map<String, String> map = new HashMap<>();
        HttpUtil.loadOk(this, "https://shop.example/api/goods/class/list", new JSONObject(map).toString(), this, "GetClassList", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetClassList":
                // Example: server classes [A, B] become [全部, A, B], giving pages 0 to 2, with the
                // "all" page's classId empty.
                titles.addAll(JSON.parseArray(root.getData(), ClassListRoot.class));
                titles.add(0, new ClassListRoot("", "全部"));
                classSelectAdapter.setNewData(titles);
                if (titles != null) {
                    FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
                    for (int i = 0; i < titles.size(); i++) {
                        // Each page's bundle carries its class id and its index, matching the
                        // values the grid's event sends.
                        creator.add(titles.get(i).getName(), HomeTeamGoodsFrament.class, createBundle(titles.get(i).getId(), i));
                    }
                    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
                    vp.setAdapter(adapter);
                    vp.setOffscreenPageLimit(2);
                    vp.setCurrentItem(0);
                    // The tab strip is bound after the adapter is set, so it can read the page
                    // titles.
                    tab.setViewPager(vp);
                }
                break;
        }

    }

    private Bundle createBundle(String value, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", value);
        bundle.putInt("position", position);
        return bundle;
    }
}
