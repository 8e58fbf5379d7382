package com.example.xnkd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with the result of a payment: hands it on as PayUtils.aliPay does for
 * Alipay (the Apply_AliPay broadcast, apply_result 3 paid, 1 cancelled, 2 failed), then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int result = resp.errCode == BaseResp.ErrCode.ERR_OK ? 3 : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 1 : 2;
            sendBroadcast(new Intent("Apply_AliPay").putExtra("apply_result", result));
        }
    }
}
