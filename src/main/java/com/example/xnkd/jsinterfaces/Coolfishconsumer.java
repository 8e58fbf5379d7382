/*
 * Exposes two methods that web-page JavaScript can call once this object is added to a WebView.
 * Each one logs the id it receives and opens either the address list screen or the logistics
 * screen for that id.
 */
package com.example.xnkd.jsinterfaces;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.example.xnkd.utils.SkipUtils;

/**
 * h5页面调用
 * 
 *
 */
public class Coolfishconsumer {
    private Context mContext;

    public Coolfishconsumer(Context c){
        mContext=c;
    }

    /**
     * 打开地址列表页面
     */
    @JavascriptInterface
    public void addressListIdentifier(String discUserId){
        Log.d("discUserId", ">>>>>>>>>>>"+discUserId);
        // mContext is cast to Activity, so the constructor must be given an Activity; the id and
        // the flag true are passed through unchanged.
        SkipUtils.toShopAreaActivity((Activity) mContext,discUserId,true);

    }


    /**
     * 查看物流
     */
    @JavascriptInterface
    public void logisticDetailIdentifier(String orderId){
        Log.d("orderId", ">>>>>>>>>>>"+orderId);
        SkipUtils.toLogisticsActivity((Activity) mContext,orderId);
    }
}
