/*
 * Shows the detail page of one hourly welfare activity and lets the user trade tokens for
 * participation numbers in a bottom-sheet dialog. `initData` and each pull-to-refresh fire four
 * JSON POST requests through `HttpUtil`: activity info, participant list, configured prompt
 * content and exchange limits. `onSuccess` routes each response by its tag string and writes the
 * results into the page views, the adapter and the dialog fields. The fields `id`, `item`,
 * `sureNum`, `surplusNum` and `limite` are shared between those responses and the click handler.
 * `onClick` validates the chosen amount against those fields before calling the add-to-cart or
 * save-exchange request. A successful save re-requests three of the data sets, posts refresh
 * events and closes the screen.
 */
package com.example.xnkd.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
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
import com.example.xnkd.adapter.MyWelfareDetailListAdapter;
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

/**
 * @Description 整点福利活动详情
 */
public class HomeWelfareDetailActivity extends BaseActivity {
    private ImageView ivActivity, ivGood, ivRightIcon, ivAvator;
    private TextView tvEmpty, tvPriceFu, tvFuDesc, tvPriceGood, tvGoodName, tvRule, tvNumPeople, tvNumTotal, tvTip,
            tvStatus, tvUserName, tvUserTime, tvNum, tvTimePartake, tvNumPartake, tvRecharge, tvWarmPrompt, tvCity;
    private RecyclerView rl;
    private LinearLayout llNumLuck, llRule, llStatusIng, llStatusOver, llGoodDetail, llBuy, llHelp;
    private MyWelfareDetailListAdapter listAdapter;
    /**
     * Activity id sent by every request; first read from the intent, then replaced by the id in
     * the activity-info response.
     */
    private String id, goodId;
    private FrameLayout flWait;
    private HorizontalProgressView hpv;
    private SmartRefreshLayout srl;

    /**
     * Built once in `initExchangeDialog` and reused for every opening, so its counts stay whatever
     * the latest exchange-data response wrote.
     */
    private BottomSheetDialog exchangeDialog;
    private TextView tvNumCoupon, tvNumPartake2, tvNumMin, tvAllGet, tvNumSurplus, tvAdd, tvExchange2;
    private EditText etNum2;
    private LinearLayout llGetCoupon;
    /**
     * Raw exchange-data JSON from the last `GetExchangeNumberPageData` response; null until that
     * response arrives.
     */
    private JSONObject exchangeObject;
    /**
     * Upper bounds for the amount typed in the dialog. Both stay 0 until exchange data arrives, so
     * the add button and both confirm buttons refuse any amount before then.
     */
    private int sureNum, surplusNum;
    /**
     * Per-activity cap on numbers; null or any value of 0 or below means no cap, and every check
     * skips it in that case.
     */
    private Long limite;
    /**
     * Latest activity detail. It is null until the info response parses, so the handlers that read
     * it must guard for null.
     */
    private OnTheHourRoot.ListBean item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `init` must run before `initData`, because response handlers write into views and dialog
        // fields that `init` looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_welfare_detail);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
    }

    private void init() {
        srl = findViewById(R.id.srl);
        tvEmpty = findViewById(R.id.tv_empty);
        llNumLuck = findViewById(R.id.ll_num_luck);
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
        ivActivity = findViewById(R.id.iv_activity);
        ivGood = findViewById(R.id.iv_good);
        ivRightIcon = findViewById(R.id.iv_right_icon);
        ivAvator = findViewById(R.id.iv_avator);
        llRule = findViewById(R.id.ll_rule);
        llStatusIng = findViewById(R.id.ll_status_ing);
        flWait = findViewById(R.id.fl_wait);
        llStatusOver = findViewById(R.id.ll_over);
        llGoodDetail = findViewById(R.id.ll_good_detail);
        llBuy = findViewById(R.id.ll_good_buy);
        llHelp = findViewById(R.id.ll_help);
        hpv = findViewById(R.id.hpv);
        rl = findViewById(R.id.rl);
        tvWarmPrompt = findViewById(R.id.tv_warm_prompt);
        tvCity = findViewById(R.id.tv_city);

        // Every click listener below is this activity, so all page taps end up in the single
        // `onClick` switch.
        Tools.initImgHeight(this, 60, ivActivity, ivGood);
        Tools.setTextBold(tvUserName, true);
        findViewById(R.id.ll_good).setOnClickListener(this);
        llGoodDetail.setOnClickListener(this);
        llBuy.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        tvRecharge.setOnClickListener(this);
        llRule.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
        ivActivity.setOnClickListener(this);

        setSmartRefreshLayout(srl, "1");
        srl.setOnRefreshListener(this);
        // The participant list comes back whole in one request with no paging fields, so only
        // pull-to-refresh is used.
        srl.setEnableLoadMore(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(layoutManager);
        rl.setFocusable(false);
        // With nested scrolling off, the list moves with the outer page instead of scrolling
        // inside it.
        rl.setNestedScrollingEnabled(false);
        listAdapter = new MyWelfareDetailListAdapter(mContext, new ArrayList<>());
        listAdapter.bindToRecyclerView(rl);
        //item子view点击事件   需要在adapter以外进行处理
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A null item is returned when the position is outside the adapter's current data,
                // so the click is ignored.
                ActivityUserListRoot.ListBean item = listAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                // Only the avatar child is handled; it opens that participant's home page keyed by
                // their user id.
                switch (view.getId()) {
                    case R.id.iv_avator:
                        Bundle bundle = new Bundle();
                        bundle.putString("memberId", item.getUserId());
                        SkipUtils.toKdUserHomeActivity(HomeWelfareDetailActivity.this, bundle);
                        break;
                }
            }
        });
        // The dialog is created here so its views exist before any exchange-data response tries to
        // fill them.
        initExchangeDialog();
    }

    /**
     * 兑换弹框
     */
    private void initExchangeDialog() {
        exchangeDialog = new BottomSheetDialog(this);
        exchangeDialog.setCanceledOnTouchOutside(true);
        // Inflated with no parent; the bottom sheet attaches the view when `setContentView` is
        // called.
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.dialog_welfare_exchange, null);
        tvNumCoupon = view.findViewById(R.id.tv_num_coupon);
        tvNumPartake2 = view.findViewById(R.id.tv_num_partake);
        tvNumMin = view.findViewById(R.id.tv_num_min);
        etNum2 = view.findViewById(R.id.et_num);
        tvAllGet = view.findViewById(R.id.tv_all_get);
        tvNumSurplus = view.findViewById(R.id.tv_num_surplus);
        llGetCoupon = view.findViewById(R.id.ll_get_coupon);//立即去获取上鱼令
        tvAdd = view.findViewById(R.id.tv_add);//加入购物车
        tvExchange2 = view.findViewById(R.id.tv_exchange2);//立即兑换

        // Dialog buttons share the activity's `onClick`, so their ids must not clash with page ids
        // handled there.
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_jian).setOnClickListener(this);
        view.findViewById(R.id.iv_add).setOnClickListener(this);
        view.findViewById(R.id.tv_all_get).setOnClickListener(this);
        view.findViewById(R.id.ll_get_coupon).setOnClickListener(this);
        view.findViewById(R.id.tv_add).setOnClickListener(this);
        view.findViewById(R.id.tv_exchange2).setOnClickListener(this);

        exchangeDialog.setContentView(view);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("整点福利详情");
        setRightImgVisible();

        id = getIntent().getStringExtra("id");
        // The four requests run independently and their responses may arrive in any order, so each
        // handler only touches its own views and fields.
        getActivityInfo_2();
        getActivityUserList();
        getContentByType();
        getExchangeNumberPageData();
    }

    /**
     * Fills the page from one activity record; a null record leaves the page untouched.
     */
    private void initWelfareInfo(OnTheHourRoot.ListBean item) {
        if (item == null) {
            return;
        }
        // Requests sent after this point, including refreshes, use the server's id instead of the
        // intent extra.
        id = item.getId();
        goodId = item.getOldGoodsId();
        //status: 0进行中 1待揭晓 其他已揭晓
        if (item.getStatus() == 0) {
            llStatusIng.setVisibility(View.VISIBLE);
            flWait.setVisibility(View.GONE);
            llStatusOver.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
            tvRecharge.setClickable(true);
            tvRecharge.setText("立即兑换");
            tvRecharge.setBackgroundResource(R.color.yellow_fb);
            // This label text is also the switch `onClick` reads for the rule row, so changing the
            // wording here changes which page that row opens.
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
        tvPriceFu.setText(MessageFormat.format("{0}枚", item.getNum()));
        tvFuDesc.setText(MessageFormat.format("商城购物所赠上鱼令{0}枚兑换1个参与号码", item.getNum()));
        tvPriceGood.setText(MessageFormat.format("¥ {0}", Tools.format(item.getGoodsPrice())));
        ImgUtils.loaderSquare(mContext, item.getGoodsImg(), ivGood);
        tvGoodName.setText(item.getGoodsName());
        tvNum.setText(MessageFormat.format("期号：{0}", item.getIssueNumber()));
        tvNumPeople.setText(MessageFormat.format("{0}人已参与，满{1}人揭晓", item.getJoinNum(), item.getPersonNum()));
        tvNumTotal.setText(MessageFormat.format("{0}/{1}", item.getJoinNum(), item.getPersonNum()));
        // The percentage of seats filled, e.g. 30 joined of 120 needed gives 25.
        hpv.setProgress(((float) item.getJoinNum()) / ((float) item.getPersonNum()) * 100);
        String date_time = item.getEndTime();
        String people_num = "" + item.getPersonNum();
        String tipStr = MessageFormat.format("截至{0}，若未凑足{1}人次，系统会自动取消本期活动并在24小时内退回", date_time, people_num);
        SpannableString spannableString = new SpannableString(tipStr);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_fb)),
                tipStr.indexOf(date_time), tipStr.indexOf(date_time) + date_time.length(), 0);
        // The count is searched for only after the end of the time text, so a number that also
        // appears inside the time (such as 5) is not coloured in the wrong place.
        int numStart = tipStr.indexOf(people_num, tipStr.indexOf(date_time) + date_time.length());
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_fb)),
                numStart, numStart + people_num.length(), 0);
        tvTip.setText(spannableString);
        tvStatus.setText(MessageFormat.format("预计{0}揭晓", item.getEndTime()));

        ImgUtils.loaderSquare(mContext, item.getUserAvator(), ivAvator);
        tvUserName.setText(item.getUserName());
        tvCity.setText(item.getProvince() + " " + item.getCity());
        tvUserTime.setText(MessageFormat.format("参与时间：{0}", item.getDate()));
        // Each character of the winning numbers goes into the child `TextView` at the same index,
        // e.g. "1234567" fills the first seven children; strings of nine or more characters are
        // skipped.
        if (item.getWinNumbers() != null && item.getWinNumbers().length() < 9) {
            for (int i = 0; i < item.getWinNumbers().length(); i++) {
                TextView tv = (TextView) llNumLuck.getChildAt(i);
                tv.setText(MessageFormat.format("{0}", item.getWinNumbers().charAt(i)));
            }
        }
        tvNumPartake.setText(MessageFormat.format("参与记录（{0}/{1}）",
                item.getJoinNum(), item.getPersonNum()));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads the same four data sets as `initData`; the title and toolbar set there are not
        // touched again.
        super.onRefresh(refreshLayout);
        getActivityInfo_2();
        getActivityUserList();
        getContentByType();
        getExchangeNumberPageData();
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.iv_right_icon:
                SkipUtils.share(this);
                break;
            case R.id.ll_rule:
                // Status 0 shows the rules page; any other status passes the whole current item to
                // the calculation-result page.
                if ("计算规则".equals(tvRule.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "11");//整点福利计算规则
                    bundle.putString("title", "计算规则");
                    SkipUtils.toHomeFuRuleActivity(this, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bean", item);
                    SkipUtils.toHomeFishAwardcalCulateResultActivity(this, bundle);
                }
                break;
            case R.id.iv_activity:
                Bundle bundle2 = new Bundle();
                bundle2.putString("status", "8");//上鱼令详情
                bundle2.putString("title", "上鱼令详情");
                SkipUtils.toHomeFuRuleActivity(this, bundle2);
                break;
            case R.id.ll_good:
            case R.id.ll_good_detail:
                // Goods details open only after the info response has set `item`; before that, the
                // tap does nothing.
                if (item != null) {
                    SkipUtils.toHomeFuGoodActivity(this, item.getGoodsId());
                }
                break;
            case R.id.ll_get_coupon:
            case R.id.ll_good_buy:
                SkipUtils.toHomeFuGoodGfActivity(this);
                // Cancelling is done for both ids; cancelling a dialog that is not showing has no
                // effect.
                exchangeDialog.cancel();
                break;
            case R.id.ll_help:
                Bundle bundle3 = new Bundle();
                bundle3.putString("status", "10");//用户指南
                bundle3.putString("title", "用户指南");
                SkipUtils.toHomeFuRuleActivity(this, bundle3);
                break;
            //兑换上鱼令
            case R.id.tv_recharge:
                exchangeDialog.show();
                break;
            //关闭兑换弹框
            case R.id.iv_close:
                exchangeDialog.cancel();
                break;
            case R.id.iv_jian:
                int num = getInputNum();
                // Decrementing stops at 1. Values of 1 or less, including the 0 returned for empty
                // or non-numeric text, are left unchanged.
                if (num > 1) {
                    num -= 1;
                    etNum2.setText(MessageFormat.format("{0}", num));
                }
                break;
            case R.id.iv_add:
                int num2 = getInputNum();
                num2 += 1;
                // Caps are checked in a fixed order: `sureNum`, then `surplusNum`, then `limite`.
                // The first one exceeded is written into the field and the method returns, e.g.
                // `sureNum` 3 with input 3 gives 4, which is over 3, so the field shows 3 and a
                // toast appears.
                if (num2 > sureNum) {
                    etNum2.setText(MessageFormat.format("{0}", sureNum));
                    ToastUtils.showToast(mContext, "您最多可兑换" + sureNum + "个");
                    return;
                }
                if (num2 > surplusNum) {
                    etNum2.setText(MessageFormat.format("{0}", surplusNum));
                    ToastUtils.showToast(mContext, "还最多可兑换" + surplusNum + "份");
                    return;
                }
                //limite不大于0时表示不限兑换次数
                if (limite != null && limite > 0 && num2 > limite) {
                    etNum2.setText(MessageFormat.format("{0}", limite));
                    ToastUtils.showToast(mContext, "还最多可兑换" + limite + "份");
                    return;
                }
                etNum2.setText(MessageFormat.format("{0}", num2));
                break;
            case R.id.tv_all_get:
                // Fills the smaller of the two counts, e.g. `surplusNum` 5 and `sureNum` 8 give 5;
                // `limite` is not applied by this button.
                etNum2.setText(MessageFormat.format("{0}", Math.min(surplusNum, sureNum)));
                break;
            case R.id.tv_add:
                int num4 = getInputNum();
                // Checks run in order: no tokens, amount 0 or below, over `limite`, over
                // `sureNum`. Only an amount passing all four reaches the request.
                if (sureNum <= 0) {
                    ToastUtils.showToast(mContext, "您没有可用来兑换的上鱼令");
                    return;
                }
                if (num4 <= 0) {
                    ToastUtils.showToast(mContext, "数量不能为0");
                    return;
                }
                if (limite != null && limite > 0 && num4 > limite) {
                    ToastUtils.showToast(mContext, "超出最多可兑换次数");
                    return;
                }
                if (num4 > sureNum) {
                    ToastUtils.showToast(mContext, "超出可兑换次数");
                    return;
                }
                //添加购物车
                addActivityCart();
                exchangeDialog.cancel();
                break;
            case R.id.tv_exchange2:
                int num3 = getInputNum();
                // These are the same four checks as for the cart button, in the same order; only
                // the request sent afterwards differs.
                if (sureNum <= 0) {
                    ToastUtils.showToast(mContext, "您没有可用来兑换的上鱼令");
                    return;
                }
                if (num3 <= 0) {
                    ToastUtils.showToast(mContext, "数量不能为0");
                    return;
                }
                if (limite != null && limite > 0 && num3 > limite) {
                    ToastUtils.showToast(mContext, "超出最多可兑换次数");
                    return;
                }
                if (num3 > sureNum) {
                    ToastUtils.showToast(mContext, "超出可兑换次数");
                    return;
                }
                saveExchangeNumber();
                // The dialog closes right after the request is sent, before any reply arrives.
                exchangeDialog.cancel();
                break;
        }
    }

    /**
     * Returns 0 for empty text, non-numeric text or values beyond int range (e.g. "2147483648"). A
     * negative number parses as is, and callers reject it as 0 or below.
     */
    private int getInputNum() {
        try {
            return Integer.parseInt(etNum2.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 活动详情
     */
    private void getActivityInfo_2() {
        Map<String, String> params = new HashMap<>();
        // The map is serialised by fastjson into the JSON request body. The tag passed to `loadOk`
        // must match a case in `onSuccess`, or the response is not handled.
        params.put("activityId", id);
        String jsonString = JSON.toJSONString(params);
        HttpUtil.loadOk(this, "https://api.app.example/api/activityController/getActivityInfo", jsonString, this,
                "GetActivityInfo", false);
    }

    /**
     * 活动参与列表
     */
    private void getActivityUserList() {
        Map<String, String> params = new HashMap<>();
        // The user id comes from shared preferences and is sent with every request that is tied to
        // the current user.
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("activityId", id);
        String jsonString = JSON.toJSONString(params);
        HttpUtil.loadOk(this, "https://api.app.example/api/activityController/getActivityUserList", jsonString,
                this, "GetActivityUserList", false);
    }

    /**
     * 兑换活动页面数据
     */
    private void getExchangeNumberPageData() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("activityId", id);
        params.put("type", "1");//0商城购物 1整点福利上鱼令
        String jsonString = JSON.toJSONString(params);
        HttpUtil.loadOk(this, "https://api.app.example/api/activityController/getExchangeNumberPageData", jsonString,
                this, "GetExchangeNumberPageData", false);
    }

    /**
     * 添加购物车
     */
    private void addActivityCart() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("activityId", id);
        // The amount is sent as the text typed in the dialog, not as a parsed number.
        params.put("num", etNum2.getText().toString());
        String jsonString = JSON.toJSONString(params);
        HttpUtil.loadOk(this, "https://api.app.example/api/activityController/addActivityCart", jsonString,
                this, "AddActivityCart", false);
    }

    /**
     * 保存兑换
     */
    private void saveExchangeNumber() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("activityId", id);
        params.put("type", "1");//0商城购物 1整点福利上鱼令
        // The amount is the dialog text, already checked by the confirm branch in `onClick` before
        // this call.
        params.put("num", etNum2.getText().toString());
        String jsonString = JSON.toJSONString(params);
        HttpUtil.loadOk(this, "https://api.app.example/api/activityController/saveExchangeNumber", jsonString,
                this, "SaveExchangeNumber", true);
    }

    /**
     * 获取配置页面内容
     */
    private void getContentByType() {
        Map<String, String> params = new HashMap<>();
        // A fixed content type selects which configured page content is returned for the prompt
        // area.
        params.put("status", "6");
        String jsonString = JSON.toJSONString(params);
        HttpUtil.loadOk(this, "https://api.app.example/api/kdCmsController/getContentByType", jsonString, this,
                "GetContentByType", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetActivityInfo"://活动详情
                // A null parse keeps the previous `item` and page contents.
                OnTheHourRoot.ListBean sn = JSON.parseObject(root.getData(), OnTheHourRoot.ListBean.class);
                if (sn != null) {
                    item = sn;
                    initWelfareInfo(sn);
                }
                break;
            case "GetActivityUserList"://活动参与用户列表
                ActivityUserListRoot activityUserListRoot = JSON.parseObject(root.getData(), ActivityUserListRoot.class);
                if (activityUserListRoot != null) {
                    // Replaces the whole list with the response, so a refresh never appends
                    // duplicate rows.
                    listAdapter.setNewData(activityUserListRoot.getList());
                }
                break;
            case "GetExchangeNumberPageData"://兑换活动页面数据
                exchangeObject = JSON.parseObject(root.getData());
                if (exchangeObject != null) {
                    // fastjson's `getIntValue` yields 0 for a missing key, so a missing count
                    // leaves exchange disabled.
                    sureNum = exchangeObject.getIntValue("sureNum");
                    surplusNum = exchangeObject.getIntValue("surplusNum");
                    tvNumCoupon.setText(MessageFormat.format("{0}张", exchangeObject.getString("needNum")));
                    tvNumSurplus.setText(MessageFormat.format("剩余{0}张上鱼令，可兑换{1}个参与号码", exchangeObject.getString("haveNum"),
                            exchangeObject.getString("sureNum")));
                    sureNum = exchangeObject.getIntValue("sureNum");
                    // `getLong` yields null for a missing key, which every check treats the same
                    // as no cap.
                    limite = exchangeObject.getLong("limited");
                    if (limite != null && limite > 0) {
                        tvNumMin.setText(MessageFormat.format("本次活动最少1个号码起参与，累计最多可兑换{0}次", limite));
                    } else {
                        tvNumMin.setText("本次活动最少1个号码参与");
                    }
                    // The amount starts at 1 when at least one number can be exchanged, otherwise
                    // at 0, which the confirm checks reject.
                    if (sureNum > 0) {
                        etNum2.setText("1");
                    } else {
                        etNum2.setText("0");
                    }
                }
                break;
            case "GetContentByType"://获取页面配置内容
                JSONObject jsonObject2 = JSON.parseObject(root.getData());
                String content = jsonObject2.getString("content");
                // A body that is only an empty paragraph with a line break counts as no content.
                if (content == null || TextUtils.equals("<p><br></p>", content)) {
                    content = "";
                }
                //去除内容中多余的空行标签
                content = content.replace("<div><br></div>", "");
                // When nothing remains after the cleanup, the prompt is hidden instead of showing
                // an empty block.
                if (TextUtils.isEmpty(content)) {
                    tvWarmPrompt.setVisibility(View.GONE);
                } else {
                    tvWarmPrompt.setVisibility(View.VISIBLE);
                    Spanned htmlContent;
                    // 为了兼容7.0以上版本
                    if (Build.VERSION.SDK_INT >= 24) {
                        // The `fromHtml` overload taking a mode flag exists from API 24; older
                        // devices use the two-argument form. Both forms load inline images through
                        // the same image getter bound to the prompt view.
                        htmlContent = Html.fromHtml(content
                                , Html.FROM_HTML_MODE_COMPACT
                                , new ImageGetterUtils.MyImageGetter(this, tvWarmPrompt)
                                , null);
                    } else {
                        htmlContent = Html.fromHtml(content,
                                new ImageGetterUtils.MyImageGetter(this, tvWarmPrompt)
                                , null);
                    }
                    tvWarmPrompt.setText(htmlContent);
                }
                break;
            case "AddActivityCart"://活动加入购物车接口
                // Only code 0 shows the success toast; other codes get no message from this
                // branch.
                if (root.getCode() == 0) {
                    ToastUtils.showToast(mContext, "添加购物车成功");
                }
                break;
            case "SaveExchangeNumber"://保存兑换接口
                if (root.getCode() == 0) {
                    // After a successful save, `GetActivityInfo`, `GetActivityUserList` and
                    // `GetExchangeNumberPageData` are requested again; the prompt content is not
                    // reloaded.
                    getActivityInfo_2();
                    getActivityUserList();
                    getExchangeNumberPageData();
                    //刷新数据
                    EventBus.getDefault().post("refresh_activity");
                    EventBus.getDefault().post("userMsg");
                    ToastUtils.showExchangeToast(this);
                    // The screen closes right after the toast, so the page is left as soon as the
                    // exchange is confirmed.
                    finish();
                }
                break;
        }
    }
}
