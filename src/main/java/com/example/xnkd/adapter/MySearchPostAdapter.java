/*
 * Binds blog post search results: post content as the title, the author name, the caAt time
 * string, and a square image. Exceptions are only printed, so a row that fails midway keeps
 * whatever was set before the failure.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.FindGoodsRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MySearchPostAdapter extends BaseQuickAdapter<FindGoodsRoot.BlogsBean, BaseViewHolder> {
    private Context mContext;
    public MySearchPostAdapter(Context mContext, @Nullable List<FindGoodsRoot.BlogsBean> data) {
        super(R.layout.item_search_post, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGoodsRoot.BlogsBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper.setText(R.id.tv_title, item.getContent())
                    .setText(R.id.tv_author, item.getName())
                    .setText(R.id.tv_time, item.getCaAt());
            // The image view id is iv_good_img here too. It must match the id in item_search_post.
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView)helper.getView(R.id.iv_good_img));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
