/*
 * Renders flash-sale time slots, each with a state label, a countdown refreshed every second and a
 * horizontal three-row grid of goods with page dots and server-backed load-more. Every bind starts
 * a Handler ticker that calls setSpikeTime each second; the handler is kept both as a view tag and
 * in map. A rebind of the same view stops its old ticker through the tag, and setNewData or
 * removeRunnable stops all tickers through the map. When a not-yet-started countdown shows all
 * zeros, a "refresh_spike" event is posted. mContext is cast to Activity and to BaseActivity, so
 * it must be both.
 */
package com.example.xnkd.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.HomeSpikeGoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.Tools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeSpikeGoodsListAdapter extends BaseQuickAdapter<HomeSpikeGoodsListRoot, BaseViewHolder> {

    /**
     * Maps each ticker handler started by convert to its repeating runnable, until removeRunnable
     * clears it.
     */
    Map<Handler, Runnable> map = new HashMap<>();

    public HomeSpikeGoodsListAdapter() {
        super(R.layout.item_home_spike_goods_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeSpikeGoodsListRoot item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // The tag holds the handler from this view's previous bind; stopping it first keeps
            // two tickers from writing the same countdown views.
            Object oldHandler = helper.itemView.getTag(R.id.tv_spike_hour);
            if (oldHandler instanceof Handler) {
                ((Handler) oldHandler).removeCallbacksAndMessages(null);
                map.remove(oldHandler);
            }

            // 0 selects the in-progress suffix, -1 the not-started suffix and any other value the
            // ended suffix; setSpikeTime branches on the same values.
            int r = Tools.isTimeRange(item.getStartAt(), item.getEndAt());
            helper.setText(R.id.tv_start_at, item.getStartAt() + (r == 0 ? "抢购中" : -1 == r ? "开抢" : "已结束"));

            setSpikeTime(helper, item);

            RecyclerView recyclerView = helper.getView(R.id.rl);
            // With horizontal orientation the span count is the number of rows, so items 0, 1 and
            // 2 stack into the first column, and each column holds one three-item page.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, RecyclerView.HORIZONTAL, false);
            recyclerView.setLayoutManager(gridLayoutManager);
            HomeSpikeGoodsListChildAdapter adapter = new HomeSpikeGoodsListChildAdapter();
            // bindToRecyclerView attaches the adapter to this RecyclerView, which load-more paging
            // relies on.
            adapter.bindToRecyclerView(recyclerView);
            adapter.setEnableLoadMore(true);
            // A null getList() leaves the goods grid empty.
            adapter.setNewData(item.getList() != null ? item.getList().getList() : null);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter1, View view1, int position) {
                    // Opens the goods detail screen with the item's id and the SPIKE order type.
                    HomeSpikeGoodsListRoot.ListBean.ChildListBean childListBean = (HomeSpikeGoodsListRoot.ListBean.ChildListBean) adapter.getItem(position);
                    if (childListBean != null)
                        SkipUtils.toGoodDetailActivity((Activity) mContext, childListBean.getId(), OrderTypeEnum.SPIKE.getTypeInt());
                }
            });



            LinearLayout ll_indicator = helper.getView(R.id.ll_indicator);
            // The reused RecyclerView keeps listeners from earlier binds, so they are cleared
            // before one tied to this row's dots is added.
            recyclerView.clearOnScrollListeners();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Example: last visible position 7 gives 7 / 3 = 2, so the third dot is
                    // selected.
                    int curIndex = gridLayoutManager.findLastVisibleItemPosition() / 3;
                    if (ll_indicator != null) {
                        // Only the dot at curIndex gets the selected drawable; every child must be
                        // an ImageView, as createIndicator produces.
                        for (int j = 0; j < ll_indicator.getChildCount(); j++) {
                            if (curIndex == j) {
                                ((ImageView) ll_indicator.getChildAt(j)).setImageResource(R.drawable.indecator_select_blue);
                            } else {
                                ((ImageView) ll_indicator.getChildAt(j)).setImageResource(R.drawable.indecator_default);
                            }

                        }
                    }
                }
            });

            if (item.getList() != null) {
                // One dot per page; removeAllViews first keeps a rebind from appending to the old
                // dots.
                int pageSize = item.getList().getPages();
                ll_indicator.removeAllViews();
                for (int i = 0; i < pageSize; i++) {
                    ll_indicator.addView(createIndicator(i));
                }
            }

            // A one-element array lets the listener change the counter. It starts at 1 because the
            // first page arrived with the item, and each bind resets it.
            int[] pageNum = {1};
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    pageNum[0]++;
                    // The same array is passed so a failed request can roll the counter back.
                    getSpikeByTime(adapter, item.getTimeId(), pageNum, ll_indicator);
                }
            }, recyclerView);


            /*
             * 时间倒计时
             */

            Handler handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // The no-argument Handler uses the binding thread's looper, so view updates
                    // run on the main thread.
                    if (msg.what == 0) {
                        setSpikeTime(helper, item);
                    }
                }
            };

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    //要做的事情写入runnable中
                    handler.sendEmptyMessage(0);
                    // Rescheduling itself keeps the ticker going once a second until its callbacks
                    // are removed.
                    handler.postDelayed(this, 1000);
                }
            };

            // The first tick comes after one second; the earlier setSpikeTime call fills the
            // countdown right away.
            handler.postDelayed(runnable, 1000);
            map.put(handler, runnable);
            // Stored so the next bind of this view can find and stop this handler.
            helper.itemView.setTag(R.id.tv_spike_hour, handler);
        } catch (Exception e) {
            // Any failure while binding is printed, and the row stays partly bound.
            e.printStackTrace();
        }
    }

    private ImageView createIndicator(int i) {
        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dip2px(mContext, 5), ScreenUtils.dip2px(mContext, 5));
        params.setMarginEnd(ScreenUtils.dip2px(mContext, 2.5f));
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (i == 0)
            imageView.setImageResource(R.drawable.indecator_select_blue);
        else
            imageView.setImageResource(R.drawable.indecator_default);
        return imageView;
    }

    private void setSpikeTime(BaseViewHolder helper, HomeSpikeGoodsListRoot item) {
        // In progress counts down to endAt, not started counts down to startAt, and any other
        // state shows zeros; index 0, 1 and 2 of the remaining-time array fill hours, minutes and
        // seconds.
        int r = Tools.isTimeRange(item.getStartAt(), item.getEndAt());

        if (r == 0) {
            //已开抢
            if (!TextUtils.isEmpty(item.getEndAt())) {
                String[] times = Tools.getRemainTime(item.getEndAt());
                helper.setText(R.id.tv_spike_hour, times[0])
                        .setText(R.id.tv_spike_minitue, times[1])
                        .setText(R.id.tv_spike_second, times[2]);
            }
            helper.setText(R.id.tv_time_desc, "后结束");
        } else if (r == -1) {
            //未开抢
            if (!TextUtils.isEmpty(item.getStartAt())) {
                // Slots not yet started count down toward startAt.
                String[] times = Tools.getRemainTime(item.getStartAt());
                helper.setText(R.id.tv_spike_hour, times[0])
                        .setText(R.id.tv_spike_minitue, times[1])
                        .setText(R.id.tv_spike_second, times[2]);


                // All three parts reading "00" marks the end of the pre-start countdown, so
                // listeners are told to refresh the slots.
                if (TextUtils.equals("00", times[0]) && TextUtils.equals("00", times[1]) && TextUtils.equals("00", times[2])) {
                    //倒计时结束时
                    EventBus.getDefault().post("refresh_spike");
                }
            }
            helper.setText(R.id.tv_time_desc, "后开始");
        } else {
            helper.setText(R.id.tv_spike_hour, "00")
                    .setText(R.id.tv_spike_minitue, "00")
                    .setText(R.id.tv_spike_second, "00");
            helper.setText(R.id.tv_time_desc, "已结束");
        }
    }

    /**
     * @param adapter
     * @param timeId 时间id
     * @param pageNumber 页码, lowered again when the request fails
     */
    private void getSpikeByTime(HomeSpikeGoodsListChildAdapter adapter, String timeId,int[] pageNumber, LinearLayout ll_indicator) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("timeId", timeId);
        map.put("pageNumber", pageNumber[0] + "");
        // A page size of 3 matches the three grid rows, so each loaded page fills exactly one
        // column.
        map.put("pageSize", "3");
        String json = JSON.toJSONString(map);

        // The tag "GetGoodsByTime" passed to the call must match the case in onSuccess for the
        // data to be handled.
        HttpUtil.loadOk((BaseActivity) mContext, "https://api.shop.example/api/goodsSpike/getGoodsByTime", json, new HttpUtil.CallBack() {
            @Override
            public void onSuccess(Root root, String tag) throws Exception {
                switch (tag) {
                    case "GetGoodsByTime":
                        HomeSpikeGoodsListRoot.ListBean bean = JSON.parseObject(root.getData(), HomeSpikeGoodsListRoot.ListBean.class);
                        if (bean != null) {
                            // A further page re-enables load-more; otherwise loadMoreEnd(true)
                            // ends paging and hides the end footer.
                            if (bean.isHasNextPage())
                                adapter.loadMoreComplete();
                            else adapter.loadMoreEnd(true);

                            // The new page is appended after the items already shown.
                            adapter.addData(bean.getList());
                        }
                        break;
                }
            }

            @Override
            public void flush(String json, String tag) throws Exception {

            }

            @Override
            public void flush(byte[] bytes, String tag) throws Exception {

            }

            @Override
            public void timeOut(String msg, String tag) {
                // Decrementing makes the next load-more retry the same page number, and
                // loadMoreFail shows the retry state.
                pageNumber[0]--;
                adapter.loadMoreFail();
            }
        }, "GetGoodsByTime", false);
    }


    @Override
    public void setNewData(@Nullable List<HomeSpikeGoodsListRoot> data) {
        // The old rows' tickers are stopped before the rows are replaced.
        removeRunnable();
        super.setNewData(data);
    }



    /**
     * Cancels every registered ticker and clears the map.
     */
    public void removeRunnable() {
        // Each handler has its own runnable removed; the map is cleared only after the loop so it
        // is not changed while being iterated.
        for (Handler handler : map.keySet()) {
            if (handler != null) {
                Runnable r = map.get(handler);
                handler.removeCallbacks(r);
            }
        }
        map.clear();
    }


}
