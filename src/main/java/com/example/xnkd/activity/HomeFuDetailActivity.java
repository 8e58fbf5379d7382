/*
 * Shows one activity issue whose id arrives in the launching intent, and lets the user exchange
 * coupons for entry numbers in a bottom sheet. On create and on pull-to-refresh it fires four
 * requests; the shared `onSuccess` tells the replies apart by their string tag. The info reply is
 * stored in `item` and drawn by `initFuInfo`. That method's label on `tvRule` is later read back
 * by `onClick` to pick a target screen. The exchange reply fills `sureNum`, `surplusNum` and
 * `limite`, which bound the count that the dialog's buttons let the user enter and submit.
 */
package com.example.xnkd.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyFuDetailListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.ActivityUserListRoot;
import com.example.xnkd.root.OnTheHourRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImageGetterUtils;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.moos.library.HorizontalProgressView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomeFuDetailActivity extends BaseActivity {
    private SmartRefreshLayout srl;
    private LinearLayout llRule, llStatusIng, llStatusOver, llGoodDetail, llGood, llBuy, llHelp;
    private FrameLayout flWait;
    private TextView tvEmpty, tvPriceFu, tvFuDesc, tvPriceGood, tvGoodName, tvRule, tvNumPeople, tvNumTotal, tvTimePartake,
            tvStatus, tvNum, tvRecharge, tvTip, tvWarmPrompt, tvUserName, tvUserTime, tvCity, tvNumPartake;
    private ImageView ivGood, ivActivity, ivRightIcon, ivAvator;
    private RecyclerView rl;
    private MyFuDetailListAdapter listAdapter;
    private String id, goodId;
    private HorizontalProgressView hpv;
    private LinearLayout llNumLuck;
    /**
     * Null until the first GetActivityInfo reply parses; it is passed to another screen when the
     * rule row is tapped, and guarded before use for the goods row.
     */
    private OnTheHourRoot.ListBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fu_detail);
        StatusBarUtil.StatusBarLightMode(this);
        // `init` must run before `initData`, because the requests it starts write their replies
        // into the views and the dialog built here.
        init();
        initData();
    }

    private void init() {
        srl = findViewById(R.id.srl);
        tvEmpty = findViewById(R.id.tv_empty);
        tvPriceFu = findViewById(R.id.tv_price_fu);
        tvFuDesc = findViewById(R.id.tv_fu_desc);
        tvPriceGood = findViewById(R.id.tv_price_good);
        tvGoodName = findViewById(R.id.tv_good_name);
        tvRule = findViewById(R.id.tv_rule);
        tvNumPeople = findViewById(R.id.tv_num_people);
        tvNumTotal = findViewById(R.id.tv_num_total);
        tvTip = findViewById(R.id.tv_tip);
        tvStatus = findViewById(R.id.tv_status);
        tvUserName = findViewById(R.id.tv_user_name);
        tvUserTime = findViewById(R.id.tv_user_time);
        tvNum = findViewById(R.id.tv_num);
        tvTimePartake = findViewById(R.id.tv_time_partake);
        tvNumPartake = findViewById(R.id.tv_num_partake);
        tvRecharge = findViewById(R.id.tv_recharge);
        ivGood = findViewById(R.id.iv_good);
        ivActivity = findViewById(R.id.iv_activity);
        ivRightIcon = findViewById(R.id.iv_right_icon);
        ivAvator = findViewById(R.id.iv_avator);
        llRule = findViewById(R.id.ll_rule);
        llStatusIng = findViewById(R.id.ll_status_ing);
        flWait = findViewById(R.id.fl_wait);
        llStatusOver = findViewById(R.id.ll_over);
        llGoodDetail = findViewById(R.id.ll_good_detail);
        llGood = findViewById(R.id.ll_good);
        llBuy = findViewById(R.id.ll_good_buy);
        llHelp = findViewById(R.id.ll_help);
        hpv = findViewById(R.id.hpv);
        tvWarmPrompt = findViewById(R.id.tv_warm_prompt);
        rl = findViewById(R.id.rl);
        llNumLuck = findViewById(R.id.ll_num_luck);
        tvCity = findViewById(R.id.tv_city);
        //设置屏幕比例
        Tools.initImgHeight(this, 60,ivActivity,ivGood);
        Tools.setTextBold(tvUserName,true);
        //设置点击事件
        llGoodDetail.setOnClickListener(this);
        llGood.setOnClickListener(this);
        llBuy.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        llRule.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
        ivActivity.setOnClickListener(this);
        //设置下拉刷新
        setSmartRefreshLayout(srl, "1");
        srl.setOnRefreshListener(this);
        srl.setEnableLoadMore(false);
        //设置列表
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(manager);
        // The list neither takes focus nor scrolls on its own, so the page moves as one block with
        // the list's rows laid out inside it.
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        listAdapter = new MyFuDetailListAdapter(mContext, new ArrayList<>());
        listAdapter.bindToRecyclerView(rl);
        // Only the avatar child view is handled; it opens that user's home page with the row's
        // user id sent under the key memberId.
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            //List点击事件
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityUserListRoot.ListBean item = listAdapter.getItem(position);
                // `getItem` can give null for a position outside the current data, so the click is
                // dropped then.
                if (item == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.iv_avator:
                        Bundle bundle = new Bundle();
                        bundle.putString("memberId",item.getUserId());
                        SkipUtils.toKdUserHomeActivity(HomeFuDetailActivity.this, bundle);
                        break;
                }
            }
        });
        // The dialog and its fields are built once here and reused each time the exchange button
        // shows it.
        initExchangeDialog();
    }

    private BottomSheetDialog exchangeDialog;
    private TextView tvNumCoupon;
    private TextView tvNumPartake2;

    // 兑换Dialog
    EditText etNum2;
    TextView tvNumMin, tvAllGet, tvNumSurplus, tvAdd, tvExchange2;
    //兑换详情
    JSONObject exchangeObject;
    // 可以兑换的数量
    int sureNum, surplusNum;
    Long limite;

    private void initExchangeDialog() {
        exchangeDialog = new BottomSheetDialog(this);
        exchangeDialog.setCanceledOnTouchOutside(true);
        // Inflated without a parent because the bottom sheet becomes the parent when
        // `setContentView` is called.
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_fu_exchange, null);
        tvNumCoupon = contentLayout.findViewById(R.id.tv_num_coupon);
        // This id also exists on the page itself; looking it up in the inflated layout keeps the
        // dialog's copy separate from `tvNumPartake`.
        tvNumPartake2 = contentLayout.findViewById(R.id.tv_num_partake);
        tvNumMin = contentLayout.findViewById(R.id.tv_num_min);
        etNum2 = contentLayout.findViewById(R.id.et_num);
        tvAllGet = contentLayout.findViewById(R.id.tv_all_get);
        tvNumSurplus = contentLayout.findViewById(R.id.tv_num_surplus);
        tvAdd = contentLayout.findViewById(R.id.tv_add);
        tvExchange2 = contentLayout.findViewById(R.id.tv_exchange2);
        // 设置点击事件
        contentLayout.findViewById(R.id.iv_close).setOnClickListener(this);
        contentLayout.findViewById(R.id.iv_jian).setOnClickListener(this);
        contentLayout.findViewById(R.id.iv_add).setOnClickListener(this);
        contentLayout.findViewById(R.id.tv_all_get).setOnClickListener(this);
        contentLayout.findViewById(R.id.ll_get_coupon).setOnClickListener(this);
        contentLayout.findViewById(R.id.tv_add).setOnClickListener(this);
        contentLayout.findViewById(R.id.tv_exchange2).setOnClickListener(this);
        exchangeDialog.setContentView(contentLayout);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("福星高照详情");
        setRightImgVisible();

        // The first requests use this intent id; `initFuInfo` later replaces it with the id the
        // server returns, and later requests use that one.
        id = getIntent().getStringExtra("id");
        getActivityInfo(false);
        getActivityUserList(false);
        getContentByType();
        getExchangeNumberPageData();
    }

    private void initFuInfo(OnTheHourRoot.ListBean item) {
        if (item == null) {
            return;
        }
        // `id` and `goodId` are refreshed from the reply so later requests and taps use the
        // server's values.
        id = item.getId();
        goodId = item.getOldGoodsId();
        // Status 0 is the open state and is the only one that leaves the exchange button
        // clickable. Status 1 shows the waiting panel. Any other value is treated as finished and
        // shows the result panel.
        if (item.getStatus() == 0) {
            llStatusIng.setVisibility(View.VISIBLE);
            flWait.setVisibility(View.GONE);
            llStatusOver.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            tvRecharge.setClickable(true);
            tvRecharge.setText("立即兑换");
            tvRecharge.setBackgroundResource(R.color.mainColor);
            // This label is more than text: `onClick` compares it to decide whether the rule row
            // opens the rule page or the result page with `item`.
            tvRule.setText("计算规则");
            tvTimePartake.setText(MessageFormat.format("本期{0}开始", item.getStarTime()));
        } else if (item.getStatus() == 1) {
            llStatusIng.setVisibility(View.GONE);
            flWait.setVisibility(View.VISIBLE);
            llStatusOver.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
            tvRecharge.setClickable(false);
            tvRecharge.setText("待揭晓");
            tvRecharge.setBackgroundResource(R.color.grey_d8);
            tvRule.setText("计算详情");
            tvTimePartake.setText(MessageFormat.format("本期{0}开始", item.getStarTime()));
        } else {
            llStatusIng.setVisibility(View.GONE);
            flWait.setVisibility(View.GONE);
            llStatusOver.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
            tvRecharge.setClickable(false);
            tvRecharge.setText("已揭晓");
            tvRecharge.setBackgroundResource(R.color.grey_8e8f90);
            tvRule.setText("计算详情");
            tvTimePartake.setText(MessageFormat.format("本期{0}已揭晓", item.getEndTime()));
        }
        tvPriceFu.setText(MessageFormat.format("{0}张", item.getNum()));
        tvFuDesc.setText(MessageFormat.format("商城购物所赠福星券{0}张兑换1个参与号码", item.getNum()));
        tvPriceGood.setText(MessageFormat.format("¥ {0}", Tools.format(item.getGoodsPrice())));
        ImgUtils.loaderSquare(mContext, item.getGoodsImg(), ivGood);
        tvGoodName.setText(item.getGoodsName());
        tvNum.setText(MessageFormat.format("期号：{0}", item.getIssueNumber()));
        // 进度条
        tvNumPeople.setText(MessageFormat.format("{0}人已参与，满{1}人揭晓",
                item.getJoinNum(), item.getPersonNum()));
        tvNumTotal.setText(MessageFormat.format("{0}/{1}",
                item.getJoinNum(), item.getPersonNum()));
        // Float division gives a percentage, e.g. 30 joined of 120 gives 0.25 * 100 = 25. A
        // `personNum` of 0 gives infinity or NaN here instead of throwing.
        hpv.setProgress((float) item.getJoinNum() / (float) item.getPersonNum() * 100);
        String dataTime = item.getEndTime();
        String num = item.getPersonNum() + "";
        String content = MessageFormat.format("截至{0}，若未凑足{1}人次，系统会自动取消本期活动并在24小时内退回", dataTime, num);
        SpannableString spannableString = new SpannableString(content);
        int des = ContextCompat.getColor(mContext, R.color.yellow_f1);
        spannableString.setSpan(new ForegroundColorSpan(des), content.indexOf(dataTime), content.indexOf(dataTime) + dataTime.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The count is searched for only after the end of the time text, so digits inside the time
        // that match the count are not highlighted. For example, with a count of 10 and a time
        // containing "10", the first "10" is skipped.
        int numStart = content.indexOf(num, content.indexOf(dataTime) + dataTime.length());
        spannableString.setSpan(new ForegroundColorSpan(des), numStart, numStart + num.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTip.setText(spannableString);
        tvStatus.setText(MessageFormat.format("预计{0}揭晓", item.getEndTime()));
        // 幸运用户
        ImgUtils.loaderSquare(mContext, item.getUserAvator(), ivAvator);
        tvUserName.setText(item.getUserName());
        tvCity.setText(item.getProvince() + " " + item.getCity());
        tvUserTime.setText(MessageFormat.format("参与时间：{0}", item.getDate()));
        // Winning numbers are drawn only when the string is shorter than 9 characters. Character i
        // goes into child i of `llNumLuck`, which must hold a `TextView` at each of those
        // positions.
        if (item.getWinNumbers() != null && item.getWinNumbers().length() < 9) {
            for (int i = 0; i < item.getWinNumbers().length(); i++) {
                TextView child = (TextView) llNumLuck.getChildAt(i);
                child.setText(MessageFormat.format("{0}", item.getWinNumbers().charAt(i)));
            }
        }
        tvNumPartake.setText(MessageFormat.format("参与记录（{0}/{1}）",item.getJoinNum(),item.getPersonNum()));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Repeats the same four loads as `initData`, without a progress dialog for the info and
        // list calls.
        super.onRefresh(refreshLayout);

        getActivityInfo(false);
        getActivityUserList(false);
        getContentByType();
        getExchangeNumberPageData();
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.iv_right_icon:// 分享
                SkipUtils.share(this);
                break;
            case R.id.ll_rule:// 计算规则
                // The label set in `initFuInfo` selects the branch: only the open state shows the
                // rule text, while the waiting and finished states pass the loaded `item` on.
                if ("计算规则".equals(tvRule.getText().toString())) {
                    Bundle bundle_rules = new Bundle();
                    bundle_rules.putString("status", "11");
                    bundle_rules.putString("title", "计算规则");
                    SkipUtils.toHomeFuRuleActivity(this, bundle_rules);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", item);
                    SkipUtils.toHomeFishAwardcalCulateResultActivity(this, bundle);
                }
                break;
            case R.id.iv_activity:// 福星券详情
                Bundle bundle = new Bundle();
                bundle.putString("status", "9");
                bundle.putString("title", "福星券详情");
                SkipUtils.toHomeFuRuleActivity(this, bundle);
                break;
            case R.id.ll_good: // 商品
                // Ignored until the info reply has set `item`.
                if (item != null) {
                    SkipUtils.toHomeFuGoodActivity(this, item.getGoodsId());
                }
                break;

            case R.id.ll_get_coupon: // 领福星券
            case R.id.ll_good_buy: // 购买
                SkipUtils.toHomeFuGoodGfActivity(this);
                // Shared by the page's buy row and the dialog's coupon row; cancelling an already
                // hidden dialog does nothing.
                exchangeDialog.cancel();
                break;

            case R.id.ll_help:// 帮助
                Bundle bundle_help = new Bundle();
                bundle_help.putString("status", "10");
                bundle_help.putString("title", "用户指南");
                SkipUtils.toHomeFuRuleActivity(this, bundle_help);
                break;
            case R.id.tv_recharge: //立即兑换
                exchangeDialog.show();
                break;
            case R.id.iv_close:
                exchangeDialog.cancel();
                break;
            case R.id.iv_jian:
                int numJian = getInputNum();
                // The count never goes below 1 this way; a field that is empty or non-numeric
                // reads as 0 and is left unchanged.
                if (numJian > 1) {
                    numJian--;
                    etNum2.setText(MessageFormat.format("{0}", numJian));
                }
                break;
            case R.id.iv_add:
                // Caps are checked in order: `sureNum` first, then `surplusNum`, then `limite`.
                // The first cap exceeded sets the field to that cap and shows a toast. For
                // example, with input 3 and `sureNum` 3, `numAdd` 4 exceeds it, so the field is
                // set back to 3.
                int numAdd = getInputNum();
                numAdd++;
                if (numAdd > sureNum) {
                    etNum2.setText(MessageFormat.format("{0}", sureNum));
                    ToastUtils.showToast(mContext, "您最多可兑换" + sureNum + "个");
                    return;
                }
                if (numAdd > surplusNum) {
                    etNum2.setText(MessageFormat.format("{0}", surplusNum));
                    ToastUtils.showToast(mContext, "还最多可兑换" + surplusNum + "份");
                    return;
                }
                // limite为0或为空时不限制次数
                if (limite != null && limite > 0 && numAdd > limite) {
                    etNum2.setText(MessageFormat.format("{0}", limite));
                    ToastUtils.showToast(mContext, "还最多可兑换" + limite + "份");
                    return;
                }
                etNum2.setText(MessageFormat.format("{0}", numAdd));
                break;
            case R.id.tv_all_get:
                // Fills in the smaller of the two server counts; `limite` is not applied here, but
                // the submit buttons check it afterwards.
                int minNum = Math.min(surplusNum, sureNum);
                etNum2.setText(MessageFormat.format("{0}", minNum));
                break;
            case R.id.tv_add:
                // Same checks as the exchange button below, but the count is sent to the cart
                // request instead of being exchanged directly.
                int num = getInputNum();
                if (sureNum <= 0) {
                    ToastUtils.showToast(mContext, "您没有可用来兑换的福星券");
                    return;
                }
                if (num <= 0) {
                    ToastUtils.showToast(mContext, "数量不能为0");
                    return;
                }
                if (limite != null && limite > 0 && num > limite) {
                    ToastUtils.showToast(mContext, "超出最多可兑换次数");
                    return;
                }
                if (num > sureNum) {
                    ToastUtils.showToast(mContext, "超出可兑换次数");
                    return;
                }
                addActivityCart();
                // The dialog closes as soon as the request is sent, before its reply comes back.
                exchangeDialog.cancel();
                break;
            case R.id.tv_exchange2:
                // Checks run in order: coupons available, count above 0, count within `limite`
                // when set, and count within `sureNum`. `surplusNum` is not checked here.
                int num2 = getInputNum();
                if (sureNum <= 0) {
                    ToastUtils.showToast(mContext, "您没有可用来兑换的福星券");
                    return;
                }
                if (num2 <= 0) {
                    ToastUtils.showToast(mContext, "数量不能为0");
                    return;
                }
                if (limite != null && limite > 0 && num2 > limite) {
                    ToastUtils.showToast(mContext, "超出最多可兑换次数");
                    return;
                }
                if (num2 > sureNum) {
                    ToastUtils.showToast(mContext, "超出可兑换次数");
                    return;
                }
                saveExchangeNumber();
                exchangeDialog.cancel();
                break;
        }
    }

    /**
     * Returns 0 for empty text, non-numeric text, or digits too large for an int, since all of
     * these throw `NumberFormatException`.
     */
    private int getInputNum() {
        try {
            return Integer.parseInt(etNum2.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Each request posts a JSON body through `HttpUtil.loadOk`. The tag string given here must
     * match a case in `onSuccess`, or the reply is ignored there.
     */
    private void getActivityInfo(boolean showDialog) {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", id);
        HttpUtil.loadOk(HomeFuDetailActivity.this, "https://api.example/api/activityController/getActivityInfo", JSON.toJSONString(map),
                this, "GetActivityInfo", showDialog);
    }

    private void getActivityUserList(boolean showDialog) {
        Map<String, String> map = new HashMap<>();
        // The user id is read from shared preferences on each call, so it reflects the current
        // login.
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("activityId", id);
        HttpUtil.loadOk(HomeFuDetailActivity.this, "https://api.example/api/activityController/getActivityUserList", JSON.toJSONString(map),
                this, "GetActivityUserList", showDialog);
    }

    private void getExchangeNumberPageData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("activityId", id);
        // The same type value 2 is sent again by `saveExchangeNumber`, keeping the page data and
        // the exchange tied to one kind.
        map.put("type", "2");
        HttpUtil.loadOk(HomeFuDetailActivity.this, "https://api.example/api/activityController/getExchangeNumberPageData", JSON.toJSONString(map),
                this, "GetExchangeNumberPageData", false);
    }

    private void addActivityCart() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("activityId", id);
        // The raw field text is sent, not the parsed number; the calling branch has already
        // checked that it parses above 0.
        map.put("num", etNum2.getText().toString());
        HttpUtil.loadOk(HomeFuDetailActivity.this, "https://api.example/api/activityController/addActivityCart", JSON.toJSONString(map),
                this, "AddActivityCart", false);
    }

    private void saveExchangeNumber() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("activityId", id);
        map.put("type", "2");
        map.put("num", etNum2.getText().toString());
        // This is the only request here sent with the progress dialog flag set to true.
        HttpUtil.loadOk(HomeFuDetailActivity.this, "https://api.example/api/activityController/saveExchangeNumber", JSON.toJSONString(map),
                this, "SaveExchangeNumber", true);
    }

    private void getContentByType() {
        Map<String, String> map = new HashMap<>();
        // Status 7 selects the content block that is shown as the warm prompt at the bottom of the
        // page.
        map.put("status", "7");
        HttpUtil.loadOk(HomeFuDetailActivity.this, "https://api.example/api/kdCmsController/getContentByType", JSON.toJSONString(map),
                this, "GetContentByType", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "AddActivityCart":
                // Only a code of 0 gets a toast; other codes get nothing from this method.
                if (root.getCode() == 0) {
                    ToastUtils.showToast(mContext, "添加购物车成功");
                }
                break;
            case "GetExchangeNumberPageData": //兑换数据
                exchangeObject = JSON.parseObject(root.getData());
                if (exchangeObject != null) {
                    // fastjson's `getIntValue` yields 0 for a missing key, so absent counts act as
                    // "nothing available". `getLong` below yields null, which leaves the exchange
                    // unlimited.
                    sureNum = exchangeObject.getIntValue("sureNum");
                    surplusNum = exchangeObject.getIntValue("surplusNum");
                    tvNumCoupon.setText(MessageFormat.format("{0}张", exchangeObject.getString("needNum")));
                    tvNumSurplus.setText(MessageFormat.format("剩余{0}张福星券，可兑换{1}个参与号码",
                            exchangeObject.getString("haveNum"), exchangeObject.getString("sureNum")));
                    limite = exchangeObject.getLong("limited");
                    if (limite != null && limite > 0) {
                        tvNumMin.setText(MessageFormat.format("本次活动最少1个号码起参与，累计最多可兑换{0}次",limite));
                    } else {
                        tvNumMin.setText("本次活动最少1个号码参与");
                    }
                    // `sureNum` is read again with the same value. The field is then reset to 1,
                    // or to 0 if no coupons are available, so each reload discards whatever count
                    // was typed.
                    sureNum = exchangeObject.getIntValue("sureNum");
                    if (sureNum > 0) {
                        etNum2.setText("1");
                    } else {
                        etNum2.setText("0");
                    }
                }
                break;
            case "SaveExchangeNumber":// 保存兑换 成功
                if (root.getCode() == 0) {
                    getActivityInfo(false);
                    getActivityUserList(false);
                    getExchangeNumberPageData();
                    // Two plain string events are posted on the default EventBus for other
                    // subscribers before this screen closes itself.
                    EventBus.getDefault().post("refresh_activity");
                    EventBus.getDefault().post("userMsg");
                    ToastUtils.showExchangeToast(this);
                    finish();
                }
                break;
            case "GetActivityUserList":
                ActivityUserListRoot activityUserListRoot = JSON.parseObject(root.getData(), ActivityUserListRoot.class);
                if (activityUserListRoot != null) {
                    // Replaces the whole list; no paging is kept, since loading more is disabled.
                    listAdapter.setNewData(activityUserListRoot.getList());
                }
                break;
            case "GetActivityInfo":
                OnTheHourRoot.ListBean dateBean = JSON.parseObject(root.getData(), OnTheHourRoot.ListBean.class);
                // A null parse keeps the previous `item` and display instead of clearing them.
                if (dateBean != null) {
                    item = dateBean;
                    initFuInfo(dateBean);
                }

                break;
            case "GetContentByType":
                JSONObject contentObject = JSON.parseObject(root.getData());
                // A null reply or a missing key both give null, which the next step turns into an
                // empty string.
                String content = contentObject == null ? null : contentObject.getString("content");

                // An editor's lone empty paragraph counts as no content. Empty `div` blocks are
                // then removed, so "<div><br></div>" alone also becomes empty and hides the
                // prompt.
                if (content == null || TextUtils.equals("<p><br></p>", content)) {
                    content = "";
                }
                content = content.replace("<div><br></div>", "");
                if (TextUtils.isEmpty(content)) {
                    tvWarmPrompt.setVisibility(View.GONE);
                } else {
                    tvWarmPrompt.setVisibility(View.VISIBLE);
                    Spanned spanned;
                    // API 24 and above use the compact flag overload; older systems use the legacy
                    // overload. Both load images through the same getter, which is bound to the
                    // prompt view.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT, new ImageGetterUtils.MyImageGetter(this, tvWarmPrompt), null);
                    } else {
                        spanned = Html.fromHtml(content, new ImageGetterUtils.MyImageGetter(this, tvWarmPrompt), null);
                    }
                    tvWarmPrompt.setText(spanned);
                }
                break;
        }
    }
}
