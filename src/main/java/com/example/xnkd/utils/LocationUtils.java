/*
 * Keeps the running client and its listener in static fields, so unregister can stop exactly what
 * register started. Because register tears down any earlier client first, at most one client is
 * active.
 */
package com.example.xnkd.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * One AMap location client at a time: register starts continuous located-address updates to the
 * listener, unregister stops and releases the client.
 */
public class LocationUtils {
    private static AMapLocationClient client;
    private static AMapLocationListener listener;

    public static void register(Context context, AMapLocationListener locationListener) {
        unregister();
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // A new fix is requested every 2000 ms.
        option.setInterval(2000);
        // The application context is used so the static client does not keep the calling screen
        // alive.
        client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationOption(option);
        client.setLocationListener(locationListener);
        listener = locationListener;
        client.startLocation();
    }

    public static void unregister() {
        if (client == null) {
            return;
        }
        client.stopLocation();
        // The stored listener is needed here because it must be the same object that was set on
        // the client.
        client.unRegisterLocationListener(listener);
        client.onDestroy();
        client = null;
        listener = null;
    }
}
