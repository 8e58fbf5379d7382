/*
 * Binds group-buy team rows and keeps each row's remaining-time text updating once a second. Each
 * bind creates a Handler and a self-reposting Runnable. It stores the Handler in the row view's
 * tag so a later bind of the same view can cancel it, and records the pair in map so
 * removeRunnable can stop the countdowns, which setNewData does before replacing the data.
 */
package com.example.xnkd.adapter;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodDetailTeamAdapter extends BaseQuickAdapter<GoodDetailRoot.TeamBean, BaseViewHolder> {

    public GoodDetailTeamAdapter(int flag) {
        super(R.layout.item_good_detail_team);
    }

    Map<Handler, Runnable> map = new HashMap<>();

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodDetailRoot.TeamBean item) {

        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_team_desc, MessageFormat.format("还差{0}人拼团", item.getNum()))
                .addOnClickListener(R.id.tv_to_team);
        ImgUtils.loader(mContext, item.getAvator(), helper.getView(R.id.iv_avator));
        setRemainTime(helper, item);

        // A recycled view still carries the Handler of the item it showed before; removing its
        // callbacks and messages stops it from writing that item's time into this row.
        Object oldHandler = helper.itemView.getTag(R.id.tv_remain_time);
        if (oldHandler instanceof Handler) {
            ((Handler) oldHandler).removeCallbacksAndMessages(null);
            map.remove(oldHandler);
        }

        // The no-argument Handler uses the looper of the thread doing the binding, and each
        // message redraws the time for the captured helper and item.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    setRemainTime(helper, item);
                }
            }
        };
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Each tick sends a message, then reposts itself one second later, so the
                // countdown runs until its callbacks are removed.
                handler.sendEmptyMessage(0);
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(runnable, 1000);
        map.put(handler,runnable);
        helper.itemView.setTag(R.id.tv_remain_time, handler);
    }

    private void setRemainTime(BaseViewHolder helper, GoodDetailRoot.TeamBean item) {
        helper.setText(R.id.tv_remain_time, MessageFormat.format("剩余{0}", Tools.getRemainTime(item.getEndTime())[3]));
    }

    @Override
    public void setNewData(@Nullable List<GoodDetailRoot.TeamBean> data) {
        removeRunnable();
        super.setNewData(data);

    }

    public void removeRunnable(){
        for (Handler handler : map.keySet())
            handler.removeCallbacks(map.get(handler)); //移除倒计时任务

    }
}
