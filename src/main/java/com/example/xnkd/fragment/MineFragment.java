/*
 * Shows the signed-in member's profile page. The layout is inflated once and its views are bound,
 * then the member-center record is fetched by posting the stored user id as JSON. The reply comes
 * back through flush. A code of 666 there logs the user out; any other reply has its profile,
 * balances and order counts copied into the views, and its avatar and name cached in shared
 * preferences. Pull-to-refresh and two EventBus string events run the same fetch again, and every
 * tap goes through one onClick switch to SkipUtils navigation.
 */
package com.example.xnkd.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.MineOrderNumRoot;
import com.example.xnkd.root.MineRoot;
import com.example.xnkd.root.enums.VipLevelEnum;
import com.example.xnkd.utils.ActivityCollector;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineFragment extends BaseFragment {
    /**
     * Cached inflated layout. It is kept across onCreateView calls, so the layout is inflated and
     * bound only once per fragment instance.
     */
    private View rootView;
    private SmartRefreshLayout srl;
    private LinearLayout llRoot, llUserMsg, llAccount, llMineCommission, llMineInteg, llMineCouponStar, llMineFish,
            llCollect, llOrderPay, llOrderDeliver, llOrderReceive, llOrderEvaluate, llOrderRefund, llCoupon, llAddress,
    llInviteCode, llInvite, llSet, llFeedback, llPost, llFocus, llFocusMe;
    private RelativeLayout rlOrderAll;
    private TextView tvVip, tvUserNick, tvLevel, tvAccount, tvCommission, tvInteg, tvCouponStar, tvFish, tvPayNum,
            tvDeliverNum, tvReceiveNum, tvEvaluateNum, tvRefundNum;
    private RecyclerView rvMineService;
    /**
     * Last parsed member-center reply, replaced by each GetMineMsg callback.
     */
    private MineRoot mineRoot;
    private ImageView ivUserImg, ivEdit;
    private MineOrderNumRoot numRoot;

    /**
     * No argument bundle is set; the fragment loads everything itself from the stored user id.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a cached view already exists it is returned as is, so init and its first fetch run
        // only for the first view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_mine, null);
            init(rootView);
        }
        // This runs on every call, even with a cached view. The root is padded down by
        // getStatusBarHeight so content starts below that height, and it is sized to fill its
        // parent.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        llRoot.setPadding(0, (int) getStatusBarHeight(), 0, 0);
        llRoot.setLayoutParams(lp);
        // Paired with the unregister in onDestroy; event() below receives the posted strings.
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * Assigns every view field, so it must finish before any click, refresh or flush touches the
     * views. It ends by starting the first profile fetch without a loading dialog.
     */
    private void init(View rootView) {
        srl = rootView.findViewById(R.id.srl);
        tvVip = rootView.findViewById(R.id.tv_vip);
        tvUserNick = rootView.findViewById(R.id.tv_user_nick);
        tvLevel = rootView.findViewById(R.id.tv_level);
        tvAccount = rootView.findViewById(R.id.tv_account);
        tvCommission = rootView.findViewById(R.id.tv_commission);
        tvInteg = rootView.findViewById(R.id.tv_integ);
        tvCouponStar = rootView.findViewById(R.id.tv_coupon_star);
        tvFish = rootView.findViewById(R.id.tv_fish);
        tvPayNum = rootView.findViewById(R.id.tv_order_pay_num);
        tvDeliverNum = rootView.findViewById(R.id.tv_order_deliver_num);
        tvReceiveNum = rootView.findViewById(R.id.tv_order_receive_num);
        tvEvaluateNum = rootView.findViewById(R.id.tv_order_evaluate_num);
        tvRefundNum = rootView.findViewById(R.id.tv_order_refund_num);
        llUserMsg = rootView.findViewById(R.id.ll_user_msg);
        llRoot = rootView.findViewById(R.id.ll_root);
        llAccount = rootView.findViewById(R.id.ll_mine_account);
        llMineCommission = rootView.findViewById(R.id.ll_mine_commission);
        llMineInteg = rootView.findViewById(R.id.ll_mine_integ);
        llMineCouponStar = rootView.findViewById(R.id.ll_mine_coupon_star);
        llMineFish = rootView.findViewById(R.id.ll_mine_fish);
        llCollect = rootView.findViewById(R.id.ll_collect);
        llOrderPay = rootView.findViewById(R.id.ll_mine_order_pay);
        llOrderDeliver = rootView.findViewById(R.id.ll_mine_order_deliver);
        llOrderReceive = rootView.findViewById(R.id.ll_mine_order_receive);
        llOrderEvaluate = rootView.findViewById(R.id.ll_mine_order_evaluate);
        llOrderRefund = rootView.findViewById(R.id.ll_mine_order_refund);
        llCoupon = rootView.findViewById(R.id.ll_coupon);
        llAddress = rootView.findViewById(R.id.ll_address);
        llInviteCode = rootView.findViewById(R.id.ll_invite_code);
        llInvite = rootView.findViewById(R.id.ll_invite);
        llPost = rootView.findViewById(R.id.ll_post);
        llFocus = rootView.findViewById(R.id.ll_focus);
        llFocusMe = rootView.findViewById(R.id.ll_focus_me);
        llSet = rootView.findViewById(R.id.ll_set);
        llFeedback = rootView.findViewById(R.id.ll_feedback);
        rlOrderAll = rootView.findViewById(R.id.rl_mine_order_all);
        ivUserImg = rootView.findViewById(R.id.iv_mine_user);
        ivEdit = rootView.findViewById(R.id.iv_edit);
        Tools.setTextBold(tvUserNick, true);
        // The fragment itself is the listener for every clickable view below, and onClick tells
        // them apart by id.
        rootView.findViewById(R.id.fl_level).setOnClickListener(this);
        rootView.findViewById(R.id.fl_vip).setOnClickListener(this);
        llUserMsg.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        llCollect.setOnClickListener(this);
        llPost.setOnClickListener(this);
        llFocus.setOnClickListener(this);
        llFocusMe.setOnClickListener(this);
        llAccount.setOnClickListener(this);
        llMineCommission.setOnClickListener(this);
        llMineInteg.setOnClickListener(this);
        llOrderPay.setOnClickListener(this);
        llOrderDeliver.setOnClickListener(this);
        llOrderReceive.setOnClickListener(this);
        llOrderEvaluate.setOnClickListener(this);
        llMineCouponStar.setOnClickListener(this);
        llMineFish.setOnClickListener(this);
        llCoupon.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llInviteCode.setOnClickListener(this);
        llInvite.setOnClickListener(this);
        llSet.setOnClickListener(this);
        rlOrderAll.setOnClickListener(this);
        llOrderRefund.setOnClickListener(this);
        llFeedback.setOnClickListener(this);
        setSmartRefreshLayout(srl, "1");
        srl.setOnRefreshListener(this);
        // First load; later loads come only from pull-to-refresh or the EventBus strings.
        getMineMsg(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // The base handling runs first, then the profile is fetched again without a dialog.
        getMineMsg(false);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // iv_edit has no break, so it falls through to the same profile editor as ll_user_msg.
            case R.id.iv_edit:
            case R.id.ll_user_msg:// 编辑资料
                SkipUtils.toMineMessageActivity(getActivity());
                break;
            case R.id.ll_mine_account:// 账户
                SkipUtils.toMineAccountActivity(getActivity());
                break;
            case R.id.ll_mine_commission:// 佣金
                // Passes the commission text currently on screen, which flush sets from getMoney.
                // Before the first reply arrives, this is whatever the layout shows.
                SkipUtils.toMineCommissionActivity(getActivity(), tvCommission.getText().toString());
                break;
            case R.id.ll_mine_integ:// 积分
                // Likewise passes the displayed points text, which flush sets from getScore.
                SkipUtils.toMineIntegActivity(getActivity(), tvInteg.getText().toString());
                break;
            case R.id.ll_mine_coupon_star:// 幸运星
                SkipUtils.toMineCouponStarActivity(getActivity());
                break;
            case R.id.ll_mine_fish:// 小钓币
                SkipUtils.toMineFishActivity(getActivity());
                break;
            case R.id.ll_collect:// 收藏
                SkipUtils.toCollectActivity(getActivity());
                break;
            case R.id.ll_post:// 帖子
                SkipUtils.toMemberBlogActivity(getActivity());
                break;
            case R.id.ll_focus:// 关注
                SkipUtils.toMineFocusActivity(getActivity());
                break;
            case R.id.ll_focus_me:// 关注我的
                SkipUtils.toMineFocusMeActivity(getActivity());
                break;
            case R.id.rl_mine_order_all:// 全部订单
                // The order list gets a tab index: 0 for all, 1 for to pay, 2 for to deliver, 3
                // for to receive, 4 for to evaluate. Refunds open a separate list instead.
                SkipUtils.toOrderAllActivity(getActivity(), 0);
                break;
            case R.id.ll_mine_order_pay:// 待支付
                SkipUtils.toOrderAllActivity(getActivity(), 1);
                break;
            case R.id.ll_mine_order_deliver:// 待发货
                SkipUtils.toOrderAllActivity(getActivity(), 2);
                break;
            case R.id.ll_mine_order_receive:// 待收货
                SkipUtils.toOrderAllActivity(getActivity(), 3);
                break;
            case R.id.ll_mine_order_evaluate:// 待评价
                SkipUtils.toOrderAllActivity(getActivity(), 4);
                break;
            case R.id.ll_mine_order_refund:// 退款售后
                SkipUtils.toOrderRefundListActivity(getActivity());
                break;
            case R.id.ll_coupon:// 优惠券
                SkipUtils.toCouponActivity(getActivity());
                break;
            case R.id.ll_address:// 地址管理
                SkipUtils.toShopAreaActivity(getActivity(), false);
                break;
            case R.id.ll_invite_code:// 邀请函
                SkipUtils.toInviteActivity(getActivity());
                break;
            case R.id.ll_invite:// 我的邀请
                SkipUtils.toInviteListActivity(getActivity());
                break;
            case R.id.ll_feedback:// 意见反馈
                SkipUtils.toMineSuggestActivity(getActivity());
                break;
            case R.id.ll_set:// 设置
                SkipUtils.toSettingActivity(getActivity());
                break;
            case R.id.fl_level:// 等级
                SkipUtils.toHomeLevelRuleActivity(getActivity(), 1);
                break;
            case R.id.fl_vip:// vip
                SkipUtils.toMembershipRulesActivity(getActivity());
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void getMineMsg(boolean showDialog) {
        Map<String, Object> m = new HashMap<>();
        // The body holds only userId, read from shared preferences. After a 666 logout it has been
        // saved as an empty string.
        m.put("userId", SharedPreferencesUtils.getUserId(mContext));
        JSONObject jo = new JSONObject(m);
        String s = jo.toString();
        String url = "https://shop.example/api/member/getMemberCenter";
        // flush matches the tag GetMineMsg to recognise this reply. showDialog is passed straight
        // through, and every caller in this fragment passes false.
        HttpUtil.loadOk(getActivity(), url, s, this, "GetMineMsg", showDialog);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void flush(String json, String tag) {
        // Base handling runs before this fragment looks at the tag; replies with other tags are
        // left to the base.
        super.flush(json, tag);
        if ("GetMineMsg".equals(tag)) {// 个人信息
            mineRoot = JSON.parseObject(json, MineRoot.class);
            // Code 666 means the account signed in on another device, as the toast says. The
            // stored user id is cleared, all tracked activities are finished, and the login screen
            // is started with FLAG_ACTIVITY_NEW_TASK. The return skips the view update.
            if (mineRoot.getCode() == 666) {
                ToastUtils.showToast(mContext, "你的账号在另一台设备登录，可能密码已泄露");
                SharedPreferencesUtils.saveUserId(mContext, "");
                // finishAll is called only when the collector tracks at least one activity.
                if (ActivityCollector.activitys.size() > 0) {
                    ActivityCollector.finishAll();
                }
                Intent i = new Intent(mContext, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return;
            }
            MineRoot.DataBean bean = mineRoot.getData();
            // A missing data object leaves every view showing its previous values.
            if (bean != null) {
                SharedPreferencesUtils.saveAvator(mContext, bean.getAvator());
                SharedPreferencesUtils.saveUserName(mContext, bean.getName());
                ImgUtils.loaderSquare(mContext, bean.getAvator(), ivUserImg);
                // A null or empty name shows the "no nickname set" placeholder instead.
                tvUserNick.setText(TextUtils.isEmpty(bean.getName()) ? "未设置昵称" : bean.getName());
                // The numeric level is mapped through VipLevelEnum to its display name.
                tvVip.setText(VipLevelEnum.getInstance(bean.getLevel()).getVipName());
                tvLevel.setText(bean.getBlogLevel());
                tvAccount.setText(String.valueOf(bean.getPrice()));
                tvCommission.setText(String.valueOf(bean.getMoney()));
                // Appending an empty string turns the numeric counts into text, just as
                // String.valueOf does for price and money above.
                tvInteg.setText(bean.getScore() + "");
                tvCouponStar.setText(bean.getLuckyCount() + "");
                tvFish.setText(bean.getFishCount() + "");
                // Each order count becomes a badge through setOrdereNum, one per order state plus
                // refunds.
                setOrdereNum(tvPayNum, bean.getPayNum());
                setOrdereNum(tvDeliverNum, bean.getFaNum());
                setOrdereNum(tvReceiveNum, bean.getShouNum());
                setOrdereNum(tvEvaluateNum, bean.getPingNum());
                setOrdereNum(tvRefundNum, bean.getErrorNum());
            }
        }
    }

    /**
     * Turns a count into a badge. Zero hides it, and 1 to 99 show the number at 10sp. Above 99 the
     * number gets a plus sign at 8sp, so 150 shows as "150+". The size is reset to 10 first, so a
     * badge that shrank earlier grows back when the count drops. Negative counts show as they are
     * at 10sp.
     */
    public void setOrdereNum(TextView textView, int num) {
        String s = num + "";
        textView.setTextSize(10f);
        if (num == 0) {
            textView.setVisibility(View.GONE);
        } else {
            if (num > 99) {
                s = num + "+";
                textView.setTextSize(8f);
            }
            textView.setVisibility(View.VISIBLE);
            textView.setText(s);
        }
    }

    @Override
    public void onResume() {
        // Only the base behaviour runs; the profile is not fetched again on resume, only on first
        // init, refresh or the two events.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onCreateView, so no more events reach this fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives any String posted on the default EventBus. With the default thread mode it runs on
     * the posting thread.
     */
    @Subscribe
    public void event(String msg) {
        // Only orderPayOk and userMsg trigger a refetch; any other string is ignored. userMsg is
        // logged before fetching.
        switch (msg) {
            case "orderPayOk":// 支付成功刷新
                getMineMsg(false);
                break;
            case "userMsg":
                Log.e("event", "修改头像或昵称--------------");
                getMineMsg(false);
                break;
        }
    }
}
