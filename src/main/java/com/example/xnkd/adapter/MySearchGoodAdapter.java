/*
 * Binds goods rows in search results: name, price, struck-through market price, VIP price,
 * subtitle, sales count and a square image. tv_desc is hidden and tv_desc2 shown. The VIP frame
 * appears only for a positive VIP price. Exceptions are only printed, so a failing row stays
 * partly bound.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.FindGoodsRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MySearchGoodAdapter extends BaseQuickAdapter<FindGoodsRoot.GoodsBean, BaseViewHolder> {
    private Context mContext;
    public MySearchGoodAdapter(Context mContext, @Nullable List<FindGoodsRoot.GoodsBean> data) {
        super(R.layout.item_search_good, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, FindGoodsRoot.GoodsBean item) {
        try {
            // Applies the autolayout scaling to the inflated row before any values are set.
            AutoUtils.autoSize(helper.itemView);
            // Above 10000, tv_num uses integer division in units of 万, so 25000 shows "2万人付款". A
            // count of 10000 or less shows the count followed by 人付款.
            helper.setText(R.id.tv_good_name,item.getName())
                    .setText(R.id.tv_good_price,"¥"+item.getPrice())
                    .setText(R.id.tv_good_price2,"¥"+item.getPriceMarket())
                    .setText(R.id.tv_price_vip,"¥"+item.getPrice_vip()+"")
                    .setText(R.id.tv_desc2,item.getTitle())
                    .setText(R.id.tv_desc,"热销第一名")
                    .setText(R.id.tv_num,item.getPayNum()>10000?(item.getPayNum()/10000 + "万人付款"):(item.getPayNum()+"人付款"));

            TextView oldPrice = ((TextView) helper.getView(R.id.tv_good_price2));
            // setFlags replaces every paint flag with strike-through plus anti-alias. It is set on
            // each bind, so recycled rows always show the old price struck through.
            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            ImgUtils.loaderSquare(mContext,item.getImgurl(),(ImageView)helper.getView(R.id.iv_good_img));

            helper.setGone(R.id.tv_desc,false);
            helper.setGone(R.id.tv_desc2,true);
            // A VIP price of 0 or less hides fl_vip with GONE.
            if(item.getPrice_vip()>0){
                helper.setGone(R.id.fl_vip,true);
            }else{
                helper.setGone(R.id.fl_vip,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
