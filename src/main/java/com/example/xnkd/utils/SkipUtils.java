/*
 * Centralizes screen navigation and sharing for the app. Each static method builds an explicit
 * Intent for one target activity, attaches extras under string keys, and starts it from the
 * caller's activity or context. Nothing is stored between calls, so the only contract is that
 * every key and value type written here matches what the target activity reads back. Most methods
 * use startActivity, while a few use startActivityForResult so the outcome returns to the caller's
 * onActivityResult. The final group builds a Umeng ShareAction from either a web link carrying the
 * stored user id or a Bitmap from Tools.createBarCode, then opens the share panel.
 */
package com.example.xnkd.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.example.xnkd.R;
import com.example.xnkd.activity.ActivityRefundActivity;
import com.example.xnkd.activity.ActivityRefundDetailActivity;
import com.example.xnkd.activity.AddAreaActivity;
import com.example.xnkd.activity.CartActivity;
import com.example.xnkd.activity.ChatLoginActivity;
import com.example.xnkd.activity.CouponListActivity;
import com.example.xnkd.activity.ExchangeOrderActivity;
import com.example.xnkd.activity.ForgetPwdActivity;
import com.example.xnkd.activity.ForgetPwdNextActivity;
import com.example.xnkd.activity.GoodsCommentActivity;
import com.example.xnkd.activity.GoodsCommentDetailActivity;
import com.example.xnkd.activity.GoodsListAllClassActivity;
import com.example.xnkd.activity.GoodsListHighReturnActivity;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.HomeActivityGoodActivity;
import com.example.xnkd.activity.HomeBbsLevelRuleActivity;
import com.example.xnkd.activity.HomeFishAwardActivity;
import com.example.xnkd.activity.HomeFishAwardCalculatorActivity;
import com.example.xnkd.activity.HomeFishAwardDetailActivity;
import com.example.xnkd.activity.HomeFishAwardHistoryActivity;
import com.example.xnkd.activity.HomeFishAwardcalCulateResultActivity;
import com.example.xnkd.activity.HomeFuActivity;
import com.example.xnkd.activity.HomeFuCartActivity;
import com.example.xnkd.activity.HomeFuDetailActivity;
import com.example.xnkd.activity.HomeFuNoteActivity;
import com.example.xnkd.activity.HomeFuNoteDetailActivity;
import com.example.xnkd.activity.HomeFuResultCalculActivity;
import com.example.xnkd.activity.HomeFuRuleActivity;
import com.example.xnkd.activity.HomeFuRuleCalculActivity;
import com.example.xnkd.activity.HomeFuSaleActivity;
import com.example.xnkd.activity.HomeGoodsListExchangeActivity;
import com.example.xnkd.activity.HomeKuActivity;
import com.example.xnkd.activity.HomeLevelRuleActivity;
import com.example.xnkd.activity.HomeNoticeActivity;
import com.example.xnkd.activity.HomeSaveBlogActivity;
import com.example.xnkd.activity.HomeSearchActivity;
import com.example.xnkd.activity.HomeSearchListActivity;
import com.example.xnkd.activity.HomeSignInActivity;
import com.example.xnkd.activity.HomeSpikeGoodsListActivity;
import com.example.xnkd.activity.HomeTeamGoodsActivity;
import com.example.xnkd.activity.HomeWelfareActivity;
import com.example.xnkd.activity.HomeWelfareDetailActivity;
import com.example.xnkd.activity.KdUserHomeActivity;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.activity.LoginWxNextActivity;
import com.example.xnkd.activity.LogisticsActivity;
import com.example.xnkd.activity.MembershipRulesActivity;
import com.example.xnkd.activity.MineAccountActivity;
import com.example.xnkd.activity.MineCancelActivity;
import com.example.xnkd.activity.MineCollectActivity;
import com.example.xnkd.activity.MineCommissionActivity;
import com.example.xnkd.activity.MineCouponActivity;
import com.example.xnkd.activity.MineCouponStarActivity;
import com.example.xnkd.activity.MineFishActivity;
import com.example.xnkd.activity.MineFishChangeActivity;
import com.example.xnkd.activity.MineFocusActivity;
import com.example.xnkd.activity.MineFocusMeActivity;
import com.example.xnkd.activity.MineIntegActivity;
import com.example.xnkd.activity.MineInviteActivity;
import com.example.xnkd.activity.MineInviteIntroActivity;
import com.example.xnkd.activity.MineInviteListActivity;
import com.example.xnkd.activity.MineMemberBlogActivity;
import com.example.xnkd.activity.MineMemberBlogCommentActivity;
import com.example.xnkd.activity.MineMemberBlogDetailActivity;
import com.example.xnkd.activity.MineMessageActivity;
import com.example.xnkd.activity.MineSetAccountActivity;
import com.example.xnkd.activity.MineSetPhoneActivity;
import com.example.xnkd.activity.MineSetPwdActivity;
import com.example.xnkd.activity.MineSetPwdNextActivity;
import com.example.xnkd.activity.MineSettingActivity;
import com.example.xnkd.activity.MineSuggestActivity;
import com.example.xnkd.activity.MineWithdrawActivity;
import com.example.xnkd.activity.MsgCommentActivity;
import com.example.xnkd.activity.MsgFocusActivity;
import com.example.xnkd.activity.MsgLikeActivity;
import com.example.xnkd.activity.MsgReplyActivity;
import com.example.xnkd.activity.MsgSystemActivity;
import com.example.xnkd.activity.MyCommentActivity;
import com.example.xnkd.activity.MyLookImgActivity;
import com.example.xnkd.activity.MyWebView2;
import com.example.xnkd.activity.OrderActivity;
import com.example.xnkd.activity.OrderAllActivity;
import com.example.xnkd.activity.OrderCommentActivity;
import com.example.xnkd.activity.OrderDetailActivity;
import com.example.xnkd.activity.OrderPayActivity;
import com.example.xnkd.activity.OrderPayCompleteActivity;
import com.example.xnkd.activity.OrderRefundActivity;
import com.example.xnkd.activity.OrderRefundDetailActivity;
import com.example.xnkd.activity.OrderRefundDetailRejectActivity;
import com.example.xnkd.activity.OrderRefundDetailSendActivity;
import com.example.xnkd.activity.OrderRefundIntroActivity;
import com.example.xnkd.activity.OrderRefundListActivity;
import com.example.xnkd.activity.OrderRefundLogisticActivity;
import com.example.xnkd.activity.OrderRefundPolicyActivity;
import com.example.xnkd.activity.PDFActivity;
import com.example.xnkd.activity.RegisterActivity;
import com.example.xnkd.activity.ShopAreaActivity;
import com.example.xnkd.activity.ShopBrandAreaActivity;
import com.example.xnkd.activity.ShopDetailActivity;
import com.example.xnkd.activity.ShopHotFishingToolActivity;
import com.example.xnkd.activity.ShopNewProductsActivity;
import com.example.xnkd.activity.ShopNewbieGuideActivity;
import com.example.xnkd.activity.SkipSelectActivity;
import com.example.xnkd.activity.Web2Activity;
import com.example.xnkd.root.ActivityCartRoot;
import com.example.xnkd.root.AddressRoot;
import com.example.xnkd.root.BlogCommentRoot;
import com.example.xnkd.root.CartListRoot;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.root.GoodsListRoot;
import com.example.xnkd.root.HomeDataRoot;
import com.example.xnkd.root.LoginWxRoot2;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;

/**
 * Holds only static methods and no fields. Every method needs a live Activity or Context, because
 * the explicit Intent resolves its component class against that caller.
 */
public class SkipUtils {
    /**
     * 去注册页
     */
    public static void toRegisterActivity(Activity activity){
        // The Intent names its component class directly, so no intent filter is matched and the
        // register screen gets no extras.
        activity.startActivity(new Intent(activity , RegisterActivity.class));
    }

    /**
     * 去忘记密码页
     */
    public static void toForgetPwdActivity(Activity activity){
        activity.startActivity(new Intent(activity , ForgetPwdActivity.class));
    }

    /**
     * 去忘记密码第二步页
     */
    public static void toForgetPwdNextActivity(Activity activity , String phone){
        Intent intent = new Intent(activity , ForgetPwdNextActivity.class);
        // ForgetPwdNextActivity must read the number under exactly "phone"; extra keys are
        // case-sensitive, and a mismatch yields a missing value rather than an error here.
        intent.putExtra("phone" , phone);
        activity.startActivity(intent);
    }

    /**
     * 去登录页
     */
    public static void toLoginActivity(Activity activity){
        activity.startActivity(new Intent(activity , LoginActivity.class));
    }

    /**
     * 去微信登录下一页
     * @param activity
     */
    public static void toLoginWxNextActivity(Activity activity , LoginWxRoot2.DataBean dataBean){
        Intent intent = new Intent(activity , LoginWxNextActivity.class);
        // The bean goes in as an object extra, so its type must be Serializable or Parcelable for
        // a putExtra overload to accept it. The target reads it back under "bean", a key also used
        // for unrelated types by other methods in this class.
        intent.putExtra("bean" , dataBean);
        activity.startActivity(intent);
    }


    // 首页搜索
    public static void toHomeSearchActivity(Activity activity) {
        // Opens the search entry screen with no extras; the typed key is carried separately by
        // toHomeSearchListActivity.
        activity.startActivity(new Intent(activity, HomeSearchActivity.class));
    }

    public static void toHomeSearchListActivity(Activity activity ,
                                                     String searchKey) {
        Intent intent = new Intent(activity , HomeSearchListActivity.class);
        // The search text travels as a String under "searchKey"; an empty or null key is passed
        // through unchanged, with no check here.
        intent.putExtra("searchKey", searchKey);
        activity.startActivity(intent);
    }


    public static void toHomeGoodsListExchangeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeGoodsListExchangeActivity.class));
    }

    public static void toHomeKuActivity(Activity activity) {
        // Opens HomeKuActivity with no extras, so that screen must load everything it shows by
        // itself.
        activity.startActivity(new Intent(activity, HomeKuActivity.class));
    }

    public static void toHomeFuActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeFuActivity.class));
    }

    public static void toHomeFuDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity , HomeFuDetailActivity.class);
        // The id stays a String end to end; no parsing or validation happens before the detail
        // screen receives it.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void toHomeFuRuleCalculActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeFuRuleCalculActivity.class));
    }

    public static void toHomeFuResultCalculActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeFuResultCalculActivity.class));
    }

    public static void toHomeFuGoodActivity(Activity activity, String id) {
        // Although the method name mentions Fu, the target here is HomeActivityGoodActivity, and
        // it receives the id under "id".
        Intent intent = new Intent(activity , HomeActivityGoodActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void toHomeFuGoodGfActivity(Activity activity) {
        // Opens GoodsListHighReturnActivity and sends nothing, so that list starts from its own
        // defaults.
        activity.startActivity(new Intent(activity, GoodsListHighReturnActivity.class));
    }

    public static void toHomeFuRuleActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity , HomeFuRuleActivity.class);
        // Every entry of the caller's Bundle is copied into the intent extras. The caller
        // therefore decides the keys and must agree with HomeFuRuleActivity on them.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void toHomeFuCartActivity(Activity activity, String from) {
        Intent intent = new Intent(activity , HomeFuCartActivity.class);
        // The "from" String is forwarded untouched, and this class sets no value of its own for
        // it.
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public static void toHomeFuNoteActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeFuNoteActivity.class));
    }

    public static void toHomeFuNoteDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity , HomeFuNoteDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    public static void toHomeFuSaleActivity(Activity activity, String activityOrderId, boolean isSale) {
        Intent intent = new Intent(activity , HomeFuSaleActivity.class);
        // Two extras are written. Note the key "ActivityOrderId" starts with a capital A, unlike
        // most keys here, so the target must read that exact spelling.
        intent.putExtra("isSale", isSale);
        intent.putExtra("ActivityOrderId", activityOrderId);
        // The result comes back to the caller's onActivityResult with request code 1001. Several
        // other methods in this class reuse 1001, so a caller that launches more than one of them
        // has to tell the results apart by other data.
        activity.startActivityForResult(intent, 1001);
    }

    public static void toActivityRefundActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity , ActivityRefundActivity.class);
        intent.putExtras(bundle);
        // Uses the same request code 1001 as toHomeFuSaleActivity; the refund screen's result is
        // delivered to the calling activity.
        activity.startActivityForResult(intent, 1001);
    }

    public static void toActivityRefundDetailActivity(Activity activity, Bundle bundle) {
        // Plain start with the caller's Bundle copied in; unlike the refund request screen above,
        // no result is expected back.
        Intent intent = new Intent(activity , ActivityRefundDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // 首页秒杀
    public static void toHomeSpikeGoodsListActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeSpikeGoodsListActivity.class));
    }

    // 首页拼团
    public static void toHomeTeamGoodsActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeTeamGoodsActivity.class));
    }

    // 首页签到
    public static void toHomeSignInActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeSignInActivity.class));
    }

    // 首页等级
    public static void toHomeLevelRuleActivity(Activity activity, int position) {
        Intent intent = new Intent(activity , HomeLevelRuleActivity.class);
        // The int goes in under "position". OrderAllActivity also uses this key name, but each
        // target interprets it on its own.
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }

    // 首页论坛等级
    public static void toHomeBbsLevelRuleActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeBbsLevelRuleActivity.class));
    }

    // 首页钓鱼大赛
    public static void toHomeFishAwardActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeFishAwardActivity.class));
    }

    // 钓鱼大赛详情
    public static void toHomeFishAwardDetailActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity , HomeFishAwardDetailActivity.class);
        // The caller's Bundle is copied wholesale, so the detail screen's required keys are set by
        // whoever calls this method.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // 钓鱼大赛计算结果
    public static void toHomeFishAwardcalCulateResultActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity , HomeFishAwardcalCulateResultActivity.class);
        // Uses the same pass-through pattern as the detail screen: any keys the caller put in the
        // Bundle arrive unchanged.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // 钓鱼大赛计算器
    public static void toHomeFishAwardCalculatorActivity(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity , HomeFishAwardCalculatorActivity.class);
        // The calculator gets the caller's Bundle as is. This class adds nothing, so missing keys
        // surface only inside the target.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    // 钓鱼大赛期刊
    public static void toHomeFishAwardHistoryActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeFishAwardHistoryActivity.class));
    }

    //首页福利专区
    public static void toHomeWelfareActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeWelfareActivity.class));
    }

    //福利专区详情
    public static void toHomeWelfareDetailActivity(Activity activity, String id) {
        Intent intent = new Intent(activity , HomeWelfareDetailActivity.class);
        // The id goes under "id" as a String, matching the other detail launchers in this class.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    //首页公告
    public static void toHomeNoticeActivity(Activity activity, HomeDataRoot.AdvertiseDOBean advertiseDOBean) {
        Intent intent = new Intent(activity , HomeNoticeActivity.class);
        // Passes the HomeDataRoot.AdvertiseDOBean object under "bean". The type must be
        // Serializable or Parcelable for putExtra to accept it.
        intent.putExtra("bean", advertiseDOBean);
        activity.startActivity(intent);
    }

    //发布钓鱼贴
    public static void toSaveBlogActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HomeSaveBlogActivity.class));
    }

    //我的评论详情
    public static void toMineMemberBlogCommentActivity(Activity activity, BlogCommentRoot.ListBean bean) {
        Intent intent = new Intent(activity , MineMemberBlogCommentActivity.class);
        // The comment bean goes under "bean", so the target's read of "bean" must expect
        // BlogCommentRoot.ListBean here.
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    //消息系统消息
    public static void toMsgSystemActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MsgSystemActivity.class));
    }

    //消息关注消息
    public static void toMsgFocusActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MsgFocusActivity.class));
    }

    //消息评论消息
    public static void toMsgCommentActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MsgCommentActivity.class));
    }

    //消息回复消息
    public static void toMsgReplyActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MsgReplyActivity.class));
    }

    //消息点赞消息
    public static void toMsgLikeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, MsgLikeActivity.class));
    }

    /**
     * 首页
     */
    public static void toUIActivity(Activity activity){
        // Opens HomeActivity without the int "flag" extra that toCartActivity and toCateActivity
        // set, so HomeActivity sees whatever default it uses for a missing flag.
        activity.startActivity(new Intent(activity , HomeActivity.class));
    }

    /**
     * 优惠券
     */
    public static void toCouponListActivity(Activity activity){
        activity.startActivity(new Intent(activity , CouponListActivity.class));
    }

    /**
     * 商品列表 分类商品列表
     */
    public static void toGoodsListAllClassActivity(Activity activity , Bundle bundle){
        // The caller's Bundle supplies all filter or category keys; this method only chooses the
        // target class.
        Intent intent = new Intent(activity , GoodsListAllClassActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 新品上市
     */
    public static void toShopNewProductsActivity(Activity activity){
        activity.startActivity(new Intent(activity , ShopNewProductsActivity.class));
    }

    /**
     * 爆款钓具
     */
    public static void toShopHotFishingToolActivity(Activity activity){
        activity.startActivity(new Intent(activity , ShopHotFishingToolActivity.class));
    }

    /**
     * 品牌专区
     */
    public static void toShopBrandAreaActivity(Activity activity){
        activity.startActivity(new Intent(activity , ShopBrandAreaActivity.class));
    }

    /**
     * 新手指引
     */
    public static void toShopNewbieGuideActivity(Activity activity){
        activity.startActivity(new Intent(activity , ShopNewbieGuideActivity.class));
    }

    /**
     * 购物车
     */
    public static void toCartActivity(Activity activity) {
        // Despite the cart naming, this opens HomeActivity rather than CartActivity;
        // toCartNewActivity is the one that opens CartActivity directly.
        Intent intent = new Intent(activity, HomeActivity.class);
        // Writes int 4 under "flag"; toCateActivity writes 1 under the same key, and HomeActivity
        // tells the two entry points apart by this value.
        intent.putExtra("flag", 4);
        activity.startActivity(intent);
    }

    /**
     * 分类
     */
    public static void toCateActivity(Activity activity) {
        Intent intent = new Intent(activity, HomeActivity.class);
        // Same target and key as toCartActivity, but with the value 1 instead of 4.
        intent.putExtra("flag", 1);
        activity.startActivity(intent);
    }


    /**
     * 购物车
     */
    public static void toCartNewActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CartActivity.class));
    }

    //我的商品评价
    public static void toMyCommentActivity(Activity activity, String detailId) {
        Intent intent = new Intent(activity, MyCommentActivity.class);
        // The String detailId is the only input MyCommentActivity receives from here.
        intent.putExtra("detailId", detailId);
        activity.startActivity(intent);
    }

    /**
     * 设置
     */
    public static void toSettingActivity(Context context){
        // Starts from a plain Context with no FLAG_ACTIVITY_NEW_TASK added. On Android, that works
        // only when the context is an Activity, so callers should pass one.
        context.startActivity(new Intent(context , MineSettingActivity.class));
    }

    /**
     * 账号设置
     */
    public static void toSetAccountActivity(Context context){
        // Same Context rule as toSettingActivity: the caller must be an activity context, because
        // no new-task flag is set.
        context.startActivity(new Intent(context , MineSetAccountActivity.class));
    }

    /**
     * 设置绑定手机号
     */
    public static void toSetPhoneActivity(Context context){
        // The Context is cast to Activity to call startActivityForResult, so a non-activity
        // Context throws ClassCastException. The result returns to that activity with request code
        // 1001.
        Intent intent = new Intent(context , MineSetPhoneActivity.class);
        ((Activity)context).startActivityForResult(intent, 1001);
    }

    /**
     * 设置密码1
     */
    public static void toSetPwdActivity(Context context){
        // Both password steps start from a Context without adding flags, so the same
        // activity-context precondition applies.
        context.startActivity(new Intent(context , MineSetPwdActivity.class));
    }
    /**
     * 设置密码2
     */
    public static void toSetPwdNextActivity(Context context){
        context.startActivity(new Intent(context , MineSetPwdNextActivity.class));
    }
    /**
     * 消息
     */
    public static void toMineMessageActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineMessageActivity.class));
    }

    /**
     * 会员制度
     */
    public static void toMembershipRulesActivity(Activity activity){
        activity.startActivity(new Intent(activity , MembershipRulesActivity.class));
    }
    /**
     * 选择页，结果按 requestCode 返回
     */
    public static void toSkipSelectActivity(Activity activity, String cContet, int requestCode){
        // Forwards the String under the key "cContet", spelled as shown; the target must read that
        // exact key.
        Intent intent = new Intent(activity , SkipSelectActivity.class);
        intent.putExtra("cContet", cContet);
        // Unlike the fixed 1001 used elsewhere, the caller picks the request code and gets it back
        // in its own onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * 收藏
     */
    public static void toCollectActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineCollectActivity.class));
    }


    /**
     * 账户管理
     */
    public static void toMineAccountActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineAccountActivity.class));
    }
    /**
     * 提现
     */
    public static void toMineWithDrawActivity(Activity activity , String type){
        Intent intent = new Intent(activity , MineWithdrawActivity.class);
        // The String "type" is forwarded unchanged; this class places no restriction on which
        // values are allowed.
        intent.putExtra("type" , type);
        activity.startActivity(intent);
    }
    /**
     * 佣金
     */
    public static void toMineCommissionActivity(Activity activity , String integ){
        Intent intent = new Intent(activity , MineCommissionActivity.class);
        // Uses the key "integ", the same key that toMineIntegActivity writes, though the two
        // targets are different screens.
        intent.putExtra("integ" , integ);
        activity.startActivity(intent);
    }
    /**
     * 星专券
     */
    public static void toMineCouponStarActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineCouponStarActivity.class));
    }


    /**
     * 鱼币
     */
    public static void toMineFishActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineFishActivity.class));
    }
    /**
     * 鱼积分兑换
     */
    public static void toMineFishChangeActivity(Activity activity){
        // This is the only launcher in the wallet group that waits for a result, returned to the
        // caller with request code 1001.
        activity.startActivityForResult(new Intent(activity , MineFishChangeActivity.class) , 1001);
    }
    /**
     * 积分
     */
    public static void toMineIntegActivity(Activity activity , String integ){
        Intent intent = new Intent(activity , MineIntegActivity.class);
        // The value is a String under "integ"; no numeric conversion happens before the target
        // reads it.
        intent.putExtra("integ" , integ);
        activity.startActivity(intent);
    }


    /**
     * 邀请列表
     */
    public static void toInviteListActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineInviteListActivity.class));
    }
    /**
     * 邀请好友
     */
    public static void toInviteActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineInviteActivity.class));
    }
    /**
     * 邀请说明
     */
    public static void toInviteIntroActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineInviteIntroActivity.class));
    }



    /**
     * 我的关注
     */
    public static void toMineFocusActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineFocusActivity.class));
    }

    /**
     * 会员钓鱼贴
     * @param activity
     */
    public static void toMemberBlogActivity(Activity activity){
        // Opens the member post list with no extras. Opening a single post goes through
        // toMemberBlogDetailActivity with a Bundle instead.
        activity.startActivity(new Intent(activity , MineMemberBlogActivity.class));
    }

    /**
     * 我的钓鱼贴
     * @param activity
     */
    public static void toMemberBlogDetailActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , MineMemberBlogDetailActivity.class);
        intent.putExtras(bundle);
        // The detail screen is started for a result with code 1001, so the caller can act when it
        // finishes. The Bundle content is entirely the caller's.
        activity.startActivityForResult(intent , 1001);
    }

    /**
     * 跳转到用户主页
     * @param activity
     */
    public static void toKdUserHomeActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , KdUserHomeActivity.class);
        // The target user is identified only by whatever keys the caller's Bundle holds.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 关注我的
     * @param activity
     */
    public static void toMineFocusMeActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineFocusMeActivity.class));
    }

    /**
     * 注销
     */
    public static void toMineCancelActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineCancelActivity.class));
    }

    /**
     * 意见反馈
     */
    public static void toMineSuggestActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineSuggestActivity.class));
    }

    /**
     * 从支付页到支付完成页
     */
    public static void toPayCompleteActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , OrderPayCompleteActivity.class);
        // The pay-complete screen receives the caller's Bundle unchanged. The order data it shows
        // depends entirely on what the payment flow put there.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 去订单页
     * @param activity
     * @param listBean
     */
    public static void toOrderActivity(Activity activity , GoodsListRoot.DataBean.ListBean listBean){
        Intent intent = new Intent(activity , OrderActivity.class);
        // Several overloads put different types under the same "bean" key: ListBean here,
        // ProductListBean or GoodDetailRoot elsewhere. OrderActivity must handle each type it may
        // receive.
        intent.putExtra("bean" , listBean);
        activity.startActivity(intent);
    }
    /**
     * The compiler picks this overload for a ProductListBean plus an int. It adds "orderType"
     * beside "bean", which the ListBean and Bundle overloads do not send.
     */
    public static void toOrderActivity(Activity activity, GoodDetailRoot.ProductListBean bean, int orderType) {
        Intent intent = new Intent(activity , OrderActivity.class);
        intent.putExtra("bean" , bean);
        intent.putExtra("orderType", orderType);
        activity.startActivity(intent);
    }

    public static void toOrderActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , OrderActivity.class);
        // A Bundle-based entry to OrderActivity, used when the caller assembles the extras itself
        // instead of passing a typed bean.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
    public static void toOrderActivity(Activity activity, GoodDetailRoot.ProductListBean bean,
                                       ArrayList<CartListRoot.CartListBean> list) {
        Intent intent = new Intent(activity , OrderActivity.class);
        intent.putExtra("bean" , bean);
        // ArrayList has no dedicated putExtra overload, so it is stored through the Serializable
        // one; each element must also serialize when the intent is sent.
        intent.putExtra("listBean", list);
        activity.startActivity(intent);
    }
    public static void toActivityOrderActivity(Activity activity, GoodDetailRoot.ProductListBean bean,
                                       ArrayList<ActivityCartRoot> list) {
        // Despite its different name, this method also targets OrderActivity and reuses the "bean"
        // and "listBean" keys. Here the list holds ActivityCartRoot elements instead of cart
        // entries.
        Intent intent = new Intent(activity , OrderActivity.class);
        intent.putExtra("bean" , bean);
        intent.putExtra("listBean", list);
        activity.startActivity(intent);
    }
    public static void toOrderActivity(Activity activity, GoodDetailRoot bean,
                                       ArrayList<CartListRoot.CartListBean> list , AddressRoot.DataBean dataBean) {
        Intent intent = new Intent(activity , OrderActivity.class);
        // Here "bean" carries a whole GoodDetailRoot rather than a ProductListBean. The chosen
        // address is added under "aBean" together with the cart list.
        intent.putExtra("bean" , bean);
        intent.putExtra("listBean", list);
        intent.putExtra("aBean", dataBean);
        activity.startActivity(intent);
    }


    public static void toExchangeOrderActivity(Activity activity , GoodDetailRoot.ProductListBean productListBean ) {
        Intent intent = new Intent(activity , ExchangeOrderActivity.class);
        // Exchange orders go to a separate screen, ExchangeOrderActivity, but use the same "bean"
        // key for the product.
        intent.putExtra("bean" , productListBean);
        activity.startActivity(intent);
    }

    /**
     * 商品详情页
     * @param activity
     * @param id
     */
    public static void toGoodDetailActivity(Activity activity , String id){
        Intent intent = new Intent(activity , ShopDetailActivity.class);
        intent.putExtra("id" , id);
        // This overload sends no "orderType", so ShopDetailActivity falls back to its own default
        // when reading that int.
        activity.startActivity(intent);
    }

    /**
     * 商品详情页
     * @param activity
     * @param id
     */
    public static void toGoodDetailActivity(Activity activity , String id , int orderType){
        Intent intent = new Intent(activity , ShopDetailActivity.class);
        intent.putExtra("id" , id);
        // Adds the int "orderType" on top of the id, which the caller uses to choose the ordering
        // mode passed on to the detail screen.
        intent.putExtra("orderType" , orderType);
        activity.startActivity(intent);
    }

    /**
     * 客服页
     * @param activity
     */
    public static void toServiceActivity(Activity activity){
        // Delegates with an empty Bundle, so both service entry points share one start path and
        // the same exception handling.
        toServiceActivity(activity , new Bundle());
    }


    public static void toServiceActivity(Activity activity , Bundle bundle){
        // Any exception thrown while building or starting the intent, such as
        // ActivityNotFoundException, is caught. Its stack trace is printed and the caller
        // continues with no screen opened.
        try {
            Intent intent = new Intent(activity , ChatLoginActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 商品评价页
     * @param activity
     */
    public static void toGoodsCommentActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , GoodsCommentActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 商品评价详情页
     * @param activity
     */
    public static void toGoodsCommentDetailActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , GoodsCommentDetailActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 优惠券
     * @param activity
     */
    public static void toCouponActivity(Activity activity){
        activity.startActivity(new Intent(activity , MineCouponActivity.class));
    }


    /**
     * 收货地址管理页
     */
    public static void toShopAreaActivity(Activity activity , boolean b){
        Intent intent = new Intent(activity , ShopAreaActivity.class);
        // The boolean goes under the single-letter key "b". The shorter overload sends only this
        // value, with no "discUserId".
        intent.putExtra("b" , b);
        activity.startActivity(intent);
    }

    public static void toShopAreaActivity(Activity activity , String discUserId , boolean b){
        Intent intent = new Intent(activity , ShopAreaActivity.class);
        intent.putExtra("b" , b);
        // This overload also sends "discUserId" as a String; the receiver can tell the two
        // launches apart by whether that key is present.
        intent.putExtra("discUserId" , discUserId);
        activity.startActivity(intent);
    }

    /**
     * 新增收货地址页
     * @param activity
     */
    public static void toAddAreaActivity(Activity activity , AddressRoot.DataBean dataBean){
        Intent intent = new Intent(activity , AddAreaActivity.class);
        // The address object goes under "dataBean". As an object extra, AddressRoot.DataBean must
        // be Serializable or Parcelable.
        intent.putExtra("dataBean" , dataBean);
        activity.startActivity(intent);
    }

    /**
     * 支付页
     * @param activity
     * @param orderId
     * @param total
     */
    public static void toPayActivity(Activity activity , String orderId , String total){
        Intent intent = new Intent(activity , OrderPayActivity.class);
        // Both the order id and the amount travel as Strings; the total is not parsed or formatted
        // here, so its format is whatever the caller supplies.
        intent.putExtra("orderId" , orderId);
        intent.putExtra("total" , total);
        activity.startActivity(intent);
    }

    /**
     * 全部订单页
     * @param activity
     */
    public static void toOrderAllActivity(Activity activity , int position){
        Intent intent = new Intent(activity , OrderAllActivity.class);
        // The int "position" is passed straight through; this class applies no range check on it.
        intent.putExtra("position" , position);
        activity.startActivity(intent);
    }

    /**
     * 退货记录
     */
    public static void toOrderRefundListActivity(Activity activity){
        // Starts the refund record list with no extras. The other refund-info screens below follow
        // the same no-argument pattern.
        activity.startActivity(new Intent(activity , OrderRefundListActivity.class));
    }

    /**
     * 退货流程说明
     */
    public static void toOrderRefundIntroActivity(Activity activity){
        activity.startActivity(new Intent(activity , OrderRefundIntroActivity.class));
    }

    /**
     * 退货政策说明
     */
    public static void toOrderRefundPolicyActivity(Activity activity){
        activity.startActivity(new Intent(activity , OrderRefundPolicyActivity.class));
    }

    /**
     * 退货物流
     */
    public static void toOrderRefundLogisticActivity(Activity activity){
        activity.startActivity(new Intent(activity , OrderRefundLogisticActivity.class));
    }

    /**
     * 订单详情页
     * @param activity
     * @param id
     */
    public static void toOrderDetailActivity(Activity activity , String id){
        Intent intent = new Intent(activity , OrderDetailActivity.class);
        // The order is identified only by the String id under "id".
        intent.putExtra("id" , id);
        activity.startActivity(intent);
    }

    /**
     * 退款详情
     * @param activity
     * @param bundle
     */
    public static void toOrderRefundDetailActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , OrderRefundDetailActivity.class);
        // The refund detail, reject and send screens all take the caller's Bundle as is. Each
        // caller must supply the keys its target expects.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 退货被拒绝
     * @param activity
     * @param bundle
     */
    public static void toOrderRefundDetailRejectActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , OrderRefundDetailRejectActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 退货填单号
     * @param activity
     */
    public static void toOrderRefundDetailSendActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , OrderRefundDetailSendActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 商品评价
     */
    public static void toOrderCommentActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , OrderCommentActivity.class);
        // Review and refund screens get a pass-through Bundle; nothing is validated or added on
        // the way.
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 退货
     */
    public static void toOrderRefundActivity(Activity activity , Bundle bundle){
        Intent intent = new Intent(activity , OrderRefundActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 物流查询
     */
    public static void toLogisticsActivity(Activity activity , String orderId){
        Intent intent = new Intent(activity , LogisticsActivity.class);
        // Only the order id is sent under "orderId", the same key OrderPayActivity uses.
        intent.putExtra("orderId" , orderId);
        activity.startActivity(intent);
    }

    /**
     * 跳转到网页
     */
    public static void toMyWebActivity(Activity activity , String weburl , String title){
        Intent intent = new Intent(activity , MyWebView2.class);
        // This method and the next two share the "url" and "title" keys and differ only in the
        // target class. The same pair of Strings can therefore be routed to any of the three
        // viewers.
        intent.putExtra("url" , weburl);
        intent.putExtra("title" , title);
        activity.startActivity(intent);
    }

    public static void toWebFileActivity(Activity activity , String weburl , String title){
        // Same extras as toMyWebActivity, but started in Web2Activity instead of MyWebView2.
        Intent intent = new Intent(activity , Web2Activity.class);
        intent.putExtra("url" , weburl);
        intent.putExtra("title" , title);
        activity.startActivity(intent);
    }

    /**
     * 看pdf
     */
    public static void toPDFActivity(Activity activity , String weburl , String title){
        // PDFActivity receives the same "url" and "title" extras as the web viewers.
        Intent intent = new Intent(activity , PDFActivity.class);
        intent.putExtra("url" , weburl);
        intent.putExtra("title" , title);
        activity.startActivity(intent);
    }

    /**
     * 看图片
     */
    public static void toLookImgActivity(Activity activity , int i , ArrayList<String> list){
        Intent intent = new Intent(activity , MyLookImgActivity.class);
        // Sends the starting index as an int under "position" and the image list through
        // putStringArrayListExtra under "images".
        intent.putExtra("position" , i);
        intent.putStringArrayListExtra("images" , list);
        // ActivityOptions.makeSceneTransitionAnimation is called with no shared elements, so only
        // the window transition applies. This API requires Android API level 21 or later.
        activity.startActivity(intent , ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
    }


    /**
     * 分享
     *
     * @param context
     */
    public static void share(Context context) {
        // A thin alias: every share from here goes through shareUrl.
        shareUrl(context);
    }

    /**
     * 分享链接
     *
     * @param context
     */
    public static void shareUrl(Context context) {
        // The thumbnail comes from a bundled mipmap resource, and compressStyle SCALE tells Umeng
        // to scale the image when compressing it.
        UMImage image = new UMImage(context, R.mipmap.icon_share_img);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // The user id read through SharedPreferencesUtils.getUserId is concatenated as-is onto the
        // fixed link. Each user therefore shares a link carrying their own id.
        String url = "http://server.share.example/share?id=" + SharedPreferencesUtils.getUserId(context);
        UMWeb web = new UMWeb(url);
        // Title and description come from string resources, so they follow the device locale.
        web.setTitle(context.getString(R.string.share_title));//标题
        web.setThumb(image);  //缩略图
        web.setDescription(context.getString(R.string.share_desc));//描述
        // The context is cast to Activity for ShareAction, so a non-activity Context throws
        // ClassCastException. setDisplayList limits the panel to the WEIXIN and WEIXIN_CIRCLE
        // targets.
        new ShareAction((Activity) context)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(null)
                .open();
    }

    /**
     * 分享图片
     *
     * @param context
     */
    public static void shareImg(Context context) {
        // Tools.createBarCode turns a fixed string into a Bitmap, which is wrapped in a UMImage.
        // Unlike shareUrl, the shared content is an image rather than a link.
        Bitmap qrCode = Tools.createBarCode("https://qr.share.example/qrcode");
        UMImage image = new UMImage(context, qrCode);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        // Uses the same Activity cast and the same two WEIXIN targets as shareUrl, but sends the
        // image itself as the media.
        new ShareAction((Activity) context)
                .withMedia(image)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(null)
                .open();
    }

}
