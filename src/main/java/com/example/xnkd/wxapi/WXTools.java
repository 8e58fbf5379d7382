package com.example.xnkd.wxapi;

import android.content.Context;

import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat through its open SDK: whether a WeChat app able to pay is installed, and starting an
 * app payment with the parameters the server prepared. The result comes back to the WeChat pay
 * entry activity.
 */
public class WXTools {

    public static boolean isWXAppInstalledAndSupported(Context context) {
        return isInstalledAndSupported(WXAPIFactory.createWXAPI(context, null));
    }

    public static void createWxPayPage(BaseActivity activity, WxPayRoot root) {
        WxPayRoot.DataBean data = root.getData();
        if (data == null) {
            ToastUtils.showToast(activity, root.getMsg());
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, data.getAppid());
        if (!isInstalledAndSupported(api)) {
            ToastUtils.showToast(activity, "您没有安装微信!");
            return;
        }
        api.registerApp(data.getAppid());
        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getPartnerid();
        req.prepayId = data.getPrepayid();
        req.packageValue = data.getPackage();
        req.nonceStr = data.getNoncestr();
        req.timeStamp = data.getTimestamp();
        req.sign = data.getSign();
        api.sendReq(req);
    }

    private static boolean isInstalledAndSupported(IWXAPI api) {
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }
}
