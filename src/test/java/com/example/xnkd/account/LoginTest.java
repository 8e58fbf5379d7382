package com.example.xnkd.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.root.LoginWxRoot2;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class LoginTest extends Steps {

    private String page() {
        WebView web = current.findViewById(R.id.web);
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void firstRunAsksForConsentOnceAndItsLinkShowsTheAgreement() {
        LoginActivity refused = open(LoginActivity.class);
        click(popup().findViewById(R.id.tv_no));
        assertTrue(refused.isFinishing());
        open(SplashActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        LoginActivity login = next();
        View popup = popup();
        assertFalse(login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        TextView text = popup.findViewById(R.id.tv_content);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        next();
        assertTrue(page().contains("注册即表示您同意遵守本协议"));
        click(popup.findViewById(R.id.tv_yes));
        assertTrue(login.sp_remain.getBoolean("agreen_policy", false));
        open(LoginActivity.class);
        assertSame(popup, popup());
    }

    @Test
    public void getACodeAndLogInWithIt() {
        login();
        assertEquals("请输入手机号", toast(R.id.btn_register_code));
        type(R.id.et_login_phone, "1380000000");
        assertEquals("手机号码格式不正确", toast(R.id.btn_register_code));
        type(R.id.et_login_phone, P1);
        assertEquals("请输入验证码", toast(R.id.btn_login));
        type(R.id.et_login_code, wrong(code(R.id.btn_register_code, P1)));
        assertTrue(text(R.id.btn_register_code).matches("\\d+s"));
        assertEquals("验证码错误", toast(R.id.btn_login));
        type(R.id.et_login_code, code(R.id.btn_register_code, P1));
        assertEquals("登录成功", toast(R.id.btn_login));
        assertEquals(HomeActivity.class, next().getClass());
        assertEquals("1", userId());
        assertEquals(user("1").getString("token"), SharedPreferencesUtils.getUserToken(current));
    }

    @Test
    public void logInWithThePassword() {
        login();
        click(R.id.ll_type_pwd);
        type(R.id.et_login_phone, P2);
        assertEquals("请输入密码", toast(R.id.btn_login));
        type(R.id.et_login_pwd, "123456");
        assertEquals("密码错误", toast(R.id.btn_login));
        type(R.id.et_login_phone, "13900000000");
        assertEquals("该手机号未注册", toast(R.id.btn_login));
        type(R.id.et_login_phone, P2);
        type(R.id.et_login_pwd, "654321");
        assertEquals("登录成功", toast(R.id.btn_login));
        assertEquals(HomeActivity.class, next().getClass());
        assertEquals("2", userId());
    }

    @Test
    public void aSavedUserGoesStraightToTheMainScreen() {
        saveUser("2", P2);
        assertTrue(login().isFinishing());
        assertEquals(HomeActivity.class, next().getClass());
    }

    @Test
    public void weChatLoginSaysWeChatIsMissing() {
        login();
        assertEquals("您没有安装微信!", toast(R.id.iv_login_wx));
    }

    @Test
    public void aWeChatAccountWithoutPhoneBindsOneAndLogsIn() {
        server.state.list("users").add(JSON.parseObject("{\"id\":\"20\",\"phone\":\"\",\"name\":\"微信钓友\",\"follows\":[]}"));
        login();
        LoginWxRoot2.DataBean bean = new LoginWxRoot2.DataBean();
        bean.setId("20");
        bean.setName("微信钓友");
        EventBus.getDefault().post(new EventMsg("wxLogin", bean));
        assertEquals(LoginWxNextActivity.class, next().getClass());
        assertTrue(screen().contains("微信钓友"));
        sms(R.id.et_register_phone, "13700000020", R.id.et_register_code, R.id.btn_register_code);
        assertEquals("登录成功", toast(R.id.btn_save));
        assertEquals(HomeActivity.class, next().getClass());
        assertEquals("13700000020", user("20").getString("phone"));
        assertEquals("20", userId());
    }
}
