/*
 * Builds the shop tab: a banner carousel, fixed promotional image tiles, a horizontally scrolling
 * menu with a sliding indicator bar, a collapsible category grid, and a paged two-column goods
 * list with three tabs. onCreateView inflates the layout once, init binds the views and registers
 * this fragment as the click, refresh and load-more listener, and initData wires the adapters and
 * fires four requests through HttpUtil.loadOk with this fragment as the callback. Each request
 * carries a tag, and onSuccess switches on that tag to send the parsed data to the banner, the
 * tiles and menu, the goods list or the category grid. The fields type and pageNumber are shared
 * state: tab clicks, pull-to-refresh and load-more change them before the goods are requested
 * again.
 */
package com.example.xnkd.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlMainAdapter;
import com.example.xnkd.adapter.MyShopGoodAdapter;
import com.example.xnkd.adapter.ShopMenuAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.ClassListRoot;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.LoopBean;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.ShoppingImgRoot;
import com.example.xnkd.root.SlideListRoot;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.DesignViewUtils;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.CircleIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment is passed as the listener for every tile, tab and refresh event in init, so
 * onClick, onRefresh and onLoadMore below receive those events. Network results come back to
 * onSuccess, because this is also passed as the HttpUtil callback.
 */
public class ShopFragment extends BaseFragment {

    private LinearLayout llRootTop;
    private SmartRefreshLayout srl;
    private LinearLayout llSearch;
    private LinearLayout llListCate1;
    private LinearLayout llListCate2;
    private LinearLayout llListCate3;
    //新人专享
    private ImageView ivNewPeopleBig;
    private ImageView ivNewPeopleSmall1;
    private ImageView ivNewPeopleSmall2;
    private ImageView ivNewPeopleSmall3;
    //限时秒杀
    private RoundedImageView ivLimitImgBig;
    private RoundedImageView ivLimitImgSmall1;
    private RoundedImageView ivLimitImgSmall2;
    private RoundedImageView ivLimitImgSmall3;
    private RoundedImageView ivLimitImgSmall4;
    //钓鱼神器热推
    private RoundedImageView ivFishGearhotr;
    //新品上市
    private RoundedImageView ivNewGoods;
    //独立品牌
    private RoundedImageView ivIndependentBrand;
    //钓无忧-新手装备
    private RoundedImageView ivNoviceEquipment;
    //积分兑换
    private RoundedImageView ivExchange;

    private TextView tvListCate1;
    private TextView tvListCate2;
    private TextView tvListCate3;
    private TextView tvListDeac1;
    private TextView tvListDeac2;
    private TextView tvListDeac3;
    private View viewList1;
    private View viewList2;
    private View viewList3;
    private RecyclerView rlList;

    private MyShopGoodAdapter goodAdapter;
    /**
     * Backing list handed to goodAdapter. initData replaces it with a fresh empty list each time
     * it runs.
     */
    private List<GoodsListRoot.DataBean.ListBean> goodList;
    /**
     * Cached root view. While it is non-null, onCreateView skips inflation and init and returns
     * the same view.
     */
    private View v;
    private BannerViewPager mBannerCountViewPager;
    private CircleIndicator zoomIndicator;
    //ClassCat
    private RecyclerView rlCate;
    /**
     * Rows actually shown in the category grid. It holds either every server category, or the
     * first nine plus a toggle entry with id "-11", or all of them plus a toggle entry with id
     * "-12".
     */
    private List<ClassListRoot> cateList;
    private MyRlMainAdapter cateAdapter;
    /**
     * Full category list from the last GetClassList response. The expand and collapse clicks
     * rebuild cateList from it, so it stays null until that response arrives.
     */
    private List<ClassListRoot> classList;

    private RecyclerView rvMenu;
    private ShopMenuAdapter shopMenuAdapter;
    /**
     * Bar inside rlIndicatorBg that is shifted horizontally to mirror how far rvMenu has been
     * scrolled.
     */
    private View vIndicator;
    private RelativeLayout rlIndicatorBg;
    private AppBarLayout appbarlayout;

    public static ShopFragment newInstance() {
        ShopFragment fragment = new ShopFragment();
        return fragment;
    }

    /**
     * 商品列表当前选中的分类标签 0/1/2
     */
    private int type = 0;
    /**
     * One-based page of the goods list, sent as pageNum. Tab clicks and pull-to-refresh reset it
     * to 1 and load-more increments it. onSuccess clears the current items only when a response
     * arrives while it is 1.
     */
    private int pageNumber = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and bound only once. Later calls skip init but still apply the
        // padding and run initData, which rebuilds the lists and adapters and sends all four
        // requests again.
        if (v == null) {
            v = View.inflate(getActivity(), R.layout.fragment_shop, null);
            init(v);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);


        // Top padding equal to the status-bar height keeps the header content clear of the status
        // bar. The params give the header full width and content height.
        llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRootTop.setLayoutParams(layoutParams);
        initData();

        return v;
    }

    /**
     * Looks up every view, sizes the image tiles, and registers the listeners. It must run before
     * initData, which dereferences these fields.
     */
    private void init(View v) {
        srl = v.findViewById(R.id.srl);
        rlCate = v.findViewById(R.id.rl_cate);
        rlList = v.findViewById(R.id.rl_list);
        llRootTop = v.findViewById(R.id.ll_root_top);
        llSearch = v.findViewById(R.id.ll_search);
        llListCate1 = v.findViewById(R.id.ll_list_cate1);
        llListCate2 = v.findViewById(R.id.ll_list_cate2);
        llListCate3 = v.findViewById(R.id.ll_list_cate3);

        ivNewPeopleBig = v.findViewById(R.id.iv_new_people_big);
        ivNewPeopleSmall1 = v.findViewById(R.id.iv_new_people_small1);
        ivNewPeopleSmall2 = v.findViewById(R.id.iv_new_people_small2);
        ivNewPeopleSmall3 = v.findViewById(R.id.iv_new_people_small3);

        ivLimitImgBig = v.findViewById(R.id.iv_limit_img_big);
        ivLimitImgSmall1 = v.findViewById(R.id.iv_limit_img_small1);
        ivLimitImgSmall2 = v.findViewById(R.id.iv_limit_img_small2);
        ivLimitImgSmall3 = v.findViewById(R.id.iv_limit_img_small3);
        ivLimitImgSmall4 = v.findViewById(R.id.iv_limit_img_small4);

        ivFishGearhotr = v.findViewById(R.id.iv_fish_gearhotr);
        ivNewGoods = v.findViewById(R.id.iv_new_goods);
        ivIndependentBrand = v.findViewById(R.id.iv_independent_brand);
        ivNoviceEquipment = v.findViewById(R.id.iv_novice_equipment);
        ivExchange = v.findViewById(R.id.iv_exchange);

        tvListCate1 = v.findViewById(R.id.tv_list_cate1);
        tvListCate2 = v.findViewById(R.id.tv_list_cate2);
        tvListCate3 = v.findViewById(R.id.tv_list_cate3);
        tvListDeac1 = v.findViewById(R.id.tv_list_desc1);
        tvListDeac2 = v.findViewById(R.id.tv_list_desc2);
        tvListDeac3 = v.findViewById(R.id.tv_list_desc3);

        mBannerCountViewPager = v.findViewById(R.id.loop_viewpager);
        zoomIndicator = v.findViewById(R.id.bottom_scale_layout);

        viewList1 = v.findViewById(R.id.view_list1);
        viewList2 = v.findViewById(R.id.view_list2);
        viewList3 = v.findViewById(R.id.view_list3);

        rvMenu = v.findViewById(R.id.rv_menu);
        vIndicator = v.findViewById(R.id.v_indicator);
        rlIndicatorBg = v.findViewById(R.id.rl_indicator_bg);
        appbarlayout = v.findViewById(R.id.appbarlayout);

        // In each of the four Tools.initImgHeight calls, the second argument equals the number of
        // views passed: three new-user tiles, four limited-time tiles, then two tiles, then three
        // tiles.
        Tools.initImgHeight(getActivity(), 51, 3, 1.055f,
                ivNewPeopleSmall1,
                ivNewPeopleSmall2
                , ivNewPeopleSmall3);
        Tools.initImgHeight(getActivity(), 55, 4, 1.25f,
                ivLimitImgSmall1,
                ivLimitImgSmall2,
                ivLimitImgSmall3
                , ivLimitImgSmall4
        );
        Tools.initImgHeight(getActivity(), 50, 2, 0.56f,
                ivFishGearhotr,
                ivNewGoods);
        Tools.initImgHeight(getActivity(), 52, 3, 1.37f,
                ivIndependentBrand,
                ivNoviceEquipment
                , ivExchange
        );

        // Every tile and tab registered here is handled by view id in onClick.
        ivNewPeopleBig.setOnClickListener(this);
        ivNewPeopleSmall1.setOnClickListener(this);
        ivNewPeopleSmall2.setOnClickListener(this);
        ivNewPeopleSmall3.setOnClickListener(this);

        ivLimitImgBig.setOnClickListener(this);
        ivLimitImgSmall1.setOnClickListener(this);
        ivLimitImgSmall2.setOnClickListener(this);
        ivLimitImgSmall3.setOnClickListener(this);
        ivLimitImgSmall4.setOnClickListener(this);

        ivFishGearhotr.setOnClickListener(this);
        ivNewGoods.setOnClickListener(this);
        ivIndependentBrand.setOnClickListener(this);
        ivNoviceEquipment.setOnClickListener(this);
        ivExchange.setOnClickListener(this);
        llSearch.setOnClickListener(this);

        llListCate1.setOnClickListener(this);
        llListCate2.setOnClickListener(this);
        llListCate3.setOnClickListener(this);
        // Load-more starts enabled. Each goods response then sets it from the server's hasNextPage
        // flag.
        setSmartRefreshLayout(srl, "1");
        srl.setEnableLoadMore(true);
        srl.setOnRefreshListener(this);
        srl.setOnLoadMoreListener(this);
    }


    /**
     * Creates the backing lists, configures the category grid, the goods grid and the menu row,
     * and adds the app-bar listener. It then styles the tabs and issues the four initial requests,
     * whose results arrive in onSuccess.
     */
    private void initData() {
        goodList = new ArrayList<>();
        cateList = new ArrayList<>();


        // Five-column category grid. Focus and nested scrolling are turned off for it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        rlCate.setLayoutManager(gridLayoutManager);
        rlCate.setFocusable(false);
        rlCate.setNestedScrollingEnabled(false);
        cateAdapter = new MyRlMainAdapter(mContext, cateList);
        cateAdapter.bindToRecyclerView(rlCate);
        cateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        // Two-column goods grid with a transparent 10 dp spacing decoration between items.
        rlList.setLayoutManager(new GridLayoutManager(mContext, 2));
        rlList.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), 0));
        goodAdapter = new MyShopGoodAdapter(mContext, goodList);
        goodAdapter.bindToRecyclerView(rlList);
        goodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem gives null for a position outside the data, and the check skips such
                // clicks. Every goods item opens its detail page with the COMMON order type.
                GoodsListRoot.DataBean.ListBean item = goodAdapter.getItem(position);
                if (item != null) {
                    SkipUtils.toGoodDetailActivity(getActivity(), item.getId(), OrderTypeEnum.COMMON.getTypeInt());
                }
            }
        });


        shopMenuAdapter = new ShopMenuAdapter(0);
        // Each menu item gets a quarter of the screen width after 50 dp is subtracted. For
        // example, on a 1080-pixel screen where 50 dp converts to 150 px, each item is (1080 −
        // 150) / 4 = 232 px wide.
        shopMenuAdapter.setWidth((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 50)) / 4);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvMenu.setLayoutManager(linearLayoutManager);
        shopMenuAdapter.bindToRecyclerView(rvMenu);
        rvMenu.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The range is the total scrollable content width and the extent is the visible
                // width. Their difference is the farthest the row can scroll.
                int scaleW = recyclerView.computeHorizontalScrollRange();
                int scrollW = recyclerView.computeHorizontalScrollExtent();
                // The scroll fraction runs from 0 to 1. Example: range 2000, extent 1000, offset
                // 500 gives 0.5, and with a 100 px track and a 40 px bar the bar moves 0.5 × 60 =
                // 30 px. When the content fits (range not larger than extent), the fraction is 0,
                // which also avoids dividing by zero.
                float alpha = scaleW > scrollW ? (float) (recyclerView.computeHorizontalScrollOffset() * 1.0D) / (scaleW - scrollW) : 0f;
                float v = alpha * (rlIndicatorBg.getWidth() - vIndicator.getWidth());
                vIndicator.setTranslationX(v);
            }
        });
        shopMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShoppingImgRoot.ClassListBean item = shopMenuAdapter.getItem(position);
                if (item != null) {
                    // Menu entries are routed by their server-provided type. Type 0 and each type
                    // from 12 to 22 open a page, and any other type shows a not-yet-available
                    // toast.
                    int type = item.getType();
                    switch (type) {
                        case 0:
                            SkipUtils.toHomeKuActivity(getActivity());
                            break;
                        case 12:
                            //福利版块
                            SkipUtils.toHomeFuActivity(getActivity());
                            break;
                        case 13:
                            //钓鱼大赛有奖
                            SkipUtils.toHomeFishAwardActivity(getActivity());
                            break;
                        case 14:
                            //钓无忧
                            SkipUtils.toHomeWelfareActivity(getActivity());
                            break;
                        case 15:
                            //积分兑换
                            SkipUtils.toHomeGoodsListExchangeActivity(getActivity());
                            break;
                        case 16:
                            //每日签到
                            SkipUtils.toHomeSignInActivity(getActivity());
                            break;
                        case 17:
                            //大转盘
                            String webUrl = MessageFormat.format("{0}?{1}={2}&{3}={4}", "http://web.shop.example/home",
                                    "discId", sp.getString("discId", ""), "userId", SharedPreferencesUtils.getUserId(mContext));
                            SkipUtils.toMyWebActivity(getActivity(), webUrl, "大转盘");
                            break;
                        case 18:
                            //限时秒杀
                            SkipUtils.toHomeSpikeGoodsListActivity(getActivity());
                            break;
                        case 19:
                            //巅峰战队
                            SkipUtils.toHomeTeamGoodsActivity(getActivity());
                            break;
                        case 20:
                            //新品上线
                            SkipUtils.toShopNewProductsActivity(getActivity());
                            break;
                        case 21:
                            //领券中心
                            SkipUtils.toCouponListActivity(getActivity());
                            break;
                        case 22:
                            //福袋专区
                            SkipUtils.toHomeFuGoodGfActivity(getActivity());
                            break;
                        default:
                            ToastUtils.showToast(mContext,"暂未开通");
                            break;
                    }

                }
            }
        });

        cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassListRoot item = (ClassListRoot) adapter.getItem(position);
                if (item != null) {
                    // The ids "-11" and "-12" mark toggle entries, not categories. "-11" expands
                    // the grid to every category plus a trailing "-12", and "-12" collapses it
                    // back to nine plus "-11". Example with 12 categories: 10 cells collapsed, 13
                    // expanded.
                    if ("-11".equals(item.getId())) {
                        cateList.clear();
                        cateList.addAll(classList);
                        cateList.add(new ClassListRoot("-12"));
                        cateAdapter.notifyDataSetChanged();
                    } else if ("-12".equals(item.getId())) {
                        cateList.clear();
                        cateList.addAll(classList.subList(0, 9));
                        cateList.add(new ClassListRoot("-11"));
                        cateAdapter.notifyDataSetChanged();
                    } else {
                        // A real category opens the all-categories page with the tapped position
                        // under the key "position". Both grid states list categories in classList
                        // order from index 0, so that position also indexes classList.
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        SkipUtils.toGoodsListAllClassActivity(getActivity(), bundle);
                    }
                }

            }
        });
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // While the app bar is partly collapsed, the refresh layout is enabled only when
                // DesignViewUtils.isSlideToBottom is true for the goods list. When the app bar is
                // fully expanded, the layout is always enabled, so pull-to-refresh works from the
                // top.
                if (verticalOffset < 0) {
                    if (DesignViewUtils.isSlideToBottom(rlList)) {
                        srl.setEnabled(true);
                    } else {
                        srl.setEnabled(false);
                    }
                } else {
                    srl.setEnabled(true);
                }
            }
        });


        // Tab styling runs first so the default tab 0 is highlighted before any data arrives. Each
        // of the four responses is then handled under its own tag in onSuccess.
        changeListStyle();
        getShoppingImg();
        getShoppingGoodsByType(true);
        getBanner();
        getClassList();
    }


    /**
     * 第一页所有配置图片
     */
    private void getShoppingImg() {
        // Sends the user id as a JSON body. The response, tagged GetShoppingImg, fills the
        // promotional tiles and the menu row through initShopingImg.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(getActivity()));
        JSONObject mapObj = new JSONObject(map);
        String obj = mapObj.toString();
        HttpUtil.loadOk(getActivity(), "https://api.shop.example/api/shopping/firstPageImgList", obj, this, "GetShoppingImg", false);
    }

    /**
     * 轮播列表图
     */
    private void getBanner() {
        // Requests slides with type "0". The GetSlideList response builds the carousel only if it
        // contains at least one slide.
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        JSONObject mapObj = new JSONObject(map);
        String obj = mapObj.toString();
        HttpUtil.loadOk(getActivity(), "https://api.shop.example/api/cms/slide/list", obj, this, "GetSlideList", false);
    }

    private void getShoppingGoodsByType(boolean loadDialog) {
        // Requests ten goods for the current tab (type 0, 1 or 2) and the current page. onSuccess
        // replaces the list for page 1 and appends for later pages.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "" + type);
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        JSONObject mapObj = new JSONObject(map);
        String obj = mapObj.toString();
        HttpUtil.loadOk(getActivity(), "https://api.shop.example/api/shopping/getGoodsByType", obj, this, "GetGoodsByType", false);
    }

    private void getClassList() {
        // An empty map serialises to "{}", so this request sends no filters.
        Map<String, String> map = new HashMap<>();
        JSONObject mapObj = new JSONObject(map);
        String obj = mapObj.toString();
        HttpUtil.loadOk(getActivity(), "https://api.shop.example/api/goods/class/list", obj, this, "GetClassList", false);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Several views share a destination. The three small new-user tiles and the
        // novice-equipment tile all open the same newbie page, all five limited-time tiles open
        // the spike list, and the big new-user tile opens the coupon centre.
        switch (v.getId()) {
            case R.id.ll_search:
                //搜索
                SkipUtils.toHomeSearchActivity(getActivity());
                break;
            case R.id.iv_new_people_big:
                //领券中心
                SkipUtils.toCouponListActivity(getActivity());
                break;
            case R.id.iv_new_people_small1:
            case R.id.iv_new_people_small2:
            case R.id.iv_new_people_small3:
                //新人专享
                SkipUtils.toShopNewbieGuideActivity(getActivity());
                break;
            case R.id.iv_limit_img_big:
            case R.id.iv_limit_img_small1:
            case R.id.iv_limit_img_small2:
            case R.id.iv_limit_img_small3:
            case R.id.iv_limit_img_small4:
                //限时秒杀
                SkipUtils.toHomeSpikeGoodsListActivity(getActivity());
                break;
            case R.id.iv_fish_gearhotr:
                //钓鱼神器热推
                SkipUtils.toShopHotFishingToolActivity(getActivity());
                break;
            case R.id.iv_new_goods:
                //新品上市
                SkipUtils.toShopNewProductsActivity(getActivity());
                break;
            case R.id.iv_independent_brand:
                //独立品牌
                SkipUtils.toShopBrandAreaActivity(getActivity());
                break;
            case R.id.iv_novice_equipment:
                //钓无忧-新手装备
                SkipUtils.toShopNewbieGuideActivity(getActivity());
                break;
            case R.id.iv_exchange:
                //积分兑换
                SkipUtils.toHomeGoodsListExchangeActivity(getActivity());
                break;
            // A tab click sets type, restyles the tabs and resets to page 1 before requesting.
            // This makes the GetGoodsByType response clear the previous tab's items instead of
            // appending to them.
            case R.id.ll_list_cate1:
                type = 0;
                changeListStyle();
                pageNumber = 1;
                getShoppingGoodsByType(false);
                break;
            case R.id.ll_list_cate2:
                type = 1;
                changeListStyle();
                pageNumber = 1;
                getShoppingGoodsByType(false);
                break;
            case R.id.ll_list_cate3:
                type = 2;
                changeListStyle();
                pageNumber = 1;
                getShoppingGoodsByType(false);
                break;
        }
    }


    /**
     * Shows the tab matching type in mainColor and bold, greys the other two, and makes only the
     * selected tab's underline visible. INVISIBLE keeps the hidden underlines' space, so the tabs
     * do not shift when the selection changes.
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
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        // Reloads page 1 of the goods and the tile images. The banner is requested again only when
        // the indicator container has no child views.
        pageNumber = 1;
        getShoppingGoodsByType(false);
        getShoppingImg();
        if (zoomIndicator.getChildCount() == 0) {
            getBanner();
        }

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        // Advances to the next page. Because pageNumber is no longer 1, the response is appended
        // to the items already shown.
        pageNumber++;
        getShoppingGoodsByType(false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        // Each case parses root.getData() into the type expected for that tag. An unrecognised tag
        // is ignored.
        switch (tag) {
            case "GetSlideList":
                //轮播图
                List<SlideListRoot> slideListRootList = JSON.parseArray(root.getData(), SlideListRoot.class);
                if (slideListRootList != null && slideListRootList.size() > 0) {
                    initBanner(slideListRootList);
                }
                break;
            case "GetShoppingImg":
                //第一页所有配置图片
                ShoppingImgRoot shoppingImgRoot = JSON.parseObject(root.getData(), ShoppingImgRoot.class);
                initShopingImg(shoppingImgRoot);
                break;
            case "GetGoodsByType":
                //根据类型获取商品列表
                srl.finishRefresh(true);
                // Page 1 means a tab change, a refresh or the first load, so the old items are
                // cleared before the new page is added.
                if (pageNumber == 1) {
                    goodAdapter.setNewData(null);
                }
                GoodsListRoot.DataBean dataBean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (dataBean != null) {
                    // Load-more stays enabled only while the server reports another page. If
                    // dataBean is null, the previous setting and the shown items remain as they
                    // were.
                    srl.setEnableLoadMore(dataBean.isHasNextPage());
                    goodAdapter.addData(dataBean.getList());
                }
                break;
            case "GetClassList":
                //商品分类
                classList = JSON.parseArray(root.getData(), ClassListRoot.class);
                if (classList != null && classList.size() > 0) {
                    // With more than nine categories, the grid shows nine plus the "-11" expand
                    // entry, which fills exactly two rows of the five-column grid. With nine or
                    // fewer, it shows all of them and no toggle.
                    if (classList.size() > 9) {
                        cateList.clear();
                        cateList.addAll(classList.subList(0, 9));
                        cateList.add(new ClassListRoot("-11"));
                        cateAdapter.notifyDataSetChanged();
                    } else {
                        cateList.clear();
                        cateList.addAll(classList);
                        cateAdapter.notifyDataSetChanged();
                    }

                }
                break;
        }
    }

    /**
     * Turns the slides into LoopBean pages and records each slide's index so bindView can look the
     * slide up again. It then attaches the indicator, binds the pages and starts the carousel
     * animation.
     */
    private void initBanner(List<SlideListRoot> slideListRootList) {
        // Clears any child views left in the indicator container before the banner is rebuilt.
        zoomIndicator.removeAllViews();
        List<LoopBean> loopBeanList = new ArrayList<>();
        for (int i = 0; i < slideListRootList.size(); i++) {
            LoopBean loopBean = new LoopBean();
            loopBean.url = slideListRootList.get(i).getImgUrl();
            loopBean.linkurl = slideListRootList.get(i).getLinkUrl();
            loopBean.text = slideListRootList.get(i).getTitle();
            loopBean.goodId = slideListRootList.get(i).getGoodsId();
            loopBean.position = i;
            loopBean.type = slideListRootList.get(i).getMode();
            loopBeanList.add(loopBean);
        }
        mBannerCountViewPager.addIndicator(zoomIndicator).setPageListener(R.layout.loop_layout, loopBeanList, new PageHelperListener<LoopBean>() {
            @Override
            public void bindView(View view, final LoopBean data, int realPosition) {

                ImageView view1 = view.findViewById(R.id.loop_icon);
                ImageView view2 = view.findViewById(R.id.iv_banner_bg);

                // The image URL is read from the slide list by the stored index rather than from
                // data.url. Both hold the same slide's getImgUrl value.
                ImgUtils.loaderSquare(mContext, slideListRootList.get(data.position).getImgUrl(), view1);
                view1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mode 0 opens a goods detail page. Mode 1 maps the linkurl codes "0" to
                        // "11" to fixed activity pages. Any other mode, an empty linkurl or an
                        // unknown code does nothing.
                        if (data.type == 0) {
                            //商品
                            SkipUtils.toGoodDetailActivity(getActivity(), data.goodId, OrderTypeEnum.COMMON.getTypeInt());
                        } else if (data.type == 1) {
                            //活动
                            if (!TextUtils.isEmpty(data.linkurl)) {
                                String linkUrl = data.linkurl;
                                if (TextUtils.equals("0", linkUrl)) {
                                    //福利专区
                                    SkipUtils.toHomeFuActivity(getActivity());
                                } else if (TextUtils.equals("1", linkUrl)) {
                                    //钓无忧
                                    SkipUtils.toHomeWelfareActivity(getActivity());
                                } else if (TextUtils.equals("2", linkUrl)) {
                                    //钓鱼大赛有奖
                                    SkipUtils.toHomeFishAwardActivity(getActivity());
                                } else if (TextUtils.equals("3", linkUrl)) {
                                    //限时秒杀
                                    SkipUtils.toHomeSpikeGoodsListActivity(getActivity());
                                } else if (TextUtils.equals("4", linkUrl)) {
                                    //钓鱼神器热推
                                    SkipUtils.toShopHotFishingToolActivity(getActivity());
                                } else if (TextUtils.equals("5", linkUrl)) {
                                    //新品上市
                                    SkipUtils.toShopNewProductsActivity(getActivity());
                                } else if (TextUtils.equals("6", linkUrl)) {
                                    //独立品牌
                                    SkipUtils.toShopBrandAreaActivity(getActivity());
                                } else if (TextUtils.equals("7", linkUrl)) {
                                    //新手装备
                                    SkipUtils.toShopNewbieGuideActivity(getActivity());
                                } else if (TextUtils.equals("8", linkUrl)) {
                                    //积分兑换
                                    SkipUtils.toHomeGoodsListExchangeActivity(getActivity());
                                } else if (TextUtils.equals("9", linkUrl)) {
                                    //巅峰战队
                                    SkipUtils.toHomeTeamGoodsActivity(getActivity());
                                } else if (TextUtils.equals("10", linkUrl)) {
                                    //福袋专区
                                    SkipUtils.toHomeFuGoodGfActivity(getActivity());
                                } else if (TextUtils.equals("11", linkUrl)) {
                                    //领券中心
                                    SkipUtils.toCouponListActivity(getActivity());
                                }
                            }
                        }
                    }
                });

            }


        });
        mBannerCountViewPager.startAnim();
    }

    private void initShopingImg(ShoppingImgRoot shoppingImgRoot) {
        // A null response leaves every tile and the menu row unchanged.
        if (shoppingImgRoot == null) {
            return;
        }
        // Each big tile shows the last URL in its list, each small tile shows the URL at its own
        // index, and each single tile shows the first URL. A shorter list leaves the remaining
        // tiles as they were. Example: two spike small URLs fill only small1 and small2.
        List<String> newBigList = shoppingImgRoot.getNewBigList();
        if (newBigList != null && newBigList.size() > 0) {
            ImgUtils.loader(mContext, newBigList.get(newBigList.size() - 1), ivNewPeopleBig);
        }
        List<String> newSmallList = shoppingImgRoot.getNewSmallList();
        if (newSmallList != null && newSmallList.size() > 0) {
            ImgUtils.loader(mContext, newSmallList.get(0), ivNewPeopleSmall1);
        }
        if (newSmallList != null && newSmallList.size() > 1) {
            ImgUtils.loader(mContext, newSmallList.get(1), ivNewPeopleSmall2);
        }
        if (newSmallList != null && newSmallList.size() > 2) {
            ImgUtils.loader(mContext, newSmallList.get(2), ivNewPeopleSmall3);
        }

        List<String> spikeBigList = shoppingImgRoot.getSpikeBigList();
        if (spikeBigList != null && spikeBigList.size() > 0) {
            ImgUtils.loader(mContext, spikeBigList.get(spikeBigList.size() - 1), ivLimitImgBig);
        }
        List<String> spikeSmallList = shoppingImgRoot.getSpikeSmallList();
        if (spikeSmallList != null && spikeSmallList.size() > 0) {
            ImgUtils.loader(mContext, spikeSmallList.get(0), ivLimitImgSmall1);
        }
        if (spikeSmallList != null && spikeSmallList.size() > 1) {
            ImgUtils.loader(mContext, spikeSmallList.get(1), ivLimitImgSmall2);
        }
        if (spikeSmallList != null && spikeSmallList.size() > 2) {
            ImgUtils.loader(mContext, spikeSmallList.get(2), ivLimitImgSmall3);
        }
        if (spikeSmallList != null && spikeSmallList.size() > 3) {
            ImgUtils.loader(mContext, spikeSmallList.get(3), ivLimitImgSmall4);
        }

        List<String> fishingGearHotrList = shoppingImgRoot.getFishingGearHotrList();
        if (fishingGearHotrList != null && fishingGearHotrList.size() > 0) {
            ImgUtils.loader(mContext, fishingGearHotrList.get(0), ivFishGearhotr);
        }

        List<String> newGoodsList = shoppingImgRoot.getNewGoodsList();
        if (newGoodsList != null && newGoodsList.size() > 0) {
            ImgUtils.loader(mContext, newGoodsList.get(0), ivNewGoods);
        }

        List<String> independentBrandList = shoppingImgRoot.getIndependentBrandList();
        if (independentBrandList != null && independentBrandList.size() > 0) {
            ImgUtils.loader(mContext, independentBrandList.get(0), ivIndependentBrand);
        }

        List<String> noviceEquipmentList = shoppingImgRoot.getNoviceEquipmentList();
        if (noviceEquipmentList != null && noviceEquipmentList.size() > 0) {
            ImgUtils.loader(mContext, noviceEquipmentList.get(0), ivNoviceEquipment);
        }

        List<String> exchangeList = shoppingImgRoot.getExchangeList();
        if (exchangeList != null && exchangeList.size() > 0) {
            ImgUtils.loader(mContext, exchangeList.get(0), ivExchange);
        }
        List<ShoppingImgRoot.ClassListBean> classList = shoppingImgRoot.getClassList();
        // The menu row is replaced with the server's class list, whose type values drive the menu
        // click switch in initData.
        shopMenuAdapter.setNewData(classList);
    }

    private void initGoodsByType() {

    }
}
