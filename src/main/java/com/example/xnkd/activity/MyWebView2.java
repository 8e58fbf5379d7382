/*
 * Hosts the H5 page from the "url" extra with JavaScript, DOM storage and the Coolfishconsumer
 * bridge, titled by the "title" extra. It joins EventBus in onCreate and reloads the page whenever
 * the disc refresh flag arrives. In onDestroy it leaves the bus and then destroys the WebView.
 */
package com.example.xnkd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.jsinterfaces.Coolfishconsumer;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * H5 页面（大转盘、开奖查询）：页面通过 Coolfishconsumer 打开地址列表和物流
 */
public class MyWebView2 extends BaseActivity {
    private WebView web;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_web_view2);
        StatusBarUtil.StatusBarLightMode(this);
        // Paired with the unregister in onDestroy; EventBus rejects a second registration of the
        // same subscriber.
        EventBus.getDefault().register(this);
        setBtnBackEnable();
        setTitleTxt(getIntent().getStringExtra("title"));
        web = findViewById(R.id.web);
        WebSettings settings = web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        // A plain WebViewClient keeps link loads inside this WebView instead of handing them to a
        // browser.
        web.setWebViewClient(new WebViewClient());
        // Page scripts see the bridge as the global object Coolfishconsumer.
        web.addJavascriptInterface(new Coolfishconsumer(this), "Coolfishconsumer");
        web.loadUrl(getIntent().getStringExtra("url"));
    }

    // 大转盘奖品选好收货地址后刷新页面
    @Subscribe
    public void event(EventMsg msg) {
        if (Event_refresh_discController.equals(msg.getFlag())) {
            web.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and closes the screen only when no history is
        // left.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the bus before destroy means event can no longer reload a destroyed WebView.
        EventBus.getDefault().unregister(this);
        web.destroy();
        super.onDestroy();
    }
}
