/*
 * Confirms an order for a single product passed in the launching intent as a Parcelable under
 * "bean", lets the user choose a delivery address, and submits the order. On start it fills the
 * one-item list and the totals from that product, then requests the user's address list. flush
 * handles both the address reply and the order reply, dispatching on the tag. The chosen address
 * is held in aBean; EventBus messages from address screens can replace, refresh or reload it, and
 * setAddress draws it. Submitting needs aBean to have a non-empty id, and a successful reply opens
 * the pay screen, posts two refresh events and closes this screen.
 */
package com.example.xnkd.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyExchangeOrderAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.AddressRoot;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.root.OrderCreateRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ExchangeOrderActivity extends BaseActivity {

    private LinearLayout rlAddressMsg;
    private LinearLayout llDz;
    private RelativeLayout rlAddressNull;
    private TextView tvOrderOk;
    private TextView tvPrice;
    private TextView tvTotalNum;
    private RecyclerView rl;
    private TextView tvAddress;
    private TextView tvTel;
    private TextView tvName;
    private RoundedImageView ivAvator;
    private GoodDetailRoot.ProductListBean bean;
    private MyExchangeOrderAdapter adapter;
    private TextView tvTotal;
    private TextView tvTotalPrice;
    private TextView etRemark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_order);
        StatusBarUtil.StatusBarLightMode(this);
        // Registration lasts until onDestroy, so address events from other screens reach event()
        // for as long as this screen exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        ivAvator = (RoundedImageView) findViewById(R.id.iv_avator);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTel = (TextView) findViewById(R.id.tv_tel);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        rl = (RecyclerView) findViewById(R.id.rl);
        tvTotalNum = (TextView) findViewById(R.id.tv_total_num);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvOrderOk = (TextView) findViewById(R.id.tv_order_ok);
        rlAddressMsg = (LinearLayout) findViewById(R.id.rl_address_msg);
        rlAddressNull = (RelativeLayout) findViewById(R.id.rl_address_null);
        llDz = (LinearLayout) findViewById(R.id.ll_dz);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        etRemark = (TextView) findViewById(R.id.et_remark);

        // The activity itself is the click listener, and onClick tells the two views apart by id.
        tvOrderOk.setOnClickListener(this);
        llDz.setOnClickListener(this);

        Tools.setTextBold(tvName, true);
        Tools.setTextBold(tvTel, true);

        rl.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a transparent gap of 10 dp between list items.
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(Color.TRANSPARENT, 0, ScreenUtils.dip2px(mContext, 10));
        rl.addItemDecoration(defaultItemDecoration);
        // The adapter starts empty; initData fills it once the intent extra has been read.
        adapter = new MyExchangeOrderAdapter(mContext, new ArrayList<>());
        adapter.bindToRecyclerView(rl);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("确认订单");
        bean = getIntent().getParcelableExtra("bean");
        if (bean != null) {
            // The list always shows exactly the one product that came in the intent.
            adapter.setNewData(Collections.singletonList(bean));
            tvTotalNum.setText(MessageFormat.format("共{0}件", bean.getBuyNum()));
            // The (int) cast drops any fraction, so a price of 12.5 shows as "12上鱼令" here but as
            // "12.5上鱼令" in tvTotalPrice. MessageFormat also groups thousands, so 1234 shows as
            // "1,234".
            tvPrice.setText(MessageFormat.format("{0}上鱼令", (int) bean.getPrice()));

            tvTotal.setText(MessageFormat.format("共{0}件", bean.getBuyNum()));
            tvTotalPrice.setText(MessageFormat.format("{0}上鱼令", bean.getPrice()));
        }
        // The address request is sent after the product views are filled; its reply is handled in
        // flush under "GetAddress".
        getAddress();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_order_ok:
                orderPay();
                break;
            case R.id.ll_dz:
                SkipUtils.toShopAreaActivity(this, true);
                break;
        }
    }

    private void orderPay() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The address check runs after userId has been put, so an early return just drops the map
        // and nothing is sent.
        if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
            ToastUtils.showToast(mContext, "您还没有收货地址，请先创建收货地址");
            return;
        }
        params.put("buyerMsg", etRemark.getText().toString());
        params.put("postType", "1");
        params.put("addressId", aBean.getId());
        params.put("type", "7");
        // "id" carries the goods id, while "productId" carries the product bean's own id.
        params.put("id", bean.getGoodsId());
        params.put("productId", bean.getId());
        params.put("total", String.valueOf(bean.getBuyNum()));
        params.put("payType", "4");
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://shop.example/api/order/addFishOrder", jsonObject.toString(), this, "OrderOk", true);
    }

    private void getAddress() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(params);
        HttpUtil.loadOk(this, "https://shop.example/api/member/address/list", jsonObject.toString(), this, "GetAddress", false);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        // Root is parsed for every tag, but only the "OrderOk" branch reads it.
        Root root = JSON.parseObject(json, Root.class);
        switch (tag) {
            case "GetAddress":
                AddressRoot addressRoot = JSON.parseObject(json, AddressRoot.class);
                AddressRoot.DataBean bean = null;
                boolean b = false;
                // A non-empty list shows the address block. An empty list instead shows the
                // placeholder that asks the user to create an address.
                if (addressRoot.getData().size() != 0) {
                    rlAddressMsg.setVisibility(View.VISIBLE);
                    rlAddressNull.setVisibility(View.GONE);

                    for (int i = 0; i < addressRoot.getData().size(); i++) {
                        AddressRoot.DataBean dataBean = addressRoot.getData().get(i);
                        // Picks the first entry whose defaultValue is 0. If no entry matches, the
                        // first entry is used. For example, defaultValue values [1, 0, 0] pick
                        // index 1, and [1, 1] pick index 0.
                        if (dataBean.getDefaultValue() == 0) {
                            bean = dataBean;
                            b = true;
                            break;
                        }

                    }

                    if (!b) {
                        bean = addressRoot.getData().get(0);
                    }
                } else {
                    // An empty DataBean has no id. setAddress therefore leaves the views as
                    // toggled here, and orderPay refuses to submit.
                    bean = new AddressRoot.DataBean();
                    rlAddressMsg.setVisibility(View.GONE);
                    rlAddressNull.setVisibility(View.VISIBLE);
                }
                // aBean must be assigned before setAddress, because setAddress reads the field
                // rather than taking a parameter.
                aBean = bean;
                setAddress();

                break;
            case "OrderOk":
                OrderCreateRoot.DataBean orderCreate = JSON.parseObject(root.getData(), OrderCreateRoot.DataBean.class);
                if (orderCreate != null) {
                    // The payment value is turned into a string by concatenating it with an empty
                    // string before it is passed on.
                    SkipUtils.toPayActivity(this, orderCreate.getId(), orderCreate.getPayment() +"");
                    // Both refresh events are posted before finish so that subscribers learn of
                    // the new order; this screen is closed because payment continues on the pay
                    // screen.
                    EventBus.getDefault().post("orderCreate");
                    EventBus.getDefault().post("userMsg");
                    //关闭此页面
                    finish();
                }
                break;
        }
    }

    @Subscribe
    public void event(EventMsg msg) {
        switch (msg.getFlag()) {
            case "areaUpdate":
                AddressRoot.DataBean o = (AddressRoot.DataBean) msg.getO();
                // An update replaces the current address only when its id matches the id of the
                // address already shown.
                if (o.getId().equals(aBean.getId())) {
                    aBean = o;
                    setAddress();
                }
                break;
            case "area":
                // A selection from the address screen replaces the current address
                // unconditionally.
                aBean = (AddressRoot.DataBean) msg.getO();
                setAddress();
                break;
            case "areaDelete":
                // If the deleted address is the one in use, the list is fetched again so flush can
                // choose a new one.
                if (((AddressRoot.DataBean) msg.getO()).getId().equals(aBean.getId())) {
                    getAddress();
                }
                break;
            case "areaCreate":
                // A new address triggers a reload only when no usable address is held, so an
                // address the user already chose is kept.
                if (aBean == null || TextUtils.isEmpty(aBean.getId())) {
                    getAddress();
                }
                break;
        }
    }

    private void setAddress() {
        // Does nothing when there is no id, so the views keep the visibility set in flush.
        if (aBean != null && !TextUtils.isEmpty(aBean.getId())) {
            rlAddressMsg.setVisibility(View.VISIBLE);
            rlAddressNull.setVisibility(View.GONE);
            tvName.setText(MessageFormat.format("{0}", aBean.getFullName()));
            tvTel.setText(aBean.getPhone());
            tvAddress.setText(MessageFormat.format("收货地址：{0} {1} {2} {3}", aBean.getProvince(), aBean.getCity(), aBean.getCounty(), aBean.getAddress()));
            ImgUtils.loader(this, aBean.getAvator(), ivAvator);
        }
    }

    /**
     * Stays null until the first GetAddress reply or an "area" event assigns it.
     */
    private AddressRoot.DataBean aBean;

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so that no event reaches the views while the activity
        // is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
