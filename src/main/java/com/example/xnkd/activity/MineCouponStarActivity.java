/*
 * Shows the user's star-coupon count above a paged list of records. The count first comes from the
 * "integ" intent extra, and the "lucky" value from the "GetMyLucky" reply in onSuccess replaces
 * it. getData posts the user id, the page and a page size of 20. onSuccess clears the list unless
 * a load-more is in progress, appends the page, toggles load-more from hasNextPage, and shows an
 * empty text when no rows exist.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyMineCouponStarAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MineAccountRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineCouponStarActivity extends BaseActivity{

    private TextView tvEmpty;
    private TextView tvAccount;
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private LinearLayout llRoot;

    private ArrayList<MineAccountRoot.PageInfoBean.ListBean> data;
    private MyMineCouponStarAdapter adapter;

    /**
     * 1-based page sent as pageNum. Only load-more raises it.
     */
    private int pageNumber = 1;
    /**
     * False only while a load-more is in flight. onSuccess resets it after every reply.
     */
    private boolean isClear = true;

    /**
     * Count text passed in by the caller. It is shown until the first reply.
     */
    private String integ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coupon_star);

        // init assigns llRoot, srl and rl, which the lines below use.
        init();

        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Top padding equal to the status bar height keeps the content below the status bar.
        llRoot.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(titleParams);


        data = new ArrayList<>();
        adapter = new MyMineCouponStarAdapter(mContext,data);
        adapter.bindToRecyclerView(rl);

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Clearing the flag before the request makes onSuccess append rather than replace.
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1. Since refresh is disabled in init, this path is not reached
                // from a pull-down.
                pageNumber = 1;
                getData();
            }
        });

        getData();
    }

    private void getData(){
        Map<String,Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("pageNum",String.valueOf(pageNumber));
        map.put("pageSize","20");
        // The "GetMyLucky" tag routes the reply to onSuccess.
        HttpUtil.loadOk(this,"https://shop.example/api/member/getMyLucky",new JSONObject(map).toString(),this,"GetMyLucky",false);
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("福星券");

        integ = getIntent().getStringExtra("integ");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = findViewById(R.id.rl);
        llRoot = findViewById(R.id.ll_root);

        tvEmpty = findViewById(R.id.tv_empty);
        tvAccount = findViewById(R.id.tv_account);
        Tools.setTextBold((TextView) findViewById(R.id.tv_coupon_title),true);
        Tools.setTextBold(tvAccount,true);

        tvAccount.setText(integ);

        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        // Both gestures start off. Only a reply turns load-more on.
        srl.setEnableRefresh(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);

        switch (tag){
            case "GetMyLucky":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineAccountRoot accountRoot = JSON.parseObject(root.getData(), MineAccountRoot.class);
                // Example: a reply with hasNextPage false disables pull-up, so no further pages
                // are requested.
                srl.setEnableLoadMore(accountRoot.getPageInfo().isHasNextPage());
                // Shows the server's lucky value as plain text, replacing the intent value.
                tvAccount.setText(String.valueOf(accountRoot.getLucky()));
                // Example: the first load empties the list and adds up to 20 rows. A load-more
                // appends up to 20 more.
                if(isClear)
                    data.clear();
                data.addAll(accountRoot.getPageInfo().getList());
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
    }

    @Override
    public void goBack(View v) {
        finish();
    }
}
