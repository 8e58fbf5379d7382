/*
 * Binds each past winner to item_fu_history, showing the issue title, winner name, a sentence
 * built from coupon count, prize value and prize name, and the avatar.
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

public class MyFuHistoryAdapter extends BaseQuickAdapter<WinUserListRoot.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyFuHistoryAdapter(Context mContext, @Nullable List<WinUserListRoot.ListBean> list ) {
        super(R.layout.item_fu_history, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, WinUserListRoot.ListBean item) {
        try{
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_title,MessageFormat.format("第{0}期",item.getIssueNumber()))
                    .setText(R.id.tv_name,item.getName())
                    .setText(R.id.tv_desc,MessageFormat.format("以{0}张福星券兑换到了价值{1}元的{2}",item.getNum(),item.getGoodsPrice(),item.getGoodsName()));
            ImgUtils.loaderSquare(mContext,item.getAvator(),(ImageView) helper.getView(R.id.iv_avator));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
