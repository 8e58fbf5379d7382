/*
 * Keeps one static list of Activities shared across the app, so finishAll can close every
 * registered Activity at once. Activities must call addActivity and removeActivity themselves, and
 * the ArrayList has no synchronization.
 */
package com.example.xnkd.utils;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/*
 * 收集所有的Activity
 * */
public class ActivityCollector {

    public static List<Activity> activitys = new ArrayList<>();

    public static void addActivity(Activity activity){
        Log.e("ActivityCollector","addActivity--------------------");
        activitys.add(activity);
    }

    public static void removeActivity(Activity activity){
        Log.e("ActivityCollector","removeActivity--------------------");

        activitys.remove(activity);
    }

    /**
     * Activities that are already finishing are skipped, and entries stay in the list until
     * removeActivity is called for them.
     */
    public static void finishAll(){
        for (Activity activity : activitys){
            Log.e("ActivityCollector","finishAll---------------activity-----"+activity.isFinishing());

            if (!activity.isFinishing()){
                activity.finish();
            }
        }
    }
}
