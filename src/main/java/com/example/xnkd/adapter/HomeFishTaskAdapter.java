/*
 * Binds task rows: name, a "+" reward amount, description and a done/total counter. The action
 * button is a registered child click, so the hosting screen handles taps on it. The binding is
 * wrapped in a try block that only prints failures.
 */
package com.example.xnkd.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.HomeFishTaskRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;

public class HomeFishTaskAdapter extends BaseQuickAdapter<HomeFishTaskRoot, BaseViewHolder> {

    public HomeFishTaskAdapter() {
        super(R.layout.item_home_fish_task);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeFishTaskRoot item) {
        try{
            AutoUtils.autoSize(helper.itemView);
            helper.addOnClickListener(R.id.tv_full_status)
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_num, "+" + item.getNum())
                    .setText(R.id.tv_desc, item.getDescribe())
                    .setText(R.id.tv_total, MessageFormat.format("{0}/{1}", item.getYwcTimes(), item.getTimes()));
            // A full status of "1" disables the button and labels it 已完成. Any other value,
            // including null, keeps it enabled as 去完成.
            if ("1".equals(item.getFullStatus())) {
                helper.setEnabled(R.id.tv_full_status, false);
                helper.setText(R.id.tv_full_status, "已完成");
            } else {
                helper.setEnabled(R.id.tv_full_status, true);
                helper.setText(R.id.tv_full_status, "去完成");
            }
            // The counter appears only for tasks that can be done more than once. For example,
            // times 3 shows "1/3", while times 1 hides it.
            if (item.getTimes() > 1) {
                helper.setGone(R.id.tv_total, true);
            } else {
                helper.setGone(R.id.tv_total, false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
