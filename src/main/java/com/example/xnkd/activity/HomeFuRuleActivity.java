/*
 * Shows HTML help content fetched from the server, for the content type passed in the "status"
 * extra. The title comes from the "title" extra when present, or falls back to a default. init
 * configures the WebView and requests the content. onSuccess adds an inline style to every image
 * tag so images fit the page width, then loads the result.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

//福星高照说明
public class HomeFuRuleActivity extends BaseActivity {
    private WebView web;
    private String content;
    /**
     * Content type passed through the intent. It is sent to the server exactly as received,
     * including null when the extra is missing.
     */
    private String status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fu_rule);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        if (getIntent().hasExtra("title")) {
            setTitleTxt(getIntent().getStringExtra("title"));
        } else {
            setTitleTxt("福星高照用户指南");
        }
        status = getIntent().getStringExtra("status");
        web = (WebView) findViewById(R.id.web);
        // Returning true consumes long presses, so the WebView's own long-press handling does not
        // run.
        web.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        try {
            WebSettings settings = web.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadsImagesAutomatically(true);
            // SINGLE_COLUMN lays the content out to fit the view width.
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            web.requestFocus();
            // Links open inside this WebView instead of being handed to another app.
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    webView.loadUrl(url);
                    return true;
                }
            });
        } catch (Exception e) {
            ToastUtils.showToast(mContext, e.getMessage());
            e.printStackTrace();
        }
        getData();
    }

    private void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("status", status);
        HttpUtil.loadOk(this, "https://app.example/api/kdCmsController/getContentByType", JSON.toJSONString(paramsMap),
                this, "GetContentByType", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetContentByType":
                JSONObject json = JSON.parseObject(root.getData());
                content = json.getString("content");
                // Without content the page stays blank, because nothing was loaded earlier.
                if (content == null) {
                    break;
                }
                // Adds an inline style with max-width:100% to every img tag so images never
                // overflow the page width. The replacement is plain text, so it also matches any
                // other text beginning with "<img".
                content = content.replace("<img",
                        "<img style=\"display:        ;max-width:100%;\"");
                web.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                break;
        }
    }
}
