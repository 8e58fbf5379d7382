/*
 * Search entry screen that sends the user to the results screen with a typed keyword or a tapped
 * label. On creation it asks the server for two keyword lists, type "0" and type "1". onSuccess
 * picks the reply by its tag and puts type 0 into the hot-search labels and type 1 into the
 * history labels. Every route sets the shared searchKey field first and then opens the results
 * screen with it.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.donkingliang.labels.LabelsView;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.HomeSearchKeyRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 搜索
 */
public class HomeSearchActivity extends BaseActivity {

    private ImageView ivBack;
    private EditText etSearch;
    private LabelsView labHistory;
    private LabelsView labHot;
    /**
     * The last keyword chosen by typing or by a label tap; each path sets it just before
     * navigating.
     */
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        labHistory = findViewById(R.id.lab_history);
        labHot = findViewById(R.id.lab_hot);

        // The activity itself is the click listener, so the back arrow is handled in onClick.
        ivBack.setOnClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action counts; the text is trimmed, so input of only
                // spaces shows the prompt toast and does not navigate.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKey)) {
                        ToastUtils.showToast(mContext, "请输入内容");
                    } else {
                        hideInput();
                        SkipUtils.toHomeSearchListActivity(HomeSearchActivity.this,searchKey);
                    }
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // of the key still runs.
                return false;
            }
        });

        labHistory.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The cast holds because onSuccess fills both label views with
                // HomeSearchKeyRoot.ListBean lists.
                HomeSearchKeyRoot.ListBean listBean = (HomeSearchKeyRoot.ListBean) data;
                searchKey = listBean.getValue();
                SkipUtils.toHomeSearchListActivity(HomeSearchActivity.this,searchKey);
            }
        });

        labHot.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                HomeSearchKeyRoot.ListBean listBean = (HomeSearchKeyRoot.ListBean) data;
                searchKey = listBean.getValue();
                SkipUtils.toHomeSearchListActivity(HomeSearchActivity.this,searchKey);
            }
        });

        // Both requests go out together, and their replies may arrive in either order; each tag
        // fills only its own label view, so order does not matter.
        getFilter("0");
        getFilter("1");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * 0=热门搜索 1=最近搜索
     */
    private void getFilter(String type) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("type", type);
        // The tag is "FindSearch" plus the type, so "0" comes back as "FindSearch0"; onSuccess
        // switches on exactly these two strings.
        HttpUtil.loadOk(HomeSearchActivity.this, "https://shop.example/api/goods/findSearch", new JSONObject(map).toString(), this, "FindSearch"+type, false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        // Any other tag reaching this activity is ignored after the base class handles it.
        switch (tag){
            case "FindSearch0":
                // If the data parses to null, the hot labels stay as they were.
                HomeSearchKeyRoot root1 = JSON.parseObject(root.getData(), HomeSearchKeyRoot.class);
                if (root1 != null) {
                    List<HomeSearchKeyRoot.ListBean> list = root1.getList();
                    labHot.setLabels(list, new LabelsView.LabelTextProvider<HomeSearchKeyRoot.ListBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, HomeSearchKeyRoot.ListBean data) {
                            return data.getValue();
                        }
                    });
                }
                break;
            case "FindSearch1":
                HomeSearchKeyRoot root2 = JSON.parseObject(root.getData(), HomeSearchKeyRoot.class);
                if (root2 != null) {
                    List<HomeSearchKeyRoot.ListBean> list = root2.getList();
                    labHistory.setLabels(list, new LabelsView.LabelTextProvider<HomeSearchKeyRoot.ListBean>() {
                        @Override
                        public CharSequence getLabelText(TextView label, int position, HomeSearchKeyRoot.ListBean data) {
                            return data.getValue();
                        }
                    });
                }
                break;
        }

    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);

    }
}
