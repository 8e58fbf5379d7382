/*
 * Shows the user's shopping cart with per-row checkboxes, quantity steppers, select-all, checkout
 * and delete, with a paged two-column grid of recommended goods below it. Each server call goes
 * through HttpUtil.loadOk with this activity as callback and a string tag, and onSuccess switches
 * on that tag, so each request method pairs with one case there. The data list holds the selection
 * flags, prices and quantities used for totals, and the cart IDs sent to the server. After any
 * selection change the select-all icon and price summary are recomputed from it. Quantity edits
 * stash the tapped row in curData and curNum before the request and apply them only when the
 * server answers. Deletion runs when the EventBus handler gets a "cartDelete" string, which is why
 * the activity registers on the bus in onCreate and unregisters in onDestroy.
 */
package com.example.xnkd.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyCartAdapter;
import com.example.xnkd.adapter.MyCartRecommendAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupDeleteCart;
import com.example.xnkd.root.CartListRoot;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 购物车
 */
public class CartActivity extends BaseActivity {
    /**
     * Page of the recommendation list: starts at 1, goes up on load-more and is reset to 1 on
     * pull-to-refresh.
     */
    private int pageNum = 1;
    private SwipeMenuRecyclerView rl;
    private SmartRefreshLayout srl;
    private MyCartAdapter adapter;
    private PopupDeleteCart popupDeleteCart;
    //底部
    private LinearLayout ll_empty, ll_qx, ll_js, ll_delete;
    private TextView tv_js, tv_delete, tv_coupon, tv_edit, tv_price, tv_top;
    /**
     * Whether every cart row is selected; flipped by the select-all button and recomputed by
     * isSelTotal after a single row is toggled.
     */
    private boolean isQx;
    private ImageView iv_back, iv_qx;
    //订单提交
    private CartListRoot.CartListBean curData;
    /**
     * data backs the cart adapter; xzData is rebuilt on each checkout tap with only the selected
     * rows and handed to the order page.
     */
    private ArrayList<CartListRoot.CartListBean> data, xzData;
    /**
     * Sum of price times quantity over the selected rows, computed at checkout and saved under
     * "goodTotal".
     */
    private double total;
    /**
     * curNum is the requested new quantity, written into the row only after the server accepts it;
     * curPosition is looked up again at that point.
     */
    private int position, curNum, curPosition;
    private BaseQuickAdapter curAdapter;
    //数据刷新
    public static boolean isUpDate;
    private RecyclerView rlRecommend;
    private MyCartRecommendAdapter recommendAdapter;
    private List<GoodsListRoot.DataBean.ListBean> recommendData;
    private LinearLayout llRootTop;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cart);
        // Needed for the event method to receive "orderCreate" and "cartDelete"; paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // Cart list and first recommendation page are requested independently; their results come
        // back in onSuccess under "GetCartList" and "GetGoodsRecommend".
        getData();
        getGoodsRecommend();
    }

    private void init() {
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = findViewById(R.id.rl);
        rlRecommend = findViewById(R.id.rl_recommend);
        ll_empty = findViewById(R.id.ll_empty);
        ll_qx = findViewById(R.id.ll_qx);
        ll_js = findViewById(R.id.ll_js);
        ll_delete = findViewById(R.id.ll_delete);
        llRootTop = findViewById(R.id.ll_root_top);
        tv_js = findViewById(R.id.tv_js);
        tv_delete = findViewById(R.id.tv_delete);
        tv_coupon = findViewById(R.id.tv_coupon);
        tv_edit = findViewById(R.id.tv_edit);
        tv_top = findViewById(R.id.tv_top);
        iv_qx = findViewById(R.id.iv_qx);
        tv_price = findViewById(R.id.tv_price);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        Tools.setTextBold(tv_price, true);
        // All these clicks go to this activity's onClick, which switches on the view ID.
        ll_qx.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_js.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);
        //列表
        data = new ArrayList<>();
        xzData = new ArrayList<>();
        recommendData = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rlRecommend.setLayoutManager(manager);
        rlRecommend.addItemDecoration(new DefaultItemDecoration(0, ScreenUtils.dip2px(mContext, 10),
                ScreenUtils.dip2px(mContext, 10)));
        recommendAdapter = new MyCartRecommendAdapter(mContext, recommendData);
        recommendAdapter.bindToRecyclerView(rlRecommend);
        // A tapped recommendation opens its goods detail page with the common order type.
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsListRoot.DataBean.ListBean listBean = recommendAdapter.getItem(position);
                if (listBean != null) {
                    SkipUtils.toGoodDetailActivity(CartActivity.this, listBean.getId(), OrderTypeEnum.COMMON.getTypeInt());
                }
            }
        });
        adapter = new MyCartAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

            }
        });
        // Child clicks inside a cart row: the checkbox toggles selection, image and title open
        // details, and any other child view is handled as a quantity button.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                try {
                    if (view.getId() == R.id.iv_xz) {
                        // Flips only this row, then re-derives the select-all state and the totals
                        // from the whole list.
                        boolean xz = data.get(position).isXz();
                        data.get(position).setXz(!xz);
                        adapter.notifyItemChanged(position);
                        //点击选择框
                        isSelTotal();
                        getTotalPrice();
                    } else if (view.getId() == R.id.iv) {
                        //图片
                        SkipUtils.toGoodDetailActivity(CartActivity.this, data.get(position).getGoodsId(), OrderTypeEnum.COMMON.getTypeInt());
                    } else if (view.getId() == R.id.tv_title) {
                        SkipUtils.toGoodDetailActivity(CartActivity.this, data.get(position).getGoodsId(), OrderTypeEnum.COMMON.getTypeInt());
                    } else {
                        //加减
                        curAdapter = adapter;
                        curPosition = position;
                        curData = data.get(position);
                        // The current quantity is read from the row's displayed text, not from the
                        // bean; if any of the three views is null, no request is sent.
                        TextView tv_num = (TextView) adapter.getViewByPosition(position, R.id.tv_num);
                        ImageView iv_jian = (ImageView) adapter.getViewByPosition(position, R.id.iv_jian);
                        ImageView iv_add = (ImageView) adapter.getViewByPosition(position, R.id.iv_add);
                        if (tv_num != null && iv_jian != null && iv_add != null) {
                            // Example: text "3" with minus tapped gives s = 2, with plus gives 4;
                            // any other child ID leaves s as read and still sends it.
                            int s = Integer.parseInt(tv_num.getText().toString());
                            switch (view.getId()) {
                                case R.id.iv_jian://减
                                    s--;
                                    break;
                                case R.id.iv_add://加
                                    s++;
                                    break;
                            }
                            curNum = s;
                            //修改数量
                            editCartNum(position, s);
                        }
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(mContext, e.getMessage());
                    e.printStackTrace();
                }
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches the next recommendation page, which onSuccess appends.
                pageNum++;
                getGoodsRecommend();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the cart and restarts recommendations; pageNum must be 1 before
                // getGoodsRecommend because that method reads it to build the request.
                getData();
                pageNum = 1;
                getGoodsRecommend();
            }
        });
    }

    /**
     * 刷新数量
     */
    private void updateCartNum() {
        // Looks the row up again because a reload may have replaced the list; if it is gone,
        // nothing changes.
        curPosition = data.indexOf(curData);
        if (curPosition < 0) {
            return;
        }
        TextView tv_num = (TextView) curAdapter.getViewByPosition(curPosition, R.id.tv_num);
        ImageView iv_jian = (ImageView) curAdapter.getViewByPosition(curPosition, R.id.iv_jian);
        ImageView iv_add = (ImageView) curAdapter.getViewByPosition(curPosition, R.id.iv_add);
        // The bean is updated even when the row view is off-screen, so the total stays correct.
        data.get(curPosition).setNum(curNum);
        if (tv_num != null) {
            tv_num.setText(String.valueOf(curNum));
            // Minus is made unclickable when the new quantity is 1 and clickable otherwise.
            iv_jian.setClickable((curNum != 1));
        }
        getTotalPrice();
    }

    /**
     * 计算商品总价
     */
    private void getTotalPrice() {
        // Sums over selected rows only. Example: selected rows 12.5 × 2 and 3 × 1 give 28.0 and
        // the button reads 去结算(2), since selNum counts rows, not units.
        float total = 0f;
        int selNum = 0;
        for (int i = 0; i < data.size(); i++) {
            CartListRoot.CartListBean item = data.get(i);
            if (item.isXz()) {
                // Accumulated as a float, so the sum is held at single precision before
                // formatting.
                total = (float) (total + item.getPrice() * item.getNum());
                selNum++;
            }
        }
        tv_js.setText(MessageFormat.format("去结算({0})", selNum));
        tv_price.setText(MessageFormat.format("￥{0}", Tools.format(total)));
    }

    /**
     * 判断是否全选
     */
    private void isSelTotal() {
        // An empty list counts as all selected, since the loop never clears the flag.
        boolean allSel = true;
        for (int i = 0; i < data.size(); i++) {
            CartListRoot.CartListBean item = data.get(i);
            if (!item.isXz()) {
                allSel = false;
                break;
            }
        }
        isQx = allSel;
        iv_qx.setImageResource(isQx ? R.mipmap.duihao : R.mipmap.yuanhui);
    }

    /**
     * 修改购物车
     */
    private void editCartNum(int index, int s) {
        // Sends user ID, cart row ID and new quantity as a JSON body; success is handled under
        // EditCartNum.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("cartId", data.get(index).getCartId());
        params.put("num", String.valueOf(s));
        HttpUtil.loadOk(this,
                "https://api.shop.example/api/memberCart/editCart",
                new JSONObject(params).toString(),
                this,
                "EditCartNum",
                false
        );
    }

    /**
     * 删除购物车
     */
    private void delCartGood() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Collects the IDs of every selected row; with none selected an empty list is sent.
        List<String> cartList = new ArrayList<>();
        for (CartListRoot.CartListBean bean : data) {
            if (bean.isXz()) {
                cartList.add(bean.getCartId());
            }
        }
        params.put("cartList", cartList);
        HttpUtil.loadOk(this,
                "https://api.shop.example/api/memberCart/cartRemove",
                new JSONObject(params).toString(),
                this,
                "DelCart",
                true
        );
    }

    /**
     * 获取数据
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this,
                "https://api.shop.example/api/memberCart/getList",
                new JSONObject(params).toString(),
                this,
                "GetCartList",
                false
        );
    }

    /**
     * 获取商品推荐数据
     */
    private void getGoodsRecommend() {
        // Asks for 10 recommendations on the current pageNum.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("type", "2");
        params.put("pageSize", "10");
        params.put("pageNum", pageNum + "");
        HttpUtil.loadOk(this,
                "https://api.shop.example/api/goods/recommend",
                new JSONObject(params).toString(),
                this,
                "GetGoodsRecommend",
                false
        );
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishPage();
                break;
            case R.id.ll_qx://点击全选
                // On an empty cart, select-all only shows a toast and leaves isQx unchanged.
                if (data.isEmpty()) {
                    ToastUtils.showToast(mContext, "您没有可选择商品哦");
                    return;
                }
                // Flips the shared flag, applies it to every row, then redraws the whole list and
                // the totals.
                isQx = !isQx;
                iv_qx.setImageResource((isQx ? R.mipmap.duihao : R.mipmap.yuanhui));
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setXz(isQx);
                }
                adapter.notifyDataSetChanged();
                getTotalPrice();
                break;
            case R.id.tv_coupon:
                //进入优惠券页面
                SkipUtils.toCouponListActivity(this);
                break;
            case R.id.tv_js://立即结算
                // Selection and total are rebuilt from scratch on each tap so values from an
                // earlier checkout are not reused.
                xzData.clear();
                total = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).isXz()) {
                        xzData.add(data.get(i));
                        total += data.get(i).getPrice() * data.get(i).getNum();
                    }
                }
                if (xzData.isEmpty()) {
                    ToastUtils.showToast(mContext, "您还没有选择商品哦");
                    return;
                }
                // The total is saved to preferences before the order page opens; the selected
                // beans are passed to it directly.
                sp.edit().putString("goodTotal", String.valueOf(total)).apply();
                //跳转订单提交页面
                SkipUtils.toOrderActivity(this, null, xzData);
                break;
            case R.id.tv_delete:
                // The popup is created on the first delete tap and reused afterwards.
                if (popupDeleteCart == null) {
                    popupDeleteCart = new PopupDeleteCart((Activity) mContext, R.layout.fragment_cart, "");
                }
                popupDeleteCart.onStart();
                break;
            case R.id.tv_edit:
                //编辑
                String edit = tv_edit.getText().toString();
                // Edit mode is tracked only by the button text: while it reads 编辑 a tap hides the
                // checkout bar and shows the delete bar, and 完成 switches back.
                boolean isEdit = edit.equals("编辑");
                tv_edit.setText((isEdit ? "完成" : "编辑"));
                ll_js.setVisibility((isEdit ? View.GONE : View.VISIBLE));
                ll_delete.setVisibility((isEdit ? View.VISIBLE : View.GONE));
                break;
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetCartList"://购物车列表
                // Every reload clears select-all and resets its icon to unchecked.
                isQx = false;
                iv_qx.setImageResource(R.mipmap.yuanhui);
                CartListRoot cartListRoot = JSON.parseObject(root.getData(), CartListRoot.class);
                if (cartListRoot != null) {
                    //数据
                    if (cartListRoot.getCartList().size() == 0) {
                        tv_top.setVisibility(View.GONE);
                    } else {
                        //判断是否有满减活动
                        if (TextUtils.isEmpty(cartListRoot.getFullFeduction())) {
                            tv_top.setVisibility(View.GONE);
                        } else {
                            tv_top.setText(cartListRoot.getFullFeduction());
                            tv_top.setVisibility(View.VISIBLE);
                        }
                    }
                    // Contents are replaced in place so the adapter bound in init keeps the same
                    // list object.
                    data.clear();
                    data.addAll(cartListRoot.getCartList());
                    adapter.notifyDataSetChanged();
                    //空布局
                    ll_empty.setVisibility((data.isEmpty() ? View.VISIBLE : View.GONE));
                    getTotalPrice();
                }
                break;
            case "EditCartNum":// 刷新数量
                updateCartNum();
                break;
            case "DelCart":// 删除成功
                //刷新数据
                getData();
                break;
            case "GetGoodsRecommend"://推荐商品数据
                GoodsListRoot.DataBean goodsListBean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (goodsListBean == null) {
                    return;
                }
                //更新列表
                srl.setEnableLoadMore(goodsListBean.isHasNextPage());
                // On page 1 old recommendations are cleared before the new page is added; later
                // pages only append.
                if (pageNum == 1) {
                    recommendAdapter.setNewData(null);
                }
                recommendAdapter.addData(goodsListBean.getList());
                break;
            default:
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
    }

    @Subscribe
    public void event(String msg) {
        // "orderCreate" reloads the cart; "cartDelete" removes every currently selected row. Other
        // strings are ignored.
        switch (msg) {
            case "orderCreate":
                Log.e("event", "Event_good_comment---生成订单----刷新购物车");
                getData();
                break;
            case "cartDelete":
                delCartGood();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
