/*
 * Binds one cart line: name, price with a ¥ sign, quantity, spec, selection icon and a square
 * product image. The select, minus, plus, image and title views are routed to the adapter's
 * child-click listener.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.CartListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.List;

/**
 * 我的购物车的RecyclerViewRV适配器
 **/
public class MyCartAdapter extends BaseQuickAdapter<CartListRoot.CartListBean, BaseViewHolder> {
    private Context mContext;

    public MyCartAdapter(Context context, @Nullable List<CartListRoot.CartListBean> data) {
        super(R.layout.item_cart, data);
        mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CartListRoot.CartListBean item) {
        try {
            TextView tv_price = helper.getView(R.id.tv_price);
            Tools.setTextBold(tv_price, true);
            helper.setText(R.id.tv_title, item.getName()). //设置商品名字
                    setText(R.id.tv_price, "¥" + Tools.format(item.getPrice())). //设置商品价格
                    setText(R.id.tv_num, "" + item.getNum()).//设置商品数量
                    setText(R.id.tv_spec, "型号：" + item.getSpec()). //设置规格
                    addOnClickListener(R.id.iv_xz). //选择按钮
                    addOnClickListener(R.id.iv_jian). //减按钮
                    addOnClickListener(R.id.iv_add). //加按钮
                    addOnClickListener(R.id.iv). //商品图片
                    addOnClickListener(R.id.tv_title). //商品名字
                    getView(R.id.iv_jian).setClickable(item.getNum() > 1); //设置减按钮的可点击性 只有大于1时 才允许点击
            //选择按钮
            ImageView iv_xz = helper.getView(R.id.iv_xz);
            // isXz picks the checked or the empty-circle icon.
            if (item.isXz()) {
                iv_xz.setImageResource(R.mipmap.duihao);

            } else {
                iv_xz.setImageResource(R.mipmap.yuanhui);
            }
            //图片
            ImgUtils.loaderSquare(mContext, item.getImgurl(), (ImageView) helper.getView(R.id.iv));
        } catch (Exception e) {
            // Binding errors are also shown as a toast with the exception message.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
