/*
 * Lists the current user's activity records filtered by the status passed in as flag, with per-row
 * buttons that lead to address, logistics and refund screens. onCreateView inflates once,
 * registers with EventBus, wires the list in init and calls getData. The reply arrives in
 * onSuccess under the tag GetActivityListByUser and replaces the contents of list1, which the
 * adapter displays. Four routes trigger the same reload: pull-to-refresh, the address popup's
 * callback, a "refresh_activity_record" EventBus string and an activity result of RESULT_OK.
 * onDestroyView unregisters from EventBus to balance the registration.
 */
package com.example.xnkd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyHomeFuNoteAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.popup.PopupAddAddress;
import com.example.xnkd.root.ActivityListByUserRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeFuNoteFragment extends BaseFragment {
    private View rootView;
    private String flag;
    private List<ActivityListByUserRoot.ListBean> list1;
    private MyHomeFuNoteAdapter list1Adapter;
    private int pageNum = 1;
    private RecyclerView rl;
    private SmartRefreshLayout srl;

    /**
     * flag is stored in the arguments bundle so it survives fragment recreation; init reads it
     * back, so instances must come from here or getArguments() returns null.
     */
    public static HomeFuNoteFragment newInstance(String flag) {
        Bundle args = new Bundle();
        args.putString("flag", flag);
        HomeFuNoteFragment fragment = new HomeFuNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated tree is cached, so registration, wiring and the first request happen only
        // on the first call.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_home_fu_note, null);
            EventBus.getDefault().register(this);
            init(rootView);
            getData(false);
        }
        return rootView;
    }

    private void init(View view) {
        flag = getArguments().getString("flag");
        rl = (RecyclerView) view.findViewById(R.id.rl);
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getData(false);
            }
        });
        list1 = new ArrayList<>();
        // A GridLayoutManager with a span count of 1 lays rows out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rl.setLayoutManager(gridLayoutManager);
        rl.setFocusable(false);
        // With nested scrolling off, the list does not dispatch nested scroll events to its
        // parents.
        rl.setNestedScrollingEnabled(false);
        // list1 is handed to the adapter together with flag; onSuccess later refills list1 in
        // place and then calls notifyDataSetChanged.
        list1Adapter = new MyHomeFuNoteAdapter(getActivity(), list1, flag);
        list1Adapter.bindToRecyclerView(rl);
        list1Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityListByUserRoot.ListBean bean = list1Adapter.getItem(position);
                // getItem returns null for an out-of-range position, so such clicks are ignored.
                if (bean == null) {
                    return;
                }
                int id = view.getId();
                switch (id) {
                    case R.id.tv_btn1: {
                        // the button's action depends on the text it currently shows
                        String s = ((TextView) view).getText().toString();
                        // The label text picks the action, and a label that matches none of these
                        // checks does nothing.
                        if ("提醒发货".equals(s)) {
                        } else if ("选择地址".equals(s)) {
                            // The popup receives the row's activity id and a callback that reloads
                            // the list once an address has been added.
                            PopupAddAddress popupAddAddress = new PopupAddAddress(getActivity(), R.layout.fragment_home_fu_note, bean.getActivityId(), new PopupAddAddress.DataCallBack() {
                                @Override
                                public void addAddressOver() {
                                    getData(false);
                                }
                            });
                            popupAddAddress.onStart();
                        } else if ("查看物流".equals(s)) {
                            SkipUtils.toLogisticsActivity(getActivity(), bean.getOrderId());
                        } else if ("查看退款详情".equals(s)) {
                            Bundle b = new Bundle();
                            // The whole bean goes to the refund screens as a Serializable under
                            // the key "bean", the same key in both branches.
                            b.putSerializable("bean", bean);
                            SkipUtils.toActivityRefundDetailActivity(getActivity(), b);
                        }
                        break;
                    }
                    case R.id.tv_btn2: {
                        Bundle b = new Bundle();
                        b.putSerializable("bean", bean);
                        SkipUtils.toActivityRefundActivity(getActivity(), b);
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        });
        // A tap on the row itself, rather than on a button, opens the detail screen for the row's
        // activity user id.
        list1Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityListByUserRoot.ListBean bean = list1Adapter.getItem(position);
                if (bean != null) {
                    SkipUtils.toHomeFuNoteDetailActivity(getActivity(), bean.getActivityUserId());
                }
            }
        });
    }

    /**
     * The body carries the user id plus flag as status, and the reply replaces the whole list.
     */
    private void getData(boolean withDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("status", flag);
        String s = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://app.example/api/activityController/getActivityListByUser", s, this, "GetActivityListByUser", withDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default: {
                break;
            }
        }
    }

    @Subscribe
    public void event(String event) {
        if ("refresh_activity_record".equals(event)) {
            pageNum = 1;
            getData(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK: {
                getData(false);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetActivityListByUser": {
                // Clearing before addAll keeps list1 at exactly one reply's rows; load-more is
                // enabled only when the reply reports a further page.
                ActivityListByUserRoot activityListByUserRoot = JSON.parseObject(root.getData(), ActivityListByUserRoot.class);
                list1.clear();
                srl.setEnableLoadMore(activityListByUserRoot.isHasNextPage());
                list1.addAll(activityListByUserRoot.getList());
                // setEmptyVisible receives true when the reply held no rows.
                setEmptyVisible(rootView, list1.size() <= 0);
                list1Adapter.notifyDataSetChanged();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
    }

    @Override
    @Subscribe
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in onCreateView, so EventBus stops delivering to a
        // fragment whose view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
