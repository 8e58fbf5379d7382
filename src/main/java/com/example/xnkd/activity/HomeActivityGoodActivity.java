/*
 * Shows the goods attached to an activity, given the goods id passed in the launching intent's
 * "id" extra. It posts that id once on creation and again on each pull-to-refresh. The reply comes
 * back through the shared onSuccess callback, keyed by the request tag. There the JSON array is
 * parsed into FuGoodRoot items and replaces the adapter's whole list.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.HomeFuGoodAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.FuGoodRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivityGoodActivity extends BaseActivity {
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * Goods id from the intent's "id" extra, sent as "goodsId"; it is null when the extra is
     * absent.
     */
    private String id;
    private HomeFuGoodAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycle);

        StatusBarUtil.StatusBarLightMode(this);

        init();
    }


    private void init() {
        setBtnBackEnable();
        setTitleTxt("商品详情");

        id = getIntent().getStringExtra("id");

        SmartRefreshLayout srl = findViewById(R.id.srl);
        RecyclerView rl = findViewById(R.id.rl);

        // Clears any padding the shared list layout gives the RecyclerView, so items span its full
        // area.
        rl.setPadding(0,0,0,0);

        rl.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new HomeFuGoodAdapter(this);
        adapter.bindToRecyclerView(rl);

        setSmartRefreshLayout(srl,"1");
        // The request carries no page number and returns the whole list, so only refresh is
        // enabled.
        srl.setEnableLoadMore(false);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getActivityGoodsInfo(false);
            }
        });


        // First load; later loads come only from the refresh listener.
        getActivityGoodsInfo(false);



    }

    /**
     * Builds the JSON body {"goodsId": id} and hands it to HttpUtil with tag
     * "GetActivityGoodsInfo", which onSuccess uses to recognise the reply; more is passed through
     * unchanged.
     */
    private void getActivityGoodsInfo(final boolean more) {
        Map<String,String> map=new HashMap<>(10);
        map.put("goodsId",id);

        String url = "https://api.example/api/activityController/getActivityGoodsInfo";
        String jsonStr = JSON.toJSONString(map);
        HttpUtil.loadOk(this,url,jsonStr,this,"GetActivityGoodsInfo", more);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);

        // Only this tag is handled here; any other tag gets just the base class handling.
        if ("GetActivityGoodsInfo".equals(tag)) {
            List<FuGoodRoot> fuNoteRoots=JSON.parseArray(root.getData(),FuGoodRoot.class);

            // setNewData replaces the list instead of appending, so a refresh does not duplicate
            // items.
            adapter.setNewData(fuNoteRoots);
            // The empty view shows whenever the adapter ends up with no items.
            setEmptyVisible(adapter.getItemCount()<=0);
        }
    }

    private static class WeakHandler extends Handler {
        private final WeakReference<HomeActivityGoodActivity> mActivity;

        public WeakHandler(HomeActivityGoodActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {


            final HomeActivityGoodActivity activity = mActivity.get();
            if (activity != null) {
                activity.getActivityGoodsInfo(false);
            }
        }

    }
}
