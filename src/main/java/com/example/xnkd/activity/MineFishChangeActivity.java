/*
 * Lets the user convert fish tokens into experience. It first fetches level info from getMyLevel
 * into getLevelRoot, which fills in the exp value per token, the remaining token count, and either
 * the exp still needed to level up or a full-level notice. While the user types a token count,
 * tvGet shows that count times the exp value. "Change all" fills in the largest count that stays
 * within getMaxExpNeed. Submit validates the count, then posts exchangeExp; on success it posts
 * "userMsg" on EventBus, sets RESULT_OK and finishes, so the calling screen reloads.
 */
package com.example.xnkd.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.GetLevelRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 兑换经验值
 */
public class MineFishChangeActivity extends BaseActivity {

    private TextView tvExp, tvFish;
    private TextView tvChangeAll, tvGet, tvUp;
    private EditText etFish;
    private TextView btnSubmit;
    /**
     * Null until the GetMyLevel response arrives; both click paths check for null before reading
     * it.
     */
    private GetLevelRoot getLevelRoot;
    private TextView tvFullLevel;
    private LinearLayout llUnFullLevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_fish_change);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("兑换经验值");
        tvExp = (TextView) findViewById(R.id.tv_exp);
        tvFish = (TextView) findViewById(R.id.tv_fish);
        tvChangeAll = (TextView) findViewById(R.id.tv_change_all);
        tvGet = (TextView) findViewById(R.id.tv_get);
        tvUp = (TextView) findViewById(R.id.tv_up);
        etFish = (EditText) findViewById(R.id.et_fish);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        tvFullLevel = (TextView) findViewById(R.id.tv_full_level);
        llUnFullLevel = (LinearLayout) findViewById(R.id.ll_un_full_level);

        tvChangeAll.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        etFish.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (TextUtils.isEmpty(str) || !TextUtils.isDigitsOnly(str)) {
                    tvGet.setText("0");
                } else {
                    String exp = tvExp.getText().toString();
                    try {
                        int sum = Integer.parseInt(str) * Integer.parseInt(exp);
                        tvGet.setText(sum + "");
                    } catch (NumberFormatException e) {
                        tvGet.setText("0");
                    }
                }
            }
        });
        getData();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The soft keyboard is closed before any click is handled, including the full-level early
        // returns.
        Tools.closeJp(this);
        int fish;
        int exp;
        switch (v.getId()) {
            case R.id.tv_change_all:
                // A negative expNeed is treated as full level, the same test the GetMyLevel
                // handler uses to show the full-level view.
                if (getLevelRoot != null && getLevelRoot.getExpNeed() < 0) {
                    ToastUtils.showToast(mContext, "已到满级");
                    return;
                }
                if (getLevelRoot != null) {
                    // An empty exp string is treated as 0.
                    if (TextUtils.isEmpty(getLevelRoot.getExp())) {
                        exp = 0;
                    } else {
                        exp = Integer.parseInt(getLevelRoot.getExp());
                    }
                    fish = getLevelRoot.getFishNum();
                    int maxExpNeed = getLevelRoot.getMaxExpNeed();
                    // If all tokens would exceed the cap, the field gets the largest count that
                    // fits. Example: exp 10, fish 50, maxExpNeed 120 gives 500 > 120, so the field
                    // gets 120 / 10 = 12. Integer division rounds down, so 12 × 10 = 120 stays
                    // within the cap.
                    if ((long) (exp * fish) > maxExpNeed) {
                        etFish.setText(MessageFormat.format("{0}", String.valueOf(maxExpNeed / exp)));
                    } else {
                        etFish.setText(MessageFormat.format("{0}", String.valueOf(fish)));
                    }
                }
                break;
            // Checks run in this order: full level, empty input, unparsable input, a count below
            // 1, level info not yet loaded, then the cap. Only when all pass is the request sent.
            case R.id.btn_submit:
                if (getLevelRoot != null && getLevelRoot.getExpNeed() < 0) {
                    ToastUtils.showToast(mContext, "已到满级");
                    return;
                }
                String fishStr = etFish.getText().toString();
                if (TextUtils.isEmpty(fishStr)) {
                    ToastUtils.showToast(mContext, "需要输入上鱼令数目");
                    return;
                }
                try {
                    fish = Integer.parseInt(fishStr);
                } catch (NumberFormatException e) {
                    // Input that cannot be parsed as an int, such as more digits than an int
                    // holds, gets the same message as exceeding the cap.
                    ToastUtils.showToast(mContext, "超过满级所需经验");
                    return;
                }
                if (fish <= 0) {
                    ToastUtils.showToast(mContext, "上鱼令数目不能小于1");
                    return;
                }
                // Without level info the cap cannot be checked, so the click does nothing.
                if (getLevelRoot == null) {
                    return;
                }
                if (TextUtils.isEmpty(getLevelRoot.getExp())) {
                    exp = 0;
                } else {
                    exp = Integer.parseInt(getLevelRoot.getExp());
                }
                getLevelRoot.getFishNum();
                int maxExpNeed = getLevelRoot.getMaxExpNeed();
                // Casting to long before multiplying keeps the product from wrapping. Example:
                // fish 13, exp 10, max 120 gives 130 > 120, so a toast is shown and the field is
                // reset to 12. The user must press submit again.
                if ((long) fish * exp > maxExpNeed) {
                    ToastUtils.showToast(mContext, "超过满级所需经验");
                    etFish.setText(MessageFormat.format("{0}", String.valueOf(maxExpNeed / exp)));
                    return;
                }
                exchangeExp();
                break;
        }
    }

    private void getData() {
        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jsonObject = new JSONObject(jsonMap);
        String json = jsonObject.toString();
        String url = "https://fishing.example/api/member/getMyLevel";
        HttpUtil.loadOk(this, url, json, this, "GetMyLevel", false);
    }

    /**
     * Sends the field text and the tvExp text as they stand; the validation in onClick is what
     * keeps the count within range.
     */
    private void exchangeExp() {
        HashMap<String, String> jsonMap = new HashMap<>();
        jsonMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        jsonMap.put("fishNum", etFish.getText().toString());
        jsonMap.put("exp", tvExp.getText().toString());
        JSONObject jsonObject = new JSONObject(jsonMap);
        String json = jsonObject.toString();
        String url = "https://fishing.example/api/member/exchangeExp";
        HttpUtil.loadOk(this, url, json, this, "ExchangeExp", true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetMyLevel":
                // tvExp is filled from this response; afterTextChanged reads it back to compute
                // the preview.
                getLevelRoot = JSON.parseObject(root.getData(), GetLevelRoot.class);
                if (getLevelRoot != null) {
                    tvExp.setText(getLevelRoot.getExp());
                    if (getLevelRoot.getExpNeed() < 0) {
                        tvUp.setText("已到满级");
                        tvFullLevel.setVisibility(View.VISIBLE);
                        llUnFullLevel.setVisibility(View.GONE);
                    } else {
                        tvFullLevel.setVisibility(View.GONE);
                        llUnFullLevel.setVisibility(View.VISIBLE);
                        String expStr = getLevelRoot.getExpNeed() + "经验值可升级";
                        SpannableStringBuilder builder = new SpannableStringBuilder(expStr);
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.mainColor));
                        // Only the leading number is colored. Example: expNeed 250 gives
                        // "250经验值可升级" with the span over characters 0 to 3.
                        builder.setSpan(redSpan, 0, (getLevelRoot.getExpNeed() + "").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvUp.setText(builder);
                    }
                    tvFish.setText(MessageFormat.format("剩余上鱼令{0}张", getLevelRoot.getFishNum() + ""));
                }
                break;
            case "ExchangeExp":
                ToastUtils.showExchangeToast(this);
                // Broadcasts "userMsg" to any EventBus subscribers. The RESULT_OK set next makes
                // MineFishActivity reload page 1 in onActivityResult.
                EventBus.getDefault().post("userMsg");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);

    }

}
