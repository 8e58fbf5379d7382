/*
 * Shows a bottom popup where the user picks a province, then a city, then a district from a JSON
 * asset, each level laid out as a four-column grid. Choosing at one level collapses that grid to
 * the single chosen chip and fills the next level. Choosing a district records all three indices.
 * A history row keeps the last province, city and district names in slots 0, 1 and 2. The shared
 * indices into jsonBean drive the confirm button, which returns the looked-up names to the
 * callback. The location button returns names from the map location callback instead.
 */
package com.example.xnkd.popup;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.SelectAreaAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.JsonBean;
import com.example.xnkd.root.TagRoot;
import com.example.xnkd.utils.LocationUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.Tools;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择城区弹窗
 */
public class PopupSelectArea implements View.OnClickListener {

    /**
     * Hosting activity: used to inflate views, dim its window and register for location updates.
     */
    private BaseActivity mContext;
    /**
     * Layout resource id, inflated in onStart only to supply the parent view for showAtLocation.
     */
    private int rootView;
    private PopupWindow w;
    private RecyclerView rlHistory, rlProvince, rlCity, rlArea;
    private SelectAreaAdapter historyAdapter, provinceAdapter, cityAdapter, areaAdapter;
    /**
     * Indices into jsonBean and its nested lists for the current choice; the child-click handlers
     * set province and city to -1, which makes confirm skip the callback.
     */
    private int provincePosition, cityPosition, areaPosition;
    private TextView tvProvince, tvCity, tvArea, tvConfirm, tvLocation, tvRefresh, tvReset;
    /**
     * Located province, city and district names; they stay empty until a location callback reports
     * error code 0.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Province, city and district indices of the last district click, in that order; the same
     * array instance is passed to the callback on confirm, so later district clicks change it.
     */
    private int[] historyPosition;

    /**
     * Parsed province tree from province.json; every list position in the grids is an index into
     * it.
     */
    private ArrayList<JsonBean> jsonBean;

    /**
     * May be null; both callback paths in onClick check it before use.
     */
    private AreaCallBack mCallBack;

    /**
     * Order matters: initRl creates the adapters that initData fills, and initPop wraps the
     * already-populated view.
     */
    public PopupSelectArea(final BaseActivity mContext, int rootView, AreaCallBack callBack) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.mCallBack = callBack;
        View view = View.inflate(mContext, R.layout.item_select_area, null);
        tvLocation = view.findViewById(R.id.tv_location);
        tvRefresh = view.findViewById(R.id.tv_refresh);
        tvProvince = view.findViewById(R.id.tv_province);
        rlHistory = view.findViewById(R.id.rl_history);
        rlProvince = view.findViewById(R.id.rl_province);
        tvCity = view.findViewById(R.id.tv_city);
        rlCity = view.findViewById(R.id.rl_city);
        tvArea = view.findViewById(R.id.tv_area);
        rlArea = view.findViewById(R.id.rl_area);
        tvReset = view.findViewById(R.id.tv_reset);
        tvConfirm = view.findViewById(R.id.tv_confirm);

        tvLocation.setOnClickListener(this);
        tvRefresh.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        initRl();
        initData();
        initPop(mContext, view);
    }

    //recyclerview样式配置
    private void initRl() {
        rlHistory.setLayoutManager(new GridLayoutManager(mContext, 4));
        rlProvince.setLayoutManager(new GridLayoutManager(mContext, 4));
        rlCity.setLayoutManager(new GridLayoutManager(mContext, 4));
        rlArea.setLayoutManager(new GridLayoutManager(mContext, 4));
        // One transparent decoration instance, 12dp by 8dp, is shared by all four grids.
        DefaultItemDecoration defaultItemDecoration = new DefaultItemDecoration(Color.TRANSPARENT,
                ScreenUtils.dip2px(mContext, 12), ScreenUtils.dip2px(mContext, 8));
        rlHistory.addItemDecoration(defaultItemDecoration);
        rlProvince.addItemDecoration(defaultItemDecoration);
        rlCity.addItemDecoration(defaultItemDecoration);
        rlArea.addItemDecoration(defaultItemDecoration);
        historyAdapter = new SelectAreaAdapter(false);
        historyAdapter.bindToRecyclerView(rlHistory);
        provinceAdapter = new SelectAreaAdapter(true);
        provinceAdapter.bindToRecyclerView(rlProvince);
        cityAdapter = new SelectAreaAdapter(true);
        cityAdapter.bindToRecyclerView(rlCity);
        areaAdapter = new SelectAreaAdapter(false);
        areaAdapter.bindToRecyclerView(rlArea);
        //历史点击事件
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagRoot bean = (TagRoot) adapter.getItem(position);
                if (bean != null) {
                    if (position == 2) {
                        // Restores the indices so that confirm resolves the same names that are
                        // shown.
                        provincePosition = historyPosition[0];
                        cityPosition = historyPosition[1];
                        areaPosition = historyPosition[2];
                        tvCity.setVisibility(View.VISIBLE);
                        rlCity.setVisibility(View.VISIBLE);
                        tvArea.setVisibility(View.VISIBLE);
                        rlArea.setVisibility(View.VISIBLE);
                        provinceAdapter.setNewData(null);
                        cityAdapter.setNewData(null);
                        areaAdapter.setNewData(null);
                        provinceAdapter.addData(new TagRoot(jsonBean.get(historyPosition[0]).getName(), true));
                        cityAdapter.addData(new TagRoot(jsonBean.get(historyPosition[0]).getCity().get(historyPosition[1]).getName(), true));
                        List<String> areas = jsonBean.get(historyPosition[0]).getCity().get(historyPosition[1]).getArea();
                        for (int i = 0; i < areas.size(); i++) {
                            if (i == historyPosition[2]) {
                                areaAdapter.addData(new TagRoot(areas.get(i), true));
                            } else {
                                areaAdapter.addData(new TagRoot(areas.get(i), false));
                            }
                        }
                    }
                }
            }
        });
        //省点击事件
        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagRoot bean = (TagRoot) adapter.getItem(position);
                if (bean != null && adapter.getItemCount() == jsonBean.size()) {
                    provinceAdapter.setNewData(null);
                    provinceAdapter.addData(new TagRoot(bean.getTag(), true));
                    provincePosition = position;
                    for (JsonBean.CityBean cityBean : jsonBean.get(position).getCity()) {
                        cityAdapter.addData(new TagRoot(cityBean.getName(), false));
                    }
                    tvCity.setVisibility(View.VISIBLE);
                    rlCity.setVisibility(View.VISIBLE);
                    // Slot 0 of the history holds the province; it is overwritten when it exists
                    // and appended otherwise.
                    if (historyAdapter.getItemCount() > 0) {
                        historyAdapter.setData(0, new TagRoot(bean.getTag(), false));
                    } else {
                        historyAdapter.addData(new TagRoot(bean.getTag(), false));
                    }
                }
            }
        });
        //省子控件点击事件，重新显示全部省份
        provinceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TagRoot bean = (TagRoot) adapter.getItem(position);
                if (bean != null) {
                    provinceAdapter.setNewData(null);
                    for (JsonBean jsonBean : jsonBean) {
                        provinceAdapter.addData(new TagRoot(jsonBean.getName(), false));
                    }
                    provincePosition = -1;
                    cityAdapter.setNewData(null);
                    areaAdapter.setNewData(null);
                    tvCity.setVisibility(View.GONE);
                    rlCity.setVisibility(View.GONE);
                    tvArea.setVisibility(View.GONE);
                    rlArea.setVisibility(View.GONE);
                }
            }
        });
        //市点击事件
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagRoot bean = (TagRoot) adapter.getItem(position);
                if (bean != null && !bean.isSelect()) {
                    cityAdapter.setNewData(null);
                    cityAdapter.addData(new TagRoot(bean.getTag(), true));
                    cityPosition = position;
                    // Relies on provincePosition having been set by a province click or a history
                    // restore.
                    for (String areaBean : jsonBean.get(provincePosition).getCity().get(position).getArea()) {
                        areaAdapter.addData(new TagRoot(areaBean, false));
                    }
                    tvArea.setVisibility(View.VISIBLE);
                    rlArea.setVisibility(View.VISIBLE);
                    // Slot 1 of the history holds the city, replaced in place when present.
                    if (historyAdapter.getItemCount() > 1) {
                        historyAdapter.setData(1, new TagRoot(bean.getTag(), false));
                    } else {
                        historyAdapter.addData(new TagRoot(bean.getTag(), false));
                    }
                }
            }
        });
        //市子控件点击事件，重新显示该省全部城市
        cityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TagRoot bean = (TagRoot) adapter.getItem(position);
                if (bean != null) {
                    cityAdapter.setNewData(null);
                    for (JsonBean.CityBean cityBean : jsonBean.get(provincePosition).getCity()) {
                        cityAdapter.addData(new TagRoot(cityBean.getName(), false));
                    }
                    cityPosition = -1;
                    areaAdapter.setNewData(null);
                    tvArea.setVisibility(View.GONE);
                    rlArea.setVisibility(View.GONE);
                }
            }
        });
        //区点击事件
        areaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagRoot bean = (TagRoot) adapter.getItem(position);
                if (bean != null) {
                    for (int i = 0; i < areaAdapter.getItemCount(); i++) {
                        final TagRoot item = (TagRoot) areaAdapter.getItem(i);
                        if (item != null) {
                            if (position == i) {
                                item.setSelect(true);
                                areaAdapter.setData(i, item);
                            } else {
                                item.setSelect(false);
                                areaAdapter.setData(i, item);
                            }
                        }
                    }
                    areaPosition = position;
                    // The three indices are copied here, so a district click is what makes history
                    // slot 2 restorable.
                    historyPosition[2] = position;
                    historyPosition[1] = cityPosition;
                    historyPosition[0] = provincePosition;
                    // Slot 2 of the history holds the district name.
                    if (historyAdapter.getItemCount() > 2) {
                        historyAdapter.setData(2, new TagRoot(bean.getTag(), false));
                    } else {
                        historyAdapter.addData(new TagRoot(bean.getTag(), false));
                    }
                }
            }
        });
    }

    //获取默认数据
    private void initData() {
        String JsonData = getJson(mContext, "province.json");//获取assets目录下的json文件数据

        // parseData returns an empty list on failure, which leaves the province grid empty.
        jsonBean = parseData(JsonData);//用fastjson 转成实体
        // Starts location updates while building, so the location text can fill in before the
        // popup is shown.
        getLocation();
        historyPosition = new int[3];
        for (JsonBean jsonBean : jsonBean) {
            provinceAdapter.addData(new TagRoot(jsonBean.getName(), false));
        }
        // City and district levels stay hidden until a province is chosen.
        tvCity.setVisibility(View.GONE);
        rlCity.setVisibility(View.GONE);
        tvArea.setVisibility(View.GONE);
        rlArea.setVisibility(View.GONE);
    }

    private void initPop(BaseActivity mContext, View view) {
        // Full width, with height at 3/5 of the display height; for example, 1920 px gives 1152
        // px.
        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, mContext.getWindowManager().getDefaultDisplay().getHeight() * 3 / 5);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
    }

    /**
     * Dims the activity to half alpha and shows the popup at the bottom. The dismiss listener sets
     * alpha back to 1 however the popup closes.
     */
    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View view = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f); //设置屏幕透明度
        w.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        return w;

    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reset reloads the full province list and clears and hides the lower levels; it does
            // not touch the stored indices.
            case R.id.tv_reset: {
                tvCity.setVisibility(View.GONE);
                rlCity.setVisibility(View.GONE);
                tvArea.setVisibility(View.GONE);
                rlArea.setVisibility(View.GONE);
                provinceAdapter.setNewData(null);
                cityAdapter.setNewData(null);
                areaAdapter.setNewData(null);
                for (JsonBean jsonBean : jsonBean) {
                    provinceAdapter.addData(new TagRoot(jsonBean.getName(), false));
                }
                break;
            }
            case R.id.tv_refresh: {
                getLocation();
                break;
            }
            // Returns the located names with a null position array, and closes the popup only when
            // a callback is set.
            case R.id.tv_location:
                if (mCallBack != null) {
                    mCallBack.getAreaData(province, city, area, null);
                    w.dismiss();
                }
                break;
            case R.id.tv_confirm: {
                // The popup closes first in every case. The callback fires only when both province
                // and city indices are non-negative, with the district taken from areaPosition.
                w.dismiss();
                if (mCallBack != null && provincePosition >= 0 && cityPosition >= 0) {
                    String minProvince = jsonBean.get(provincePosition).getName();
                    String minCity = jsonBean.get(provincePosition).getCity().get(cityPosition).getName();
                    String minArea = jsonBean.get(provincePosition).getCity().get(cityPosition).getArea().get(areaPosition);
                    mCallBack.getAreaData(minProvince, minCity, minArea, historyPosition);
                }
                // The "area" event is posted and location updates are unregistered whether or not
                // the callback fired.
                EventBus.getDefault().post("area");
                LocationUtils.unregister();
                break;
            }
        }
    }

    //实现弹出窗口后主的屏幕会变暗，当popupwindow消失之后恢复正常
    private void backgroundAlpha(float bgAlpha) {
        // Alpha 0.5 dims the whole activity window behind the popup, and 1 restores it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    //解析数据
    //获取json文件转成String
    public String getJson(Context context, String fileName) {
        // Lines are joined without separators, which is harmless for JSON. On IOException,
        // whatever was read so far is returned, possibly an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    //把String转成实体类
    public ArrayList<JsonBean> parseData(String result) {//fastjson 解析
        // fastjson first parses the whole array, then each element is re-parsed into a JsonBean.
        // Any exception stops the loop and returns the entries parsed up to that point.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = JSON.parseArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.size(); i++) {
                JsonBean entity = JSON.parseObject(data.get(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return detail;
    }

    private void getLocation() {
        // A null location is ignored. On error code 0 the three names are shown joined and stored
        // for the location button. Otherwise the error is logged and shown, and the previously
        // stored names are kept.
        LocationUtils.register(mContext, new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null) {
                    if (location.getErrorCode() == 0) {
                        tvLocation.setText(location.getProvince() + location.getCity() + location.getDistrict());
                        province = location.getProvince();
                        city = location.getCity();
                        area = location.getDistrict();
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                        tvLocation.setText(location.getErrorInfo());
                    }
                }
            }
        });
    }

    /**
     * position is historyPosition on confirm and null when the located names are returned.
     */
    public interface AreaCallBack {
        void getAreaData(String province, String city, String area, int[] position);
    }
}
