/*
 * The WeChat SDK dispatches the intent to onReq or onResp. An approved SendAuth answer starts a
 * request that carries its code, and the request's outcome arrives through onSuccess or timeOut,
 * both of which close the screen. Every other answer closes it at once.
 */
package com.example.xnkd.wxapi;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.LoginWxRoot2;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.consts.Constant;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The screen WeChat opens with its sign-in answer: the answer's code goes to the server, and the
 * user of that WeChat account it answers is posted as Event_login_wx to the login and register
 * screens. Then it closes.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false for an intent it cannot read, and then no callback would ever
        // close the screen.
        if (!WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not served here.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Errors, cancels and answers that are not sign-in answers close the screen without a
        // request.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Map<String, String> map = new HashMap<>();
            map.put("code", ((SendAuth.Resp) resp).code);
            // The one-time code goes out as {"code": ...} under the tag LoginWxCode.
            HttpUtil.loadOk(this, Constant.Url_LoginWxCode, JSON.toJSONString(map), this, "LoginWxCode", true);
        } else {
            finish();
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        // The data is parsed into LoginWxRoot2.DataBean and posted on the default EventBus before
        // the screen closes.
        EventBus.getDefault().post(new EventMsg(Constant.Event_login_wx, JSON.parseObject(root.getData(), LoginWxRoot2.DataBean.class)));
        finish();
    }

    @Override
    public void timeOut(String msg, String tag) {
        super.timeOut(msg, tag);
        // Closing here too keeps the screen from staying open after a failed request.
        finish();
    }
}
