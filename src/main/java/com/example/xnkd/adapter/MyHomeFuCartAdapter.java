/*
 * Binds welfare-cart rows. Each row shows the goods name, and its price is the needed count
 * followed by a currency word chosen by type: 1 gives one word and every other type gives the
 * other. It also shows the quantity, the exchange limit and the total and remaining person counts,
 * a selection icon, and a square goods image. Select, minus, plus, image and title taps are
 * registered for the adapter's child-click listener. Any exception during a bind is shown as a
 * toast with its message.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.root.ActivityCartRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.List;

/**
 * 首页 - 福利卡车
 */

public class MyHomeFuCartAdapter extends BaseQuickAdapter<ActivityCartRoot, BaseViewHolder> {

    private Context mContext;

    public MyHomeFuCartAdapter(Context context, @Nullable List<ActivityCartRoot> data) {
        super(R.layout.item_home_fu_cart, data);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityCartRoot item) {

        try {

            //字体加粗
            TextView tv_price = helper.getView(R.id.tv_price);
            // Bolding is applied on every bind because the price view is recycled between rows.
            Tools.setTextBold(tv_price, true);

            //设置数据
            helper.setText(R.id.tv_title, item.getGoodsName())
                    .setText(R.id.tv_price, item.getNeedNum() + (item.getType() == 1 ? "上鱼令" : "福星券"))
                    .setText(R.id.tv_num, item.getNum() + "")//商品数量
                    .setText(R.id.tv_max, MessageFormat.format("最多可兑换{0}次", String.valueOf(item.getSureNum())))
                    .setText(R.id.tv_need_num, MessageFormat.format("总需人次：{0}", item.getPersonNum()))
                    .setText(R.id.tv_surplus_num, MessageFormat.format("剩余人次：{0}", item.getSurplusNum()))
                    .addOnClickListener(R.id.iv_xz)// 选择
                    .addOnClickListener(R.id.iv_jian)// 减
                    .addOnClickListener(R.id.iv_add)
                    .addOnClickListener(R.id.iv)
                    .addOnClickListener(R.id.tv_title);

            //数量为1时不能再减
            View view_jian = helper.getView(R.id.iv_jian);
            // Runs after addOnClickListener, which makes registered views clickable, so this later
            // setting decides the minus button; e.g. num 1 disables it, num 2 enables it.
            view_jian.setClickable(item.getNum() > 1);

            ImageView iv_xz = helper.getView(R.id.iv_xz);
            // The icon follows the item's isXz flag on every bind, so a recycled row never keeps
            // another item's icon.
            iv_xz.setImageResource(item.isXz() ? R.mipmap.duihao : R.mipmap.yuanhui);

            //加载商品图片
            ImageView iv = helper.getView(R.id.iv);
            ImgUtils.loaderSquare(mContext, item.getGoodsImg(), iv);

        } catch (Exception e) {
            // The rest of the bind after the failing step is skipped, so the row can show a mix of
            // new and recycled values.
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }
}
