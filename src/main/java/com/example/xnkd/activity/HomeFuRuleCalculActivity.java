/*
 * Shows the server's HTML rules for calculation, content type "11", with a right-hand icon that
 * opens the screen for calculation details. init shows that icon, sets up the WebView at a scale
 * based on the screen density, loads the current content field, and then requests the content.
 * onSuccess loads the HTML once it is non-empty, and onClick handles only the icon.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.util.HashMap;
import java.util.Map;

public class HomeFuRuleCalculActivity extends BaseActivity {
    private WebView web;
    private String content;
    /**
     * The right-hand title-bar icon. It is only found by id after setRightImgVisible has been
     * called.
     */
    private ImageView ivRightIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fu_rule);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("计算规则");
        setRightImgVisible();
        web = (WebView) findViewById(R.id.web);
        ivRightIcon = (ImageView) findViewById(R.id.iv_right_icon);
        ivRightIcon.setOnClickListener(this);
        try {
            WebSettings settings = web.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            // NORMAL layout leaves the page width unchanged, so the initial scale below controls
            // how large the content looks.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            float density = ScreenUtils.getScreenDensity(this);
            // Sets the initial zoom in percent to density times 100. For example, density 2.75
            // gives 275, which makes the page zoom match the screen density.
            web.setInitialScale((int)(density * 100));
            web.requestFocus();
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
            // This runs before any reply has arrived. onSuccess loads the fetched HTML later.
            web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
        getData();
    }

    @Override
    public void onClick(View v) {
        // Tools.closeJp is called before any click handling, on every tap.
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.iv_right_icon:
                SkipUtils.toHomeFuResultCalculActivity(this);
                break;
        }
    }

    private void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The content type is fixed at "11", which is different from the "14" used by the screen
        // this icon opens.
        paramsMap.put("status", "11");
        HttpUtil.loadOk(this, "https://app.example/api/kdCmsController/getContentByType", JSON.toJSONString(paramsMap),
                this, "GetContentByType", true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetContentByType":
                JSONObject json = JSON.parseObject(root.getData());
                content = json.getString("content");
                // Empty or missing content leaves the current page unchanged.
                if (!TextUtils.isEmpty(content)) {
                    web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                }
                break;
        }
    }
}
