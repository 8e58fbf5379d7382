/*
 * Lets the user create or edit a shipping address. An optional serialized address passed in the
 * intent fills the form. A three-level province/city/district list is loaded from an asset JSON
 * into an options picker, and the validated form is posted to an add or change endpoint. Server
 * replies come back through flush, keyed by request tag: a save stores the fields in shared
 * preferences, broadcasts EventBus messages and finishes. A plain "areaDelete" string received on
 * the bus starts the remove request. init must run before initJsonData, because it creates the
 * option lists that initJsonData fills, and the picker is built only after both.
 */
package com.example.xnkd.activity;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupDeleteArea;
import com.example.xnkd.root.AddressRoot;
import com.example.xnkd.root.JsonBean;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.google.gson.Gson;
import com.lljjcoder.city_20170724.CityPickerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class AddAreaActivity extends BaseActivity {
    private CityPickerView cityPicker;
    private LinearLayout ll_pro;
    private TextView tv_pro;
    private Button btn_save, btn_delete;
    /**
     * Starts true and is cleared by init only when an address bean was passed in; overToPost uses
     * it to decide whether to send addressId.
     */
    private boolean isCreate = true;
    private EditText et_name, et_tel, et_xxdz;
    /**
     * All but content start as null; a null pro fails the "choose area" check in onClick, because
     * TextUtils.isEmpty treats null as empty.
     */
    private String name, tel, pro, city, area, xxdz, content = "";
    private List<String> areaList;
    private AddressRoot.DataBean dataBean;
    /**
     * True means this is the default address; the server encodes that as 0 (read in init, written
     * in overToPost and flush).
     */
    private boolean isMr;
    private FrameLayout fl_mrdz;
    private ImageView iv_mrdz;

    /**
     * The picker lists are parallel: options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(c) holds the districts of city c, so their sizes must line up.
     */
    private ArrayList<JsonBean> jsonBean;
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    private OptionsPickerView pvOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_area);
        StatusBarUtil.StatusBarLightMode(this);
        // Registration is needed for event() to receive the delete signal; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Null when creating a new address; every later branch between create and edit depends on
        // this.
        dataBean = (AddressRoot.DataBean) getIntent().getSerializableExtra("dataBean");
        init();
        initJsonData();
        //选项选择器
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pro = options1Items.get(options1);
                // Short province names are expanded to full administrative names, e.g. "内蒙古"
                // becomes "内蒙古自治区", which then ends in 区 and is left alone by the suffix rule
                // below.
                if (pro.equals("内蒙古") || pro.equals("西藏")) {
                    pro = pro + "自治区";
                } else if (pro.equals("广西")) {
                    pro = pro + "壮族自治区";
                } else if (pro.equals("宁夏")) {
                    pro = pro + "回族自治区";
                } else if (pro.equals("新疆")) {
                    pro = pro + "维吾尔自治区";
                } else if (pro.equals("香港") || pro.equals("澳门")) {
                    pro = pro + "特别行政区";
                }
                // Any name still not ending in 省, 区 or 市 gets 省 appended, while "香港特别行政区" already
                // ends in 区 and is kept.
                pro = (pro.endsWith("省") || pro.endsWith("区") || pro.endsWith("市")) ? pro : pro + "省";
                // The picker passes back positions, which index the same parallel lists handed to
                // setPicker.
                city = options2Items.get(options1).get(options2);
                area = options3Items.get(options1).get(options2).get(options3);
                // The picker result is shown with no separators, while init and the tv_yes branch
                // join with spaces.
                tv_pro.setText(pro + city + area);
            }
        }).setTitleText("所在地区")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(16)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("收货地址管理");
        ll_pro = (LinearLayout) findViewById(R.id.ll_pro);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        tv_pro = (TextView) findViewById(R.id.tv_pro);
        et_name = (EditText) findViewById(R.id.et_name);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_xxdz = (EditText) findViewById(R.id.et_xxdz);
        fl_mrdz = (FrameLayout) findViewById(R.id.fl_mrdz);
        iv_mrdz = (ImageView) findViewById(R.id.iv_mrdz);

        // The activity itself is the listener; onClick dispatches on the view id.
        ll_pro.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        fl_mrdz.setOnClickListener(this);

        areaList = new ArrayList<String>();
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

        // Create mode: fields stay empty and isCreate stays true.
        if (dataBean == null) {
            return;
        }
        try {
            isCreate = false;
            et_name.setText(dataBean.getFullName());
            et_tel.setText(dataBean.getPhone());
            et_xxdz.setText(dataBean.getAddress());
            // A defaultValue of 0 marks the default address and selects the highlighted icon.
            isMr = dataBean.getDefaultValue() == 0;
            iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren);
            pro = dataBean.getProvince();
            city = dataBean.getCity();
            area = dataBean.getCounty();
            tv_pro.setText(pro + " " + city + " " + area);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_pro://显示地区选择框
                hideInput();
                pvOptions.show();
                break;
            // tv_no and tv_yes belong to a dialog held in the inherited field w; tv_yes carries
            // the chosen province, city and district as view tags.
            case R.id.tv_no:
                w.dismiss();
                break;
            case R.id.tv_yes:
                w.dismiss();
                pro = (String) v.getTag(R.id.tag_first);
                city = (String) v.getTag(R.id.tag_second);
                area = (String) v.getTag(R.id.tag_third);
                tv_pro.setText(pro + " " + city + " " + area);
                break;
            case R.id.btn_save:
                name = et_name.getText().toString();
                tel = et_tel.getText().toString();
                xxdz = et_xxdz.getText().toString();
                // Checks run in order and stop at the first failure with a toast; the phone check
                // looks only at length, so "12345678901" passes.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(mContext, "请输入姓名");
                } else if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast(mContext, "请输入电话");
                } else if (tel.length() != 11) {
                    ToastUtils.showToast(mContext, "电话格式不正确");
                } else if (TextUtils.isEmpty(pro)) {
                    ToastUtils.showToast(mContext, "请选择所在地区");
                } else if (TextUtils.isEmpty(xxdz)) {
                    ToastUtils.showToast(mContext, "请输入详细地址");
                } else {
                    overToPost();
                }
                break;
            case R.id.btn_delete:
                // The popup only opens here; the actual removal runs when the "areaDelete" string
                // arrives in event().
                new PopupDeleteArea(this, R.layout.activity_shop_area).onStart();
                break;
            case R.id.fl_mrdz:
                isMr = !isMr;
                iv_mrdz.setImageResource(isMr ? R.mipmap.morenhong : R.mipmap.moren);
                break;
        }
    }

    private void overToPost() {
        HashMap<String, Object> map = new HashMap<>();
        // addressId is sent only when editing, so the server can tell which record to change.
        if (!isCreate) {
            map.put("addressId", dataBean.getId());
        }
        map.put("province", pro);
        map.put("city", city);
        // The district goes out under the key "country".
        map.put("country", area);
        map.put("address", xxdz);
        map.put("fullName", name);
        map.put("phone", tel);
        // Encodes the default flag back the same way init decoded it: "0" for default, "1"
        // otherwise.
        map.put("default", isMr ? "0" : "1");
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String fullUrl = "";
        // Endpoint choice also keys on dataBean, the same condition that set isCreate.
        if (dataBean != null) {
            fullUrl = "https://api.shop.example/api/member/address/change";
        } else {
            fullUrl = "https://api.shop.example/api/member/address/add";
        }
        String json = new JSONObject(map).toString();
        // The reply reaches flush with tag "AddAddress".
        HttpUtil.loadOk(this, fullUrl, json, this, "AddAddress", true);
    }

    /**
     * Sends a remove request with addressId and userId, and does nothing in create mode; the reply
     * reaches flush with tag "DelAddress".
     */
    private void editAddress(String url, String content) {
        if (dataBean == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("addressId", dataBean.getId());
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String json = new JSONObject(map).toString();
        HttpUtil.loadOk(this, url, json, this, "DelAddress", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "AddAddress":
                // The data field of the reply is stored as areaId together with the submitted
                // fields under the area* keys of sp.
                Root root = JSON.parseObject(json, Root.class);
                sp.edit().putString("areaId", root.getData()).apply();
                sp.edit().putString("areaName", name).apply();
                sp.edit().putString("areaCity", city).apply();
                sp.edit().putString("areaCounty", area).apply();
                sp.edit().putString("areaPro", pro).apply();
                sp.edit().putString("areaAddress", xxdz).apply();
                sp.edit().putString("areaPhone", tel).apply();
                EventBus.getDefault().post("upDate");
                // In edit mode the passed bean is updated in place, so the EventMsg carries the
                // new values; "areaUpdate" is posted both wrapped and as a plain string.
                if (dataBean != null) {
                    dataBean.setProvince(pro);
                    dataBean.setCity(city);
                    dataBean.setCounty(area);
                    dataBean.setAddress(xxdz);
                    dataBean.setFullName(name);
                    dataBean.setPhone(tel);
                    dataBean.setDefaultValue(isMr ? 0 : 1);

                    EventBus.getDefault().post(new EventMsg("areaUpdate", dataBean));
                    EventBus.getDefault().post("areaUpdate");
                } else {
                    // In create mode dataBean is null, so this message carries a null payload.
                    EventBus.getDefault().post(new EventMsg("areaCreate", dataBean));
                }
                finish();
                break;
            case "DelAddress":
                EventBus.getDefault().post(new EventMsg("areaDelete", dataBean));
                EventBus.getDefault().post("upDate");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every String posted on the default bus arrives here, including "upDate" and "areaUpdate"
     * posted by this activity; only "areaDelete" acts.
     */
    @Subscribe
    public void event(String content) {
        switch (content) {
            case "areaDelete":
                editAddress("https://api.shop.example/api/member/address/remove", "DelAddress");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Splits content on "。" and acts only when there are exactly three parts: name, phone and
     * address; the phone keeps digits only, so "tel: 1-2-3" becomes "123".
     */
    public void discernAddress() {
        areaList.clear();
        if (!TextUtils.isEmpty(content)) {
            areaList.addAll(Arrays.asList(content.split("。")));
        }
        if (areaList.size() == 3) {
            Pattern p = Pattern.compile("[^0-9]");
            name = areaList.get(0);
            tel = p.matcher(areaList.get(1)).replaceAll("").trim();
            et_name.setText(name);
            et_tel.setText(tel);

            String address = areaList.get(2);
            List<String> list = new ArrayList<>();
            // A comma is inserted after each 省, 市, 区, 县 and 自治州, then the text is split;
            // "A省B市C区D路" gives ["A省","B市","C区","D路"], size 4, so detail is the text after 2+2+2
            // characters, "D路".
            list.addAll(Arrays.asList(address.replace("省", "省,").replace("市", "市,")
                    .replace("区", "区,").replace("县", "县,").replace("自治州", "自治州,").split(",")));
            Log.e("address", "address----------" + address);
            Log.e("address", "address----------" + address.replace("省", "省,").replace("市", "市,")
                    .replace("区", "区,").replace("区", "区,").replace("自治州", "自治州,") + "----------" + list.size());
            if (list.size() > 3) {
                pro = list.get(0);
                city = list.get(1);
                area = list.get(2);
                xxdz = address.substring(list.get(0).length() + list.get(1).length() + list.get(2).length());
                et_xxdz.setText(xxdz);
                Log.e("address", "pro--------------" + pro + "--------city----------" + city + "----area------" + area + "----xxdz------" + xxdz);
            } else {
                // Three or fewer pieces, e.g. "A省B市C区" (split drops the trailing empty string),
                // clear the region and put the whole text in the detail field.
                pro = "";
                city = "";
                area = "";
                xxdz = address;
                et_xxdz.setText(address);
            }
            tv_pro.setText(pro + city + area);
        }
    }

    /**
     * Builds the three parallel picker lists from the parsed beans, one province at a time.
     */
    private void initJsonData() {//解析数据
        String JsonData = getJson(this, "province.json");//获取assets目录下的json文件数据

        jsonBean = parseData(JsonData);

        /**
         * 添加省份数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            // Level one lists province names in the order of the JSON array.
            options1Items.add(jsonBean.get(i).getName());
        }


        /**
         * 添加城市数据
         */
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            // Each province gets one city list and one matching list of district lists, appended
            // together so indexes stay aligned.
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();
            for (int c = 0; c < jsonBean.get(i).getCity().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCity().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCity().get(c).getArea() == null
                        || jsonBean.get(i).getCity().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCity().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCity().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }
            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Reads the asset line by line and joins the lines without newlines; on IOException it returns
     * whatever was read so far.
     */
    public String getJson(Context context, String fileName) {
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

    /**
     * Each array element is re-serialized and parsed into a JsonBean; an exception stops parsing
     * and returns the entries collected before it, so initJsonData then builds shorter lists.
     */
    public ArrayList<JsonBean> parseData(String result) {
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

    /**
     * Reads the same asset with the platform default charset and, unlike the public overload,
     * returns null on any exception.
     */
    private String getJson() {
        //读取assets下json文件
        String json = "";
        try {
            InputStream is = getAssets().open("province.json");
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            StringBuffer sb = new StringBuffer();
            String text = "";
            while ((text = br.readLine()) != null) {
                sb.append(text);
            }
            json = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }
}
