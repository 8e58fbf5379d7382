/*
 * Shows an order confirmation screen for either one product passed in the intent or a set of cart
 * entries, prices it, and submits the order. Loading runs as a chain of requests whose responses
 * arrive in flush: the address list, then postage, member points, usable coupons and, in cart
 * mode, the server cart list. Each response starts the next request, and the last one fills the
 * list and the totals. The goodRoot object carries the pricing state shared by these steps and by
 * the click handlers: payment, postage, score, point money and coupon money. Address events posted
 * on EventBus rerun the chain, and a broadcast receiver closes the screen on payment results.
 */
package com.example.xnkd.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlOrderAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupMyCanCoupon;
import com.example.xnkd.root.AddressRoot;
import com.example.xnkd.root.CartListRoot;
import com.example.xnkd.root.CartListRoot2;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.root.MyCouponRoot;
import com.example.xnkd.root.OrderCreateRoot;
import com.example.xnkd.root.OrderFromCartRoot;
import com.example.xnkd.root.OrderFromGoodRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

//订单确认
public class OrderActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private ScrollView sv;
    private EditText et_msg;
    private TextView tv_price, tv_yf, tv_order_ok;
    private TextView tv_name, tv_tel, tv_address;
    private TextView tvMemberScore;
    private TextView tvCoupon;
    private LinearLayout rlAddressMsg;
    private RelativeLayout rlAddressNull;
    private RoundedImageView ivAvator;
    private LinearLayout ll_dz, ll_yhj, llYh;

    private LinearLayout ll_pay_alipay, ll_pay_wx, llPayBalance;

    private ImageView ivYh;
    private ImageView iv_aplipay, iv_wx, ivBalance;

    private MyRlOrderAdapter adapter;
    private RecyclerView rl;
    /**
     * Rows shown by the adapter: the single bean in product mode, or the server cart list in cart
     * mode.
     */
    private List<GoodDetailRoot.ProductListBean> data;
    private int pos = -1;
    private int oldPos = -1;
    /**
     * 0 means points are not applied and 1 means they are; the points row click toggles it.
     */
    private int hasScore = 0;
    /**
     * -1 until a payment row is tapped; 0 is WeChat, 1 is Alipay and 3 is balance, sent as-is in
     * orderPay.
     */
    private int payType = -1;
    private TextView tv_total_num, tv_money_yh;

    private String total;//总计（碎银）
    private String totalGood;//商品不使用碎银总计（碎银）
    private String totalFee;//运费
    private TextView tvGoodsNumTotal;
    private TextView tvGoodsPriceTotal;

    /**
     * Decided in getGoodsData. Once true it stays true, because bean is then replaced with a
     * non-null placeholder.
     */
    private boolean isCart;

    /**
     * Product from the intent, or null when the screen is opened from the cart.
     */
    private GoodDetailRoot.ProductListBean bean;
    private List<String> cartIds;
    /**
     * Shared pricing holder filled step by step by the request chain and read by calculatePrice,
     * setPrice and orderPay.
     */
    private OrderFromGoodRoot goodRoot;
    private OrderFromCartRoot cartRoot;

    /**
     * May be an empty DataBean with no id when the user has no address; setAddress and orderPay
     * both test for that.
     */
    private AddressRoot.DataBean aBean;//收货地址
    private OrderCreateRoot createRoot;

    private int orderType = OrderTypeEnum.COMMON.getTypeInt();//订单类型
    private PopupMyCanCoupon couponPopup;
    /**
     * Null until a coupon is picked; orderPay then sends an empty couponId.
     */
    private MyCouponRoot.ListBean selectCoupon;
    private List<MyCouponRoot.ListBean> myCouponList;
    private boolean isCoupon;
    private boolean hideScore = false;
    private boolean isWx;
    private MyReceiver myReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        StatusBarUtil.StatusBarLightMode(this);
        // Registered before the first request so that address events are not missed while the
        // chain runs.
        EventBus.getDefault().register(this);
        init();
        // Must follow init, since the adapter binds to rl and to the data list created there.
        initData();
        // Starts the loading chain; everything else is requested from the responses in flush.
        getAddress();
        OverScrollDecoratorHelper.setUpOverScroll(sv);
        //注册动态广播接收
        IntentFilter intentFilter = new IntentFilter("Apply_AliPay");
        // RECEIVER_NOT_EXPORTED stops other apps from delivering the "Apply_AliPay" action to this
        // receiver.
        myReceiver = new MyReceiver();
        //注册广播
        ContextCompat.registerReceiver(mContext, myReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("确认订单");
        // A missing extra leaves bean null, which getGoodsData treats as cart mode.
        bean = getIntent().getParcelableExtra("bean");
        orderType = getIntent().getIntExtra("orderType", OrderTypeEnum.COMMON.getTypeInt());
        sv = findViewById(R.id.sv);
        et_msg = findViewById(R.id.et_msg);
        tv_price = findViewById(R.id.tv_price);
        tv_yf = findViewById(R.id.tv_yf);
        tvCoupon = findViewById(R.id.tv_coupon);
        tv_order_ok = findViewById(R.id.tv_order_ok);
        tv_name = findViewById(R.id.tv_name);
        tvGoodsNumTotal = findViewById(R.id.tv_goods_num_total);
        tvGoodsPriceTotal = findViewById(R.id.tv_goods_price_total);
        tv_tel = findViewById(R.id.tv_tel);
        tv_address = findViewById(R.id.tv_address);
        tv_money_yh = findViewById(R.id.tv_money_yh);
        tv_total_num = findViewById(R.id.tv_total_num);
        ll_dz = findViewById(R.id.ll_dz);
        ll_yhj = findViewById(R.id.ll_yhj);
        llYh = findViewById(R.id.ll_yh);
        ll_pay_alipay = findViewById(R.id.ll_pay_alipay);
        ivYh = findViewById(R.id.iv_yh);
        iv_aplipay = findViewById(R.id.iv_aplipay);
        iv_wx = findViewById(R.id.iv_wx);
        rl = findViewById(R.id.rl);
        rlAddressMsg = findViewById(R.id.rl_address_msg);
        rlAddressNull = findViewById(R.id.rl_address_null);
        ivAvator = findViewById(R.id.iv_avator);
        tvMemberScore = findViewById(R.id.tv_member_score);
        llPayBalance = findViewById(R.id.ll_pay_balance);
        ll_pay_wx = findViewById(R.id.ll_pay_wx);
        ivBalance = findViewById(R.id.iv_balance);

        Tools.setTextBold(tv_name, true);
        Tools.setTextBold(tv_tel, true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        // Every clickable row routes to onClick below through this activity.
        ll_dz.setOnClickListener(this);
        ll_yhj.setOnClickListener(this);
        tv_order_ok.setOnClickListener(this);
        llYh.setOnClickListener(this);
        ll_pay_alipay.setOnClickListener(this);
        ll_pay_wx.setOnClickListener(this);
        llPayBalance.setOnClickListener(this);
        data = new ArrayList<>();
        cartIds = new ArrayList<>();
    }

    private void initData() {
        adapter = new MyRlOrderAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);
        // goodRoot is always null on first entry, so one holder is created per screen.
        if (goodRoot == null) {
            goodRoot = new OrderFromGoodRoot();
        }
        // For these order types the points and coupon rows are hidden, so the user cannot apply
        // either discount.
        if (orderType == OrderTypeEnum.HIGH_RETURN.getTypeInt()
                || orderType == OrderTypeEnum.SPIKE.getTypeInt()
                || orderType == OrderTypeEnum.TEAM.getTypeInt()) {
            hideScore = true;
            llYh.setVisibility(View.GONE);
            ll_yhj.setVisibility(View.GONE);
        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_dz://地址
                SkipUtils.toShopAreaActivity(OrderActivity.this, true);
                break;
            case R.id.tv_order_ok://提交订单
                // Submission is blocked until one of the three payment rows has set payType.
                if (payType == -1) {
                    ToastUtils.showToast(mContext, "请选择支付方式");
                    return;
                }
                orderPay();
                break;
            case R.id.ll_yh://碎银
                // Point money is null before the GetMemberScore response arrives, and zero when
                // the member has none; either way the toggle is refused.
                if (goodRoot.getMoney() == null || Double.parseDouble(goodRoot.getMoney()) == 0) {
                    ToastUtils.showToast(mContext, "您账户的积分不足");
                    return;
                }
                hasScore = hasScore == 0 ? 1 : 0;
                ivYh.setImageResource(hasScore == 0 ? R.mipmap.yuanhui : R.mipmap.yuanmain);
                // Cart mode prices from the data list, product mode from bean.
                if (isCart) {
                    setPrice();
                } else {
                    calculatePrice();
                }
                break;
            case R.id.ll_yhj:
                // Nothing opens until GetMyCanCouponList has returned at least one coupon.
                if (myCouponList == null || myCouponList.size() == 0)
                    return;
                couponPopup = new PopupMyCanCoupon(OrderActivity.this, R.layout.activity_order, myCouponList, new PopupMyCanCoupon.GetDataCallback() {
                    @Override
                    public void getData(MyCouponRoot.ListBean bean) {
                        selectCoupon = bean;
                        tvCoupon.setText(bean.getCoupon_name());
                        // Stored on goodRoot so that both price methods subtract it and the
                        // discount line includes it.
                        goodRoot.setCouponMoney(bean.getMoney());
                        if (isCart) {
                            setPrice();
                        } else {
                            calculatePrice();
                        }
                    }
                });
                couponPopup.onStart();
                break;
            case R.id.ll_pay_alipay: //支付宝支付
                // Each payment row sets its payType code and then refreshes the three selection
                // icons.
                isWx = false;
                payType = 1;
                changePay();
                break;
            case R.id.ll_pay_wx: //微信支付
                isWx = true;
                payType = 0;
                changePay();
                break;
            case R.id.ll_pay_balance: //余额支付
                isWx = true;
                payType = 3;
                changePay();
                break;
        }
    }

    //计算价格
    private void calculatePrice() {
        //运费
        totalGood = new DecimalFormat("#0.00").format(bean.getPrice() * bean.getBuyNum() + goodRoot.getPostFee() - goodRoot.getCouponMoney());//总计=商品价格+邮费-优惠券
        // Product-mode pricing. goodRoot.getMoney() is parsed unconditionally, so this may only
        // run after GetMemberScore has stored the point money.
        totalFee = new DecimalFormat("#0.00").format(goodRoot.getPostFee());
        //碎银
        total = new DecimalFormat("#0.00").format(bean.getPrice() * bean.getBuyNum() - Double.parseDouble(goodRoot.getMoney()) - goodRoot.getCouponMoney() + bean.getPostFee());//总计=商品价格-碎银-优惠券+邮费
        // Example: price 10, quantity 3, postage 5, coupon 2 and point money 4 give totalGood
        // 33.00 and total 29.00. Both postage values come from the same GetPostFee response.
        tvGoodsNumTotal.setText(MessageFormat.format("共{0}件商品合计:", bean.getBuyNum()));
        // hasScore picks which total is shown, both here and in the bottom bar.
        tvGoodsPriceTotal.setText(MessageFormat.format("¥ {0}", hasScore == 0 ? totalGood : total));
        tv_price.setText(MessageFormat.format("¥ {0}", hasScore == 0 ? totalGood : total));
        // The discount line shows the coupon alone (2 in the example), or the coupon plus point
        // money (6).
        tv_money_yh.setText(MessageFormat.format("¥ {0}", Tools.format(hasScore == 0 ? goodRoot.getCouponMoney() : goodRoot.getCouponMoney() + Double.parseDouble(goodRoot.getMoney()))));
    }

    /**
     * Cart-mode pricing over the data list returned by GetCartList. Like calculatePrice, it needs
     * the point money from GetMemberScore to be already set.
     */
    private void setPrice() {
        double s1 = 0;
        int s2 = 0;
        for (int j = 0; j < data.size(); j++) {
            // This local shadows the field. After the loop, bean on the total line is the cart
            // placeholder whose postFee was set by GetPostFee.
            GoodDetailRoot.ProductListBean bean = data.get(j);
            s1 += bean.getPrice() * bean.getNum();
            s2 += bean.getNum();
        }
        totalGood = Tools.format(goodRoot.getPostFee() + s1 - goodRoot.getCouponMoney());//总计=商品价格+邮费-优惠券
        total = Tools.format(s1 - Double.parseDouble(goodRoot.getMoney()) - goodRoot.getCouponMoney() + bean.getPostFee());//总计=商品价格-碎银-优惠券+邮费
        // The count here is the number of cart lines, not the summed quantities.
        tvGoodsNumTotal.setText(MessageFormat.format("共{0}件 合计:", data.size()));
        tvGoodsPriceTotal.setText(MessageFormat.format("¥ {0}", hasScore == 0 ? totalGood : total));
        tv_price.setText(MessageFormat.format("¥ {0}", hasScore == 0 ? totalGood : total));
        tv_money_yh.setText(MessageFormat.format("¥ {0}", Tools.format(hasScore == 0 ? goodRoot.getCouponMoney() : goodRoot.getCouponMoney() + Double.parseDouble(goodRoot.getMoney()))));
    }


    /**
     * At most one icon is highlighted, and none while payType is still -1.
     */
    public void changePay() {
        iv_wx.setImageResource(payType == 0 ? R.mipmap.yuanmain : R.mipmap.yuanhui);
        iv_aplipay.setImageResource(payType == 1 ? R.mipmap.yuanmain : R.mipmap.yuanhui);
        ivBalance.setImageResource(payType == 3 ? R.mipmap.yuanmain : R.mipmap.yuanhui);
    }

    /**
     * Final step in cart mode; its response replaces the list and triggers setPrice.
     */
    private void getCartList() {
        String url = "https://shop-api.example/api/memberCart/getList";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, url, jsonObject.toString(), this, "GetCartList", false);
    }

    private void getAddress() {
        String url = "https://shop-api.example/api/member/address/list";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, url, jsonObject.toString(), this, "GetAddress", false);
    }

    /**
     * Postage depends on the chosen address, so this runs again each time setAddress accepts a new
     * one. aBean always has an id here.
     */
    private void getPostFree() {
        String url = "https://shop-api.example/api/order/getPostFee";
        Map<String, Object> map = new HashMap<>();
        // "0" marks a cart request with cart ids; "1" marks a single product with its goods id,
        // product id and quantity.
        map.put("type", isCart ? "0" : "1");
        if (isCart) {
            map.put("cartList", cartIds);
            map.put("goodsId", "");
            map.put("productId", "");
            map.put("total", "");
        } else {
            map.put("goodsId", bean.getGoodsId());
            map.put("productId", bean.getId());
            map.put("total", String.valueOf(bean.getBuyNum()));
        }
        map.put("addressId", aBean.getId());
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, url, jsonObject.toString(), this, "GetPostFee", false);
    }

    private void getMemberScore() {
        String url = "https://shop-api.example/api/score/getMemberScore";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // In cart mode this sends the summed cart payment. For a single product it sends price ×
        // quantity.
        map.put("money", String.valueOf(isCart ? goodRoot.getPayment() : bean.getPrice() * bean.getBuyNum()));
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, url, jsonObject.toString(), this, "GetMemberScore", false);
    }

    /**
     * Coupons are matched against the goods payment before postage and points, the same basis used
     * by getMemberScore.
     */
    private void getMyCanCouponList() {
        String url = "https://shop-api.example/api/memberCoupon/getMyCanCouponList";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("payment", String.valueOf(isCart ? goodRoot.getPayment() : bean.getPrice() * bean.getBuyNum()));
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, url, jsonObject.toString(), this, "GetMyCanCouponList", false);
    }

    /**
     * Builds and sends the order. The tag "OrderOk" routes the response back to flush.
     */
    private void orderPay() {
        String url;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Catches the empty placeholder address as well as a missing one.
        if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
            ToastUtils.showToast(mContext, "您还没有收货地址，请先创建收货地址");
            return;
        }
        map.put("addressId", aBean.getId());//地址id
        map.put("buyerMsg", et_msg.getText().toString()); //商品留言
        map.put("postFee", goodRoot.getPostFee());//运费
        map.put("couponId", selectCoupon == null ? "" : selectCoupon.getId());
        map.put("postType", "1");
        // Points are sent only when the points row is switched on; otherwise "0".
        map.put("score", hasScore == 0 ? "0" : goodRoot.getScore());//积分数量
        map.put("payType", payType + "");
        // Cart orders send the cart ids. Single orders send the product fields plus a type code
        // derived from orderType.
        if (isCart) {
            map.put("cartList", cartIds);
            url = "https://shop-api.example/api/order/addCartOrder";
        } else {
            map.put("id", bean.getGoodsId());
            map.put("productId", bean.getId());
            map.put("total", String.valueOf(bean.getBuyNum()));
            url = "https://shop-api.example/api/order/addGoodsOrder";
            // Order types not listed here send no type field.
            if (orderType == OrderTypeEnum.COMMON.getTypeInt()) {
                map.put("type", 0);
            } else if (orderType == OrderTypeEnum.SPIKE.getTypeInt()) {
                map.put("type", 2);
            } else if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                map.put("type", 4);
                map.put("teamId", bean.getTeamId());
                url = "https://shop-api.example/api/order/addTeamGoodsOrder";
            } else if (orderType == OrderTypeEnum.EXCHANGE.getTypeInt()) {
                map.put("type", 7);
            } else if (orderType == OrderTypeEnum.HIGH_RETURN.getTypeInt()) {
                map.put("type", 8);
            }
        }
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(this, url, jsonObject.toString(), this, "OrderOk", true);
    }

    /**
     * Every request in this screen answers here. Each handled tag updates state and, for the
     * loading chain, fires the next request.
     */
    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        // Parsed as the generic Root for every tag; OrderOk and GetAddress parse the raw JSON
        // again into their own classes.
        Root root = JSON.parseObject(json, Root.class);
        JSONObject resultObj;
        switch (tag) {
            case "GetPostFee":
                if (root != null) {
                    // In cart mode bean is the placeholder from getGoodsData, so the postage is
                    // stored on it for setPrice.
                    if (bean != null)
                        bean.setPostFee(Double.parseDouble(root.getData()));
                    tv_yf.setText(MessageFormat.format("¥ {0}", Tools.format(Double.parseDouble(root.getData()))));
                    // Kept on goodRoot for the totals and for the postFee field in orderPay.
                    goodRoot.setPostFee(Double.parseDouble(root.getData()));
                    getMemberScore();
                }
                break;
            case "GetMemberScore": //获取可用积分
                if (root != null) {
                    try {
                        // The data field is itself a JSON string holding money and score.
                        resultObj = new JSONObject(root.getData());
                        double money = resultObj.getDouble("money");
                        int score = resultObj.getInt("score");
                        tvMemberScore.setText(MessageFormat.format("可用{0}积分抵用{1}元", score, money));
                        goodRoot.setScore(score + "");
                        goodRoot.setMoney(money + "");
                        // Coupons are requested only after points succeed; a parse failure stops
                        // the chain here.
                        getMyCanCouponList();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "GetMyCanCouponList":// 获取可用优惠券数量
                MyCouponRoot myCouponRoot = JSON.parseObject(root.getData(), MyCouponRoot.class);
                if (myCouponRoot != null) {
                    myCouponList = myCouponRoot.getList();
                    if (myCouponList != null && myCouponList.size() > 0)
                        tvCoupon.setText(MessageFormat.format("{0}张可用", myCouponList.size()));
                    else
                        tvCoupon.setText("无可用优惠券");
                }
                // The chain continues even if the coupon data did not parse. Cart mode still loads
                // the server cart, while product mode shows bean alone and prices it.
                if (isCart) {
                    getCartList();
                } else {
                    data.clear();
                    data.add(bean);
                    adapter.notifyDataSetChanged();
                    calculatePrice();
                }
                break;
            case "GetCartList":
                CartListRoot2 listRoot = JSON.parseObject(root.getData(), CartListRoot2.class);
                if (listRoot != null) {
                    List<GoodDetailRoot.ProductListBean> list = listRoot.getCartList();
                    // An empty server cart leaves the previous list and totals untouched.
                    if (list.size() > 0) {
                        data.clear();
                        data.addAll(list);
                        adapter.notifyDataSetChanged();
                        tv_total_num.setText(MessageFormat.format("共{0}件", list.size()));
                        setPrice();
                    }
                }
                break;
            case "OrderOk":
                // Other screens subscribed to these strings are told an order was created and user
                // data changed.
                EventBus.getDefault().post("orderCreate");
                createRoot = JSON.parseObject(json, OrderCreateRoot.class);

                // The pay screen receives the new order's id and the payment amount from the
                // response.
                SkipUtils.toPayActivity(OrderActivity.this,createRoot.getData().getId(), String.valueOf(createRoot.getData().getPayment()));

                EventBus.getDefault().post("userMsg");
                finish();
                break;
            case "GetAddress":
                AddressRoot root1 = JSON.parseObject(json, AddressRoot.class);
                AddressRoot.DataBean dataBean = null;
                if (root1.getData().size() != 0) {
                    rlAddressMsg.setVisibility(View.VISIBLE);
                    rlAddressNull.setVisibility(View.GONE);
                    boolean hasDefalut = false;
                    //遍历地址，选择默认地址
                    for (int i = 0; i < root1.getData().size(); i++) {
                        // The first address whose defaultValue is 0 is taken as the default; for
                        // example, values [1, 0, 0] select index 1.
                        if (root1.getData().get(i).getDefaultValue() != 0) continue;
                        dataBean = root1.getData().get(i);
                        hasDefalut = true;
                        break;
                    }
                    // Without such an entry, the first address is used.
                    if (!hasDefalut) {
                        dataBean = root1.getData().get(0);
                    }
                } else {
                    // An empty bean without an id makes setAddress return early, so no postage or
                    // pricing is requested until an address exists.
                    dataBean = new AddressRoot.DataBean();
                    rlAddressMsg.setVisibility(View.GONE);
                    rlAddressNull.setVisibility(View.VISIBLE);
                }
                aBean = dataBean;
                // Starts the rest of the chain when the chosen address has an id.
                setAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations made in onCreate are released here.
        EventBus.getDefault().unregister(this);
        if (myReceiver != null) {
            mContext.unregisterReceiver(myReceiver);
        }
    }

    /**
     * Address screen events keep the chosen address in sync and rerun the chain when it changes.
     */
    @Subscribe
    public void event(EventMsg msg) {
        switch (msg.getFlag()) {
            case "area": //重新选择地址
                // A newly picked address replaces the current one and reprices through setAddress.
                aBean = (AddressRoot.DataBean) msg.getO();
                setAddress();
                break;
            case "areaCreate":
                // A created address is loaded only when the screen has no usable address yet.
                if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
                    getAddress();
                }
                break;
            case "areaDelete":
                AddressRoot.DataBean address1 = (AddressRoot.DataBean) msg.getO();
                // Deleting the address in use reloads the list, so a default or the first address
                // is picked again.
                if (address1.getId().equals(aBean.getId())) {
                    getAddress();
                }
                break;
            case "areaUpdate":
                AddressRoot.DataBean bean1 = (AddressRoot.DataBean) msg.getO();
                // Edits apply only when they target the address currently shown.
                if (bean1.getId().equals(aBean.getId())) {
                    aBean = bean1;
                    setAddress();
                }
                break;
        }
    }

    /**
     * Shows the address and then calls getGoodsData, so every accepted address change recomputes
     * postage, points, coupons and totals.
     */
    private void setAddress() {
        if (aBean == null || TextUtils.isEmpty(aBean.getId())) return;
        rlAddressMsg.setVisibility(View.VISIBLE);
        rlAddressNull.setVisibility(View.GONE);
        tv_name.setText(MessageFormat.format("{0}", aBean.getFullName()));
        tv_tel.setText(aBean.getPhone());
        tv_address.setText(MessageFormat.format("收货地址：{0}{1}{2}{3}", aBean.getProvince(), aBean.getCity(), aBean.getCounty(), aBean.getAddress()));
        ImgUtils.loader(this, aBean.getAvator(), ivAvator);
        getGoodsData();
    }

    private void getGoodsData() {
        // A null bean, or isCart once set, means cart mode. Step 1 of the pricing chain starts from here.
        if (isCart || bean == null) {
            // Marks cart mode for every later call, including reruns after an address change.
            isCart = true;
            //获取cart中的數據
            cartIds.clear();
            // Without the cart extra, no postage request is sent and the chain stops here.
            ArrayList<CartListRoot.CartListBean> cartList = getIntent().getParcelableArrayListExtra("listBean");
            if (cartList != null) {
                double payment = 0;
                int buyNum = 0;
                for (int i = 0; i < cartList.size(); i++) {
                    // cartIds is rebuilt on each call from the intent, and is later sent to the
                    // postage and order endpoints.
                    cartIds.add(cartList.get(i).getCartId());
                    buyNum += cartList.get(i).getNum();
                    // For example, entries 10×2 and 5×1 give payment 25 and buyNum 3.
                    payment += cartList.get(i).getPrice() * cartList.get(i).getNum();
                }
                tv_total_num.setText(MessageFormat.format("共{0}件", buyNum));
                goodRoot.setPayment(payment);
                // A fresh placeholder that only carries postage for setPrice; it also keeps bean
                // non-null.
                bean = new GoodDetailRoot.ProductListBean();
                getPostFree();
            }
        } else {
            // Any exception while starting product mode is shown as a toast, not thrown.
            try {
                tv_total_num.setText(MessageFormat.format("共{0}件", bean.getBuyNum()));
                isCart = false;
                getPostFree();
            } catch (Exception e) {
                ToastUtils.showToast(mContext, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Reacts to payment result broadcasts by leaving this screen.
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 0, which matches no case and is ignored.
            int re = intent.getIntExtra("apply_result", 0);
            Log.e("orderPayActivity", "onReceive----apply_result---" + re);
            String type = SharedPreferencesUtils.getOrderPayType(mContext);
            // Results are acted on only when the stored pay type is Alipay or WeChat.
            if ("AliPay".equals(type) || "WxPay".equals(type)) {
                switch (re) {
                    case 1: //取消支付
                        Log.e("orderPayActivity", "用户取消支付----------");
                        ToastUtils.showToast(mContext, "取消支付");
                        // Cancel and failure both open the order list with 1 before closing.
                        SkipUtils.toOrderAllActivity(OrderActivity.this, 1);
                        finish();
                        break;
                    case 2: //支付失败
                        Log.e("orderPayActivity", "支付失败----------");
                        ToastUtils.showToast(mContext, "支付失败");
                        SkipUtils.toOrderAllActivity(OrderActivity.this, 1);
                        finish();
                        break;
                    case 3: //支付成功
                        Log.e("orderPayActivity", "支付成功----------");
                        // On success the screen only closes.
                        finish();
                        break;
                }
            }
        }
    }
}
