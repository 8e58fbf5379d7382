/*
 * Shows a fixed piece of server-managed HTML, content type "14", in a WebView titled with the
 * calculation details. init sets up the WebView and loads the current content field, and then
 * requests the content. onSuccess replaces the page once non-empty HTML arrives.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeFuResultCalculActivity extends BaseActivity {
    private WebView web;
    /**
     * Holds the last HTML taken from the server reply. Only onSuccess assigns it.
     */
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fu_rule);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("计算详情");
        web = (WebView) findViewById(R.id.web);
        try {
            WebSettings settings = web.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            web.requestFocus();
            // Loads every link inside this same WebView, and returning true tells WebView the
            // navigation is already handled.
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            // This runs before any reply has arrived. The page that matters is loaded again in
            // onSuccess.
            web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
        getData();
    }

    private void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The content type is fixed at "14", sent as a string.
        paramsMap.put("status", "14");
        HttpUtil.loadOk(this, "https://app.example/api/kdCmsController/getContentByType", JSON.toJSONString(paramsMap),
                this, "GetContentByType", true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        if ("GetContentByType".equals(tag)) {
            content = JSON.parseObject(root.getData()).getString("content");
            // Empty or missing content keeps whatever the WebView already shows.
            if (!TextUtils.isEmpty(content)) {
                web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
            }
        }
    }
}
