/*
 * Binds each review entry to one row of item_evaluate_item: reviewer name, time, purchased
 * quantity, review text, avatar, star rating, and a nested four-column grid of review images.
 * BaseQuickAdapter calls convert every time a row is bound or rebound on scroll. Each bind creates
 * a fresh MyEvaluateImgAdapter for the nested grid. Any exception during binding is caught and
 * printed, so a bad entry leaves its row partly filled instead of stopping the list.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodCommentRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.RecyclerItemDecoration;
import com.example.xnkd.utils.ScreenUtils;
import com.willy.ratingbar.ScaleRatingBar;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.MessageFormat;
import java.util.List;

public class MyEvaluateListAdapter extends BaseQuickAdapter<GoodCommentRoot.ListBean.ChildListBean, BaseViewHolder> {
    private Context mContext;

    public MyEvaluateListAdapter(Context context, @Nullable List<GoodCommentRoot.ListBean.ChildListBean> data) {
        super(R.layout.item_evaluate_item, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodCommentRoot.ListBean.ChildListBean item) {
        try{
            AutoUtils.autoSize(helper.itemView);
            helper.setText(R.id.tv_user_name,item.getName())
                    .setText(R.id.tv_time,item.getCreate_at())
                    .setText(R.id.tv_sepc,"数量：x"+item.getTotal())
                    .setText(R.id.tv_content,TextUtils.isEmpty(item.getContent())?"默认好评":item.getContent());
            ImgUtils.loaderSquare(mContext,item.getAvator(),(ImageView) helper.getView(R.id.iv_user_img));
            RecyclerView rl_evaluate_img = (RecyclerView) helper.getView(R.id.rl_evaluate_img);
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            // Rows are recycled and rebound, so the spacing decoration is added only while the
            // grid has none. Adding it on every bind would stack spacings and widen the gaps on
            // each scroll.
            if (rl_evaluate_img.getItemDecorationCount() == 0) rl_evaluate_img.addItemDecoration(new RecyclerItemDecoration(ScreenUtils.dip2px(mContext, 7), 3));
            rl_evaluate_img.setLayoutManager(layoutManager);
            // The nested grid takes no focus and does no nested scrolling, so scroll gestures and
            // focus stay with the outer list.
            rl_evaluate_img.setFocusable(false);
            rl_evaluate_img.setNestedScrollingEnabled(false);
            if(item.getImgList()!=null&&item.getImgList().size()>0){
                MyEvaluateImgAdapter evaluateImgAdapter = new MyEvaluateImgAdapter(mContext, item.getImgList());
                evaluateImgAdapter.bindToRecyclerView(rl_evaluate_img);
            }else{
                // Clearing the adapter is needed for a recycled row, which would otherwise keep
                // showing the images of the entry it last displayed.
                rl_evaluate_img.setAdapter(null);
            }
            ScaleRatingBar simpleRatingBar = helper.getView(R.id.simpleRatingBar);
            simpleRatingBar.setRating(item.getStar());
            helper.setText(R.id.tv_star, MessageFormat.format("{0}分",item.getStar()));

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
