/*
 * Reads a region list from the proandcity.txt asset and splits it into three flat lists of string
 * maps for provinces, cities and districts. Construct it with an Activity, call getProAndCity,
 * then read the lists through the getters; before that call they are empty. Cities and districts
 * keep a parent_id, so callers can filter them by the selected province or city.
 */
package com.example.xnkd.utils;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PcUtil {

    private ArrayList<HashMap<String, String>> pros;//省份
    private ArrayList<HashMap<String, String>> cities;//市
    private ArrayList<HashMap<String, String>> dis;//县区
    private Activity activity;

    public PcUtil(Activity activity) {
        this.activity = activity;
        pros = new ArrayList<>();
        cities = new ArrayList<>();
        dis = new ArrayList<>();
    }

    /**
     * The getters return the live lists, not copies, so callers see later additions and their
     * changes alter the loaded data.
     */
    public ArrayList<HashMap<String, String>> getPros() {
        return pros;
    }

    public ArrayList<HashMap<String, String>> getCities() {
        return cities;
    }

    public ArrayList<HashMap<String, String>> getDis() {
        return dis;
    }

    /**
     * 获取assets目录下的json串
     */
    private String getJson() {
        // Line breaks are dropped while reading, which JSON parsing tolerates. Any read error
        // returns null.
        // 得到资源中的asset数据流
        try (InputStream in = activity.getAssets().open("proandcity.txt");
             InputStreamReader inputStreamReader = new InputStreamReader(in);
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
            String line;
            StringBuffer stringBuffer = new StringBuffer();
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析json
     */
    public boolean getProAndCity() {
        try {
            String json = getJson();
            if (json != null) {
                // The text must be an object with a data array; otherwise a JSONException reaches
                // the catch and the method returns false.
                JSONObject jsonObj = new JSONObject(json.trim());
                JSONArray jsonArry = jsonObj.getJSONArray("data");
                for (int i = 0; i < jsonArry.length(); i++) {
                    JSONObject obj = jsonArry.getJSONObject(i);
                    String region_id = obj.getString("region_id");
                    String region_type = obj.getString("region_type");
                    String parent_id = obj.getString("parent_id");
                    String region_name = obj.getString("region_name");
                    // region_type sets the level: 1 is a province with id and name only, while 2
                    // (city) and 3 (district) also keep parent_id. Other types are skipped. If an
                    // entry lacks any of the four keys, getString throws and the method returns
                    // false, but entries already added stay in the lists.
                    switch (region_type) {
                        case "1":
                            HashMap<String, String> hashMap1 = new HashMap<>();
                            hashMap1.put("region_id", region_id);
                            hashMap1.put("region_name", region_name);
                            pros.add(hashMap1);
                            break;
                        case "2":
                            HashMap<String, String> hashMap2 = new HashMap<>();
                            hashMap2.put("region_id", region_id);
                            hashMap2.put("region_name", region_name);
                            hashMap2.put("parent_id", parent_id);
                            cities.add(hashMap2);
                            break;
                        case "3":
                            HashMap<String, String> hashMap3 = new HashMap<>();
                            hashMap3.put("region_id", region_id);
                            hashMap3.put("region_name", region_name);
                            hashMap3.put("parent_id", parent_id);
                            dis.add(hashMap3);
                            break;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Reached only when getJson returned null because the asset could not be read.
        return false;
    }

}
