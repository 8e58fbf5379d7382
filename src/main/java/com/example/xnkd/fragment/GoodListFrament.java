/*
 * Shows one category's high-return goods in a two-column grid, re-querying the server whenever the
 * sort tab, filter, category, refresh or page changes. The host GoodsListHighReturnActivity owns
 * the SmartRefreshLayout, AppBarLayout and filter panel; the fragment casts getActivity() to reach
 * them, so it only works inside that activity. Refresh, load-more, category and filter commands
 * arrive as EventBus messages carrying a position, and each instance acts only on messages whose
 * position equals the one from its arguments. Every query goes through getData, which reads the
 * shared fields classId, order, pageNum, brandId and the price bounds, and its reply is handled in
 * onSuccess under the tag GetClassGoodsList.
 */
package com.example.xnkd.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.activity.GoodsListHighReturnActivity;
import com.example.xnkd.adapter.GoodClassListAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.GoodListCondition;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.OrderTypeEnum;
import com.example.xnkd.utils.DesignViewUtils;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoodListFrament extends BaseFragment {
    private View view;
    private TextView tvGeneral; //综合
    private TextView tvScale;//销量
    private TextView tvPrice;//价格
    private TextView tvFilter;//筛选
    private RecyclerView rl;
    private SmartRefreshLayout srl;
    private GoodClassListAdapter goodClassListAdapter;
    /**
     * Replaced from the arguments in initData; the value "0" makes getData send type "2" instead
     * of "1".
     */
    private String classId="0";
    /**
     * {0} is the sales direction and {1} the price direction. Sales comes first; the price tab
     * puts price first instead.
     */
    private String sql = "gp.num_sale {0},gp.price {1}";
    /**
     * Starts as "gp.num_sale desc,gp.price asc", the same string the general tab rebuilds.
     */
    private String order= MessageFormat.format(sql, "desc","asc");
    /**
     * 1 means the first page; every sort, filter, category or refresh action resets it so
     * onSuccess clears the list before adding.
     */
    private int pageNum = 1;
    private int curSelect=1;//当前状态1:综合 2:销量 3:价格
    /**
     * Each column keeps its last direction so repeated taps flip it, and both directions go into
     * every order string whichever tab is active.
     */
    private String scaleOrder="desc";
    private String priceOrder="asc";
    /**
     * Key compared against the position in every EventBus message this fragment handles.
     */
    private int position=0;
    /**
     * Empty bounds and brand are left out of the request entirely rather than sent as blank
     * values.
     */
    private String maxPrice="";
    private  String minPrice="";
    private String brandId="";

    public static GoodListFrament newInstance(String id,int position) {
        Bundle args = new Bundle();
        args.putString("classId", id);
        args.putInt("position", position);
        GoodListFrament fragment = new GoodListFrament();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so initView and initData run once per fragment instance and
        // later calls reuse the same list, listeners and data.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_list, container, false);
            initView();
            initData();
        }
        // Registered on every onCreateView and unregistered in onDestroyView, keeping one
        // registration per view lifecycle.
        EventBus.getDefault().register(this);
        return view;
    }
    /**
     * 初始化控件信息
     */
    private void initView() {
        tvGeneral=view.findViewById(R.id.tv_general);
        tvScale=view.findViewById(R.id.tv_scale);
        tvPrice=view.findViewById(R.id.tv_price);
        tvFilter=view.findViewById(R.id.tv_filter);
        rl=view.findViewById(R.id.rl);
         // Borrowed from the host activity; a different host makes this cast throw
         // ClassCastException.
         srl = ((GoodsListHighReturnActivity)getActivity()).getSrl();

        tvGeneral.setOnClickListener(this);
        tvScale.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvFilter.setOnClickListener(this);

        setSmartRefreshLayout(srl,"1");
        rl.setLayoutManager(new GridLayoutManager(mContext,2));
        // Transparent 10dp gaps between grid cells in both directions.
        rl. addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT,ScreenUtils.dip2px(mContext,  10f),ScreenUtils.dip2px(mContext,  10f)));

        goodClassListAdapter=new GoodClassListAdapter();
        goodClassListAdapter.bindToRecyclerView(rl);
        goodClassListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, hence the guard.
                GoodsListRoot.DataBean.ListBean item = goodClassListAdapter.getItem(position);
                if (item!=null){
                    SkipUtils.toGoodDetailActivity(getActivity(),item.getGoodsId(), OrderTypeEnum.HIGH_RETURN.getTypeInt());

                }

            }
        });

        ((GoodsListHighReturnActivity)getActivity()).getAppBarLayout().addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // A negative offset means the app bar is at least partly collapsed;
                // pull-to-refresh then stays off unless DesignViewUtils.isSlideToBottom reports
                // the list at its bottom, and with the bar fully expanded it is always on.
                if(verticalOffset<0){
                    if(!DesignViewUtils.isSlideToBottom(rl)){
                        srl.setEnabled(false);
                    }else{
                        srl.setEnabled(true);
                    }
                }else{
                    srl.setEnabled(true);
                }

            }
        });



    }
    /**
     * 初始化数据
     */
    private void initData() {

        setEmptyTxt(view,"暂无数据");
        // Requires arguments from newInstance; without them getArguments() is null and this
        // throws.
        classId=getArguments().getString("classId");
        position=getArguments().getInt("position");
        // Highlights the general tab, since curSelect starts at 1, before the first load.
        changeStyle();
        getData();
        getBrandByClass();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_general://综合
                curSelect=1;
                pageNum=1;
                // Resets order to the fixed default but leaves scaleOrder and priceOrder as they
                // are, so the next sales or price tap toggles from their stored values.
                order= MessageFormat.format(sql, "desc","asc");
                getData();
                changeStyle();
                break;
            case R.id.tv_scale://销量
                curSelect=2;
                pageNum=1;
                // With the initial "desc", the first sales tap gives "asc" and order becomes
                // "gp.num_sale asc,gp.price asc".
                if (scaleOrder.equals("asc")){
                    scaleOrder="desc";
                }else{
                    scaleOrder="asc";
                }
                order= MessageFormat.format(sql, scaleOrder,priceOrder);
                getData();
                changeStyle();
                break;
            case R.id.tv_price://价格
                curSelect=3;
                pageNum=1;
                if (priceOrder.equals("asc")){
                    priceOrder="desc";
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, R.mipmap.order_arrow_down, 0);

                }else{
                    priceOrder="asc";
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, R.mipmap.order_arrow_up, 0);

                }
                // Price-first pattern: a first price tap flips "asc" to "desc", giving "gp.price
                // desc,gp.num_sale desc" while sales is still at its initial "desc".
                order= MessageFormat.format("gp.price {1},gp.num_sale {0}", scaleOrder,priceOrder);
                getData();
                changeStyle();
                break;
            case R.id.tv_filter://筛选
                ((GoodsListHighReturnActivity)getActivity()).showFilter();
                break;
            default:
                break;
        }
    }

    /**
     * //改变文字的样式
     */
    private void changeStyle() {
        tvGeneral.setTextColor(ContextCompat.getColor(mContext, curSelect==1? R.color.mainColor:R.color.grey_33));
        tvScale.setTextColor(ContextCompat.getColor(mContext, curSelect==2? R.color.mainColor:R.color.grey_33));
        tvPrice.setTextColor(ContextCompat.getColor(mContext, curSelect==3? R.color.mainColor:R.color.grey_33));
    }

    /**
     * Public so the host can recolour the filter tab after changing conditions.
     */
    public void changeFilterStyle(boolean hasCondition){
        tvFilter.setTextColor(ContextCompat.getColor(mContext, hasCondition? R.color.mainColor:R.color.grey_33));
    }
        /**
     * 获取商品
     */
    private void getData(){
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // classId "0" sends type "2"; any other id, say "15", sends type "1".
        params.put("type", "0".equals(classId) ? "2" : "1");
        params.put("classId", classId);
        if (!TextUtils.isEmpty(brandId))
            params.put("brandId", brandId);
        if (!TextUtils.isEmpty(maxPrice))
            params.put("maxPrice", maxPrice);
        if (!TextUtils.isEmpty(minPrice))
            params.put("minPrice", minPrice);
        params.put("order", order);
        params.put("pageNum", pageNum+"");
        params.put("pageSize", "10");

        // The tag passed here routes the reply to the matching case in onSuccess.
        String s = JSON.toJSONString(params);
        HttpUtil.loadOk(getActivity(),"https://api.shop.example/api/goods/class/goodsList",s,this,"GetClassGoodsList",false);

    }


    /**
     * 根据类获取brand
     */
    private void getBrandByClass() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("classId", classId);
        String s = JSON.toJSONString(params);
        HttpUtil.loadOk(getActivity(), "https://api.shop.example/api/goods/getBrand", s, this, "GetBrand",false);
    }
    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetBrand":

                break;
            case "GetClassGoodsList":
                GoodsListRoot.DataBean dataBean = JSON.parseObject(root.getData(), GoodsListRoot.DataBean.class);
                if (dataBean != null) {
                    // Load-more stays enabled only while the server reports a next page.
                    srl.setEnableLoadMore(dataBean.isHasNextPage());
                    // Page 1 clears the adapter so a refresh or new sort replaces the list; later
                    // pages append.
                    if (pageNum == 1) {
                        goodClassListAdapter.setNewData(null);
                    }
                    goodClassListAdapter.addData(dataBean.getList());
                    // The empty view shows when nothing is in the adapter after the append.
                    setEmptyVisible(view,goodClassListAdapter.getItemCount()<=0);
                }

                break;
        }
    }


    @Subscribe
    public void event(EventMsg msg){
        // Every case first checks the message position, so instances sharing the bus leave each
        // other's commands alone.
        switch (msg.getFlag()){
            case "goodClass":
                GoodListCondition goodListCondition= (GoodListCondition) msg.getO();
                if (position==goodListCondition.getPosition()){
                    // Only the category and page change; sort order and filter values stay as they
                    // were.
                    classId= goodListCondition.getOrder();
                    pageNum=1;
                    getData();

                }
                break;
            case "goodClassRefrsh"://刷新
                // The payload must be an Integer here or the cast throws.
                int position1= (Integer) msg.getO();
                if (position1==position){
                    pageNum=1;
                    getData();
                }
                break;
            case "goodClassload"://加载更多
                int position2= (Integer) msg.getO();
                if (position2==position){
                        // Requests the next page, which onSuccess appends because pageNum is no
                        // longer 1.
                        pageNum+=1;
                        getData();
                }
                break;
            case "goodClassFilter"://筛选
                GoodListCondition goodListCondition2=(GoodListCondition) msg.getO();
                if (position==goodListCondition2.getPosition()){
                    tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
                    tvFilter.setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, R.mipmap.icon_filter_select, 0);
                    // The new bounds and brand persist for later sorts and pages until another
                    // filter message replaces them.
                    minPrice=goodListCondition2.getMinPrice();
                    maxPrice=goodListCondition2.getMaxPrice();
                    brandId=goodListCondition2.getBrandId();
                    pageNum=1;
                    getData();
                }
                break;
            case "goodClassFilter_reset":
                int position3= (Integer) msg.getO();
                // Restores only the filter tab's colour and icon; no reload happens here.
                if (position3==position){
                    tvFilter.setTextColor(ContextCompat.getColor(mContext, R.color.grey_33));
                    tvFilter.setCompoundDrawablesWithIntrinsicBounds
                            (0, 0, R.mipmap.icon_filter, 0);
                }


                break;


        }

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView so a destroyed view stops receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
