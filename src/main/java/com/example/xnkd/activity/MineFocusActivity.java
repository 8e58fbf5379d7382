/*
 * Shows a paged list of followed members, fetched from getMyAttention with type 0 and 20 per page,
 * together with the total count. Responses for page 1 replace the list and later pages are
 * appended. Load-more stays enabled only while the server reports another page. A child-view click
 * on a row posts saveFollow for that member with status 0. Its response shows the server message
 * and reloads from page 1.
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
import com.example.xnkd.adapter.MyMineFocusAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MineFocusRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的关注
 */
public class MineFocusActivity extends BaseActivity {

    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private TextView tvNum;
    private MyMineFocusAdapter adapter;
    private List<MineFocusRoot.PageInfoBean.ListBean> data;
    /**
     * One-based page number sent as pageNum; onSuccess also reads it to decide whether to clear
     * the list.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_focus);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的关注");
        tvNum = (TextView) findViewById(R.id.tv_num);
        srl = (SmartRefreshLayout) findViewById(R.id.srl_list);
        setSmartRefreshLayout(srl, "1");
        rl = (RecyclerView) findViewById(R.id.rl_list);

        // The empty placeholder is configured here through BaseActivity helpers and toggled by
        // setEmptyVisible in onSuccess.
        setEmptyTxt("暂无关注");
        setEmptyImg(R.mipmap.empty_focus);
        setEmptyImgVisible(true);

        srl.setEnableOverScrollDrag(true);
        srl.setEnableLoadMore(false);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);
    }

    private void initData() {
        data = new ArrayList<>();
        adapter = new MyMineFocusAdapter(mContext, data);
        adapter.bindToRecyclerView(rl);

        // Any child-view click in a row unfollows that row's member; a null item is skipped.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MineFocusRoot.PageInfoBean.ListBean listBean = (MineFocusRoot.PageInfoBean.ListBean) adapter.getItem(position);
                if (listBean != null) {
                    canelFocus(listBean.getId());
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData(false);
            }
        });

        getData(false);
    }

    /**
     * isLoad is passed through as the last argument of loadOk; every call shown passes false.
     */
    private void getData(boolean isLoad) {
        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        jsonMap.put("type", "0");
        jsonMap.put("pageNum", String.valueOf(pageNumber));
        jsonMap.put("pageSize", "20");
        JSONObject jsonObject = new JSONObject(jsonMap);
        String json = jsonObject.toString();
        String url = "https://fishing.example/api/member/getMyAttention";
        HttpUtil.loadOk(this, url, json, this, "GetMyAttention", isLoad);
    }

    /**
     * Posts the member id with status "0" under the tag "SaveFollow"; onSuccess reloads the list
     * afterwards.
     */
    private void canelFocus(String memberId) {
        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        jsonMap.put("memberId", memberId);
        jsonMap.put("status", "0");
        JSONObject jsonObject = new JSONObject(jsonMap);
        String json = jsonObject.toString();
        String url = "https://fishing.example/api/memberFollow/saveFollow";
        HttpUtil.loadOk(this, url, json, this, "SaveFollow", true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetMyAttention":
                srl.finishRefresh(true);
                srl.finishLoadMore(true);
                MineFocusRoot mineFocusRoot = JSON.parseObject(root.getData(), MineFocusRoot.class);
                srl.setEnableLoadMore(mineFocusRoot.getPageInfo().isHasNextPage());
                // Clearing is decided by the page number rather than a flag, so any load of page 1
                // (initial, refresh, or after unfollowing) replaces the list.
                if (pageNumber == 1) {
                    data.clear();
                }
                // The total comes from pageInfo rather than the list size, so it counts members on
                // pages not yet loaded.
                tvNum.setText(MessageFormat.format("总人数：{0}", mineFocusRoot.getPageInfo().getTotal()));
                data.addAll(mineFocusRoot.getPageInfo().getList());
                setEmptyVisible(data.size() <= 0);
                adapter.notifyDataSetChanged();
                break;
            case "SaveFollow":
                ToastUtils.showToast(this, root.getMsg());
                // Reloading from page 1 makes the unfollowed member disappear. Pages past the
                // first are dropped until the user scrolls to load them again.
                pageNumber = 1;
                getData(false);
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
