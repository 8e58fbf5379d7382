/*
 * Binds winner history rows: the issue as 第N期, the winner's name, a sentence giving how many 上鱼令
 * were spent on which goods, and a square avatar. Exceptions are only printed, leaving the row
 * partly bound.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.WinUserListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.List;

public class MyWelfareHistoryAdapter extends BaseQuickAdapter<WinUserListRoot.ListBean, BaseViewHolder> {
    private Context mContext;
    public MyWelfareHistoryAdapter(Context mContext, @Nullable List<WinUserListRoot.ListBean> data) {
        super(R.layout.item_welfare_history, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, WinUserListRoot.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            // If getIssueNumber returns a number, MessageFormat groups its digits by locale, so
            // 1200 shows as 第1,200期. A string is inserted as is. The same holds for getNum below.
            helper.setText(R.id.tv_title, MessageFormat.format("第{0}期",item.getIssueNumber()))
                    .setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_desc, MessageFormat.format("以{0}枚上鱼令兑换到了{1}",item.getNum(),item.getGoodsName()))
            ;

            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.getView(R.id.iv_avator));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
