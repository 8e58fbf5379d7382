/*
 * Shows the user's activity cart, fetched from the server, and lets them select items, change
 * quantities, delete selected items and submit selected items for exchange, with two summed totals
 * shown at the bottom. getData sends the request, and onSuccess under "getActivityCartList"
 * refills the shared data list that the adapter displays. The per-item selection flags on that
 * list drive the totals, the select-all icon, deletion and exchange. A quantity change takes two
 * steps: a tap stores the pending row and count and sends the request, and the row only changes
 * when "editActivityCart" succeeds. Deletion runs when a "cartDelete" string arrives over
 * EventBus, and deleting, saving and the "orderCreate" event all end in a reload.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyHomeFuCartAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupDeleteCart;
import com.example.xnkd.root.ActivityCartRoot;
import com.example.xnkd.root.CartListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeFuCartActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private ImageView iv_back_icon;
    private SwipeMenuRecyclerView rl;
    private LinearLayout ll_empty,ll_qx,ll_js,ll_delete;
    private TextView tv_js,tv_delete,tv_edit,tv_price;
    private ImageView iv_qx;
    /**
     * Select-all state, mirrored by the iv_qx icon; it is reset to false on every list reload.
     */
    private boolean isQx;
    private double total;
    /**
     * data is the list the adapter displays and the only place per-item selection flags live;
     * xzData is rebuilt from it on each settle click.
     */
    private ArrayList<ActivityCartRoot> data,xzData;
    private MyHomeFuCartAdapter adapter;
    private int position,from;
    private CartListRoot.CartListBean curData;
    private View view;
    private PopupDeleteCart popupDeleteCart;
    public static boolean isUpDate =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fu_cart);
        // This registration pairs with the unregister in onDestroy; between the two, the String
        // events handled by event() can arrive.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
    }


    /**
     * 获取控件id + 设置监听
     */
    private void init() {
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        // getData fetches the whole list in one request with no paging parameter, and only
        // pull-to-refresh triggers it here.
        srl.setEnableLoadMore(false);
        iv_back_icon = (ImageView) findViewById(R.id.iv_back_icon);
        rl = (SwipeMenuRecyclerView) findViewById(R.id.rl);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        ll_qx = (LinearLayout) findViewById(R.id.ll_qx);
        ll_js = (LinearLayout) findViewById(R.id.ll_js);
        ll_delete =findViewById(R.id.ll_delete);
        tv_js = (TextView) findViewById(R.id.tv_js);
        tv_delete =findViewById(R.id.tv_delete);
        tv_edit =findViewById(R.id.tv_edit);
        iv_qx = (ImageView) findViewById(R.id.iv_qx);
        tv_price =findViewById(R.id.tv_price);

        iv_back_icon.setOnClickListener(this);
        ll_qx.setOnClickListener(this);
        tv_js.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        Tools.setTextBold(tv_price, true);
        data = new ArrayList<>();
        xzData = new ArrayList<>();
            //设置列表
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);
        // The adapter holds the same list object, so clearing and refilling data and then calling
        // notify refreshes the rows without a new adapter.
        adapter = new MyHomeFuCartAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Tapping the selection circle flips that item's flag, then recomputes the
                    // select-all state and the totals from the whole list.
                    if (view.getId() == R.id.iv_xz) {
                        boolean isXz = data.get(position).isXz();
                        data.get(position).setXz(!isXz);
                        adapter.notifyItemChanged(position);
                        //判断是否选中了所有
                        isSelTotal();
                        //获取总金额
                        getTotalPrice();
                    } else {
                        // A minus or plus tap does not change the row yet. The position and new
                        // count are stored in curAdapter, curPosition and curNum, and
                        // updateCartNum applies them only when the server answers
                        // "editActivityCart". For example, a row showing 3 sends curNum 4 after a
                        // tap on iv_add, and it shows 4 only after success.
                        curAdapter = adapter;
                        curPosition = position;
                        TextView tv_num = (TextView) adapter.getViewByPosition(position, R.id.tv_num);
                        ImageView iv_jian = (ImageView) adapter.getViewByPosition(position, R.id.iv_jian);
                        ImageView iv_add = (ImageView) adapter.getViewByPosition(position, R.id.iv_add);
                        // Row views can be null when the row is not laid out; then no request is
                        // sent.
                        if (tv_num == null || iv_jian == null || iv_add == null) return;
                        // A parse failure falls into the catch below, which shows the exception
                        // message as a toast.
                        int num = Integer.parseInt(tv_num.getText().toString());
                        switch (view.getId()) {
                            case R.id.iv_jian:
                                num -= 1;
                                break;
                            case R.id.iv_add:
                                num += 1;
                                break;
                        }
                        curNum = num;
                        //编辑购物车数量
                        editCartNum(position, curNum);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        //下拉刷新
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * 根据来源设置标记并加载数据
     */
    private void initData() {
        if ("fu".equals(getIntent().getStringExtra("from"))) {
            from = 1;
        } else {
            from = 2;
        }
        getData();
    }

    /**
     * Pending quantity edit. A second tap before the first reply overwrites these fields, and any
     * reply applies whatever they hold at that moment.
     */
    private BaseQuickAdapter curAdapter;
    private int curPosition, curNum;

    /**
     * 改变 价格...
     */
    private void updateCartNum() {
        TextView tv_num = (TextView) curAdapter.getViewByPosition(curPosition, R.id.tv_num);
        ImageView iv_jian = (ImageView) curAdapter.getViewByPosition(curPosition, R.id.iv_jian);
        ImageView iv_add = (ImageView) curAdapter.getViewByPosition(curPosition, R.id.iv_add);
        // If the list shrank through a reload between the request and the reply, the update is
        // dropped.
        if (curPosition < 0 || curPosition >= data.size()) return;
        data.get(curPosition).setNum(curNum);
        if (tv_num != null) tv_num.setText(String.valueOf(curNum));
        // The minus button is made unclickable when the count is 1, and clickable again above 1.
        if (iv_jian != null) iv_jian.setClickable(curNum != 1);
        getTotalPrice();
    }

    /**
     * 得到总的价格
     */
    private void getTotalPrice() {
        // Two separate totals are built over selected items only: type 1 adds needNum × num to
        // fishToken, and every other type adds it to fuStarTicket. For example, a selected type 1
        // item with needNum 5 and num 3 plus a type 2 item with needNum 10 and num 2 give 15 and
        // 20. The sums are floats and are cast to int for display, which drops any fraction.
        float fishToken = 0;
        float fuStarTicket = 0;
        double p ;
        int selNum = 0;
        for (int i = 0; i < data.size(); i++) {
            ActivityCartRoot bean = data.get(i);
            if (bean.isXz()) {
                if(bean.getType()==1){
                    //上鱼令
                    p    =  Double.parseDouble(bean.getNeedNum()+"") * Integer.valueOf(bean.getNum());
                    fishToken = (float) (fishToken + p);
                }else{
                    //福星券
                    p    =  Double.parseDouble(bean.getNeedNum()+"") * Integer.valueOf(bean.getNum());
                    fuStarTicket = (float) (fuStarTicket + p);
                }
                selNum ++;
            }
        }
        // selNum counts selected rows, not units.
        tv_js.setText(MessageFormat.format("去结算({0})", selNum));
        tv_price.setText(MessageFormat.format("{0}福星券 {1}上鱼令", (int)fuStarTicket, (int)fishToken));
    }

    /**
     * 判断是否是全选状态
     */
    private void isSelTotal() {
        // The flag starts true, so an empty list counts as all selected.
        boolean isQx1 = true;
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isXz()) {
                isQx1 = false;
                break;
            }
        }
        this.isQx = isQx1;
        iv_qx.setImageResource(isQx ? R.mipmap.duihao : R.mipmap.yuanhui);
    }


    /**
     * 点击事件的集合
     *
     * @param v 控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_icon:
                finish();
                break;
            case R.id.ll_qx:
                if (data.isEmpty()) {
                    ToastUtils.showToast(mContext, "您没有可选择商品哦");
                    return;
                }
                // Select-all flips the shared state and pushes it to every item, whereas row taps
                // derive the state through isSelTotal.
                isQx = !isQx;
                iv_qx.setImageResource(isQx ? R.mipmap.duihao : R.mipmap.yuanhui);
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setXz(isQx);
                }
                adapter.notifyDataSetChanged();
                getTotalPrice();
                break;
            case R.id.tv_delete:
                // The popup is created on first use and reused afterwards.
                if(popupDeleteCart ==null){
                    popupDeleteCart =new PopupDeleteCart(this, R.layout.fragment_cart,"");
                }
                popupDeleteCart.onStart();
                break;
            case R.id.tv_edit:
                // The mode is read from the label text itself. "编辑" means entering edit mode,
                // which hides the settle bar and shows the delete bar, and the other label
                // reverses this.
                boolean isEdit = tv_edit.getText().toString().equals("编辑");
                tv_edit.setText(isEdit ? "完成" : "编辑");
                ll_js.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                ll_delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_js:
                // xzData is rebuilt only to check that something is selected; saveExchangeNumber
                // collects the ids from data again.
                xzData.clear();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isXz()) {
                        xzData.add(data.get(i));
                    }
                }
                if (xzData.isEmpty()) {
                    ToastUtils.showToast(mContext, "您还没有选择商品哦");
                    return;
                }
                saveExchangeNumber();//保存兑换商品信息

                break;
        }
    }


    /**
     * 编辑购物车数量
     *
     * @param index  索引
     * @param addNum 数量
     */
    private void editCartNum(int index, int addNum) {
        // Sends the absolute new count as a string, not a delta.
        Map map = new HashMap();
        map.put("cartId", data.get(index).getCartId());
        map.put("num", String.valueOf(addNum));
        JSONObject jo = new JSONObject(map);
        HttpUtil.loadOk(this, "https://shop.example/api/activityController/editActivityCart", jo.toString(), this, "editActivityCart", false);
    }

    /**
     * 从购物车删除
     */
    private void delCartGood() {
        // The selected cart ids go under "cartId" as a list, which org.json's JSONObject turns
        // into a JSON array.
        Map map = new HashMap();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isXz()) {
                list.add(data.get(i).getCartId());
            }
        }
        map.put("cartId", list);
        JSONObject jo = new JSONObject(map);
        HttpUtil.loadOk(this, "https://shop.example/api/activityController/deleteActivityCart", jo.toString(), this, "deleteActivityCart", true);
    }

    /**
     * 获取活动购物车列表
     */
    private void getData() {
        // Fetches the full cart for the user id stored in shared preferences; the reply is handled
        // under the tag "getActivityCartList".
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jo = new JSONObject(map);
        HttpUtil.loadOk(this, "https://shop.example/api/activityController/getActivityCartList", jo.toString(), this, "getActivityCartList", false);
    }

    /**
     * 保存兑换商品信息
     *
     */
    private void saveExchangeNumber() {
        Map map = new HashMap();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isXz()) {
                list.add(data.get(i).getCartId());
            }
        }
        map.put("cartList", list);
        // This request is serialised with fastjson rather than org.json; its reply is matched in
        // onSuccess by the tag "SaveCartExchangeNumber".
        HttpUtil.loadOk(this, "https://shop.example/api/activityController/saveCartExchangeNumber", JSON.toJSONString(map), this, "SaveCartExchangeNumber", false);
    }


    /**
     * 方法回调 可以在这里根据方法名执行不同的操作
     *
     * @param root   数据
     * @param tag    方法
     * @throws Exception 异常
     */
    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        // Each case matches the tag string passed to HttpUtil.loadOk by the request that produced
        // the reply.
        switch (tag) {
            case "getActivityCartList":
                // A reload resets select-all and replaces the list contents; the empty view and
                // the totals are then recomputed from the freshly parsed items.
                isQx = false;
                iv_qx.setImageResource(R.mipmap.yuanhui);
                List<ActivityCartRoot> list = JSON.parseArray(root.getData(), ActivityCartRoot.class);
                data.clear();
                data.addAll(list);
                adapter.notifyDataSetChanged();
                ll_empty.setVisibility(!data.isEmpty() ? View.GONE : View.VISIBLE);
                getTotalPrice();
                break;
            // Deleting and saving both finish with a fresh fetch, so the list shows the server's
            // state afterwards.
            case "deleteActivityCart":
                //从购物车删除商品
                getData();
                break;
            case "editActivityCart":
                //编辑购物车数量
                updateCartNum();
                break;
            case "SaveCartExchangeNumber":
                ToastUtils.showToast(mContext,root.getMsg());
                getData();
                break;
        }
    }
    /**
     * Receives String events over EventBus: "orderCreate" reloads the cart, and "cartDelete"
     * deletes whichever items are selected at that moment.
     */
    @Subscribe
    public void event(String eventStr) {
        switch (eventStr) {
            case "orderCreate":
                //  用户生成订单时 刷新购物车
                Log.e("event","Event_good_comment---生成订单----刷新购物车");
                getData();
                break;
            case "cartDelete":
                delCartGood();//删除购物车内内容
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after the register in onCreate stops the finished activity from receiving
        // events.
        EventBus.getDefault().unregister(this);

    }

}
