/*
 * Shows the user's shopping cart above a paged two-column grid of recommended goods. The user can
 * tick rows, change quantities, delete ticked rows and go to checkout. Each request goes through
 * HttpUtil.loadOk with a string tag, and the onSuccess branch for that tag applies the reply, so
 * quantity edits and deletions reach the screen only after the server answers. The data list is
 * shared by the cart adapter, the selection helpers and the price total, so every change to a
 * row's tick or quantity is followed by isSelTotal or getTotalPrice to keep the select-all icon
 * and checkout label in step. Ticked rows are deleted only when a "cartDelete" string arrives on
 * EventBus; the delete button itself only opens a PopupDeleteCart.
 */
package com.example.xnkd.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.popup.PopupDeleteCart;
import com.example.xnkd.root.AddressRoot;
import com.example.xnkd.root.CartListRoot;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class CartFragment extends BaseFragment {

    private View view;
    private TextView tv_js;
    private TextView tv_edit;
    private TextView tv_delete;
    private LinearLayout ll_js;
    private LinearLayout ll_delete;
    private LinearLayout llRootTop;
    private boolean isQx;//是否全选
    private LinearLayout ll_qx;
    private RecyclerView rlRecommend;
    private MyCartAdapter adapter;
    private MyCartRecommendAdapter recommendAdapter;
    private TextView tv_top;
    /**
     * Cart rows from the last GetCartList reply. The cart adapter was built over this same list
     * object, so it is always cleared and refilled in place, never replaced.
     */
    private ArrayList<CartListRoot.CartListBean> data;
    /**
     * The ticked rows, rebuilt on each checkout tap and passed to the order screen.
     */
    private ArrayList<CartListRoot.CartListBean> xzData;
    private List<GoodsListRoot.DataBean.ListBean> recommendData;
    private ImageView iv_qx;
    private SwipeMenuRecyclerView rl;
    private LinearLayout ll_empty;
    private TextView tv_coupon;
    private TextView tv_price;
    /**
     * Sum of price times quantity over the ticked rows, computed on the checkout tap.
     */
    private double total;
    /**
     * These fields record the row tapped for + or - and its new count until the EditCartNum reply
     * arrives. Only one pending edit is held, so a second tap before the reply overwrites the
     * first.
     */
    private CartListRoot.CartListBean curData;
    private BaseQuickAdapter curAdapter;
    private int curPosition, position;
    private int curNum;//当前商品改变后的数量
    private PopupDeleteCart popupDeleteCart;
    private SmartRefreshLayout srl;
    /**
     * Recommendation page to request next. When it is 1, onSuccess replaces the grid instead of
     * appending to it.
     */
    private int pageNum = 1;
    /**
     * Static, so every instance shares it. When it is true, the cart is reloaded on resume and
     * when the fragment is shown again.
     */
    public static boolean isUpDate=false;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so views, adapters and listeners are set up only
        // on the first call, and later calls reuse them.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_cart, container, false);
            init(view);//初始化UI
            initData();//初始化数据
        }

        //设置沉浸时占位高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Top padding equal to the status bar height keeps the header clear of the status bar.
        llRootTop.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRootTop.setLayoutParams(layoutParams);
        EventBus.getDefault().register(this);

        // Both lists are requested on every call, including when the cached view is reused.
        getData();//请求购物车列表
        getGoodsRecommend();//请求推荐商品
        return view;
    }


    private void init(View rootView) {
        srl = rootView.findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = rootView.findViewById(R.id.rl);
        rlRecommend = rootView.findViewById(R.id.rl_recommend);
        ll_empty = rootView.findViewById(R.id.ll_empty);
        ll_qx = rootView.findViewById(R.id.ll_qx);
        llRootTop = rootView.findViewById(R.id.ll_root_top);
        ll_js = rootView.findViewById(R.id.ll_js);
        ll_delete = rootView.findViewById(R.id.ll_delete);
        tv_js = rootView.findViewById(R.id.tv_js);
        iv_qx = rootView.findViewById(R.id.iv_qx);
        tv_price = rootView.findViewById(R.id.tv_price);
        tv_delete = rootView.findViewById(R.id.tv_delete);
        tv_coupon = rootView.findViewById(R.id.tv_coupon);
        tv_edit = rootView.findViewById(R.id.tv_edit);
        tv_top = rootView.findViewById(R.id.tv_top);

        Tools.setTextBold(tv_price, true);

        ll_qx.setOnClickListener(this);
        tv_js.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_edit.setOnClickListener(this);
        tv_coupon.setOnClickListener(this);

        // The lists must exist before initData runs, since both adapters are built over them.
        data = new ArrayList<>();
        xzData = new ArrayList<>();
        recommendData = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);

        // Recommendations show two per row, with 10 dp gaps converted to pixels for the item
        // decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rlRecommend.setLayoutManager(gridLayoutManager);
        rlRecommend.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10)));
    }


    /**
     * Must run after init, which creates the lists and finds the views that these adapters and
     * listeners attach to.
     */
    private void initData() {
        adapter = new MyCartAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Taps on a cart row outside its child views do nothing; only the child views below
            // act.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any exception here is shown as a toast instead of ending the app, including a
                // quantity label that does not parse as an integer.
                try {
                    if (view.getId() == R.id.iv_xz) {//是否选中
                        boolean xz = data.get(position).isXz();
                        // The flag is flipped on the bean itself, so the select-all check and the
                        // total read the new state straight after.
                        data.get(position).setXz(!xz);//更新选中状态
                        adapter.notifyItemChanged(position);
                        isSelTotal();
                        getTotalPrice();
                    } else if (view.getId() == R.id.iv) {//商品详情
                        SkipUtils.toGoodDetailActivity(getActivity(),data.get(position).getGoodsId(),OrderTypeEnum.COMMON.getTypeInt());
                    }else if(view.getId() == R.id.tv_title){
                        SkipUtils.toGoodDetailActivity(getActivity(),data.get(position).getGoodsId(),OrderTypeEnum.COMMON.getTypeInt());
                    } else {//加减当前商品数量
                        curAdapter = adapter;
                        curPosition = position;
                        curData = data.get(position);
                        TextView tv_num = (TextView) adapter.getViewByPosition(position, R.id.tv_num);
                        ImageView iv_jian = (ImageView) adapter.getViewByPosition(position, R.id.iv_jian);
                        ImageView iv_add = (ImageView) adapter.getViewByPosition(position, R.id.iv_add);

                        // These views are null when the row is not laid out, and then no request
                        // is sent.
                        if (tv_num != null && iv_jian != null && iv_add != null) {
                            // The new count starts from the label, not the bean. For example, a
                            // label of 3 and a tap on + sends 4.
                            int num = Integer.parseInt(tv_num.getText().toString());
                            switch (view.getId()) {
                                case R.id.iv_add:
                                    num++;
                                    break;
                                case R.id.iv_jian:
                                    num--;
                                    break;
                            }
                            curNum = num;
                            // Only the request is sent here. The bean, the label and the total
                            // change in updateCartNum once the EditCartNum reply arrives.
                            editCartNum(position, num);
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
                // The next page is appended in onSuccess because pageNum is no longer 1.
                pageNum++;
                getGoodsRecommend();//请求推荐商品
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh reloads the cart and restarts the recommendations at page 1, which
                // onSuccess treats as a replace.
                getData();
                pageNum=1;
                getGoodsRecommend();//请求推荐商品
            }
        });
        recommendAdapter = new MyCartRecommendAdapter(mContext, recommendData);
        recommendAdapter.bindToRecyclerView(rlRecommend);
        recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local variable holds the tapped recommendation and hides the cart list
                // field inside this method.
                GoodsListRoot.DataBean.ListBean data = (GoodsListRoot.DataBean.ListBean) recommendAdapter.getItem(position);
                SkipUtils.toGoodDetailActivity(getActivity(),data.getId(),OrderTypeEnum.COMMON.getTypeInt());
            }
        });
    }

    /**
     * 修改当前商品的数量
     */
    private void updateCartNum() {
        // Uses the row saved at tap time. If the list reloaded in between, that row is gone and
        // nothing is changed here.
        int pos = data.indexOf(curData);
        if (pos < 0) {
            return;
        }
        TextView tv_num = (TextView) curAdapter.getViewByPosition(pos, R.id.tv_num);
        ImageView iv_jian = (ImageView) curAdapter.getViewByPosition(pos, R.id.iv_jian);

        // The bean is updated as well as the label, because getTotalPrice and checkout read
        // quantities from the beans.
        data.get(pos).setNum(curNum);
        if (tv_num != null) {
            tv_num.setText(String.valueOf(curNum));
        }
        if (iv_jian != null) {
            // The - button stops responding once the count is 1, so it cannot lower this row below
            // 1.
            iv_jian.setClickable(curNum != 1);
        }
        getTotalPrice();
    }


    /**
     * 更新总价
     */
    private void getTotalPrice() {
        // Only ticked rows count. For example, ticked rows 12.5 x 2 and 3 x 1 give 28 and the
        // label 去结算(2). The sum is a float passed to Tools.format for the price label.
        float totalPrice = 0;
        int size = 0;

        for (int i = 0; i < data.size(); i++) {
            CartListRoot.CartListBean bean = data.get(i);
            if (bean.isXz()) {
                totalPrice += bean.getPrice() * bean.getNum();
                ++size;
            }
        }
        tv_js.setText(MessageFormat.format("去结算({0})", size));
        tv_price.setText(MessageFormat.format("￥{0}", Tools.format(totalPrice)));
    }


    /**
     * 判断是不是选中全部的商品
     */
    private void isSelTotal() {
        // Starts true, so an empty list shows the select-all icon as ticked. The first unticked
        // row sets it to false and ends the scan.
        isQx = true;
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).isXz()) {
                isQx = false;
                break;
            } else {
                isQx = true;
            }
        }
        iv_qx.setImageResource(isQx ? R.mipmap.duihao : R.mipmap.yuanhui);
    }


    /**
     * 修改购物车商品数量
     */
    private void editCartNum(int position, int num) {
        // Sends userId from shared preferences, the row's cartId and the new count as a JSON body.
        // The reply comes back to onSuccess under the tag EditCartNum.
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("cartId", data.get(position).getCartId());
        map.put("num", String.valueOf(num));
        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/memberCart/editCart", params, this, "EditCartNum", false);
    }


    /**
     * 删除购物车商品
     */
    private void delCartGood() {
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));

        // Collects the cartId of every ticked row. If none are ticked, an empty list is still
        // sent.
        List cartList = new ArrayList();
        for (CartListRoot.CartListBean datum : data) {
            if (datum.isXz()) {
                cartList.add(datum.getCartId());
            }
        }
        map.put("cartList", cartList);
        String params = new JSONObject(map).toString();
        // The DelCart reply reloads the whole cart instead of removing rows locally.
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/memberCart/cartRemove", params, this, "DelCart", true);

    }

    /**
     * 请求购物车清单
     */
    private void getData() {
        // The reply comes back as GetCartList and replaces data completely.
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/memberCart/getList", params, this, "GetCartList", false);
    }

    /**
     * 请求您可能喜欢的商品
     */
    private void getGoodsRecommend() {
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // Asks for 10 goods per page at the current pageNum.
        map.put("type", "2");
        map.put("pageSize", "10");
        map.put("pageNum", pageNum+"");
        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/goods/recommend", params, this, "GetGoodsRecommend", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_qx:
                // With an empty cart the toggle is refused, so isQx does not flip when there is
                // nothing to select.
                if (data.isEmpty()) {
                    ToastUtils.showToast(mContext, "您没有可选择商品哦");
                    return;
                }
                // Flips the current flag. If every row was ticked one by one, isSelTotal has
                // already set it to true, so a press here clears all rows.
                isQx = !isQx;
                iv_qx.setImageResource(isQx ? R.mipmap.duihao : R.mipmap.yuanhui);
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setXz(isQx);//更新选中状态
                }
                adapter.notifyDataSetChanged();
                getTotalPrice();
                break;
            case R.id.tv_js://去结算
                {
                    // xzData and total are rebuilt from scratch on each tap. For example, ticked
                    // rows 10 x 3 and 5 x 2 give a total of 40.0.
                    xzData.clear();
                    total = 0;
                    for (int i = 0; i < data.size(); i++) {
                        CartListRoot.CartListBean cartListBean = data.get(i);
                        if (cartListBean.isXz()) {
                            xzData.add(cartListBean);
                            total += cartListBean.getPrice() * cartListBean.getNum();
                        }
                    }
                    if (xzData.isEmpty()) {
                        ToastUtils.showToast(mContext, "您还没有选择商品哦");
                        return;
                    }
                    //跳转到结算页
                    sp.edit().putString("goodTotal", String.valueOf(total)).apply();
                    // Before this call the total is saved as a string under goodTotal in sp, the
                    // preferences object inherited from the base class.
                    SkipUtils.toOrderActivity(getActivity(),null, xzData);
                }
                break;
            case R.id.tv_coupon://领取优惠券
                SkipUtils.toCouponListActivity(getActivity());
                break;
            case R.id.tv_edit:
                {
                    // The mode is read from the button text. While it reads 编辑, a tap switches to
                    // delete mode and swaps the checkout bar for the delete bar; when it reads 完成,
                    // a tap switches back.
                    boolean isEdit = tv_edit.getText().toString().equals("编辑");
                    tv_edit.setText(isEdit ? "完成" : "编辑");
                    ll_js.setVisibility(isEdit ? View.GONE : View.VISIBLE);
                    ll_delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.tv_delete://删除商品
                // The popup is built once and reused on later taps.
                if (popupDeleteCart == null) {
                    popupDeleteCart = new PopupDeleteCart((Activity) mContext, R.layout.fragment_cart, "");
                }
                popupDeleteCart.onStart();
                break;
        }
    }

    /**
     * 结算
     */
    private void goToPay() {
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/member/address/list", params, this, "GetAddress", false);
    }


    /**
     * 成功回调
     */
    @Override
    public void onSuccess(Root rs, String tag) throws Exception {
        // Each tag matches the last argument passed to HttpUtil.loadOk by one of the request
        // methods.
        super.onSuccess(rs, tag);
        switch (tag) {
            case "GetCartList"://购物车列表
                {
                    // Select-all is reset on every reload. Each row's tick state comes from the
                    // parsed beans.
                    isQx = false;
                    iv_qx.setImageResource(R.mipmap.yuanhui);
                    CartListRoot root = JSON.parseObject(rs.getData(), CartListRoot.class);
                    if (root != null) {
                        // The tv_top banner shows the server's getFullFeduction text only when the
                        // cart has rows and that text is not empty.
                        if (root.getCartList().size() == 0) {
                            tv_top.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(root.getFullFeduction())) {
                                tv_top.setText(root.getFullFeduction());
                                tv_top.setVisibility(View.VISIBLE);
                            } else {
                                tv_top.setVisibility(View.GONE);
                            }
                        }

                        // The list is refilled in place because the adapter holds this same list
                        // object.
                        data.clear();
                        data.addAll(root.getCartList());
                        adapter.notifyDataSetChanged();
                        ll_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
                        // The total is recomputed because the previous rows and their ticks have
                        // been replaced.
                        getTotalPrice();
                    }
                }
                break;
            case "EditCartNum"://修改购物车商品数量
                {
                    // The quantity saved when the button was tapped is applied only after the
                    // server accepts the edit.
                    updateCartNum();
                }
                break;
            case "DelCart"://删除购物车商品
                {
                    getData();
                }
                break;
            case "GetAddress"://获取配送地址
                {
                    AddressRoot.DataBean aBean;
                    List<AddressRoot.DataBean> beans = JSON.parseArray(rs.getData(), AddressRoot.DataBean.class);
                    boolean v = false;
                    if (beans.size() != 0) {
                        int k = 0;
                        for (k = 0; k < beans.size(); k++) {
                            if (beans.get(k).getDefaultValue() == 0) {
                                v = true;
                                break;
                            }
                        }
                        if (v) {
                            aBean = beans.get(k);
                        } else {
                            aBean = beans.get(0);
                        }
                    } else {
                        aBean = new AddressRoot.DataBean();
                    }
                    Log.e("cartFragment", "aBean---" + aBean.toString());
                    //跳转到结算页
                    SkipUtils.toOrderActivity(getActivity(),null, xzData, aBean);
                }
                break;
            case "GetGoodsRecommend":// 您可能喜欢的商品列表
            {
                GoodsListRoot.DataBean data = JSON.parseObject(rs.getData(), GoodsListRoot.DataBean.class);
                // A null body leaves the grid and the load-more state unchanged.
                if (data == null) return;
                // Load-more stays enabled only while the server reports another page.
                srl.setEnableLoadMore(data.isHasNextPage());
                if (pageNum == 1){
                    // Page 1 clears the earlier items so that a refresh does not stack copies of
                    // them.
                    recommendAdapter.setNewData(null);
                }
                recommendAdapter.addData(data.getList());
            }
            break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Whether the cart is reloaded on show depends on the static isUpDate flag.
        if (!hidden) {
            if (isUpDate) {
                getData();
            }
        }
        // This runs on both hide and show, and restarts from page 1.
        pageNum = 1;
        getGoodsRecommend();//请求推荐商品
    }

    @Override
    public void onResume() {
        super.onResume();
        // Like onHiddenChanged, the cart is reloaded here only when isUpDate is set.
        if (isUpDate) {
            getData();
        }
    }

    /**
     * Receives plain strings posted on the default EventBus. Registration is done in onCreateView
     * and removed in onDestroy.
     */
    @Subscribe
    public void event(String event) {
        switch (event) {
            case "orderCreate"://生成订单
                {
                    Log.e("event", "Event_good_comment---生成订单----刷新购物车");
                    // After an order is created, the cart is reloaded from the server so that the
                    // purchased rows disappear.
                    getData();
                }
                break;
            case "cartDelete":
                // Deletes every ticked row through delCartGood.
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
