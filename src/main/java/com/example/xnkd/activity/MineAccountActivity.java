/*
 * Shows the user's balance and a paged list of balance records. The balance starts from the
 * "integ" extra and is replaced by the server's price on each "GetMyPrice" reply. pageNumber and
 * isClear carry state between getData and onSuccess. A refresh resets to page 1 and replaces the
 * list, while a load-more advances the page and appends, after which isClear goes back to true.
 * Load-more is enabled only while the server reports another page.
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
import com.example.xnkd.adapter.MyMineAccountAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MineAccountRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MineAccountActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private MyMineAccountAdapter adapter;
    private ArrayList<MineAccountRoot.PageInfoBean.ListBean> data;
    private LinearLayout llRoot;
    private TextView tvAccount;
    private TextView tvRecharge;
    private TextView tvWithdraw;
    private TextView tvAccountTitle;
    /**
     * Balance text passed in by the caller, shown until the first reply arrives.
     */
    private String integ;
    /**
     * 1-based page index sent as pageNum; each page holds up to 20 records.
     */
    private int pageNumber = 1;
    /**
     * True means the next reply replaces the list. Only onLoadMore sets it to false, and onSuccess
     * resets it after appending.
     */
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account);
        init();
        FrameLayout.LayoutParams rlp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Top padding equal to the status-bar height keeps the content from sitting under the
        // status bar.
        llRoot.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(rlp);
        data = new ArrayList<>();

        adapter = new MyMineAccountAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isClear = false;
                // The page is advanced before the request so the next page is fetched. onRefresh
                // sets it back to 1 and leaves isClear true, so page 1 replaces the list.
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

    private void getData() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        paraMap.put("pageNum", String.valueOf(pageNumber));
        paraMap.put("pageSize", "20");
        JSONObject paraJson = new JSONObject(paraMap);
        HttpUtil.loadOk(this, "https://api.app.example/api/member/getMyPrice", paraJson.toString(), this, "GetMyPrice", false);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("余额");

        integ = getIntent().getStringExtra("integ");

        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = findViewById(R.id.rl);
        llRoot = findViewById(R.id.ll_root);
        tvEmpty = findViewById(R.id.tv_empty);
        tvAccount = findViewById(R.id.tv_account);
        tvRecharge = findViewById(R.id.tv_recharge);
        tvWithdraw = findViewById(R.id.tv_withdraw);
        tvAccountTitle = findViewById(R.id.tv_account_title);
        Tools.setTextBold(tvAccountTitle, true);
        Tools.setTextBold(tvAccount, true);
        tvAccount.setText(integ);
        tvRecharge.setOnClickListener(this);
        tvWithdraw.setOnClickListener(this);
        srl.setEnableOverScrollDrag(true);
        // Both gestures start disabled; onSuccess switches load-more on once a page reports that
        // another page follows.
        srl.setEnableLoadMore(false);
        srl.setEnableRefresh(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        rl.setLayoutManager(manager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_recharge:
                break;
            case R.id.tv_withdraw:
                SkipUtils.toMineWithDrawActivity(this, "0");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetMyPrice":
                // Both finish calls are made because the reply doesn't record which gesture
                // started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineAccountRoot memberAccount = JSON.parseObject(root.getData(), MineAccountRoot.class);
                // On the last page hasNextPage is false, which stops further load-more.
                srl.setEnableLoadMore(memberAccount.getPageInfo().isHasNextPage());
                tvAccount.setText(Tools.format(memberAccount.getPrice()));
                // Example: page 1 gives 20 records. A load-more with isClear false appends page
                // 2's records to make 40, while a refresh clears them back to page 1's.
                if (isClear) {
                    data.clear();
                }
                data.addAll(memberAccount.getPageInfo().getList());
                // The empty text shows only when no records are held across the loaded pages.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;
            default:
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
