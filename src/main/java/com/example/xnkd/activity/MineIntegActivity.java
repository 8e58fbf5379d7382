/*
 * Shows the user's points balance and a paged history of point records, 20 per request. The
 * balance first comes from the intent extra integ and is then overwritten by the score in each
 * server response. Load-more raises the page and clears isClear, so the next response is appended.
 * After any applied response isClear goes back to true, so responses to the first load or a
 * refresh replace the list.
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
import com.example.xnkd.adapter.MyMineIntegAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MineIntegRoot;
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

/**
 * 积分
 */

public class MineIntegActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private LinearLayout llRoot;
    private RecyclerView rl;
    private TextView tvEmpty,tvInteg;
    /**
     * The intent extra is shown until the first response replaces it.
     */
    private String integ;
    private int pageNumber = 1;
    private ArrayList<MineIntegRoot.DataBean.PageInfoBean.ListBean> data;
    private MyMineIntegAdapter adapter;
    /**
     * When true, the next GetMyScore response clears the list before adding rows; only onLoadMore
     * sets it to false.
     */
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_integ);
        init();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // A top padding equal to the status bar height keeps the content below the status bar.
        llRoot.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(layoutParams);
        data = new ArrayList<>();
        adapter = new MyMineIntegAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                pageNumber++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData();
            }
        });
        getData();
    }

    private void getData(){
        Map<String,String > params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("pageNum",String.valueOf(pageNumber));
        params.put("pageSize","20");
        // The last flag is false, and the reply comes back to flush under the tag GetMyScore.
        HttpUtil.loadOk(this, "https://app.example/api/member/getMyScore",  new JSONObject(params).toString(),this,"GetMyScore",false);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("积分");
        integ  = getIntent().getStringExtra("integ");
        srl = (SmartRefreshLayout) findViewById(R.id.srl);
        setSmartRefreshLayout(srl,"1");
        rl = (RecyclerView) findViewById(R.id.rl);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        tvInteg = (TextView) findViewById(R.id.tv_integ);
        Tools.setTextBold((TextView) findViewById(R.id.tv_integ_title),true);
        Tools.setTextBold(tvInteg,true);
        tvInteg.setText(integ);

        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);
        // Pull-to-refresh is switched off and load-more waits for a hasNextPage reply, so the
        // first list comes from the call in onCreate.
        srl.setEnableRefresh(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetMyScore":
                // Both indicators are finished, because either a refresh or a load-more may have
                // started this request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineIntegRoot integRoot = JSON.parseObject(json,MineIntegRoot.class);
                // If parsing yields null, nothing else changes, including isClear.
                if(integRoot != null){
                    // The cast to int drops any fraction of the score, so 12.9 shows as 12.
                    tvInteg.setText(""+(int)integRoot.getData().getScore());
                    srl.setEnableLoadMore(integRoot.getData().getPageInfo().isHasNextPage());
                    // Example: after onLoadMore for page 2, isClear is false, so 20 new rows join
                    // the first 20 for a total of 40.
                    if(isClear){
                        data.clear();
                    }
                    data.addAll(integRoot.getData().getPageInfo().getList());
                    tvEmpty.setVisibility(data.size() > 0 ? View.GONE: View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    // The reset means a later response replaces the list unless another load-more
                    // clears the flag first.
                    isClear = true;
                }
                break;
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
