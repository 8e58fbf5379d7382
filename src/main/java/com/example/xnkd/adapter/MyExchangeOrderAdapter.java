/*
 * Binds one product of an exchange order to item_exchange_order: name, price in the 上鱼令 unit,
 * market price, optional spec, buy count and icon. If binding fails, the exception message is
 * shown as a toast as well as printed.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.List;

public class MyExchangeOrderAdapter extends BaseQuickAdapter<GoodDetailRoot.ProductListBean, BaseViewHolder> {
    private Context mContext;

    public MyExchangeOrderAdapter(Context mContext, @Nullable List<GoodDetailRoot.ProductListBean> list) {
        super(R.layout.item_exchange_order, list);
        this.mContext = mContext;

    }

    @Override
    protected void convert(BaseViewHolder helper, GoodDetailRoot.ProductListBean item) {
        try{
            // An empty spec uses INVISIBLE rather than GONE, so the view keeps its space and the
            // row height stays the same with or without a spec.
            helper.itemView.findViewById(R.id.tv_spec).setVisibility(TextUtils.isEmpty(item.getSpec())?View.INVISIBLE:View.VISIBLE);
            helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_price, MessageFormat.format("{0}上鱼令",(int)item.getPrice()))
                .setText(R.id.tv_market_price,MessageFormat.format("￥{0}",Tools.format(item.getPriceMarket())))
                .setText(R.id.tv_spec,TextUtils.isEmpty(item.getSpec())?"":"规格:"+item.getSpec())
                    .setText(R.id.tv_num,"x" + item.getBuyNum());
            ImgUtils.loaderSquare(mContext,item.getIcon(),(ImageView) helper.itemView.findViewById(R.id.iv_tx));
        }catch (Exception e){
            // getMessage may be null, so the toast can carry no useful text.
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
