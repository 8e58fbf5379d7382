/*
 * Collects the app's server endpoint addresses and the string tags its other code uses, as
 * compile-time constants in one interface. Most endpoint constants are formed by appending a path
 * to the base address Bean, so the host is set in one place. A few full addresses stand on their
 * own. Alongside the addresses sit SP_ strings and Event_ strings, which are plain identifiers
 * rather than URLs. Every field of an interface is implicitly public, static and final, so any
 * class can read them directly or by implementing the interface.
 */
package com.example.xnkd.utils.consts;

/**
 * 接口常量
 */

public interface Constant {

    /*接口*/


    String Bean = "https://api.shop.example";
    /**
     * Written out as a full address instead of being joined to Bean, so changing Bean leaves this
     * value and URL_SHARE1 below untouched.
     */
    String URL_SHARE = "https://share.example/qrcode";
    String URL_SHARE1 = "http://server.shop.example/share";
    String Url_GetHomeData = Bean + "/api/cms/info";
    String Url_GetStartImg = Bean + "/api/cms/getStartImg";

    /**
     * Each path repeats its controller segment in full, here /api/userLoginController, so a
     * server-side rename means editing every constant that carries it, including the six below.
     */
    String Url_LoginWxCode = Bean + "/api/userLoginController/getUserInfo";


    String Url_Get_Code = Bean + "/api/userLoginController/getCode";
    String Url_PasswordLogin = Bean + "/api/userLoginController/user/passwordLogin";
    String Url_PhoneRegst = Bean + "/api/userLoginController/phoneRegst";
    String Url_AddPassword = Bean + "/api/userLoginController/user/addPassword";
    String Url_PhoneLogin = Bean + "/api/userLoginController/user/phoneLogin";
    String Url_BindingPhone = Bean + "/api/userLoginController/user/bindingPhone";


    /**
     * Member addresses under /api/member are spread across the file rather than kept in one block;
     * search by that prefix before adding a new one, so the same path does not end up under two
     * names.
     */
    String Url_GetMineMsg = Bean + "/api/member/getMemberCenter";
    String Url_GetkdUserinfo = Bean + "/api/member/getkdUserinfo";
    String Url_MineCancel = Bean + "/api/member/user/delFlag";


    /**
     * The same holds for /api/order: order addresses reappear in several places further down, as
     * late as Url_SaveFeedBack.
     */
    String Url_OrderList = Bean + "/api/order/getOrderList";

    String Url_GetInviteBuddy = Bean + "/api/member/getInviteBuddy";
    String Url_GetMyLevel = Bean + "/api/member/getMyLevel";
    String Url_GetMyNotice = Bean + "/api/member/getMyNotice";
    String Url_GetMyFollow = Bean + "/api/member/getMyFollow";

    String Url_GetMyInvite = Bean + "/api/member/getMyInvite";
    String Url_GetMyLucky = Bean + "/api/member/getMyLucky";
    String Url_GetMyAttention = Bean + "/api/member/getMyAttention";
    String Url_GetMyPrice = Bean + "/api/member/getMyPrice";
    String Url_GetMyFish = Bean + "/api/member/getMyFish";

    String Url_RemoveOrder = Bean + "/api/order/removeOrder";
    String Url_GetOrderById = Bean + "/api/order/getOrderById";
    String Url_GetPostFee = Bean + "/api/order/getPostFee";
    String Url_ShopExpress = Bean + "/api/shopExpress/express/message";
    String Url_GetMyMoney = Bean + "/api/member/getMyMoney";
    String Url_GoExtract = Bean + "/api/extract/goExtract";
    String Url_GetExtractData = Bean + "/api/extract/getExtractData";
    String Url_GetExtractList = Bean + "/api/extract/getExtractList";

    String Url_GetGoodComment = Bean + "/api/goods/getGoodsComent";
    String Url_FindGoods = Bean + "/api/goods/findGoods";
    String Url_AddTeamGoodsOrder = Bean + "/api/order/addTeamGoodsOrder";
    String Url_SetFollow = Bean + "/api/memberFollow/setFollow";
    String Url_SaveFollow = Bean + "/api/memberFollow/saveFollow";

    /**
     * The cart group (addCart, getList, cartRemove, editCart, enter) sits under /api/memberCart,
     * while the order built from a cart goes to Url_AddCartOrder under /api/order.
     */
    String Url_AddCart = Bean + "/api/memberCart/addCart";
    String Url_GetCartList = Bean + "/api/memberCart/getList";
    String Url_DelCart = Bean + "/api/memberCart/cartRemove";
    String Url_EditCartNum = Bean + "/api/memberCart/editCart";
    String Url_EnterCartOrder = Bean + "/api/memberCart/enter";

    String Url_AddCartOrder = Bean + "/api/order/addCartOrder";
    String Url_AddGoodsOrder = Bean + "/api/order/addGoodsOrder";
    String Url_AddFishOrder = Bean + "/api/order/addFishOrder";
    /**
     * From here to Url_GetUpgradeDetail the addresses share /api/goods/goods/ and differ only in
     * the last segment, such as getSpikeDetail or getTeamDetail.
     */
    String Url_GetGoodDetail = Bean + "/api/goods/goods/getDetail";
    String Url_GetRebateDetail = Bean + "/api/goods/goods/getRebateDetail";
    String Url_GetExchangeDetail = Bean + "/api/goods/goods/getExchangeDetail";
    String Url_GetSpikeDetail = Bean + "/api/goods/goods/getSpikeDetail";
    String Url_GetNineDetail = Bean + "/api/goods/goods/getNineDetail";
    String Url_GetTeamDetail = Bean + "/api/goods/goods/getTeamDetail";
    String Url_GetUpgradeDetail = Bean + "/api/goods/goods/getUpgradeDetail";
    String Url_GetGoodsRecommend = Bean + "/api/goods/recommend";


    String Url_SetStatusOrder = Bean + "/api/order/setStatusOrder";


    String Url_SetComent = Bean + "/api/order/setComent";
    /**
     * The seven address-book operations, list through change, all sit under /api/member/address/.
     */
    String Url_GetAddress = Bean + "/api/member/address/list";
    String Url_GetAddressById = Bean + "/api/member/address/getById";
    String Url_GetDefault = Bean + "/api/member/address/getDefault";
    String Url_DelAddress = Bean + "/api/member/address/remove";
    String Url_MrAddress = Bean + "/api/member/address/default";
    String Url_AddAddress = Bean + "/api/member/address/add";
    String Url_EditAddress = Bean + "/api/member/address/change";
    String Url_GetClassGoodsList = Bean + "/api/goods/class/goodsList";

    String Url_EditUser = Bean + "/api/member/editUser";
    /**
     * Url_GetImgFiles ends in uploads and Url_GetImgFile in upload; the values differ by one
     * letter, so pick the one matching the call.
     */
    String Url_GetImgFiles = Bean + "/api/common/uploads";
    String Url_GetImgFile = Bean + "/api/common/upload";


    //商品搜索
    String Url_FindSearch = Bean + "/api/goods/findSearch";
    String Url_GetSmallClassList = Bean + "/api/goods/smallClassList";
    String Url_GetClassList = Bean + "/api/goods/class/list";


    /**
     * This blog address lives under /api/cms, apart from the /api/memberBlog group further down.
     */
    String Url_MemberBlog = Bean + "/api/cms/memberBlog";


    String Url_GetGoodsByTime = Bean + "/api/goodsSpike/getGoodsByTime";
    String Url_GetSpikeGoodsList = Bean + "/api/goodsSpike/getSpikeGoodsList";
    String Url_GetExchangeGoodsList = Bean + "/api/goods/class/exchangeGoodsList";
    String Url_GetTeamGoods = Bean + "/api/goodsTeam/getTeamGoods";
    String Url_GetBrand = Bean + "/api/goods/getBrand";
    String Url_GetProduct = Bean + "/api/goods/getProduct";
    String Url_GetShoppingFirstPageImg = Bean + "/api/shopping/firstPageImgList";
    String Url_GetSlideList = Bean + "/api/cms/slide/list";
    String Url_GetCouponList = Bean + "/api/memberCoupon/getCouponList";
    String Url_OrderRefund = Bean + "/api/order/backGood";
    String Url_GetBackOrderInfo = Bean + "/api/order/getBackOrderInfo";
    String Url_BackContent = Bean + "/api/order/backContent";
    String Url_CancelBack = Bean + "/api/order/cancelBack";
    String Url_ConsignGoodsByUser = Bean + "/api/order/consignGoodsByUser";
    String Url_GetOrderCancel = Bean + "/api/order/getOrderCancel";
    /**
     * The two payment paths use different prefixes, /api/wxPay and /api/wxPayController; each is
     * requested exactly as written.
     */
    String Url_PricePay = Bean + "/api/wxPay/pricePay";
    String Url_WxPay = Bean + "/api/wxPayController/weixinPay";
    String Url_GetMyCouponList = Bean + "/api/memberCoupon/getMyCouponList";
    String Url_GetMyCanCouponList = Bean + "/api/memberCoupon/getMyCanCouponList";
    String Url_DeleteComent = Bean + "/api/order/deleteComent";
    String Url_GetMyCommentByOrderDetailId = Bean + "/api/order/getMyCommentByOrderDetailId";
    String Url_GetMemberExp = Bean + "/api/member/getMemberExp";
    String Url_GetMyScore = Bean + "/api/member/getMyScore";
    String Url_ExchangeExp = Bean + "/api/member/exchangeExp";
    String Url_GetMyinfo = Bean + "/api/member/getMyinfo";

    String Url_GetShoppingGoodsByType = Bean + "/api/shopping/getGoodsByType";


    /**
     * A full address that already carries a query string, so any further parameter must be joined
     * with & rather than ?.
     */
    String URL_SHISHICAI = "http://lottery.example/Issue/history?lottername=CQ5FC";
    /**
     * An identifier string rather than an address, though it sits among them.
     */
    String SERVICE_IM_NUMBER = "kefuchannelimid_APP_ID";

    /**
     * SP_ values are short identifier strings, not addresses. Each must stay distinct from the
     * others, since code comparing them by text could not tell two equal values apart.
     */
    String SP_total = "goodTotal";


    String SP_Login = "isLogin";


    /**
     * The seven SP_area strings, areaId through areaAddress, follow the same rule.
     */
    String SP_areaId = "areaId";
    String SP_areaName = "areaName";
    String SP_areaPhone = "areaPhone";
    String SP_areaPro = "areaPro";
    String SP_areaCity = "areaCity";
    String SP_areaCounty = "areaCounty";
    String SP_areaAddress = "areaAddress";
    //活动
    String Url_GetActivityByUserInfo = Bean + "/api/activityController/getActivityByUserInfo";
    /**
     * The /api/activityController addresses continue past this block; Url_SaveExchangeNumber
     * further down uses the same controller.
     */
    String Url_GetActivityInfo = Bean + "/api/activityController/getActivityInfo";
    String Url_GetActivityUserList = Bean + "/api/activityController/getActivityUserList";
    String Url_GetActivitySellPageDate = Bean + "/api/activityController/getActivitySellPageDate";
    String Url_SaveActivitySell = Bean + "/api/activityController/saveActivitySell";
    String Url_GetUserForumLevel = Bean + "/api/activityController/getUserForumLevel";
    String Url_GetFishTaskList = Bean + "/api/activityController/getFishTaskList";
    String Url_GetExchangeNumberPageData = Bean + "/api/activityController/getExchangeNumberPageData";
    String Url_GetActivityListByUser = Bean + "/api/activityController/getActivityListByUser";
    String Url_GetOnTheHourList = Bean + "/api/activityController/getOnTheHourList";
    String Url_GetWinUserList = Bean + "/api/activityController/getWinUserList";
    String Url_GetActivityCartList = Bean + "/api/activityController/getActivityCartList";
    String Url_GetActivityGoodsInfo = Bean + "/api/activityController/getActivityGoodsInfo";
    String Url_AddActivityCart = Bean + "/api/activityController/addActivityCart";
    String Url_EditActivityCart = Bean + "/api/activityController/editActivityCart";
    String Url_DeleteActivityCart = Bean + "/api/activityController/deleteActivityCart";
    String Url_AddActivityAddress = Bean + "/api/activityController/addActivityAddress";
    String Url_SaveCartExchangeNumber = Bean + "/api/activityController/saveCartExchangeNumber";
    /**
     * Grouped with the activity addresses but served from /api/discController.
     */
    String Url_AddDiscOrderShopping = Bean + "/api/discController/addDiscOrderShopping";


    /**
     * Together with Url_SaveVideoCommentReply further down, these form the /api/memberBlog group.
     */
    String Url_GetAllComment = Bean + "/api/memberBlog/getAllComment";
    String Url_GetKdUserBlog = Bean + "/api/memberBlog/getKdUserBlog";
    String Url_GetBlogInfo = Bean + "/api/memberBlog/getBlogInfo";
    String Url_GetBlogCommentList = Bean + "/api/memberBlog/getBlogCommentList";
    String Url_GetReplyByCommentId = Bean + "/api/memberBlog/getReplyByCommentId";

    String Url_SaveBlog = Bean + "/api/memberBlog/saveBlog";
    String Url_DeleteBlog = Bean + "/api/memberBlog/deleteBlog";
    String Url_SaveBlogLike = Bean + "/api/memberBlog/saveBlogLike";
    String Url_SaveBlogComment = Bean + "/api/memberBlog/saveBlogComment";
    String Url_GetCmsNotice = Bean + "/api/memberBlog/getCmsNotice";
    //积分
    String Url_GetMemberScore = Bean + "/api/score/getMemberScore";
    /**
     * Url_BigWheel just below is another full address that is not built from Bean.
     */
    String Url_GetContentByType = Bean + "/api/kdCmsController/getContentByType";
    //大转盘
    String Url_BigWheel = "http://server.shop.example/home";

    //签到
    String Url_GetSignList = Bean + "/api/userSignController/getSignList";
    /**
     * Url_SaveSign and Url_GetSignList share /api/userSignController; the next lines return to
     * other controllers.
     */
    String Url_SaveSign = Bean + "/api/userSignController/saveSign";
    String Url_SaveExchangeNumber = Bean + "/api/activityController/saveExchangeNumber";
    String Url_SaveFeedBack = Bean + "/api/order/saveFeedBack";
    String Url_SaveMyCoupon = Bean + "/api/memberCoupon/saveMyCoupon";
    /**
     * The two Ali auth addresses share /api/restAuthController, while Url_AliPay uses
     * /api/ali/app.
     */
    String Url_AliGetSign = Bean + "/api/restAuthController/aliGetSign";
    String Url_AliAuth = Bean + "/api/restAuthController/aliAuth";
    String Url_AliPay = Bean + "/api/ali/app";
    /**
     * A plain identifier, not an address.
     */
    String APPLY = "Apply_AliPay";

    String Url_SaveVideoCommentReply = Bean + "/api/memberBlog/saveVideoCommentReply";

    /**
     * Event_ values are string tags that sender and receiver must share. Because they are
     * literals, equal texts are interned to one object, so == and equals both match whenever the
     * text matches. Only the text counts, not the constant name.
     */
    String Event_search_key = "searchKey";
    String Event_search_good = "searchGood";
    String Event_search_user = "searchUser";
    String Event_search_post = "searchPost";


    String Event_good_class = "goodClass";
    String Event_good_class_sort = "goodClassSort";
    String Event_good_class_filter = "goodClassFilter";
    String Event_good_class_filter_reset = "goodClassFilter_reset";
    String Event_good_class_refresh = "goodClassRefrsh";
    String Event_good_class_loadmore = "goodClassload";

    String Event_refresh_blog = "refreshBlog";
    /**
     * Tags mix camel case and underscores; matching is on exact text, so case and underscores must
     * be kept as written.
     */
    String Event_refresh_activity_record = "refresh_activity_record";

    String Event_forget_submit = "forgetSubmit";

    String Event_home_cate = "homeCate";

    String Event_mine_account_num = "mineAccountNum";

    String Event_login_wx = "wxLogin";


    String Event_user_bank_delete = "userBankDelete";
    String Event_user_name = "userName";
    String Event_user_phone = "userPhone";
    String Event_user_pwd = "userPwd";

    String Event_user_msg = "userMsg";
    String Event_good_confirm = "goodConfirm";
    String Event_good_comment = "goodComment";
    String Event_good_refund = "goodRefund";
    String Event_good_refund_confirm = "goodRefundConfirm";

    String Event_refresh_discController = "refresh_discController";
    String Event_user_logout = "userLogout";
    String Event_order_confirm = "orderConfirm";
    String Event_order_refresh = "orderRefresh";
    String Event_order_dialog_cancel = "orderCancel";
    String Event_order_dialog_cancel_success = "orderCancelSuccess";
    String Event_order_dialog_delete = "orderDelete";
    String Event_article_collect = "articleCollect";
    String Event_collect_update = "collectUpdate";

    String Event_cart_dialog_delete = "cartDelete";

    String Event_refresh_comment = "refresh_comment";
    String Event_order_pay = "orderPayOk";
    String Event_order_create = "orderCreate";

    String Event_area_update = "areaUpdate";
    String Event_area = "area";
    String Event_area_create = "areaCreate";
    String Event_area_delete = "areaDelete";
    /**
     * This constant holds the same text as Event_area_delete, "areaDelete", so any code comparing
     * tags treats the two as one: matching on either value also matches the other.
     */
    String Event_area_dialog_delete = "areaDelete";
    String Event_refresh_coupon = "refresh_coupon";
    String Event_refresh_activity = "refresh_activity";
    String Event_refresh_spike = "refresh_spike";
    /**
     * The value kefu_msg, not the constant name, is what gets compared.
     */
    String Event_refresh_kefu_msg = "kefu_msg";

    String Event_refund_good_refresh = "refund_good_refresh";
    /**
     * A new Event_ tag needs a value not already used above, or it will merge with the existing
     * one as areaDelete does.
     */
    String Event_upDate = "upDate";


}
