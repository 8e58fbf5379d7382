/*
 * Shows the consignment-sale agreement for one activity order and lets the user apply for it.
 * onCreate reads the order id and the isSale flag from the intent, wires the views, then requests
 * the page data. The response tagged GetActivitySellPageDate comes back through onSuccess, which
 * hands the parsed ActivitySellRoot to initSellInfo to build the agreement text. Applying needs
 * the agree box ticked; it posts the same order id with tag SaveActivitySell, and its success
 * returns RESULT_OK and closes the page.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.ActivitySellRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.enums.BlogLevelEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;

import java.text.MessageFormat;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description: 付代卖协议页面
 */
public class HomeFuSaleActivity extends BaseActivity {

    private TextView tvTip;
    private TextView tvAgree;
    private TextView tvApply;
    private TextView tvContent;
    private ImageView ivAgree;
    private LinearLayout llAgree;
    /**
     * Flipped by the agree row; the apply button refuses to submit while it is false.
     */
    private boolean isAgree = false;
    /**
     * Read from the intent; while it is false the agree row ignores taps, so isAgree cannot become
     * true and the apply path stays blocked.
     */
    private boolean isSale = false;
    /**
     * Sent as ActivityOrderId in both requests; init replaces the empty default with the intent
     * extra.
     */
    private String activityOrderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fu_sale);
        StatusBarUtil.StatusBarLightMode(this);
        // init has to run first because it reads activityOrderId from the intent, and the page
        // request below sends that value.
        init();
        getActivitySellPageDate();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("商品代卖");
        isSale = getIntent().getBooleanExtra("isSale", false);
        activityOrderId = getIntent().getStringExtra("ActivityOrderId");
        tvContent = findViewById(R.id.tv_content);
        tvAgree = findViewById(R.id.tv_agree);
        tvApply = findViewById(R.id.tv_apply);
        tvTip = findViewById(R.id.tv_tip);
        llAgree = findViewById(R.id.ll_agree);
        ivAgree = findViewById(R.id.iv_agree);

        // Initial visibility comes from the intent flag; initSellInfo later overrides it from the
        // server status.
        tvApply.setVisibility(isSale?View.VISIBLE:View.GONE);
        tvTip.setVisibility(isSale?View.GONE:View.VISIBLE);

        llAgree.setOnClickListener(this);
        tvApply.setOnClickListener(this);
        tvAgree.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_agree:
                // Ticking is ignored unless the page was opened with isSale true.
                if (!isSale){
                    return;
                }
                isAgree = !isAgree;
                ivAgree.setImageResource(isAgree?R.mipmap.check_main:R.mipmap.check_grey);
                break;
            case R.id.tv_apply:
                if (!isAgree){
                    ToastUtils.showToast(mContext,"请先点击同意阅读");
                    return;
                }
                submit();
                break;
            case R.id.tv_agree:

                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // The body is a JSON object holding only the order id; the SaveActivitySell tag routes the
        // response to the matching case in onSuccess.
        HashMap<String, Object> param = new HashMap<>();
        param.put("ActivityOrderId", activityOrderId);
        HttpUtil.loadOk(this, "https://api.shop.example/api/activityController/saveActivitySell", new JSONObject(param).toString(), this, "SaveActivitySell",true);
    }

    /**
     * 获得参与代卖信息
     */
    private void getActivitySellPageDate() {
        HashMap<String, Object> param = new HashMap<>();
        param.put("ActivityOrderId", activityOrderId);
        HttpUtil.loadOk(this, "https://api.shop.example/api/activityController/getActivitySellPageDate", new JSONObject(param).toString(), this, "GetActivitySellPageDate",true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetActivitySellPageDate":
                // The data field is parsed into ActivitySellRoot; a null result leaves the
                // agreement text unset.
                ActivitySellRoot activityRoot = JSON.parseObject(root.getData(),ActivitySellRoot.class);
                if (activityRoot!=null){
                    initSellInfo(activityRoot);
                }
                break;
            case "SaveActivitySell":
                ToastUtils.showToast(mContext,"申请成功");
                // RESULT_OK tells the opening screen that the application went through, before
                // this page closes.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void initSellInfo(ActivitySellRoot activityRoot) {
        // Status 6 shows the tip and hides the apply button; any other status shows the button,
        // whatever isSale was.
        if (activityRoot.getStatus() == 6){
            tvTip.setVisibility(View.VISIBLE);
            tvApply.setVisibility(View.GONE);
        }else {
            tvTip.setVisibility(View.GONE);
            tvApply.setVisibility(View.VISIBLE);
        }
       // MessageFormat template for a level of 0 or below, with placeholders {0} to {7}; any
       // apostrophe added to this text must be doubled, because MessageFormat treats single quotes
       // as quoting.
       String str = "尊敬的{0}：\n恭喜您！\n您参与的{1}期活动，获得商品{2}，本期活动商品金额{3}元。\n\n"
                + "综合该商品成本及二手市场价格行情，委托平台对该商品以总金额的{4}，计{5}进行代卖。"

                +"\n\n您本次委托代卖，总计可获得金额为{6}元，代卖金额将由平台先进行垫付给您的“我的钱包”，可随时提现或者消费。"

                + "\n\n代卖申请一经确认，不可再撤销。\n本次代卖申请成功后，本委托代卖商品将有平台发布至各大二手网站，签署本委托代卖协议即表示您知晓并同意。"

                + "\n\n附：{7}";

        // A positive level switches to the longer template with an extra paragraph about the
        // membership share, which moves the last two placeholders to {9} and {10}.
        if (activityRoot.getLevel()>0){
           str = "尊敬的{0}：\n恭喜您！\n您参与的{1}期活动，获得商品{2}，本期活动商品金额{3}元。\n\n"
                      + "综合该商品成本及二手市场价格行情，委托平台对该商品以总金额的{4}，计{5}进行代卖。"

                      +"\n\n因您的{6}尊贵身份，特享受该商品总成交额的{7}特权。计{8}元进行代卖。"

                          +"\n\n您本次委托代卖，总计可获得金额为{9}元，代卖金额将由平台先进行垫付给您的“我的钱包”，可随时提现或者消费。"

                       + "\n\n代卖申请一经确认，不可再撤销。\n本次代卖申请成功后，本委托代卖商品将有平台发布至各大二手网站，签署本委托代卖协议即表示您知晓并同意。"

                       + "\n\n附：{10}";
       }
        String username = activityRoot.getName();//名字
        String qiShu = activityRoot.getIssueNumber();//期数
        String commodity = activityRoot.getGoodsName();//商品
        String commodityMoey =  activityRoot.getGoodsPrice()+"";//商品金额
        String ercentages = activityRoot.getUserPercentage();//用户百分比
        // Gets a 元 suffix for the {5} slot. For example, a user money of 120 gives 120元 there,
        // while moeny below fills {6} or {9} as plain 120.
        String withdrawal = activityRoot.getUserMoney()+"元";//用户提取金额
        // Looked up for every level, but its text only appears in the level template.
        String vipName = BlogLevelEnum.getInstance(activityRoot.getLevel()).getBlogLevelName();//会员名称
        String vipPercent = activityRoot.getVipPercentage();//会员百分比
        String totalAmount = activityRoot.getVipMoney();//会员代卖金额
        String moeny =  activityRoot.getUserMoney()+"";//总金额

        String mAll;
        if (activityRoot.getLevel()>0){
            // Eleven arguments match {0} to {10} of the level template; the last one is the
            // appendix title that is made clickable below.
            mAll =  MessageFormat.format(str, new Object[]{username, qiShu, commodity,commodityMoey,ercentages,withdrawal,vipName,vipPercent,totalAmount,moeny,"《用户 级别代卖特权表》"});
        }else {
            // Eight arguments match {0} to {7}; the membership fields are left out.
            mAll =  MessageFormat.format(str, new Object[]{username, qiShu, commodity,commodityMoey,ercentages,withdrawal,moeny,"《用户 级别代卖特权表》"});
        }
        SpannableString ss = new SpannableString(mAll);
        int color = ContextCompat.getColor(mContext,R.color.sale_stress);
        // Each value gets colour and underline at its first occurrence in mAll. If the same text
        // already appears earlier, that earlier place is styled instead. Empty values are skipped.
        if (!TextUtils.isEmpty(username)) {
            ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf(username), getEnd(mAll, username), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), mAll.indexOf(username), getEnd(mAll, username), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(qiShu)) {
            ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf(qiShu), getEnd(mAll, qiShu), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), mAll.indexOf(qiShu), getEnd(mAll, qiShu), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!TextUtils.isEmpty(commodity)) {
            ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf(commodity), getEnd(mAll, commodity), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), mAll.indexOf(commodity), getEnd(mAll, commodity), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(commodityMoey)) {
            ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf(commodityMoey), getEnd(mAll, commodityMoey), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), mAll.indexOf(commodityMoey), getEnd(mAll, commodityMoey), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(ercentages)) {
            ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf(ercentages), getEnd(mAll, ercentages), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), mAll.indexOf(ercentages), getEnd(mAll, ercentages), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(withdrawal)) {
            ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf(withdrawal), getEnd(mAll, withdrawal), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new UnderlineSpan(), mAll.indexOf(withdrawal), getEnd(mAll, withdrawal), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Membership values are styled only when the level template was used.
        if (activityRoot.getLevel()>0){
            if (!TextUtils.isEmpty(vipName)) {
                ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf(vipName), getEnd(mAll, vipName), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), mAll.indexOf(vipName), getEnd(mAll, vipName), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if (!TextUtils.isEmpty(vipPercent)) {
                ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf(vipPercent), getEnd(mAll, vipPercent), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), mAll.indexOf(vipPercent), getEnd(mAll, vipPercent), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (!TextUtils.isEmpty(totalAmount)) {
                ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf(totalAmount), getEnd(mAll, totalAmount), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new UnderlineSpan(), mAll.indexOf(totalAmount), getEnd(mAll, totalAmount), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            }
        if (!TextUtils.isEmpty("《用户 级别代卖特权表》")) {
            ss.setSpan(new ForegroundColorSpan(color), mAll.indexOf("《用户 级别代卖特权表》"), getEnd(mAll, "《用户 级别代卖特权表》"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Tapping the appendix title shows its text in a toast.
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    ToastUtils.showToast(mContext,"《用户 级别代卖特权表》");
                }
            }, mAll.indexOf("《用户 级别代卖特权表》"), getEnd(mAll, "《用户 级别代卖特权表》"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        }


        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(ss);




    }


    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    /**
     * Returns the exclusive end of the first occurrence. For example, a value of length 4 found at
     * index 10 gives 14, so the span covers indices 10 to 13.
     */
    private int getEnd(String mAll, String username) {
        return mAll.indexOf(username) + username.length();
    }

    private int getStart(String strAll, String strJy) {
        return strAll.indexOf(strJy);
    }
}
