/*
 * Binds coupon rows with a fixed coupon image, the amount as a whole number, a usage rule and a
 * trimmed validity range. A flag picked by the caller either shows a "use" button and a selection
 * mark, or leaves the list display-only.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.MyCouponRoot;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

@SuppressWarnings({"all"})
public class MyCanCouponAdapter extends BaseQuickAdapter<MyCouponRoot.ListBean, BaseViewHolder> {
    private Context mContext;
    //是否只显示不执行相关操作
    private boolean isOnlyShow = false;

    public MyCanCouponAdapter(Context context, @Nullable List<MyCouponRoot.ListBean> data) {
        super(R.layout.item_mine_coupon, data);
        mContext = context;
    }

    public void setOnlyShow(boolean onlyShow) {
        isOnlyShow = onlyShow;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyCouponRoot.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            ImageView ivImg = helper.itemView.findViewById(R.id.iv_img);
            // The image is reset and the type icon hidden on every bind, so recycled rows never
            // keep another coupon's state.
            ivImg.setImageResource(R.mipmap.coupon1);
            ImageView ivType = helper.itemView.findViewById(R.id.iv_type);
            ivType.setVisibility(View.GONE);
            //设置优惠券内容
            helper.
                    setText(R.id.tv_money, "" + (int) item.getMoney()). //优惠券面额
                    setText(R.id.tv_title, item.getCoupon_name()). //优惠券名字
                    setText(R.id.tv_desc, "使用规则：" + (item.getCoupon_money() > 0 ? "满" + (int) item.getCoupon_money() + "可用" : "适用整个订单")). //优惠券规则
                    setText(R.id.tv_time, "有效期：" + (item.getLimit_sartAt().length() > 9 ? item.getLimit_sartAt().substring(0, 10) : item.getLimit_sartAt()) + "至" + (item.getLimit_endAt().length() > 9 ? item.getLimit_endAt().substring(0, 10) : item.getLimit_endAt())); //优惠的可用时间
            if (!isOnlyShow) {
                //显示可用的优惠券 即：点击立即使用按钮时  自己的cart购物车下显示的优惠券
                helper.setGone(R.id.tv_to_use, true).
                        addOnClickListener(R.id.tv_to_use).
                        setGone(R.id.iv_select, item.isSelect());
            } else {
                //只显示优惠券 即：点击  代金券专区 显示的优惠券页面  仅仅是显示不执行任何操作
                helper.setGone(R.id.tv_to_use, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
