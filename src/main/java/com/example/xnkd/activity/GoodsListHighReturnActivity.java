/*
 * Shows high-return goods grouped into categories. Once the category list arrives from the server,
 * it builds one GoodListFrament page per category behind a tab strip, plus a grid panel that
 * offers the same categories. The pages are driven only through EventBus. Choosing a tab or grid
 * cell posts "goodClass" with the page index and class id. Pull-to-refresh and load-more post the
 * current pager index, and the filter panel posts the price range and brand id. The position and
 * classId fields hold the current category and are shared by the tab listener, the category grid
 * and the brand request, so showFilter fetches brands for whichever category was last selected.
 */
package com.example.xnkd.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.example.xnkd.fragment.GoodListFrament;
import com.example.xnkd.root.ClassListRoot;
import com.example.xnkd.root.GoodListCondition;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Hosts one pager page per high-return category and a filter panel. Pages are driven only through
 * EventBus messages keyed by string, carrying a GoodListCondition (page index and class id) or a pager index.
 */
public class GoodsListHighReturnActivity extends BaseActivity implements View.OnClickListener {

    private AppBarLayout appbarlayout;
    private SmartRefreshLayout srl;
    private SmartTabLayout tab;
    private ImageView ivExpand;
    private ViewPager vp;
    private FrameLayout flClassAll;
    private ImageView ivCollapsing;
    private RecyclerView rlClassAll;
    private RecyclerView rlBrand;
    /**
     * Index of the selected category page. Both the tab listener and the category grid keep it in
     * step with the pager, and every filter event carries it.
     */
    private int position;
    private ArrayList<Fragment> list;
    /**
     * Filled by the GetClassList response and given to the category grid as its data. Entry 0 is
     * always the local "高返推荐" item with id "0", so list indexes equal pager page indexes.
     */
    private ArrayList<ClassListRoot> titles;
    private ClassSelectAdapter classSelectAdapter, brandSelectAdapter;
    private EditText etMinPrice;
    private EditText etMaxPrice;
    private LinearLayout llFilter;
    private TextView tvReset;
    private TextView tvConfirm;
    /**
     * Empty string means no brand is chosen. The brand grid sets it and reset clears it.
     */
    private String brandId = "";
    /**
     * Starts empty and is set only when a tab or grid cell is selected, so a filter opened before
     * that requests brands with an empty classId.
     */
    private String classId = "";
    private GoodsListFragmentAdapter fragmentAdapter;
    private int filterType = 1;

    /**
     * Accessor for the single refresh layout that wraps the pager and is shared by every page.
     */
    public SmartRefreshLayout getSrl() {
        return srl;
    }


    public AppBarLayout getAppBarLayout() {
        return appbarlayout;
    }

    public int getPosition() {
        return position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_high_return);

        // initView must run first because initData uses the views it finds.
        initView();
        initData();
    }


    protected void initView() {
        appbarlayout = (AppBarLayout) findViewById(R.id.appbarlayout);
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        tab = (SmartTabLayout) findViewById(R.id.tab);
        ivExpand = (ImageView) findViewById(R.id.iv_expand);
        vp = (ViewPager) findViewById(R.id.vp);
        flClassAll = (FrameLayout) findViewById(R.id.fl_class_all);
        ivCollapsing = (ImageView) findViewById(R.id.iv_Collapsing);
        rlClassAll = (RecyclerView) findViewById(R.id.rl_class_all);

        rlBrand = (RecyclerView) findViewById(R.id.rl_brand);
        etMinPrice = (EditText) findViewById(R.id.et_min_price);
        etMaxPrice = (EditText) findViewById(R.id.et_max_price);
        llFilter = (LinearLayout) findViewById(R.id.ll_filter);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);

        // All clicks go to onClick. Clicking the llFilter container itself hides the filter panel.
        flClassAll.setOnClickListener(this);
        ivExpand.setOnClickListener(this);
        ivCollapsing.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        llFilter.setOnClickListener(this);

    }


    protected void initData() {

        setBtnBackEnable();
        setTitleTxt("高返商品推荐");
        // Four-column grid with 10dp transparent gaps horizontally and vertically.
        rlClassAll.setLayoutManager(new GridLayoutManager(mContext, 4));
        rlClassAll.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10)));
        classSelectAdapter = new ClassSelectAdapter();
        classSelectAdapter.bindToRecyclerView(rlClassAll);
        classSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Single selection: only the tapped item is marked selected and the rest are
                // cleared. Tapping index 2, for example, selects item 2, sets position to 2, moves
                // the pager to page 2, posts goodClass and closes the panel.
                for (int j = 0; j < classSelectAdapter.getData().size(); j++) {
                    ClassListRoot classListRoot = (ClassListRoot) classSelectAdapter.getItem(j);
                    if (classListRoot != null) {
                        if (i == j) {
                            classListRoot.setSelect(true);
                            position = i;
                            classId = classListRoot.getId();
                            // If this changes the page, the tab's page listener below also fires
                            // and posts its own goodClass event for the same index.
                            vp.setCurrentItem(position);
                            EventBus.getDefault().post(new EventMsg<>("goodClass", new GoodListCondition(position, titles.get(position).getId())));
                            flClassAll.setVisibility(View.GONE);
                        } else {
                            classListRoot.setSelect(false);
                        }
                    }
                }
                classSelectAdapter.notifyDataSetChanged();
            }
        });


        // The brand grid reuses the category adapter class with flag 1, and its clicks go to
        // mBrandItemClickListener.
        rlBrand.setLayoutManager(new GridLayoutManager(mContext, 4));
        rlBrand.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10)));
        brandSelectAdapter = new ClassSelectAdapter();
        brandSelectAdapter.setFlag(1);
        brandSelectAdapter.bindToRecyclerView(rlBrand);
        brandSelectAdapter.setOnItemClickListener(mBrandItemClickListener);


        // The listeners below index into this list by page position, so they depend on
        // GetClassList having filled it.
        titles = new ArrayList<>();

        tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Qualified with the class name because the parameter shadows the field.
                GoodsListHighReturnActivity.this.position = position;
                classId = titles.get(GoodsListHighReturnActivity.this.position).getId();
                EventBus.getDefault().post(new EventMsg<>("goodClass", new GoodListCondition(position, classId)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /**
         * Triggered when you drag up the load more operation
         */
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Carries only the visible page index, not a class id.
                EventBus.getDefault().post(new EventMsg<>("goodClassload", vp.getCurrentItem()));
            }
        });

        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new EventMsg<>("goodClassRefrsh", vp.getCurrentItem()));
            }
        });

        // Starts the asynchronous category request. Tabs and pages appear only after onSuccess
        // handles GetClassList.
        getClassList();

    }

    /**
     * Brands are requested for the current classId each time the panel opens, and the panel
     * becomes visible before the response arrives.
     */
    public void showFilter() {

        getBrandByClass();
        llFilter.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the overlay background or the collapse icon hides the category panel.
            case R.id.fl_class_all:
            case R.id.iv_Collapsing:
                flClassAll.setVisibility(View.GONE);
                break;
            case R.id.iv_expand:
                flClassAll.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_reset:
                // Reset clears the prices and brand selection locally and tells the current page
                // to drop its filter. The panel stays open.
                etMaxPrice.setText("");
                etMinPrice.setText("");
                brandId = "";
                for (int i = 0; i < brandSelectAdapter.getItemCount(); i++) {
                    ClassListRoot classListRoot = (ClassListRoot) brandSelectAdapter.getItem(i);
                    if (classListRoot != null) {
                        classListRoot.setSelect(false);
                    }
                }
                brandSelectAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new EventMsg<>("goodClassFilter_reset", position));
                break;
            case R.id.tv_confirm:
                // Prices are sent as raw text, possibly empty, with no parsing or range check
                // here.
                String strMinPrice = etMinPrice.getText().toString();
                String strMaxPrice = etMaxPrice.getText().toString();
                // Confirm is the only place where price and brand reach a page, and it then closes
                // the panel.
                EventBus.getDefault().post(new EventMsg<>("goodClassFilter", new GoodListCondition(position, strMinPrice, strMaxPrice, brandId)));
                llFilter.setVisibility(View.GONE);
                break;
            case R.id.ll_filter:
                llFilter.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Same single-selection loop as the category grid, but it only records brandId. Nothing is
     * sent until confirm.
     */
    private BaseQuickAdapter.OnItemClickListener mBrandItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
            for (int j = 0; j < brandSelectAdapter.getItemCount(); j++) {
                ClassListRoot classListRoot = (ClassListRoot) brandSelectAdapter.getItem(j);
                if (classListRoot != null) {
                    if (i == j) {
                        classListRoot.setSelect(true);
                        brandId = classListRoot.getId();
                    } else {
                        classListRoot.setSelect(false);
                    }
                }
            }
            brandSelectAdapter.notifyDataSetChanged();
        }
    };


    //获取高返分类
    private void getClassList() {
        HashMap<String, String> map = new HashMap<>();
        // Sends an empty JSON object as the body. The response comes back through onSuccess with
        // tag GetClassList.
        HttpUtil.loadOk(this, "https://shop.example/api/goods/class/list", new JSONObject(map).toString(), this, "GetClassList", false);
    }

    //获取分类下的品牌
    private void getBrandByClass() {
        HashMap<String, String> map = new HashMap<>();
        // type is fixed at "0", and classId is the current category, which is empty before any
        // selection.
        map.put("type", "0");
        map.put("classId", classId);
        HttpUtil.loadOk(this, "https://shop.example/api/goods/getBrand", JSON.toJSONString(map), this, "GetBrand", false);

    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetClassList":
                // The added first entry with id "0" makes page 0 the general recommendation list
                // and shifts server categories up one index. Because entries are appended, a
                // second GetClassList response would add duplicates.
                titles.add(new ClassListRoot("0", "高返推荐"));
                titles.addAll(JSON.parseArray(root.getData(), ClassListRoot.class));
                classSelectAdapter.setNewData(titles);
                if (titles != null) {
                    FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
                    for (int i = 0; i < titles.size(); i++) {
                        // Each page receives its class id and index through createBundle.
                        creator.add(titles.get(i).getName(), GoodListFrament.class, createBundle(titles.get(i).getId(), i));
                    }
                    FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
                    vp.setAdapter(adapter);
                    // Keeps two pages on each side of the current one alive.
                    vp.setOffscreenPageLimit(2);
                    tab.setViewPager(vp);
                    vp.setCurrentItem(0);
                }
                break;
            case "GetBrand":
                // Replaces the brand grid contents, so the visible selection from the old list is
                // gone.
                List<ClassListRoot> classListRoots = JSON.parseArray(root.getData(), ClassListRoot.class);
                brandSelectAdapter.setNewData(classListRoots);
                break;
        }
    }


    /**
     * Arguments for each page, under the keys "classId" and "position".
     */
    private Bundle createBundle(String id, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("classId", id);
        bundle.putInt("position", position);
        return bundle;
    }
}
