/*
 * Shows one page-at-a-time list of the user's orders, filtered by the type passed to newInstance,
 * and lets each row's buttons open screens or run order actions. initView wires the
 * pull-to-refresh layout and adapter, initData reads the type and requests page 1, and every
 * server reply comes back through flush keyed by a request tag. Refresh, load-more, the popups'
 * confirm callbacks and incoming EventBus strings all go through the shared pageNum and the data
 * list. After a cancel, confirm or delete succeeds, the list is reloaded from page 1 and "userMsg"
 * is posted for other subscribers.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlOrderAllAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.interfaces.PopuConfirmListener;
import com.example.xnkd.popup.PopupCancelOrder;
import com.example.xnkd.popup.PopupConfirmOrder;
import com.example.xnkd.popup.PopupDeleteOrder;
import com.example.xnkd.root.OrderListRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private View rootView;
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private ImageView ivEmpty;
    private LinearLayout llEmpty;
    /**
     * Page requested next, starting at 1. Load-more bumps it and refresh sets it back to 1, and
     * flush reads it to decide whether to replace or append.
     */
    private int pageNum = 1;
    /**
     * List filter read from the fragment arguments in initData and sent as "type" with each list
     * request.
     */
    private String type;
    private MyRlOrderAllAdapter adapter;
    /**
     * Backing list handed to the adapter once. flush edits this same instance and then notifies,
     * so it must not be reassigned after initView.
     */
    private ArrayList<OrderListRoot.DataBean.ListBean> data;
    /**
     * Set when a delete popup opens and read only when that popup is confirmed, so the callback
     * removes whichever order was tapped last.
     */
    private String deleteId;
    private String cancelId;
    /**
     * Holds the order to confirm until the confirm popup calls back, in the same way as deleteId.
     */
    private String confirmId;

    /**
     * Intended way to create the fragment: initData reads "type" from these arguments and fails
     * without them.
     */
    public static OrderListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and reused, so later calls to onCreateView skip registration and
        // the first load.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.item_vp_fire_msg, null);
            EventBus.getDefault().register(this);
            // 初始化View
            initView();
            // 初始化数据
            initData();
        }
        return rootView;
    }

    private void initView() {
        srl = rootView.findViewById(R.id.srl);
        rl = rootView.findViewById(R.id.rl);
        ivEmpty = rootView.findViewById(R.id.iv_empty);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        // The empty-state image and text are set once here. flush then only toggles llEmpty
        // according to whether the list is empty.
        ivEmpty.setImageResource(R.mipmap.empty_order);
        ivEmpty.setVisibility(View.VISIBLE);
        setEmptyTxt(rootView, "暂无订单");
        setSmartRefreshLayout(srl, "1");
        //初始化RecyclerView数据
        data = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        // The adapter gets the same data list that flush fills, so notifyDataSetChanged is enough
        // to redraw.
        adapter = new MyRlOrderAllAdapter((BaseActivity) getActivity(), data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(this);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request, so flush sees pageNum greater than 1
                // and appends. For example, with 10 rows shown, a load-more asks for page 2 and
                // the list grows to 20.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes flush clear the old rows before adding the new ones.
                pageNum = 1;
                getData();
            }
        });
    }

    private void initData() {
        // requireNonNull throws if the fragment was created without arguments, which is why
        // newInstance must be used.
        type = Objects.requireNonNull(getArguments()).getString("type");
        getData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // getItem can return null for a position outside the list, so the click is ignored in that
        // case.
        OrderListRoot.DataBean.ListBean item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        int status = item.getStatus();
        int coment = item.getComent();
        // The same child button does different things depending on the order's status, so each
        // case below branches on status.
        switch (view.getId()) {
            case R.id.ll_all:
                SkipUtils.toOrderDetailActivity(getActivity(), item.getId());
                break;
            case R.id.tv_btn0:
                // For tv_btn0, status 4 opens the refund screen with type 1 and status 8 asks to
                // delete. Any other status does nothing.
                if (status == 3) {
                    SkipUtils.toServiceActivity(getActivity());
                } else if (status == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", item.getId());
                    bundle.putInt("type", 1);
                    SkipUtils.toOrderRefundActivity(getActivity(), bundle);
                } else if (status == 8) {
                    // 删除
                    this.deleteId = item.getId();
                    PopupDeleteOrder popupDeleteOrder = new PopupDeleteOrder(getActivity(), R.layout.activity_order_all);
                    popupDeleteOrder.setPopuConfirmListener(new PopuConfirmListener() {
                        @Override
                        public void confirm() {
                            removeOrder(Collections.singletonList(deleteId));
                        }
                    });
                    popupDeleteOrder.onStart();
                }
                break;
            case R.id.tv_btn1:
                if (status == 1) {
                    // 取消
                    PopupCancelOrder popupCancel = new PopupCancelOrder((BaseActivity) getActivity(), R.layout.activity_order_all);
                    popupCancel.setOnConfirmCallbackListener(new PopupCancelOrder.ConfirmCallbackListener() {
                        @Override
                        public void confirm() {
                            orderOperate(item.getId(), "8");   // 取消订单
                        }
                    });
                    popupCancel.onStart();
                } else if (status == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", item.getId());
                    bundle.putInt("type", 0);
                    SkipUtils.toOrderRefundActivity(getActivity(), bundle);
                } else if (status == 4 || status == 7) {
                    SkipUtils.toLogisticsActivity(getActivity(), item.getId());
                } else {
                    // 删除
                    this.deleteId = item.getId();
                    PopupDeleteOrder popupDeleteOrder = new PopupDeleteOrder(getActivity(), R.layout.activity_order_all);
                    popupDeleteOrder.setPopuConfirmListener(new PopuConfirmListener() {
                        @Override
                        public void confirm() {
                            removeOrder(Collections.singletonList(deleteId));
                        }
                    });
                    popupDeleteOrder.onStart();
                }
                break;
            case R.id.tv_btn2:
                if (status == 1) {
                    SkipUtils.toOrderDetailActivity(getActivity(), item.getId());
                } else if (status == 3) {
                    ToastUtils.showToast(mContext, "亲，请耐心等待商家发货哦");
                } else if (status == 4) {
                    // 确认收货
                    this.confirmId = item.getId();
                    PopupConfirmOrder popupConfirm = new PopupConfirmOrder(getActivity(), R.layout.activity_order_all);
                    popupConfirm.setPopuConfirmListener(new PopuConfirmListener() {
                        @Override
                        public void confirm() {
                            // Operate type "7" comes back as tag "OrderOperate7" in flush.
                            orderOperate(confirmId, "7");
                        }
                    });
                    popupConfirm.onStart();
                } else if (status == 7 && coment == 0) {
                    SkipUtils.toOrderDetailActivity(getActivity(), item.getId());
                } else {
                    // 跳转到第一件商品的详情
                    int ordertype = item.getOrdertype();
                    // With an empty detail list, nothing happens. Ordertype 4 uses the first
                    // item's teamId instead of its goodId, and an empty id shows a toast instead
                    // of navigating.
                    if (item.getDetailList().size() > 0) {
                        if (ordertype == 4) {
                            String teamId = item.getDetailList().get(0).getTeamId();
                            if (TextUtils.isEmpty(teamId)) {
                                ToastUtils.showToast(mContext, "商品不存在");
                            } else {
                                SkipUtils.toGoodDetailActivity(getActivity(), item.getDetailList().get(0).getTeamId(), ordertype);
                            }
                        } else {
                            String goodId = item.getDetailList().get(0).getGoodId();
                            if (TextUtils.isEmpty(goodId)) {
                                ToastUtils.showToast(mContext, "商品不存在");
                            } else {
                                SkipUtils.toGoodDetailActivity(getActivity(), item.getDetailList().get(0).getGoodId(), ordertype);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    // 订单列表
    private void getData() {
        // The request body is JSON with string values. For example, page 2 sends
        // "pageSize":"10","pageNum":"2" along with userId and type.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("type", type);
        params.put("pageSize", "10");
        params.put("pageNum", "" + pageNum);
        String json = new JSONObject(params).toString();
        // The tag "OrderList" is what flush uses to route this reply.
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/order/getOrderList", json, this, "OrderList", false);
    }

    // 订单操作 确认7  取消8
    private void orderOperate(String id, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("orderId", id);
        params.put("type", type);
        String json = new JSONObject(params).toString();
        // The tag includes the operate type, so cancel replies arrive as "OrderOperate8" and
        // confirm replies as "OrderOperate7".
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/order/setStatusOrder", json, this, "OrderOperate" + type, true);
    }

    // 删除订单
    private void removeOrder(List<String> orderIdList) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The ids are sent as one list, although the callers here always pass a single id.
        params.put("orderIdList", orderIdList);
        String json = new JSONObject(params).toString();
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/order/removeOrder", json, this, "RemoveOrder", false);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "OrderList":
                // 订单列表
                OrderListRoot root = JSON.parseObject(json, OrderListRoot.class);
                // Load-more stays enabled only while the reply reports another page.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                // Page 1 replaces the rows and later pages append. For example, a refresh that
                // returns 3 orders leaves exactly 3 rows.
                if (pageNum == 1) {
                    this.data.clear();
                }
                this.data.addAll(root.getData().getList());
                adapter.notifyDataSetChanged();
                // The empty view depends on the whole list, not on the size of the last page.
                llEmpty.setVisibility(this.data.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case "OrderOperate8":
                pageNum = 1;
                getData();
                // 取消成功
                ToastUtils.showToast(mContext, "取消成功");
                EventBus.getDefault().post("userMsg");
                break;
            case "OrderOperate7":
                pageNum = 1;
                getData();
                // 确认收货成功
                ToastUtils.showToast(mContext, "确认成功");
                EventBus.getDefault().post("userMsg");
                break;
            case "RemoveOrder":
                pageNum = 1;
                getData();
                // 删除成功
                ToastUtils.showToast(mContext, "删除成功");
                EventBus.getDefault().post("userMsg");
                break;
        }
    }

    @Subscribe
    public void event(String string) {
        switch (string) {
            // 支付成功
            case "orderPayOk":
                Log.e("event", "支付成功--------------");
                pageNum = 1;
                getData();
                break;
            // 删除订单
            case "orderDelete":
                break;
            // 申请成功
            case "goodRefund":
                Log.e("event", "Event_good_comment---全部订单----申请成功");
                pageNum = 1;
                getData();
                break;
            case "orderRefresh":
                pageNum = 1;
                getData();
                break;
            case "goodComment":
                Log.e("event", "Event_good_comment---全部订单----评论成功");
                pageNum = 1;
                getData();
                break;
            case "orderConfirm":
                Log.e("event", "Event_good_comment---全部订单----订单确认成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters in onDestroyView, matching the registration done when the view was first
        // built.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
