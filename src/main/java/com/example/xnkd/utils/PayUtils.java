/*
 * Starts payment and authorisation through the Alipay SDK and hands WeChat payment to WXTools. The
 * Alipay calls run on a new background thread because they block. The payment outcome becomes an
 * Apply_AliPay broadcast sent from the UI thread, and the authorisation result is posted to a
 * Handler supplied by the caller.
 */
package com.example.xnkd.utils;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.Root;
import com.example.xnkd.wxapi.WXTools;
import com.example.xnkd.wxapi.WxPayRoot;

import java.util.Map;

public class PayUtils {
    /**
     * 阿里支付
     *
     * @param mContext
     * @param orderInfo
     */
    public static void aliPay(final BaseActivity mContext, String orderInfo) {
        try {
            // orderInfo is a JSON envelope whose data field is the order string passed to payV2.
            // Any exception while parsing or starting the thread is only printed, and no broadcast
            // is sent.
            Root baseDto = JSON.parseObject(orderInfo, Root.class);
            final String order = baseDto.getData();
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(mContext);
                    // payV2 blocks this worker thread until the payment flow ends; the true flag
                    // asks the SDK to show its loading indicator.
                    final Map<String, String> result = alipay.payV2(order, true);
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final PayResult payResult = new PayResult(result);
                            Log.e("PayUtil", "支付宝支付--------result--------" + result);
                            // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                            // The apply_result extra encodes the outcome for receivers: 3 for
                            // status 9000, 1 for 6001, and 2 for every other status. A null status
                            // also gives 2, because TextUtils.equals returns false rather than
                            // throwing.
                            String resultStatus = payResult.getResultStatus();
                            // 判断resultStatus 为9000则代表支付成功
                            if (TextUtils.equals(resultStatus, "9000")) {
                                // 支付成功
                                Log.e("PayUtil", "支付成功----------------");
                                Intent intent = new Intent("Apply_AliPay");
                                intent.putExtra("apply_result", 3);
                                mContext.sendBroadcast(intent);
                            } else if (TextUtils.equals(resultStatus, "6001")) {  //中断支付
                                Intent intent = new Intent("Apply_AliPay");
                                intent.putExtra("apply_result", 1);
                                mContext.sendBroadcast(intent);
                            } else {
                                // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                                Log.e("PayUtil", "支付失败----------------");
                                Intent intent = new Intent("Apply_AliPay");
                                intent.putExtra("apply_result", 2);
                                mContext.sendBroadcast(intent);
                            }
                        }
                    });
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 微信支付
     *
     * @param mContext
     * @param orderInfo
     */
    public static void wxPay(BaseActivity mContext, String orderInfo) {
        Log.e("WxPay", "payUtil-------wxPay---------" + orderInfo);
        // orderInfo is parsed directly into WxPayRoot, with no Root envelope step as in aliPay. A
        // parse error is not caught here and reaches the caller.
        WXTools.createWxPayPage(mContext, JSON.parseObject(orderInfo, WxPayRoot.class));
    }

    /**
     * 支付宝授权
     */
    public static void aliAuthorization(final BaseActivity mContext, final Handler mHandler, final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(mContext);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // The handler receives what 0 with the SDK result map as obj, and it processes the
                // message on its own Looper's thread, not on this worker.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
