/*
 * Lists the user's reviews for one order line. onCreate binds an empty MyEvaluateListAdapter, then
 * requests the reviews for the "detailId" extra and the stored user id. onSuccess replaces the
 * adapter's data with the parsed list and shows the empty view when the list has no rows.
 */
package com.example.xnkd.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyEvaluateListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.GoodCommentRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的评价: the reviews I wrote for one order line ("detailId").
 */
public class MyCommentActivity extends BaseActivity {

    private MyEvaluateListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        StatusBarUtil.StatusBarLightMode(this);
        setBtnBackEnable();
        setTitleTxt("我的评价");
        setEmptyTxt("暂无评价");

        RecyclerView rl = findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(this));
        // Bound while still empty so the list exists before the reply arrives.
        adapter = new MyEvaluateListAdapter(this, new ArrayList<>());
        adapter.bindToRecyclerView(rl);

        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("detailId", getIntent().getStringExtra("detailId"));
        HttpUtil.loadOk(this, "https://api.shop.example/api/order/getMyCommentByOrderDetailId",
                new JSONObject(map).toString(), this, "GetMyCommentByOrderDetailId", true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        if ("GetMyCommentByOrderDetailId".equals(tag)) {
            // The data field is parsed as a JSON array of review child items. setNewData replaces
            // rather than appends, so a repeated reply does not duplicate rows.
            adapter.setNewData(JSON.parseArray(root.getData(), GoodCommentRoot.ListBean.ChildListBean.class));
            // Checked after setNewData, so an empty array turns on the "暂无评价" view.
            setEmptyVisible(adapter.getItemCount() == 0);
        }
    }
}
