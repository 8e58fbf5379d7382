/*
 * Shows the signed-in user's coupons in a two-column grid and lets the user claim one by tapping a
 * child view inside its item. Both requests go through HttpUtil.loadOk with this activity as the
 * callback. onSuccess tells the replies apart by tag string, so the tags passed in getData and
 * saveCoupon must match its case labels. A successful claim reloads the whole list, which also
 * recomputes the claimed count, and posts a "refresh_coupon" string event for other subscribers.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyCouponListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.CouponRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class CouponListActivity extends BaseActivity {


    private TextView tvNum;
    private RecyclerView rl;
    private MyCouponListAdapter listAdapter;
    private List<CouponRoot> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("领券中心");

        tvNum = findViewById(R.id.tv_num);

        rl = findViewById(R.id.rl);
        // Span count 2 lays the coupons out two per row.
        GridLayoutManager glm = new GridLayoutManager(mContext, 2);
        rl.setLayoutManager(glm);
        data = new ArrayList<>();
        listAdapter = new MyCouponListAdapter();
        // The adapter starts with no items; the grid stays empty until the GetCouponList reply
        // hands it a list.
        listAdapter.bindToRecyclerView(rl);
        // Any child view registered as clickable in an item triggers a claim for that row. The
        // position is mapped back to its CouponRoot through the adapter, and the null check skips
        // positions that have no item.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CouponRoot item = listAdapter.getItem(position);
                if (item != null) {
                    saveCoupon(item.getId());
                }
            }
        });

        getData();
    }

    private void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("type", "0");
        JSONObject jsonObject = new JSONObject(params);
        // The reply comes back through onSuccess with the tag "GetCouponList".
        HttpUtil.loadOk(this, "https://shop.example/api/memberCoupon/getCouponList", jsonObject.toString(), this, "GetCouponList", false);
    }

    private void saveCoupon(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("couponId", id);
        JSONObject jsonObject = new JSONObject(params);
        // Only the coupon id and user id are sent. The list is not changed locally; it is
        // refreshed by refetching once the "SaveMyCoupon" reply arrives.
        HttpUtil.loadOk(this, "https://shop.example/api/memberCoupon/saveMyCoupon", jsonObject.toString(), this, "SaveMyCoupon", true);
    }


    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetCouponList":
                // The reply's data field is parsed as a JSON array. If the array parses to null,
                // the grid and the count text keep their previous values.
                List<CouponRoot> couponRoots = JSON.parseArray(root.getData(), CouponRoot.class);
                if (couponRoots != null) {
                    // setNewData replaces the whole list, so a refetch after a claim redraws every
                    // item with its new isHave value.
                    listAdapter.setNewData(couponRoots);
                    // Counts the items whose isHave equals 1. For example, three coupons with
                    // isHave 1, 0 and 1 give num 2, which is shown as "已领取优惠券：2张".
                    int num=0;
                    for (CouponRoot couponRoot:couponRoots){
                        if (couponRoot.getIsHave() == 1){
                            num++;
                        }
                    }
                    tvNum.setText(MessageFormat.format("已领取优惠券：{0}张",num));
                }
                break;
            case "SaveMyCoupon":
                //领券成功 刷新数据
                getData();
                //修改优惠券数量
                EventBus.getDefault().post("refresh_coupon");
                ToastUtils.showCouponToast(CouponListActivity.this);
                break;
        }
    }

    /**
     * Closes the screen directly when the back control is pressed.
     */
    @Override
    public void goBack(View view) {
        finish();
    }
}
