/*
 * Shows a bottom popup where the user picks one value per spec group and a quantity for a product,
 * and keeps the passed-in product bean in step with the choice. The selected values live in cSpec
 * as "specName:valueName" entries in the same order as the spec groups, and list holds the
 * matching value indexes that the adapter uses for preselection. The constructor only builds the
 * window, so onStart must be called to preselect, show the popup, wire the buttons, show the price
 * for the order type and, if a spec is already chosen, request that product. Adapter clicks
 * replace one cSpec entry and request the product again. The response arrives in flush(String,
 * String), which updates stock, quantity limits, price and the bean. Clicks on the confirm button
 * go to the hosting activity, while getNum and getGoodsProductBean expose the chosen quantity and
 * the updated bean.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlColorAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.root.ProductRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.SpecRoot;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * Des : 颜色类型选择
 */
public class PopupColor implements View.OnClickListener, MyRlColorAdapter.ItemClick, HttpUtil.CallBack {

    private BaseActivity mContext;
    private PopupWindow w;
    /**
     * Quantity shown in tv_num; setNum re-reads it from the text, and flush clamps it when stock
     * drops.
     */
    private int num = 1;                                             //购买数量
    /**
     * Layout resource id, inflated in onStart only to get an anchor view for showAtLocation.
     */
    private int rootView;

    private FrameLayout fl_loading;
    private ImageView iv_close, iv_add, iv_jian, iv_tx;
    private TextView tv_unit, tv_price, tv_good_stock, tv_spec_txt, tv_num, tv_pop_color_ok;
    private RecyclerView rl;
    private List<SpecRoot> spec;

    private TextView tv_unit_fish;

    private MyRlColorAdapter colorAdapter;
    private GoodDetailRoot gRoot;
    /**
     * Same object the caller passed in, changed in place by the constructor, onStart and flush,
     * and handed back by getGoodsProductBean.
     */
    private GoodDetailRoot.ProductListBean bean;

    /*当前选中的规格值*/
    private ArrayList<Integer> list;
    /*已选中的规格列表*/
    private List<String> cSpec;
    private int orderType;//订单类型

    /**
     * @param mContext    上下文对象
     * @param rootView    根view，用来设置popupwindow是否在dialog中显示
     * @param cSpec       已选中的规格
     * @param spec        规格列表
     * @param gRoot       商品详情
     * @param productBean 当前选中的商品规格
     */
    public PopupColor(BaseActivity mContext, int rootView, String cSpec, List<SpecRoot> spec, GoodDetailRoot gRoot, GoodDetailRoot.ProductListBean productBean) {
        Log.e("getGoodsProductBean", "PopupColor-----------bean.getStock()---------------" + productBean.getStock() + "----spec-----" + productBean.getSpec());
        // The purchase cap starts at the bean's own stock so the plus button has a limit before
        // any response; flush later replaces it with the returned stock.
        productBean.setBuyMax(productBean.getStock());
        productBean.setBuyMin(1);
        this.mContext = mContext;
        this.rootView = rootView;
        this.spec = spec;
        this.gRoot = gRoot;
        this.bean = productBean;
        this.cSpec = new ArrayList<>();
        this.list = new ArrayList<>();
        // The stored spec is split on '*' into one entry per group, e.g. "Color:Red*Size:L" gives
        // ["Color:Red", "Size:L"]; an empty spec leaves cSpec empty, which skips preselection and
        // the first request.
        if (!TextUtils.isEmpty(productBean.getSpec()))
            this.cSpec.addAll(Arrays.asList(productBean.getSpec().split("\\*")));
        Log.e("spec", "specName----------getSpec---------" + productBean.getSpec());
        Log.e("spec", "specName----------cSpec-----" + this.cSpec.size() + "----" + this.cSpec);

        View view = View.inflate(mContext, R.layout.item_pop_color, null);
        rl = view.findViewById(R.id.rl);

        /*recycleview初始化*/
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);

        fl_loading = view.findViewById(R.id.fl_loading);
        iv_close = view.findViewById(R.id.iv_close);
        iv_add = view.findViewById(R.id.iv_add);
        iv_jian = view.findViewById(R.id.iv_jian);
        iv_tx = view.findViewById(R.id.iv_tx);
        tv_unit = view.findViewById(R.id.tv_unit);
        tv_unit_fish = view.findViewById(R.id.tv_unit_fish);
        tv_price = view.findViewById(R.id.tv_price);
        tv_pop_color_ok = view.findViewById(R.id.tv_pop_color_ok);
        tv_good_stock = view.findViewById(R.id.tv_good_stock);

        tv_num = view.findViewById(R.id.tv_num);
        tv_spec_txt = view.findViewById(R.id.tv_spec_txt);
        // Uses the String parameter cSpec, which shadows the list field of the same name.
        tv_spec_txt.setText(TextUtils.isEmpty(cSpec) ? "" : "已选：" + (cSpec));
        Tools.setTextBold(tv_price, true);

        // The popup is full width and 5/7 of the display height, e.g. a 1400 px tall display gives
        // 1000 px.
        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mContext.getWindowManager().getDefaultDisplay().getHeight() * 5 / 7);
        w.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        w.setBackgroundDrawable(new ColorDrawable());

        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public PopupWindow onStart() {
        try {

            // Cleared first so that calling onStart again does not add the indexes a second time.
            list.clear();
            // For group i, every value whose name equals the text after ':' in cSpec entry i adds
            // its index j, e.g. cSpec ["Color:Red"] with group 0 values [Blue, Red] gives list
            // [1]. This relies on cSpec being in group order. Any exception is shown as a toast,
            // and the popup still opens.
            for (int i = 0; i < spec.size(); i++) {
                List<SpecRoot.SpecValuesBean> list2 = spec.get(i).getSpec_values();
                for (int j = 0; j < list2.size(); j++) {
                    if (cSpec.size() != 0) {
                        Log.e("spec", "specName----------str-----" + cSpec.get(i));
                        Log.e("spec", "specName-----" + list2.get(j).getSpec_value_name() + "-----str-----" + cSpec.get(i).split(":")[1]);
                        if (list2.get(j).getSpec_value_name().equals(cSpec.get(i).split(":")[1])) {
                            list.add(j);
                        }
                    }
                }
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }

        Tools.closeJp(mContext);
        //最外层布局
        View view = View.inflate(mContext, rootView, null);
        // Dims the whole activity window to half alpha; the dismiss listener below restores it to
        // 1.
        backgroundAlpha(0.5f);
        w.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        iv_close.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        iv_jian.setOnClickListener(this);
        // Minus is only clickable while the quantity is above 1.
        iv_jian.setClickable(num != 1);
        // Confirm clicks are handled by the activity itself, not by onClick here.
        tv_pop_color_ok.setOnClickListener(mContext);

        try {
            // The adapter gets this popup as its click callback and list as the preselected value
            // indexes.
            rl.setAdapter(new MyRlColorAdapter(mContext, spec, this, list));
            // Exchange orders show the price cast to int, e.g. 99.9 shows as 99, and swap the
            // normal unit view for tv_unit_fish.
            if (orderType == OrderTypeEnum.EXCHANGE.getTypeInt()) {
                tv_price.setText(MessageFormat.format("{0}", ((int) bean.getPrice())));
                tv_unit.setVisibility(View.GONE);
                tv_unit_fish.setVisibility(View.VISIBLE);
            } else if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                // Team orders show the group price when the bean is a team buy, and the market
                // price otherwise.
                if (bean.isTeamBuy())
                    tv_price.setText(Tools.format(bean.getPriceGroup()));
                else
                    tv_price.setText(Tools.format(bean.getPriceMarket()));
                tv_unit.setVisibility(View.VISIBLE);
                tv_unit_fish.setVisibility(View.GONE);
            } else {
                // Only COMMON orders with gRoot.getIsLevel() == 1 and a positive VIP price show
                // that price. It is also written into the bean's price so later reads carry it.
                // Other order types that reach this branch show the plain price.
                if (gRoot.getIsLevel() == 1 && bean.getPriceVip() > 0 && orderType == OrderTypeEnum.COMMON.getTypeInt()) {
                    tv_price.setText(Tools.format(bean.getPriceVip()));
                    bean.setPrice(bean.getPriceVip());
                } else {
                    tv_price.setText(Tools.format(bean.getPrice()));
                }
                tv_unit.setVisibility(View.VISIBLE);
                tv_unit_fish.setVisibility(View.GONE);
            }
            // Stock above 999 is shown as "999+", e.g. 1500 becomes "999+" while 999 stays "999".
            tv_good_stock.setText(MessageFormat.format("库存：{0}", bean.getStock() > 999 ? "999+" : String.valueOf(bean.getStock())));
            ImgUtils.loaderSquare(mContext, bean.getIcon(), iv_tx);
            // With no spec chosen, price and stock come only from the passed bean and no request
            // is sent.
            if (cSpec.size() > 0)
                productPost();
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
        return w;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            w.dismiss();
        } else if (id == R.id.iv_add) {
            setNum(true);
        } else if (id == R.id.iv_jian) {
            setNum(false);
        }
    }


    /**
     * 设置购买数量
     */
    private void setNum(boolean isAdd) {
        // Re-reads the quantity from the text so that a value clamped by flush is the starting
        // point.
        num = Integer.parseInt(tv_num.getText().toString());
        Log.e("getGoodsProductBean", "setNum-----------bean.getBuyMax()---------------" + bean.getBuyMax());
        // Plus adds one only below buyMax; at the cap it only disables itself, e.g. buyMax 3 with
        // num 3 stays at 3.
        if (isAdd) {
            //1.当前已购买商品数量小于可以购买的最多数量，可以添加一件该商品
            if (num < bean.getBuyMax()) {
                iv_add.setClickable(true);
                num++;
            } else {
                //没有库存不能在点击加号
                iv_add.setClickable(false);
            }

        } else {
            //2.可以在减少一件该商品
            num--;
            iv_add.setClickable(true);
        }
        tv_num.setText(num + "");
        // The decrement above has no check of its own, so the floor of 1 depends on minus becoming
        // unclickable here once num reaches 1.
        iv_jian.setClickable(num != 1);
    }

    /**
     * 设置页面透明效果
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it and 1 restores it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * Des : 点击item项，刷新上面数据
     *
     * @param absoluteAdapterPosition 选择规格的位置
     * @param bean                    选中的规格值
     * @param position                规格值的位置
     */
    @Override
    public void onItemClickListener(int absoluteAdapterPosition, SpecRoot.SpecValuesBean bean, int position) {
        try {
            // The joined spec is captured before the change so that tapping the value already
            // selected sends no request.
            String oldSpec = getSpec();
            /*刷新规格*/
            cSpec.remove(absoluteAdapterPosition);
            // Replaces the entry at the group's index so cSpec stays in group order. If cSpec has
            // no entry at that index, the exception is shown as a toast.
            cSpec.add(absoluteAdapterPosition, spec.get(absoluteAdapterPosition).getSpec_name() + ":" + spec.get(absoluteAdapterPosition).getSpec_values().get(position).getSpec_value_name());

            // Nothing changed, so the shown data is still current.
            if (TextUtils.equals(oldSpec, getSpec()))
                return;
            productPost();
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Des : 获取商品详情列表
     */
    private void productPost() {
        // The body carries userId, a type code and an id, both chosen by orderType, plus the
        // joined spec. Team orders send gRoot.getId(), while every other type sends
        // gRoot.getGoodsId().
        Map<String, String> aMap = new HashMap<>();
        aMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        if (orderType == OrderTypeEnum.SPIKE.getTypeInt()) {
            aMap.put("type", "1");
            aMap.put("id", gRoot.getGoodsId());
        } else if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
            aMap.put("type", "4");
            aMap.put("id", gRoot.getId());
        } else if (orderType == OrderTypeEnum.HIGH_RETURN.getTypeInt()) {
            aMap.put("type", "8");
            aMap.put("id", gRoot.getGoodsId());
        } else if (orderType == OrderTypeEnum.EXCHANGE.getTypeInt()) {
            aMap.put("type", "7");
            aMap.put("id", gRoot.getGoodsId());
        } else {
            aMap.put("type", "0");
            aMap.put("id", gRoot.getGoodsId());
        }
        aMap.put("spec", getSpec());
        // Built with org.json from a String map, so every value is sent as a JSON string.
        String data = new JSONObject(aMap).toString();
        // The answer comes back to this object under the tag "GetProduct", through flush(String,
        // String) or through timeOut.
        HttpUtil.loadOk(mContext, "https://shop.example/api/goods/getProduct", data, this, "GetProduct", false);

    }

    /**
     * Des :  获取已选规格
     */
    private String getSpec() {
        // Each entry is prefixed with '*' and the first '*' is then dropped, e.g. ["Color:Red",
        // "Size:L"] gives "Color:Red*Size:L"; an empty cSpec gives "".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < cSpec.size(); i++) {
            builder.append("*").append(cSpec.get(i));
        }
        return builder.toString().replaceFirst("\\*", "");//删除第一个*
    }

    /**
     * Reflects the last setNum change or a clamp made in flush.
     */
    public int getNum() {
        return num;
    }

    /**
     * Returns the same bean the caller passed in, with whatever flush and onStart wrote into it.
     */
    public GoodDetailRoot.ProductListBean getGoodsProductBean() {
        return bean;
    }


    @Override
    public void flush(byte[] bytes, String tag) throws Exception {

    }

    @Override
    public void flush(String json, String tag) throws Exception {
        // Each response first re-enables confirm and restores its text, undoing an earlier
        // out-of-stock or timeout state.
        tv_pop_color_ok.setClickable(true);
        tv_pop_color_ok.setText("确定");
        ProductRoot root = JSON.parseObject(json, ProductRoot.class);
        // A stock of zero or less goes to the else branch, which leaves the bean unchanged.
        if (root.getData().getStock() > 0) {
            tv_spec_txt.setText(TextUtils.isEmpty(root.getData().getSpec()) ? "" : "已选：" + (root.getData().getSpec()));
            tv_good_stock.setText(MessageFormat.format("库存：{0}", root.getData().getStock() > 999 ? "999+" : String.valueOf(root.getData().getStock())));
            // Clamps the quantity to the new stock, e.g. num 5 with stock 3 becomes 3 and plus is
            // disabled.
            if (num > root.getData().getStock()) {
                num = root.getData().getStock();
                tv_num.setText(String.valueOf(num));
                iv_add.setClickable(false);
                iv_jian.setClickable(num != 1);
            } else {
                iv_add.setClickable(true);
            }

            // Copies the returned product into the bean so the caller gets the product that
            // matches the selected spec.
            bean.setBuyMax(root.getData().getStock());
            bean.setBuyMin(1);
            bean.setId(root.getData().getId());
            bean.setName(root.getData().getName());
            bean.setPriceMarket(root.getData().getPrice_market());
            bean.setSpec(root.getData().getSpec());
            bean.setStock(root.getData().getStock());
            bean.setUnit(root.getData().getUnit());

            Log.e("getGoodsProductBean", "num--------------------------" + num);
            //切换规格
            if (orderType == OrderTypeEnum.EXCHANGE.getTypeInt()) {
                bean.setPrice(root.getData().getPrice());
                tv_price.setText(MessageFormat.format("{0}", ((int) bean.getPrice())));
                tv_unit.setVisibility(View.GONE);
                tv_unit_fish.setVisibility(View.VISIBLE);
            } else if (orderType == OrderTypeEnum.TEAM.getTypeInt()) {
                // Shows priceY when it is nonzero and price otherwise. The group price stored
                // below is still priceY, even when it is 0.
                tv_price.setText(Tools.format(root.getData().getPriceY() == 0 ? root.getData().getPrice() : root.getData().getPriceY()));
                tv_unit.setVisibility(View.VISIBLE);
                tv_unit_fish.setVisibility(View.GONE);
                bean.setPriceGroup(root.getData().getPriceY());
                bean.setPrice(root.getData().getPrice());
            } else {
                // The VIP test and the shown price both use the priceVip from the response.
                if (gRoot.getIsLevel() == 1 && root.getData().getPriceVip() > 0 && orderType == OrderTypeEnum.COMMON.getTypeInt()) {
                    tv_price.setText(Tools.format(root.getData().getPriceVip()));
                    bean.setPrice(root.getData().getPriceVip());
                } else {
                    tv_price.setText(Tools.format(root.getData().getPrice()));
                    // Overwrites the priceMarket copied from price_market above with priceY.
                    bean.setPriceMarket(root.getData().getPriceY());
                    bean.setPrice(root.getData().getPrice());
                }
                tv_unit.setVisibility(View.VISIBLE);
                tv_unit_fish.setVisibility(View.GONE);
            }

        } else {
            // No stock: confirm is disabled with an out-of-stock label until a later response with
            // stock.
            tv_pop_color_ok.setText("库存不足");
            tv_pop_color_ok.setClickable(false);
            ToastUtils.showToast(mContext, "商品库存不足，敬请期待");
        }
    }

    @Override
    public void timeOut(String msg, String tag) {
        // The message is shown both as a toast and on the confirm button, with a default failure
        // text when it is empty.
        ToastUtils.showToast(mContext, msg);

        if (!TextUtils.isEmpty(msg))
            tv_pop_color_ok.setText(msg);
        else
            tv_pop_color_ok.setText("加载失败");
        tv_pop_color_ok.setClickable(false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {

    }
}
