/*
 * Runtime-permission helpers for camera, storage read/write, phone calls and location, plus a
 * check of whether any location provider is switched on. Each get*Power method returns true at
 * once below API 23 or when the permission is already granted. Otherwise it shows a toast, starts
 * a system permission request on the activity and returns false. The answer arrives later through
 * the activity's permission-result callback, so a caller that got false must act again after the
 * user replies. Every request uses request code 1.
 */
package com.example.xnkd.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.xnkd.base.BaseActivity;

public class Power {
    /**
     * Returns true only when the camera may be used right now; false means a request dialog was
     * just launched, not that the user refused.
     */
    public static boolean getCameraPower(Activity activity){
        // Below API 23 permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT>=23){
            int write = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
            if (write != PackageManager.PERMISSION_GRANTED){
                ToastUtils.showToast(activity,"需要获取权限");
                 ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CAMERA},1);
                 return false;
            }else {
                return true;
            }
        }else {
            return true;
        }
    }

    public static boolean getWritePower(Activity activity){
        if (Build.VERSION.SDK_INT>=23){
            int write = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (write != PackageManager.PERMISSION_GRANTED){
                ToastUtils.showToast(activity,"需要获取权限");
                ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                return false;
            }else {
                return true;
            }
        }else {
            return true;
        }
    }

    public static boolean getReadPower(Activity activity){
        if (Build.VERSION.SDK_INT>=23){
            int write = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (write != PackageManager.PERMISSION_GRANTED){
                ToastUtils.showToast(activity,"需要获取权限");
                ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},1);
                return false;
            }else {
                return true;
            }
        }else {
            return true;
        }
    }

    public static boolean getCallPhonePower(Activity activity){
        if (Build.VERSION.SDK_INT>=23){
            int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED){
                ToastUtils.showToast(activity,"需要获取权限");
                ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.CALL_PHONE},1);
                return false;
            }else {
                return true;
            }
        }else {
            return true;
        }
    }

    /**
     * Reports whether GPS or network location is enabled in system settings; it does not check
     * whether the app holds a location permission.
     */
    public static boolean isOPen(final Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }

    /**
     * Needs both coarse and fine location granted; if either is missing it asks for both, plus
     * storage write, in one request.
     */
    public static boolean getGPSPower(final BaseActivity activity){
        if (Build.VERSION.SDK_INT>=23){
            int CoarseLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
            int FineLocation = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
            if (CoarseLocation != PackageManager.PERMISSION_GRANTED
                    || FineLocation != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(activity,"需要获取定位权限");
                ActivityCompat.requestPermissions(activity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},1);
                return false;
            }else {
                return true;
            }
        }else {
            return true;
        }
    }

}
