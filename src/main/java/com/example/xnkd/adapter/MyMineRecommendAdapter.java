/*
 * Binds each recommended-member entry to an item_mine_recommend row. The name and creation time go
 * into two text views, and the avatar is loaded as a square image. Any exception while binding is
 * printed, and the row keeps whatever was set before the failure.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MineRecommendRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyMineRecommendAdapter extends BaseQuickAdapter<MineRecommendRoot.PageInfoBean.ListBean, BaseViewHolder> {
    /**
     * Passed to the image loader and kept from the constructor, because the base adapter receives
     * only the layout id and the data list.
     */
    private Context mContext;

    public MyMineRecommendAdapter(Context context, @Nullable List<MineRecommendRoot.PageInfoBean.ListBean> data) {
        super(R.layout.item_mine_recommend, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineRecommendRoot.PageInfoBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_time, item.getCreateAt());

            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.itemView.findViewById(R.id.iv_img));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
