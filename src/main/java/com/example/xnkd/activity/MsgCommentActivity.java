/*
 * Lists status-0 entries from getAllComment in pages of 20 and shows an empty hint when there are
 * none. onCreate builds the views through init, binds the adapter to a shared list, and wires
 * pull-to-refresh and load-more to getData. The response returns through flush under the tag
 * "GetSystemNotice", which either replaces or extends that list. pageNumber and isClear carry
 * state from each request to its response: the first picks the page to ask for, the second decides
 * whether flush drops the earlier rows.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyMsgCommentAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MsgAllCommentRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评论消息
 */
public class MsgCommentActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private RecyclerView rl;
    private TextView tvEmpty;
    private List<MsgAllCommentRoot.DataBean.ListBean> data;
    private MyMsgCommentAdapter adapter;
    /**
     * Page to request next; starts at 1, goes back to 1 on refresh or refreshData, and rises by
     * one on each load-more.
     */
    private int pageNumber = 1;

    /**
     * When true, flush empties the list before adding the page. Only load-more sets it false, for
     * one response, and flush sets it back to true, so the next refresh clears again.
     */
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_comment);
        StatusBarUtil.StatusBarLightMode(this);
        init();

        // The adapter holds this same list, so flush only mutates it and calls
        // notifyDataSetChanged.
        data = new ArrayList<>();
        adapter = new MyMsgCommentAdapter(this,data);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the activity's adapter field, not the callback argument,
                // and a null item is skipped.
                MsgAllCommentRoot.DataBean.ListBean bean = (MsgAllCommentRoot.DataBean.ListBean) MsgCommentActivity.this.adapter.getItem(position);
                if (bean != null) {
                    switch (view.getId()) {

                    }
                }
            }
        });
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends instead of replacing: with pageNumber at 1, this requests page 2 (rows
                // 21–40 at 20 per page) and flush adds them after the first 20.
                isClear = false;
                pageNumber++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // isClear is not set here because flush already left it true after the last
                // response.
                pageNumber = 1;
                getData(false);
            }
        });
        getData(false);
    }

    /**
     * Public way to reload from the first page; the list is replaced once the response arrives,
     * since isClear is still true.
     */
    public void refreshData() {
        pageNumber = 1;
        getData(false);
    }


    /**
     * Posts a JSON body of page number, fixed page size 20, status and the stored user id. The tag
     * passed here must match the case in flush.
     */
    public void getData( boolean isLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "20");
        map.put("status", "0");//0评论；1回复；2好评
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject json = new JSONObject(map);
        HttpUtil.loadOk(MsgCommentActivity.this, "https://api.example/api/memberBlog/getAllComment", json.toString(), MsgCommentActivity.this, "GetSystemNotice", isLoading);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("评论消息");
        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = findViewById(R.id.rl);
        tvEmpty = findViewById(R.id.tv_empty);
        srl.setEnableOverScrollDrag(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);

    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetSystemNotice":
                // Both indicators are closed whichever gesture started the request.
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MsgAllCommentRoot root = JSON.parseObject(json, MsgAllCommentRoot.class);
                // Load-more stays enabled only while the server reports another page, so
                // pageNumber stops growing at the last one.
                srl.setEnableLoadMore(root.getData().isHasNextPage());
                if (isClear) {
                    data.clear();
                }
                data.addAll(root.getData().getList());
                // The empty hint shows only when the merged list has no rows.
                tvEmpty.setVisibility(data.size() > 0 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
                isClear = true;
                break;


        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }


}
