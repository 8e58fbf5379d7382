/*
 * Lists the user's coupons of one kind, chosen by the flag argument, with pull-to-refresh and
 * paged load-more. getData sends the flag as the request type along with pageNum. onSuccess clears
 * the list on page 1, appends the page, enables load-more only while more pages exist and switches
 * the empty hint. Tapping a coupon's use button opens HomeActivity with the extra flag set to 1.
 */
package com.example.xnkd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.adapter.MyMineCouponAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.MyCouponRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CouponFragment extends BaseFragment {

    private String flag;
    private List<MyCouponRoot.ListBean> couponList;
    private MyMineCouponAdapter couponAdapter;
    private RecyclerView rl;
    private View rootView;
    private int pageNum=1;
    private SmartRefreshLayout srl;

    /**
     * The flag is stored in the arguments bundle, which Android keeps when the fragment is
     * re-created; init reads it back from there.
     */
    public static CouponFragment newInstance(String flag) {
        Bundle args = new Bundle();
        args.putString("flag", flag);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached. Later calls return it without requesting data again.
        if (rootView==null){
            rootView = View.inflate(getActivity(), R.layout.fragment_coupon, null);
            init(rootView);//初始化UI
            getData();//请求优惠券
        }
        return rootView;
    }


    private void init(View rootView) {
        // Relies on the arguments set in newInstance.
        flag = getArguments().getString("flag");
        rl = rootView.findViewById(R.id.rl);
        srl = rootView.findViewById(R.id.srl);
        setEmptyTxt(rootView,"暂无优惠券");
        setSmartRefreshLayout(srl,"1");
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, so onSuccess replaces the list instead of
                // appending.
                pageNum=1;
                getData();
            }
        });
        couponList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        rl.setLayoutManager(gridLayoutManager);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        // The adapter receives the same flag and shows couponList directly, so changes to that
        // list must be followed by notifyDataSetChanged.
        couponAdapter = new MyMineCouponAdapter(getActivity(),couponList,flag);
        couponAdapter.bindToRecyclerView(rl);
        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_to_use){
                    startActivity(new Intent(getActivity(), HomeActivity.class).putExtra("flag", 1));
                }
            }
        });
    }


    /**
     * 获取优惠券
     */
    private void getData() {
        Map map = new HashMap();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type",flag);
        // Requests 20 coupons per page at the current pageNum.
        map.put("pageNum",String.valueOf(pageNum)) ;
        map.put("pageSize","20");
        String params = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/memberCoupon/getMyCouponList", params, this, "GetMyCouponList", false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

        }
    }

    /**
     * 成功回调
     */
    @Override
    public void onSuccess(Root rs, String tag) throws Exception {
        super.onSuccess(rs, tag);
        switch (tag) {
            case "GetMyCouponList"://优惠券
                MyCouponRoot root = JSON.parseObject(rs.getData(), MyCouponRoot.class);

                // Page 1 replaces the list and later pages append to it. For example, after a
                // refresh the list holds only the first 20 coupons.
                if (pageNum==1){
                    couponList.clear();
                }

                srl.setEnableLoadMore(root.isHasNextPage());

                couponList.addAll(root.getList());
                // The empty hint shows only when the loaded pages together held no coupons.
                setEmptyVisible(rootView,couponList.size() > 0 ? false : true );
                couponAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
