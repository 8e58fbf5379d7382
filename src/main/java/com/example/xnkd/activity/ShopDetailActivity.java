/*
 * Shows one product's detail page and runs the buying flow in several modes, picked by the
 * orderType intent extra. onCreate reads the product id and mode, binds the views, and sends the
 * detail, recommendation and comment requests. Each response comes back through flush under its
 * tag and fills the shared fields gRoot, spec, curSpec, param and bean, then sets up the panels
 * for the current mode. Buttons either act on the current product bean right away, or first open
 * the spec popup and store the pending action in type; the popup's confirm click then finishes
 * that action in onClick under tv_pop_color_ok. Scrolling and the three tabs keep tabIndex matched
 * to the section on screen, and a handler loop refreshes the spike countdown once a second until
 * onDestroy.
 */
package com.example.xnkd.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.GoodDetailTeamAdapter;
import com.example.xnkd.adapter.MyCartRecommendAdapter;
import com.example.xnkd.adapter.MyEvaluateListAdapter;
import com.example.xnkd.adapter.MyRlImgDetailAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupColor;
import com.example.xnkd.popup.PopupDetail;
import com.example.xnkd.popup.PopupMyCanCoupon;
import com.example.xnkd.popup.PopupToTeam;
import com.example.xnkd.root.GoodCommentRoot;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.LoopBean;
import com.example.xnkd.root.MyCouponRoot;
import com.example.xnkd.root.ParamRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.SpecRoot;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.DesignViewUtils;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.example.xnkd.view.Rotate3dxAnimation;
import com.example.xnkd.widget.ObservableScrollView;
import com.google.android.material.appbar.AppBarLayout;
import com.liyi.viewer.widget.ImageViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.CircleIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ShopDetailActivity extends BaseActivity implements PopupWindow.OnDismissListener {
    /**
     * Last parsed detail response. It stays null until GetGoodDetail arrives, and most click
     * handlers return early while it is null.
     */
    private GoodDetailRoot gRoot;
    /**
     * Product id from the intent. The detail request sends it under teamId in TEAM mode, spikeId
     * in SPIKE mode, or goodsId in the default branch. Cart, follow and comment requests reuse it
     * as goodsId, and it is copied onto products chosen in the spec popup.
     */
    private String id;
    /**
     * Pending action carried across the spec popup. It is set just before showProduct and read
     * when tv_pop_color_ok fires. An empty string means the popup only changes the selection and
     * starts no purchase.
     */
    private String type; // 1 加入购物车 2 直接购买 3 兑换
    private FrameLayout fl_detail;
    private LinearLayout ll_color;
    private LinearLayout ll_collect;
    private TextView tv_add_cart, tv_go_pay;
    /**
     * Filled by the GetMyCouponList response. Clicking ll_coupon does nothing while this list is
     * null or empty.
     */
    private List<MyCouponRoot.ListBean> myCouponList;

    private FrameLayout fl_banner;

    private CircleIndicator zoomIndicator;
    private TextView tv_name, tv_price, tv_price_original, tv_kdf, tv_sell_num, tv_pj_num, tv_address, tv_fl, tv_integ, tvDesc,
        tv_price_vip, tvWelfare, tvFu;
    private RecyclerView rvComment;
    private MyEvaluateListAdapter commentAdapter;
    private MyCartRecommendAdapter recommendAdapter;//商品推荐适配器
    private FrameLayout flVip;

    private ImageView iv_collect;
    /**
     * Parsed again from gRoot's param JSON on every detail load. fl_detail opens PopupDetail only
     * when both this and gRoot are set.
     */
    private List<ParamRoot> param;//商品参数
    private LinearLayout llCoupon;
    private LinearLayout llCouponShow;//最多只显示3张
    private LinearLayout llAllComment;
    private TextView tvCommentTitle;
    private LinearLayout ll_spec_sel;
    private LinearLayout ll_price;
    private LinearLayout llHighReturn;
    private TextView tvExchange;//立即兑换按钮

    private RelativeLayout ll_toolbar;
    /**
     * 商品详情
     */
    private RecyclerView rvGoodDetail;
    private MyRlImgDetailAdapter imageDetailAdapter;
    /**
     * 商品推荐
     */
    private RecyclerView rvGoodRecommend;
    /**
     * 自定义选项卡
     */
    private TextView tvTab1, tvTab2, tvTab3;
    private View viewTab1, viewTab2, viewTab3;
    /**
     * Which tab is highlighted: 0 is comments, 1 is the detail images, 2 is recommendations. Both
     * the tab clicks and the scroll listener write it, and changeListStyle draws it.
     */
    private int tabIndex = 0;
    /**
     * Recommendation page number, starting at 1. Pull-to-refresh resets it to 1 and load-more
     * increments it. A response that arrives while it is 1 replaces the list instead of appending
     * to it.
     */
    private int pageNum = 1;
    /**
     * 秒杀
     */
    private LinearLayout llSpike;
    private TextView tvSpikePrice, tvSpikePriceVip;
    private TextView tvSpikeMarketPrice;//市场价
    private TextView tvSpikeNumScale;
    private TextView tvSpikeRemainTime;//剩余时间
    private TextView tvSpikeTimeTip;//时间前面的文字，距离开始时间  距离结束时间
    /**
     * 拼团
     */
    private RecyclerView rvTeam;
    private LinearLayout llTeam;
    private GoodDetailTeamAdapter goodDetailTeamAdapter;
    private PopupToTeam popupToTeam;
    /**
     * Group order to join, taken from the PopupToTeam callback. The go-pay path sets it to null
     * when the user starts a new group. It is copied onto the product only on the team purchase
     * path.
     */
    private String teamId;

    private String curSpec = "";//当前拼接的规格  用于默认选择哪个产品
    private SmartRefreshLayout srl;
    private AppBarLayout appbarlayout;
    private RelativeLayout rt_parent;
    private TextView tvPriceUnit;
    // 规格
    private List<SpecRoot> spec;
    /**
     * Mode from the intent, defaulting to COMMON. It decides which panels are visible, which
     * detail endpoint is called, and how the cart and pay buttons behave.
     */
    private int orderType;
    /**
     * Created on the first showProduct call and reused afterwards. Its constructor arguments
     * (curSpec, spec, gRoot, bean) are therefore the values from the first time the popup opened.
     */
    private PopupColor popupColor;
    /**
     * 当前选中的产品
     */
    private GoodDetailRoot.ProductListBean bean;
    private BannerViewPager mBannerCountViewPager;
    private ImageViewer ivr;
    private int width, height;
    /**
     * Built in initData from the screen size. openAnimation plays on rt_parent when a popup opens,
     * and closeAnimation plays in onDismiss.
     */
    private Rotate3dxAnimation openAnimation, closeAnimation;
    private ObservableScrollView svDetail;
    private LinearLayout llGoodRecommend;
    private LinearLayout llShopDetail;//商品详情选项卡的位置
    /**
     * Created on the thread that constructs the activity, so setSpikeTime runs on the UI thread.
     * Message 0 is the only one handled; it redraws the countdown labels.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //倒计时更新
                setSpikeTime();
            }
        }
    };
    /**
     * 秒杀倒计时
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Sends the redraw message, then reposts itself. Once started it ticks every 1000 ms
            // until it is removed in onDestroy or by the next spike detail response.
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Order matters here. The layout must be set before init looks up views, and orderType must be
     * read before init and initData, because initOrderType and getData branch on it. The EventBus
     * registration is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        id = getIntent().getStringExtra("id");
        orderType = getIntent().getIntExtra("orderType", OrderTypeEnum.COMMON.getTypeInt());
        init();
        initData();
    }

    private void init() {
        WindowManager wm = this.getWindowManager();
        // Screen size in pixels. initOpenAnim and initCloseAnim halve it to get the pivot of the
        // rotation, so it must be read before initData builds them.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        tv_price_vip = findViewById(R.id.tv_price_vip);
        fl_banner = (FrameLayout) findViewById(R.id.fl_banner);
        ivr = (ImageViewer) findViewById(R.id.ivr);

        rt_parent = (RelativeLayout) findViewById(R.id.rt_parent);
        appbarlayout = findViewById(R.id.appbarlayout);
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_kdf = (TextView) findViewById(R.id.tv_kdf);
        tv_sell_num = (TextView) findViewById(R.id.tv_sell_num);
        tv_pj_num = (TextView) findViewById(R.id.tv_pj_num);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_price_original = (TextView) findViewById(R.id.tv_price_original);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_integ = (TextView) findViewById(R.id.tv_integ);
        ll_toolbar = (RelativeLayout) findViewById(R.id.ll_toolbar);
        // 选择规格
        ll_color = (LinearLayout) findViewById(R.id.ll_color);
        // 收藏
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        ll_spec_sel = (LinearLayout) findViewById(R.id.ll_spec_sel);
        // 跳转参数
        tv_fl = (TextView) findViewById(R.id.tv_fl);
        fl_detail = (FrameLayout) findViewById(R.id.fl_detail);
        // 加入购物车
        tv_add_cart = (TextView) findViewById(R.id.tv_add_cart);
        // 支付
        tv_go_pay = (TextView) findViewById(R.id.tv_go_pay);
        // 收藏图标
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        llAllComment = findViewById(R.id.ll_all_comment);
        tvCommentTitle = findViewById(R.id.tv_comment_title);
        rvComment = findViewById(R.id.rv_comment);
        rvGoodDetail = findViewById(R.id.rv_good_detail);
        rvGoodRecommend = findViewById(R.id.rv_good_recommend);
        svDetail = findViewById(R.id.sv_detail);
        llShopDetail = findViewById(R.id.ll_shop_detail);
        llGoodRecommend = findViewById(R.id.ll_good_recommend);
        tvTab1 = findViewById(R.id.tv_tab1);
        viewTab1 = findViewById(R.id.view_tab1);
        tvTab2 = findViewById(R.id.tv_tab2);
        viewTab2 = findViewById(R.id.view_tab2);
        tvTab3 = findViewById(R.id.tv_tab3);
        viewTab3 = findViewById(R.id.view_tab3);

        tvPriceUnit = findViewById(R.id.tv_price_unit);
        flVip = findViewById(R.id.fl_vip);
        llCoupon = findViewById(R.id.ll_coupon);
        llCouponShow = findViewById(R.id.ll_coupon_show);
        ll_price = findViewById(R.id.ll_price);
        tvExchange = findViewById(R.id.tv_exchange);

        tvSpikePrice = findViewById(R.id.tv_spike_price);
        tvSpikePriceVip = findViewById(R.id.tv_spike_price_vip);
        tvSpikeMarketPrice = findViewById(R.id.tv_spike_market_price);
        tvSpikeNumScale = findViewById(R.id.tv_spike_num_scale);
        tvSpikeRemainTime = findViewById(R.id.tv_spike_remain_time);
        llSpike = findViewById(R.id.ll_spike);
        tvSpikeTimeTip = findViewById(R.id.tv_spike_time_tip);
        rvTeam = findViewById(R.id.rv_team);
        llTeam = findViewById(R.id.ll_team);
        tvDesc = findViewById(R.id.tv_desc);

        mBannerCountViewPager = findViewById(R.id.loop_viewpager);
        zoomIndicator = findViewById(R.id.bottom_scale_layout);
        llHighReturn = findViewById(R.id.ll_high_return);
        tvFu = findViewById(R.id.tv_fu);
        tvWelfare = findViewById(R.id.tv_welfare);
        // Makes the banner square by using the screen width as its height; for example, a 1080 px
        // wide screen gives a 1080 px tall pager.
        mBannerCountViewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth(this)));

        //市场价添加中划线
        tv_price_original.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvSpikeMarketPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        Tools.setTextBold(tv_price, true);
        Tools.setTextBold(tvSpikePrice, true);
        Tools.setTextBold(findViewById(R.id.tv_spike_price_unite), true);
        Tools.setTextBold(findViewById(R.id.tv_spec_title), true);
        Tools.setTextBold(findViewById(R.id.tv_coupon_title), true);
        // Applies the starting tabIndex of 0, so the comments tab is highlighted before any
        // scrolling happens.
        changeListStyle();

        ll_color.setOnClickListener(this);
        fl_detail.setOnClickListener(this);

        tv_add_cart.setOnClickListener(this);
        tv_go_pay.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        llCoupon.setOnClickListener(this);
        findViewById(R.id.tv_to_get_coupon).setOnClickListener(this);

        findViewById(R.id.iv_cart).setOnClickListener(this);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.ll_home).setOnClickListener(this);
        findViewById(R.id.ll_service).setOnClickListener(this);
        findViewById(R.id.tv_all_comment).setOnClickListener(this);
        findViewById(R.id.ll_tab1).setOnClickListener(this);
        findViewById(R.id.ll_tab2).setOnClickListener(this);
        findViewById(R.id.ll_tab3).setOnClickListener(this);

        rvComment.setNestedScrollingEnabled(true);
        rvComment.setLayoutManager(new LinearLayoutManager(mContext));
        commentAdapter = new MyEvaluateListAdapter(mContext, new ArrayList<>());
        commentAdapter.bindToRecyclerView(rvComment);

        rvGoodDetail.setNestedScrollingEnabled(true);
        rvGoodDetail.setLayoutManager(new LinearLayoutManager(mContext));
        imageDetailAdapter = new MyRlImgDetailAdapter(this, new ArrayList<>());
        imageDetailAdapter.bindToRecyclerView(rvGoodDetail);

        rvGoodRecommend.setNestedScrollingEnabled(true);
        rvGoodRecommend.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two-column grid with 10 dp transparent gaps in both directions between recommendation
        // cards.
        rvGoodRecommend.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10)));
        recommendAdapter = new MyCartRecommendAdapter(mContext, new ArrayList<>());
        recommendAdapter.bindToRecyclerView(rvGoodRecommend);
        recommendAdapter.setEnableLoadMore(true);
        // A tapped recommendation always opens in COMMON mode, whatever this page's orderType is.
        // Null items are ignored.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean bean = recommendAdapter.getItem(position);
                if (bean == null) {
                    return;
                }
                SkipUtils.toGoodDetailActivity(ShopDetailActivity.this, bean.getId(), OrderTypeEnum.COMMON.getTypeInt());
            }
        });
        // Uses the bottom edge of the visible area, height plus scrollY, to pick the tab. The
        // comment, detail and recommendation sections are tested in that order. For example, a
        // 1800 px viewport scrolled 600 px has its bottom at 2400; if llShopDetail spans 2000 to
        // 3500 and the comment block ends above 2400, tabIndex becomes 1. If the edge lies in none
        // of the sections, the tab stays unchanged. Restyling happens only when the index actually
        // changes.
        svDetail.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int height = svDetail.getHeight();
                int bottom = height + scrollY;
                if (bottom <= llAllComment.getBottom() && bottom >= llAllComment.getTop()) {
                    if (tabIndex != 0) {
                        tabIndex = 0;
                        changeListStyle();
                    }
                } else if (bottom <= llShopDetail.getBottom() && bottom >= llShopDetail.getTop()) {
                    if (tabIndex != 1) {
                        tabIndex = 1;
                        changeListStyle();
                    }
                } else if (bottom <= llGoodRecommend.getBottom() && bottom >= llGoodRecommend.getTop()) {
                    if (tabIndex != 2) {
                        tabIndex = 2;
                        changeListStyle();
                    }
                }
            }
        });
        // Pull-to-refresh is disabled while the app bar is partly collapsed (negative offset) and
        // the recommendation grid is not scrolled to its bottom. In every other state it is
        // enabled again.
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appbarlayout, int offset) {
                if (offset < 0) {
                    if (!DesignViewUtils.isSlideToBottom(rvGoodRecommend)) {
                        //不在底部
                        srl.setEnabled(false);
                        return;
                    }
                }
                srl.setEnabled(true);
            }
        });
        srl.setEnableLoadMore(true);
        // Reloads all three blocks. pageNum is reset before getGoodsRecommend, so the response is
        // treated as page 1 and replaces the old list.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(false);//详情
                pageNum = 1;
                getGoodsRecommend();//推荐
                getComment();//评论
            }
        });
        srl.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increments before the request, so the next page is fetched. The response's
                // hasNextPage later turns load-more off when there is nothing more to load.
                pageNum++;
                getGoodsRecommend();//推荐
            }
        });
    }

    /**
     * Resets the button text sizes and visibility to the common defaults first, then lets
     * initOrderType override them for the mode. The three requests run asynchronously and land in
     * flush.
     */
    private void initData() {
        setTitle(this, "商品详情");
        tvPriceUnit.setVisibility(View.VISIBLE);
        llCoupon.setVisibility(View.VISIBLE);
        tv_go_pay.setTextSize(16);
        tv_add_cart.setTextSize(16);
        tv_add_cart.setEnabled(true);
        initOrderType();
        getData(false);//详情
        getGoodsRecommend();//推荐
        getComment();//评论
        initOpenAnim();
        initCloseAnim();
    }

    /**
     * Only EXCHANGE, HIGH_RETURN, SPIKE and TEAM change the layout here; every other mode keeps
     * the defaults set in initData.
     */
    private void initOrderType() {
        if (orderType == OrderTypeEnum.EXCHANGE.getTypeInt()) {
            tvExchange.setVisibility(View.VISIBLE);
            tv_add_cart.setVisibility(View.GONE);
            tv_go_pay.setVisibility(View.GONE);
            tvPriceUnit.setVisibility(View.GONE);
            tv_price_original.setVisibility(View.GONE);
            flVip.setVisibility(View.GONE);
            llCoupon.setVisibility(View.GONE);
            findViewById(R.id.iv_cart).setVisibility(View.GONE);
        } else if (orderType == OrderTypeEnum.HIGH_RETURN.getTypeInt()) {
            tv_price_original.setVisibility(View.GONE);
            llHighReturn.setVisibility(View.VISIBLE);
            flVip.setVisibility(View.GONE);
            llCoupon.setVisibility(View.GONE);
        } else if (orderType == OrderTypeEnum.SPIKE.getTypeInt()) {
            llSpike.setVisibility(View.VISIBLE);
            tv_add_cart.setEnabled(false);//秒杀不可加入购物车
            llCoupon.setVisibility(View.GONE);
            findViewById(R.id.iv_cart).setVisibility(View.GONE);
            ll_price.setVisibility(View.GONE);
            flVip.setVisibility(View.GONE);
        } else if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
            llTeam.setVisibility(View.VISIBLE);
            rvTeam.setLayoutManager(new LinearLayoutManager(mContext));
            findViewById(R.id.iv_cart).setVisibility(View.GONE);
            tv_go_pay.setTextSize(13);
            tv_add_cart.setTextSize(13);
            llCoupon.setVisibility(View.GONE);//拼团不显示优惠券
            ll_price.setVisibility(View.GONE);
            // The team adapter exists only in TEAM mode. The TEAM branch of flush is its only
            // other user.
            goodDetailTeamAdapter = new GoodDetailTeamAdapter(0);
            goodDetailTeamAdapter.bindToRecyclerView(rvTeam);
            goodDetailTeamAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    GoodDetailRoot.TeamBean bean = goodDetailTeamAdapter.getItem(position);
                    if (bean == null) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.tv_to_team:
                            // The popup is created once. Inside the callback the parameter bean
                            // shadows the field, so the stock check uses
                            // ShopDetailActivity.this.bean, the currently selected product.
                            if (popupToTeam == null) {
                                popupToTeam = new PopupToTeam(ShopDetailActivity.this, R.layout.activity_shop_detail, new PopupToTeam.GetDataCallback() {
                                    @Override
                                    public void getData(GoodDetailRoot.TeamBean bean) {
                                        if (ShopDetailActivity.this.bean.getStock() > 0) {
                                            // Sets type to "2" and records the tapped group, so
                                            // the spec popup's confirm step places a team order
                                            // that joins that group.
                                            type = "2";

                                            teamId = bean.getOrderId();
                                            showProduct();
                                        } else {
                                            ToastUtils.showToast(mContext, "商品库存不足，敬请期待");
                                        }
                                    }
                                });
                            }
                            // Loads the tapped group into the shared popup each time before
                            // showing it.
                            popupToTeam.initData(bean).onStart();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Bundle b;
        switch (view.getId()) {
            case R.id.iv_cart:
                SkipUtils.toCartNewActivity(this);
                break;
            //收藏
            case R.id.iv_collect:
            case R.id.ll_collect:
                goodCollect();
                break;
            case R.id.iv_share:
                SkipUtils.share(this);
                break;
            //规格选择
            case R.id.ll_color:
                type = "";//规格选择
                showProduct();
                break;
            //参数跳转
            case R.id.fl_detail:
                // Both the detail response and its parsed parameters are needed before the
                // parameter popup can open.
                if (gRoot == null || param == null) {
                    return;
                }
                // Starts the opening rotation and registers this activity as dismiss listener, so
                // onDismiss later restores the page.
                rt_parent.startAnimation(openAnimation);
                w = new PopupDetail(this, R.layout.activity_shop_detail, param).onStart();
                w.setOnDismissListener(this);
                break;
            case R.id.ll_coupon:
                // 弹出可用优惠券
                if (myCouponList == null || myCouponList.size() == 0) {
                    return;
                }
                new PopupMyCanCoupon(this, R.layout.activity_order, myCouponList, null).onStart();
                break;
            //加入购物车
            case R.id.tv_add_cart:
                if (bean == null) {
                    return;
                }
                // A buyNum of 0 means no quantity has been chosen through the popup yet, so the
                // popup opens with type "1". After that the action runs directly. In TEAM mode
                // this button is "buy alone": the team flag is cleared and the order is placed at
                // market price as a COMMON order instead of going into the cart.
                if (bean.getStock() > 0) {
                    if (bean.getBuyNum() == 0) {
                        type = "1";//规格选择
                        if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                            bean.setTeamBuy(false);
                        }
                        showProduct();
                    } else {
                        if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                            bean.setPrice(bean.getPriceMarket());
                            SkipUtils.toOrderActivity(ShopDetailActivity.this, bean, OrderTypeEnum.COMMON.getTypeInt());
                        } else {
                            addCart();
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext, "商品库存不足，敬请期待");
                }
                break;
            //去支付
            case R.id.tv_go_pay:
                if (orderType == OrderTypeEnum.SPIKE.getTypeInt()) {
                    if (gRoot == null) {
                        return;
                    }
                    // Tools.isTimeRange returns 0 only inside the start-to-end window
                    // (setSpikeTime reads it the same way). Any other result blocks spike
                    // purchases.
                    if (Tools.isTimeRange(gRoot.getStartTime(), gRoot.getEndTime()) != 0) {
                        ToastUtils.showToast(mContext, "不在秒杀时间段内，无法购买");
                        return;
                    }
                }
                if (bean == null) {
                    return;
                }
                if (bean.getStock() > 0) {
                    // In TEAM mode, setting teamBuy to true with a null teamId marks this as
                    // starting a new group rather than joining one.
                    if (bean.getBuyNum() == 0) {
                        type = "2";//规格选择
                        if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                            bean.setTeamBuy(true);
                            teamId = null;
                        }
                        showProduct();
                    } else {
                        // Clears any group picked earlier through PopupToTeam, so the pay button
                        // always starts a new group, and charges the group price.
                        if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                            teamId = null;
                            bean.setTeamId(teamId);
                            bean.setPrice(bean.getPriceGroup());
                        }
                        SkipUtils.toOrderActivity(ShopDetailActivity.this, bean, orderType);
                    }
                } else {
                    ToastUtils.showToast(mContext, "商品库存不足，敬请期待");
                }
                break;
            case R.id.ll_tab1://全部评论
                tabIndex = 0;
                changeListStyle();
                // Jumps straight to the top of the chosen section and highlights its tab first.
                svDetail.scrollTo(0, llAllComment.getTop());
                break;
            case R.id.ll_tab2://商品详情
                tabIndex = 1;
                changeListStyle();
                svDetail.scrollTo(0, llShopDetail.getTop());
                break;
            case R.id.ll_tab3://商品推荐
                tabIndex = 2;
                changeListStyle();
                svDetail.scrollTo(0, llGoodRecommend.getTop());
                break;
            case R.id.tv_all_comment:
                if (gRoot == null) {
                    return;
                }
                b = new Bundle();
                b.putString("id", id);
                // Comment count is passed as a string; gRoot is already non-null at this point.
                b.putString("comentSize", gRoot == null ? "0" : gRoot.getComentSize() + "");
                b.putString("goodsName", gRoot.getName());
                b.putString("goodsImg", gRoot.getImgurl());
                b.putDouble("price", gRoot.getPrice());
                SkipUtils.toGoodsCommentActivity(this, b);
                break;
            case R.id.ll_service:
                // 联系客服
                if (gRoot == null) {
                    return;
                }
                b = new Bundle();
                b.putString("name", gRoot.getName());
                b.putString("price", Tools.format(gRoot.getPrice()));
                b.putString("title", gRoot.getTitle());
                b.putString("imgUrl", gRoot.getImgurl());
                b.putBoolean("isOrder", true);
                SkipUtils.toServiceActivity(ShopDetailActivity.this, b);
                break;
            case R.id.ll_home:
                //返回首页
                SkipUtils.toUIActivity(this);
                // Finishes this page after opening the main screen, so it is not left on the back
                // stack.
                finish();
                break;
            case R.id.tv_to_get_coupon:
                //跳转优惠券
                SkipUtils.toCouponListActivity(this);
                break;
            case R.id.tv_exchange:
                if (bean == null) {
                    return;
                }
                if (bean.getStock() > 0) {
                    // Exchange follows the same rule: with no quantity chosen the popup opens with
                    // type "3"; otherwise the exchange order opens at once with the product name
                    // attached.
                    if (bean.getBuyNum() == 0) {
                        type = "3";//规格选择
                        showProduct();
                        return;
                    }
                    //直接立即兑换
                    bean.setName(gRoot.getName());
                    SkipUtils.toExchangeOrderActivity(ShopDetailActivity.this, bean);
                } else {
                    ToastUtils.showToast(mContext, "商品库存不足，敬请期待");
                }
                break;
            case R.id.tv_pop_color_ok:
                // Confirm button of the spec popup. It takes the chosen product and quantity, adds
                // the goods id, icon, postage and name from gRoot (order and cart screens read
                // these from the product), refreshes the labels through setProduct, and then runs
                // the action stored in type.
                Log.e("tv_pop_color_ok", "tv_pop_color_ok-------------popupColor---" + popupColor + "-------type------" + type);
                if (popupColor == null) {
                    return;
                }
                w.dismiss();
                bean = popupColor.getGoodsProductBean();
                bean.setGoodsId(id);
                bean.setBuyNum(popupColor.getNum());
                bean.setIcon(gRoot.getImgurl());
                bean.setPostFee(gRoot.getPostFee());
                bean.setName(gRoot.getName());
                setProduct();
                // "1" means buy alone (TEAM) or add to cart. "2" means order in the current mode,
                // adding the team id and group price in TEAM. "3" means exchange. An empty type
                // only updates the selection.
                if (!TextUtils.isEmpty(type) && "1".equals(type)) {
                    if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                        bean.setPrice(bean.getPriceMarket());
                        SkipUtils.toOrderActivity(ShopDetailActivity.this, bean, OrderTypeEnum.COMMON.getTypeInt());
                    } else {
                        addCart();
                    }
                } else if (!TextUtils.isEmpty(type) && "2".equals(type)) {
                    if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                        bean.setTeamId(teamId);
                        bean.setPrice(bean.getPriceGroup());
                    }
                    SkipUtils.toOrderActivity(ShopDetailActivity.this, bean, orderType);
                } else if (!TextUtils.isEmpty(type) && "3".equals(type)) {
                    //直接立即兑换
                    bean.setName(gRoot.getName());
                    SkipUtils.toExchangeOrderActivity(ShopDetailActivity.this, bean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择规格或者立即购买
     */
    private void showProduct() {
        // Both values are filled by the detail response, so taps made before it arrives do
        // nothing.
        if (gRoot == null || spec == null) {
            return;
        }

        rt_parent.startAnimation(openAnimation);
        if (popupColor == null) {
            // The product passed in is the one selected when the popup is first built.
            popupColor = new PopupColor(this, R.layout.activity_shop_detail, curSpec, spec, gRoot, bean);
        }
        // The mode is applied again on every opening, so the reused popup always matches
        // orderType.
        popupColor.setOrderType(orderType);
        w = popupColor.onStart();

        w.setOnDismissListener(this);
    }

    /**
     * 设置所选产品规格参数
     */
    private void setProduct() {
        // Copies the chosen product's spec, price and market price into the header. In TEAM mode
        // it also rewrites the two button captions with the alone and group prices.
        tv_fl.setText(bean.getSpec());//规格
        tv_price.setText(Tools.format(bean.getPrice()));//售价
        tv_price_original.setText(MessageFormat.format("¥{0}", Tools.format(bean.getPriceMarket())));//市场价
        if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
            tv_add_cart.setText(MessageFormat.format("¥{0}\n单独购买", Tools.format(bean.getPriceMarket())));
            tv_go_pay.setText(MessageFormat.format("¥{0}\n发起拼团", Tools.format(bean.getPriceGroup())));
        }
    }

    /**
     * Tab 字体样式变更
     */
    private void changeListStyle() {
        // Exactly one tab is styled active. For example, with tabIndex 1, tab 2 gets the main
        // color, bold text and a visible underline, while tabs 1 and 3 turn grey and normal, and
        // their underlines become INVISIBLE so the layout keeps their space.
        tvTab1.setTextColor(getResources().getColor(tabIndex == 0 ? R.color.mainColor : R.color.grey_5c));
        tvTab2.setTextColor(getResources().getColor(tabIndex == 1 ? R.color.mainColor : R.color.grey_5c));
        tvTab3.setTextColor(getResources().getColor(tabIndex == 2 ? R.color.mainColor : R.color.grey_5c));
        Tools.setTextBold(tvTab1, tabIndex == 0);
        Tools.setTextBold(tvTab2, tabIndex == 1);
        Tools.setTextBold(tvTab3, tabIndex == 2);
        viewTab1.setVisibility(tabIndex == 0 ? View.VISIBLE : View.INVISIBLE);
        viewTab2.setVisibility(tabIndex == 1 ? View.VISIBLE : View.INVISIBLE);
        viewTab3.setVisibility(tabIndex == 2 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 添加到购物车
     */
    private void addCart() {
        // The body carries the user, the goods id, the chosen product variant and buyNum as the
        // quantity. The reply comes back under the "AddCart" tag.
        if (bean == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        map.put("productId", bean.getId());//选择商品规格，不同商品id
        map.put("num", String.valueOf(bean.getBuyNum()));
        HttpUtil.loadOk(this, "https://api.shop.example/api/memberCart/addCart", new JSONObject(map).toString(),
            this, "AddCart", true);
    }

    /**
     * 商品详情
     */
    private void getData(boolean isLoadingTime) {
        // The endpoint depends on the mode. TEAM and SPIKE send the id under teamId or spikeId,
        // and the final branch sends it as goodsId. The flag is passed straight through to
        // HttpUtil.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String url = "https://api.shop.example/api/goods/goods/getDetail";
        if (orderType == OrderTypeEnum.NINE_POINT_NINE.getTypeInt()) {
            //9.9特卖商品详情
            url = "https://api.shop.example/api/goods/goods/getNineDetail";
        } else if (orderType == OrderTypeEnum.VIP.getTypeInt()) {
            //会员升级商品详情
            url = "https://api.shop.example/api/goods/goods/getUpgradeDetail";
        } else if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
            //拼团商品详情
            map.put("teamId", id);
            url = "https://api.shop.example/api/goods/goods/getTeamDetail";
        } else if (orderType == OrderTypeEnum.SPIKE.getTypeInt()) {
            //秒杀商品详情
            map.put("spikeId", id);
            url = "https://api.shop.example/api/goods/goods/getSpikeDetail";
        } else {
            // A missing id is sent as an empty string.
            map.put("goodsId", id == null ? "" : id);
        }
        HttpUtil.loadOk(this, url, new JSONObject(map).toString(), this, "GetGoodDetail", isLoadingTime);
    }

    /**
     * 收藏
     */
    private void goodCollect() {
        // The reply arrives as "SetFollow", which reloads the detail so the icon follows the
        // server's isIsFollow value.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("goodsId", id);
        HttpUtil.loadOk(this, "https://api.shop.example/api/memberFollow/setFollow", new JSONObject(map).toString(), this, "SetFollow", false);
    }

    /**
     * 商品评价
     */
    private void getComment() {
        // Fetches only the first page with two items, as a preview; the full list opens through
        // tv_all_comment.
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", id == null ? "" : id);
        map.put("pageNum", "1");
        map.put("pageSize", "2");
        HttpUtil.loadOk(this, "https://api.shop.example/api/goods/getGoodsComent", new JSONObject(map).toString(), this, "GetGoodComment", false);
    }

    /**
     * 商品推荐
     */
    private void getGoodsRecommend() {
        // Fetches the current pageNum with 10 items per page.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", "1");
        map.put("pageSize", "10");
        map.put("pageNum", pageNum + "");
        HttpUtil.loadOk(this, "https://api.shop.example/api/goods/recommend", new JSONObject(map).toString(), this, "GetGoodsRecommend", false);
    }

    /**
     * 查看可用优惠券
     */
    private void getMyCanCouponList() {
        // One request for up to 100 coupons. The values go into the JSON as numbers, not strings.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", 0);
        map.put("pageNum", 1);
        map.put("pageSize", 100);
        HttpUtil.loadOk(this, "https://api.shop.example/api/memberCoupon/getMyCouponList", new JSONObject(map).toString(), this, "GetMyCouponList", false);
    }

    /**
     * Dispatches each response by the tag given to HttpUtil.loadOk. The strings here must match
     * those tags exactly.
     */
    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        // The envelope is parsed for every tag, and json holds each response's payload.
        Root root = JSON.parseObject(json, Root.class);
        switch (tag) {
            case "GetGoodDetail":
                //获取商品详情
                gRoot = JSON.parseObject(JSON.parseObject(json, Root.class).getData(), GoodDetailRoot.class);
                if (gRoot == null) {
                    return;
                }
                // Saves the follow flag in shared preferences and switches the collect icon to
                // match it.
                SharedPreferencesUtils.saveIsCollect(mContext, gRoot.isIsFollow());
                iv_collect.setImageResource(gRoot.isIsFollow() ? R.mipmap.icon_good_detail_collect_select : R.mipmap.icon_good_detail_collect);
                initBanner(new ArrayList<>(gRoot.getBanner()));
                imageDetailAdapter.setNewData(gRoot.getGoodsImg());
                tv_name.setText(gRoot.getName());//名称
                tvDesc.setText(gRoot.getTitle());
                tv_kdf.setText(gRoot.getPostFeeAllMoney());//邮费
                //获取全部规格
                if (!TextUtils.isEmpty(gRoot.getSpec())) {
                    //过滤规格为空的情况
                    spec = JSONArray.parseArray(gRoot.getSpec(), SpecRoot.class);
                } else {
                    spec = new ArrayList<>();
                }
                StringBuilder curSpecSb = new StringBuilder();//当前拼接的规格  用于默认选择哪个产品
                // Builds the default spec key from the first value of each spec, joined with "*".
                // For example, color [red, blue] and size [M, L] give "color:red*size:M". Each
                // spec must have at least one value.
                for (int i = 0; i < spec.size(); i++) {
                    curSpecSb.append(spec.get(i).getSpec_name());
                    curSpecSb.append(":");
                    curSpecSb.append(spec.get(i).getSpec_values().get(0).getSpec_value_name());
                    if (i != spec.size() - 1) {
                        curSpecSb.append("*");
                    }
                }
                curSpec = curSpecSb.toString();
                Log.e("GetGoodDetail", "spec-------" + spec.size() + "------curSpec---------" + curSpec);
                // Picks the product whose spec equals curSpec and gives it the main image. If none
                // matches and no product is selected yet, the first product is used, so
                // productList must not be empty.
                if (spec.size() > 0) {
                    //有规格
                    for (int i = 0; i < gRoot.getProductList().size(); i++) {
                        if (gRoot.getProductList().get(i).getSpec().equals(curSpec)) {
                            bean = gRoot.getProductList().get(i);
                            bean.setIcon(gRoot.getImgurl());
                            break;
                        }
                    }
                    if (bean == null) {
                        //没找到
                        bean = gRoot.getProductList().get(0);
                        bean.setIcon(gRoot.getImgurl());
                    }
                } else {
                    //无规格
                    bean = gRoot.getProductList().get(0);
                    bean.setIcon(gRoot.getImgurl());
                }
                param = JSONArray.parseArray(gRoot.getParam(), ParamRoot.class);//参数
                tv_price_original.setText(MessageFormat.format("¥{0}", Tools.format(gRoot.getPriceMarket())));//市场价
                // A market price of 0 hides the struck-through label.
                tv_price_original.setVisibility(gRoot.getPriceMarket() > 0 ? View.VISIBLE : View.GONE);
                if (orderType == OrderTypeEnum.EXCHANGE.getTypeInt()) {
                    tv_sell_num.setText(MessageFormat.format("已兑换{0}件", gRoot.getNumSale()));
                    // Exchange prices are shown as whole numbers, so 250.0 becomes "250上鱼令".
                    tv_price.setText(MessageFormat.format("{0}上鱼令", (int) gRoot.getPrice()));
                } else if (orderType == OrderTypeEnum.SPIKE.getTypeInt()) {
                    tv_sell_num.setText(MessageFormat.format("已售{0}件", gRoot.getNumSale()));
                    tv_price.setText(Tools.format(gRoot.getPrice()));//售价
                    tvSpikePrice.setText(MessageFormat.format("{0}", Tools.format(gRoot.getSpikePrice())));//秒杀价格
                    tvSpikeMarketPrice.setText(MessageFormat.format("¥{0}", Tools.format(gRoot.getPriceMarket())));//市场价
                    tvSpikeNumScale.setText(MessageFormat.format("已售{0}件", gRoot.getNumSale()));
                    if (gRoot.getIsLevel() == 1 && gRoot.getPriceVip() > 0) {
                        tvSpikePriceVip.setText(MessageFormat.format("¥{0}", Tools.format(gRoot.getPriceVip())));
                        findViewById(R.id.fl_spike_vip).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.fl_spike_vip).setVisibility(View.GONE);
                    }
                    // Stores the spike price on the product, so the order screen charges it.
                    bean.setPrice(gRoot.getSpikePrice());//秒杀
                    //秒杀倒计时
                    setSpikeTime();
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                } else if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                    tv_sell_num.setText(MessageFormat.format("已售{0}件", gRoot.getNumSale()));
                    tv_price.setText(Tools.format(gRoot.getPrice()));//售价
                    //拼团
                    llTeam.setVisibility(gRoot.getTeamList().size() > 0 ? View.VISIBLE : View.GONE);
                    goodDetailTeamAdapter.setNewData(gRoot.getTeamList());
                    // Sets the group price from the detail price and the alone price from priceY;
                    // the two buttons below show these two values.
                    bean.setPriceGroup(gRoot.getPrice());//拼团价格
                    bean.setPriceMarket(bean.getPriceY());//单独购买
                    tv_add_cart.setText(MessageFormat.format("¥{0}\n单独购买", Tools.format(bean.getPriceY())));
                    tv_go_pay.setText(MessageFormat.format("¥{0}\n发起拼团", Tools.format(gRoot.getPrice())));
                } else if (orderType == OrderTypeEnum.HIGH_RETURN.getTypeInt()) {
                    tv_sell_num.setText(MessageFormat.format("已售{0}件", gRoot.getNumSale()));
                    tv_price.setText(Tools.format(gRoot.getPrice()));
                    //上鱼令
                    tvWelfare.setText(MessageFormat.format("返{0}上鱼令", gRoot.getRebate()));
                    tvWelfare.setVisibility(gRoot.getRebate() > 0 ? View.VISIBLE : View.GONE);
                    tvFu.setText(MessageFormat.format("返{0}福星券", gRoot.getRebateNum()));
                    tvFu.setVisibility(gRoot.getRebateNum() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    tv_sell_num.setText(MessageFormat.format("已售{0}件", gRoot.getNumSale()));
                    tv_price.setText(Tools.format(gRoot.getPrice()));//售价
                    // The member price shows only when isLevel is 1 and a positive member price
                    // exists.
                    if (gRoot.getIsLevel() == 1 && gRoot.getPriceVip() > 0) {
                        tv_price_vip.setText(MessageFormat.format("¥{0}", Tools.format(gRoot.getPriceVip())));//会员价
                        flVip.setVisibility(View.VISIBLE);
                    } else {
                        flVip.setVisibility(View.GONE);
                    }
                    // Coupons are requested only for modes that reach this final branch; the
                    // "refresh_coupon" event fetches them in any mode.
                    getMyCanCouponList();//查询可用优惠券
                }
                break;
            case "AddCart":
                ToastUtils.showTipToast(this, "加入购物车成功");
                break;
            case "GetMyCouponList":
                MyCouponRoot bean1 = JSON.parseObject(root.getData(), MyCouponRoot.class);
                if (bean1 != null) {
                    myCouponList = bean1.getList();
                    // Keeps the whole list for the popup but shows at most three chips, with
                    // amounts cut to whole numbers. For example, five coupons give three chips,
                    // and 10.5 shows as "10元优惠券".
                    if (myCouponList.size() > 0) {
                        tv_integ.setText("");
                        llCouponShow.removeAllViews();
                        for (int i = 0; i < myCouponList.size(); i++) {
                            if (i < 3) {
                                llCouponShow.addView(createTextView(((int) myCouponList.get(i).getMoney()) + "元优惠券"));
                            }
                        }
                    } else {
                        tv_integ.setText("暂无优惠券");
                    }
                }
                break;
            case "SetFollow":
                // Shows the server message and reloads the detail to refresh the icon. The posted
                // "collectUpdate" string also reaches this class's own String subscriber, which
                // ignores it.
                ToastUtils.showToast(mContext, root.getMsg());
                getData(false);
                EventBus.getDefault().post("collectUpdate");
                break;
            case "GetGoodComment":
                GoodCommentRoot commentRoot = JSON.parseObject(root.getData(), GoodCommentRoot.class);
                if (commentRoot != null) {
                    // The count in the title is the number of comments in this response, so with
                    // pageSize 2 it is at most 2.
                    tvCommentTitle.setText(MessageFormat.format("商品评价（{0}）", commentRoot.getList().getList().size()));
                    commentAdapter.setNewData(commentRoot.getList().getList());
                }
                break;
            case "GetGoodsRecommend":
                //商品推荐
                GoodsListRoot.DataBean goodsListRoot = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (goodsListRoot == null) {
                    return;
                }
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(goodsListRoot.isHasNextPage());
                // Page 1 clears the old items before appending, so a refresh does not duplicate
                // them.
                if (pageNum == 1) {
                    recommendAdapter.setNewData(null);
                }
                recommendAdapter.addData(goodsListRoot.getList());
                break;
            default:
                break;
        }
    }

    /**
     * 秒杀倒计时
     */
    private void setSpikeTime() {
        // Needs gRoot, which is loaded before the loop starts. A result of 0 counts down to the
        // end time and -1 counts down to the start time; any other value leaves the labels
        // unchanged. The text is element 3 of the array returned by Tools.getRemainTime.
        int timeRange = Tools.isTimeRange(gRoot.getStartTime(), gRoot.getEndTime());
        if (timeRange == 0) {
            tvSpikeTimeTip.setText("距离结束时间");
            tvSpikeRemainTime.setText(Tools.getRemainTime(gRoot.getEndTime())[3]);
        } else if (timeRange == -1) {
            tvSpikeTimeTip.setText("距离开始时间");
            tvSpikeRemainTime.setText(Tools.getRemainTime(gRoot.getStartTime())[3]);
        }
    }

    private void initBanner(List<GoodDetailRoot.BannerBean> lst) {
        if (lst == null) {
            return;
        }
        // Clears the old indicator views so that loading the detail again does not add duplicate
        // ones.
        zoomIndicator.removeAllViews();
        List<LoopBean> lstImg = new ArrayList<>();
        for (int i = 0; i < lst.size(); i++) {
            LoopBean bean = new LoopBean();
            bean.url = lst.get(i).getImgurl();
            bean.position = i;
            bean.type = lst.get(i).getType();
            lstImg.add(bean);
        }
        mBannerCountViewPager.addIndicator(zoomIndicator)
            .setPageListener(R.layout.loop_layout_shop_detail, lstImg, new PageHelperListener<LoopBean>() {
                @Override
                public void bindView(View view, LoopBean data, int viewPosition) {
                    NormalGSYVideoPlayer videoPlayer = view.findViewById(R.id.video);
                    ImageView ivBg = view.findViewById(R.id.iv_banner_bg);

                    // Type 0 is shown as an image; any other type plays as a video in the same
                    // page.
                    if (data.type == 0) {
                        ivBg.setVisibility(View.VISIBLE);
                        videoPlayer.setVisibility(View.GONE);
                        ImgUtils.loaderSquare(mContext, data.url.trim(), ivBg);
                    } else {
                        ivBg.setVisibility(View.GONE);
                        videoPlayer.setVisibility(View.VISIBLE);
                        Tools.initGsyVideoPlayer(ShopDetailActivity.this, videoPlayer, data.url.trim(), 0);
                    }
                    ivBg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the image viewer on image banners only. Video entries are left
                            // out, and the tapped position is remapped. For example, with banners
                            // [video, image, image], tapping position 2 builds two URLs and opens
                            // index 1. This relies on viewPosition matching the index in gRoot's
                            // banner list.
                            if (gRoot == null)
                                return;
                            if (gRoot.getBanner().size() == 0) {
                                return;
                            }
                            // 只处理图片类型
                            int curIndex = 0;
                            if (data.type == 0) {
                                ArrayList<String> urls = new ArrayList<>();
                                for (int i = 0; i < gRoot.getBanner().size(); i++) {
                                    GoodDetailRoot.BannerBean bu = gRoot.getBanner().get(i);
                                    if (bu.getType() == 0) {
                                        if (i == viewPosition) {
                                            curIndex = urls.size();
                                        }
                                        urls.add(bu.getImgurl());
                                    }
                                }
                                SkipUtils.toLookImgActivity(ShopDetailActivity.this, curIndex, urls);
                            }
                        }
                    });
                }
            });
        // Starts the pager's animation; onDestroy stops it.
        mBannerCountViewPager.startAnim();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown loop and the banner animation, and unregisters from EventBus, before
        // the activity is torn down.
        handler.removeCallbacks(runnable);
        mBannerCountViewPager.stopAnim();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void event(EventMsg msg) {
        // The "area" flag is received but triggers no action.
        switch (msg.getFlag()) {
            case "area":
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void event(String msg) {
        // Other posted strings, including "collectUpdate", fall through without action.
        switch (msg) {
            case "refresh_coupon":
                //刷新优惠券
                getMyCanCouponList();
                break;
        }
    }

    private void initCloseAnim() {
        // Identical to the open animation except for the final boolean. Both pivot on the screen
        // centre, run for 200 ms and keep their end state because of setFillAfter.
        closeAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2, 0.0f, false);
        closeAnimation.setDuration(200);
        closeAnimation.setFillAfter(true);
        closeAnimation.setInterpolator(new AccelerateInterpolator());
    }

    private void initOpenAnim() {
        openAnimation = new Rotate3dxAnimation(0, 0, width / 2, height / 2, 0.0f, true);
        openAnimation.setDuration(200);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The image viewer handles the key first, for example a back press while previewing; only
        // keys it does not consume reach the activity.
        if (ivr.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by every popup that registers this activity as its dismiss listener. It restores full
     * background alpha and plays the closing rotation.
     */
    @Override
    public void onDismiss() {
        Tools.backgroundAlpha(ShopDetailActivity.this, 1f);
        rt_parent.startAnimation(closeAnimation);
    }

    /**
     * Builds one coupon chip: 13 dp tall with wrapped width, a 15 dp end margin, 5 dp side padding
     * and 10 sp text.
     */
    private TextView createTextView(String content) {
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
            ScreenUtils.dip2px(mContext, 13));
        lp.setMarginEnd(ScreenUtils.dip2px(mContext, 15));
        tv.setLayoutParams(lp);
        tv.setTextColor(Color.parseColor("#FAE1AB"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tv.setBackgroundResource(R.drawable.bg_couponshop_detiail);
        tv.setGravity(4);
        tv.setPadding(ScreenUtils.dip2px(mContext, 5), 0, ScreenUtils.dip2px(mContext, 5), 0);
        tv.setText(content);
        return tv;
    }
}
