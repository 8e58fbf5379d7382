/*
 * Shows a bottom popup with three linked wheels for picking a province, a city and a district.
 * PcUtil loads the region records on a background thread, and the results are copied into the
 * shared lists on the UI thread before the wheels are refreshed. Choosing a province rebuilds the
 * city and district wheels from records whose parent_id matches; choosing a city rebuilds the
 * district wheel. The current picks are stored as tags on tv_yes under tag_first, tag_second and
 * tag_third. Both buttons report their clicks to the activity passed in.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.PcUtil;
import com.example.xnkd.utils.Tools;
import com.example.xnkd.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择地区
 */
public class PopupArea {
    private BaseActivity context;
    private int rootView;
    private PopupWindow popupWindow;
    private WheelView wv_1;
    private WheelView wv_2;
    private WheelView wv_3;
    private TextView tv_no;
    private TextView tv_yes;
    private PcUtil pcUtil;
    /**
     * Raw region records, each read through the keys region_id, parent_id and region_name. They
     * are filled once from PcUtil on the UI thread.
     */
    private ArrayList<HashMap<String, String>> pros;//直辖市 省份
    private ArrayList<HashMap<String, String>> cities;//所有的市区
    private ArrayList<HashMap<String, String>> districtRecords;//所有的县
    private ArrayList<String> provinceNames;
    private ArrayList<String> cityNames;
    private ArrayList<String> districtNames;
    /**
     * Region ids kept parallel to the cities listed in cityNames, so the city wheel can look up
     * districts by position.
     */
    private ArrayList<String> cityIds;

    public PopupArea(BaseActivity context, int rootView, String country) {
        this.context = context;
        this.rootView = rootView;
        pros = new ArrayList<>();
        cities = new ArrayList<>();
        districtRecords = new ArrayList<>();
        provinceNames = new ArrayList<>();
        cityNames = new ArrayList<>();
        districtNames = new ArrayList<>();
        cityIds = new ArrayList<>();
        // Three empty placeholders per wheel give the wheels something to show until the
        // background load replaces them.
        provinceNames.add("");
        provinceNames.add("");
        provinceNames.add("");
        cityNames.add("");
        cityNames.add("");
        cityNames.add("");
        districtNames.add("");
        districtNames.add("");
        districtNames.add("");
        View view = View.inflate(context, R.layout.item_pop_area, null);
        wv_1 = view.findViewById(R.id.wv_1);
        wv_2 = view.findViewById(R.id.wv_2);
        wv_3 = view.findViewById(R.id.wv_3);
        tv_no = view.findViewById(R.id.tv_no);
        tv_yes = view.findViewById(R.id.tv_yes);
        // Offset 1 is set before every setItems call in this class. The listeners subtract one
        // from selectedIndex, treating index 1 as the first list entry.
        wv_1.setOffset(1);
        wv_1.setItems(this.provinceNames);
        wv_1.setSeletion(0);
        wv_2.setOffset(1);
        wv_2.setItems(this.cityNames);
        wv_2.setSeletion(0);
        wv_3.setOffset(1);
        wv_3.setItems(this.districtNames);
        wv_3.setSeletion(0);
        // Starts the background load; the popup can be built and shown before the load finishes.
        getProAndCity();
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        //设置点击外边可消失
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 显示地区
     */
    public PopupWindow onStart() {
        Tools.closeJp(context);
        View vp = View.inflate(context, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(vp, Gravity.BOTTOM, 0, 0);
        // Dismissal only restores opacity; the listeners and lists stay in place for the next
        // onStart.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The wheel listeners are attached here, so selections update the other wheels and the
        // tags only after onStart has run.
        wv_1.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_first, item);
                cityNames.clear();
                cityIds.clear();
                String cityId = "";
                for (HashMap<String, String> map : cities) {
                    // Worked case: selectedIndex 1 maps to pros.get(0). Every city whose parent_id
                    // equals that province's region_id is listed with '市' appended, and the first
                    // match's id is kept in cityId.
                    if (map.get("parent_id").equals(pros.get(selectedIndex - 1).get("region_id"))) {
                        cityNames.add(map.get("region_name") + "市");
                        cityIds.add(map.get("region_id"));
                        if (TextUtils.isEmpty(cityId)){
                            cityId = map.get("region_id");
                        }
                    }
                }
                wv_2.setOffset(1);
                wv_2.setItems(cityNames);
                wv_2.setSeletion(0);
                // The city and district tags are reset to the first entries, because the wheels
                // jump back to selection 0.
                tv_yes.setTag(R.id.tag_second, cityNames.get(0));
                districtNames.clear();
                for (HashMap<String, String> map : districtRecords) {
                    if (map.get("parent_id").equals(cityId)) {
                        districtNames.add(map.get("region_name"));
                    }
                }
                // '其它区' is appended as the last district choice, so the list has at least one
                // entry even when no district matches.
                districtNames.add("其它区");
                wv_3.setOffset(1);
                wv_3.setItems(districtNames);
                wv_3.setSeletion(0);
                tv_yes.setTag(R.id.tag_third, districtNames.get(0));
            }
        });
        wv_2.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_second, item);
                // Districts are rebuilt from a city only when selectedIndex is above zero and city
                // ids are loaded. For example, selectedIndex 2 maps to cityIds.get(1).
                if (selectedIndex > 0 && cityIds.size() > 0) {
                    districtNames.clear();
                    for (HashMap<String, String> map : districtRecords) {
                        if (map.get("parent_id").equals(cityIds.get(selectedIndex - 1))) {
                            districtNames.add(map.get("region_name"));
                        }
                    }
                }
                districtNames.add("其它区");
                wv_3.setOffset(1);
                wv_3.setItems(districtNames);
                wv_3.setSeletion(0);
                tv_yes.setTag(R.id.tag_third, districtNames.get(0));
            }
        });
        wv_3.setOnWheelViewListener(new WheelView.OnWheelViewListener() {

            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_third, item);
            }
        });

        // The activity passed in must handle the tv_yes and tv_no clicks; the picks it needs are
        // held as tags on tv_yes.
        tv_yes.setOnClickListener(context);
        tv_no.setOnClickListener(context);
        return popupWindow;
    }

    //设置透明度
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = alpha;
        context.getWindow().setAttributes(lp);
    }

    private void getProAndCity() {
        // Record loading runs off the UI thread, and nothing here touches the shared lists or the
        // wheels.
        new Thread(new Runnable() {

            @Override
            public void run() {
                pcUtil = new PcUtil(context);
                // If loading reports failure, nothing is posted and the wheels keep their
                // placeholders.
                if (pcUtil.getProAndCity()) {
                    // Results are built in local lists and handed to the UI thread only at the
                    // end, because the listeners read the shared lists on that thread.
                    final ArrayList<HashMap<String, String>> newPros = new ArrayList<>();
                    final ArrayList<HashMap<String, String>> newCities = new ArrayList<>();
                    final ArrayList<HashMap<String, String>> newDistricts = new ArrayList<>();
                    final ArrayList<String> newProvinceNames = new ArrayList<>();
                    final ArrayList<String> newCityNames = new ArrayList<>();
                    final ArrayList<String> newCityIds = new ArrayList<>();
                    final ArrayList<String> newDistrictNames = new ArrayList<>();
                    newPros.addAll(pcUtil.getPros());
                    String firstProId = "";
                    String firstCityId = "";
                    for (HashMap<String, String> map : newPros) {
                        newProvinceNames.add(map.get("region_name") + "省");
                        // firstProId keeps the region_id of the first province, so the initial
                        // city wheel shows that province's cities. firstCityId likewise selects
                        // the first city's districts.
                        if (TextUtils.isEmpty(firstProId)) {
                            firstProId = map.get("region_id");
                        }
                    }
                    newCities.addAll(pcUtil.getCities());
                    for (HashMap<String, String> map : newCities) {
                        if (map.get("parent_id").equals(firstProId)) {
                            newCityNames.add(map.get("region_name") + "市");
                            newCityIds.add(map.get("region_id"));
                            if (TextUtils.isEmpty(firstCityId)) {
                                firstCityId = map.get("region_id");
                            }
                        }
                    }
                    newDistricts.addAll(pcUtil.getDis());
                    for (HashMap<String, String> map : newDistricts) {
                        if (map.get("parent_id").equals(firstCityId)) {
                            newDistrictNames.add(map.get("region_name"));
                        }
                    }
                    newDistrictNames.add("其它区");
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // pros, cities and districtRecords start empty and are filled only
                            // here, so these addAll calls amount to a one-time fill.
                            pros.addAll(newPros);
                            cities.addAll(newCities);
                            districtRecords.addAll(newDistricts);
                            provinceNames.clear();
                            provinceNames.addAll(newProvinceNames);
                            cityNames.clear();
                            cityNames.addAll(newCityNames);
                            cityIds.clear();
                            cityIds.addAll(newCityIds);
                            districtNames.clear();
                            districtNames.addAll(newDistrictNames);
                            wv_1.setOffset(1);
                            wv_1.setItems(provinceNames);
                            wv_1.setSeletion(0);
                            wv_2.setOffset(1);
                            wv_2.setItems(cityNames);
                            wv_2.setSeletion(0);
                            wv_3.setOffset(1);
                            wv_3.setItems(districtNames);
                            wv_3.setSeletion(0);
                            // The tags start at the first entry of each wheel, matching selection
                            // 0. Confirming without scrolling therefore yields the first province,
                            // its first city, and that city's first district or '其它区'.
                            tv_yes.setTag(R.id.tag_first, provinceNames.get(0));
                            tv_yes.setTag(R.id.tag_second, cityNames.get(0));
                            tv_yes.setTag(R.id.tag_third,districtNames.get(0));
                        }
                    });
                }
            }
        }).start();


    }
}
