/*
 * Shows each review's text and a nested four-column grid of its photos in item_order_comment rows.
 * An empty review text falls back to a fixed default text. The photos go to a MyEvaluateImgAdapter
 * bound to the inner RecyclerView and are capped at four.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodCommentRoot;
import com.example.xnkd.utils.RecyclerItemDecoration;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyOrderCommentAdapter extends BaseQuickAdapter<GoodCommentRoot.ListBean.ChildListBean, BaseViewHolder> {
    private Context mContext;

    public MyOrderCommentAdapter(Context context, @Nullable List<GoodCommentRoot.ListBean.ChildListBean> data) {
        super(R.layout.item_order_comment, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodCommentRoot.ListBean.ChildListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            // TextUtils.isEmpty treats both null and an empty string as missing content.
            helper.setText(R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? "默认好评" : item.getContent());

            RecyclerView recyclerView = helper.getView(R.id.rl_evaluate_img);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
            // The decoration is added only when none exists, because recycled rows keep their
            // decorations and a second one would add its spacing again.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecyclerItemDecoration(7, 4)); //设置rl间距
            }
            // A fresh four-column layout manager is set on each bind, replacing whatever the
            // recycled row held.
            recyclerView.setLayoutManager(gridLayoutManager);
            // Non-focusable and without nested scrolling, so the inner grid neither takes focus
            // nor scrolls apart from the outer list.
            recyclerView.setFocusable(false);
            recyclerView.setNestedScrollingEnabled(false);

            //评价图片，最多显示4张
            if (item.getImgList() != null && item.getImgList().size() > 0) {
                List<String> list = item.getImgList();
                // subList is a view capped at four entries. For example, 6 images show the first
                // 4. With null or empty images the grid's adapter is cleared.
                if (list.size() > 4) {
                    list = list.subList(0, 4);
                }
                MyEvaluateImgAdapter evaluateImgAdapter = new MyEvaluateImgAdapter(mContext, list);
                // bindToRecyclerView sets this new adapter on the grid, replacing the one from the
                // row's previous item.
                evaluateImgAdapter.bindToRecyclerView(recyclerView);
            } else {
                recyclerView.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
