/*
 * Covers the login screen: the first-run consent popup and its agreement link, code and password
 * login with their input checks, the shortcut for a saved user, and WeChat sign-in. fromWeChat
 * delivers a sign-in answer to WXEntryActivity, and the login screen then acts on the event that
 * screen posts.
 */
package com.example.xnkd.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class LoginTest extends Steps {

    /**
     * The agreement is loaded into the WebView as HTML data, so this waits for loadDataWithBaseURL
     * and returns that data.
     */
    private String page() {
        WebView web = current.findViewById(R.id.web);
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void firstRunAsksForConsentOnceAndItsLinkShowsTheAgreement() {
        LoginActivity refused = open(LoginActivity.class);
        // Refusing consent closes the login screen.
        click(popup().findViewById(R.id.tv_no));
        assertTrue(refused.isFinishing());
        open(SplashActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        // The refusal was not stored, so the login screen reached through the splash shows the
        // popup again.
        LoginActivity login = next();
        View popup = popup();
        // false means the screen behind the popup did not handle a tap at (10, 10).
        assertFalse(login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        TextView text = popup.findViewById(R.id.tv_content);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        next();
        assertTrue(page().contains("注册即表示您同意遵守本协议"));
        click(popup.findViewById(R.id.tv_yes));
        // Accepting stores agreen_policy as true in sp_remain.
        assertTrue(login.sp_remain.getBoolean("agreen_policy", false));
        open(LoginActivity.class);
        // The latest popup is still the earlier one, so reopening login showed no new consent
        // popup.
        assertSame(popup, popup());
    }

    @Test
    public void getACodeAndLogInWithIt() {
        login();
        assertEquals("请输入手机号", toast(R.id.btn_register_code));
        type(R.id.et_login_phone, "1380000000");
        // The phone is checked before a code is sent: empty input first, then a 10-digit number.
        assertEquals("手机号码格式不正确", toast(R.id.btn_register_code));
        type(R.id.et_login_phone, P1);
        assertEquals("请输入验证码", toast(R.id.btn_login));
        type(R.id.et_login_code, wrong(code(R.id.btn_register_code, P1)));
        // Once a code has been sent, the button shows a countdown such as 59s.
        assertTrue(text(R.id.btn_register_code).matches("\\d+s"));
        assertEquals("验证码错误", toast(R.id.btn_login));
        type(R.id.et_login_code, code(R.id.btn_register_code, P1));
        assertEquals("登录成功", toast(R.id.btn_login));
        assertEquals(HomeActivity.class, next().getClass());
        assertEquals("1", userId());
        // The token saved on the device must be the one the server holds for user 1.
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
        // In this order the test reaches the three refusals: missing password, wrong password,
        // unknown number.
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
        // With a saved user, the login screen closes at once and starts the home screen.
        assertTrue(login().isFinishing());
        assertEquals(HomeActivity.class, next().getClass());
    }

    @Test
    public void weChatLoginSaysWeChatIsMissing() {
        login();
        // No WeChat app is installed under Robolectric, so the install check fails.
        assertEquals("您没有安装微信!", toast(R.id.iv_login_wx));
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneThenSignsInAsKnown() {
        LoginActivity login = login();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-openid-7";
        // WXEntryActivity finishes only once the server has answered the code, so this waits for
        // the request to finish.
        assertTrue(until(fromWeChat("WXEntryActivity", answer)::isFinishing));
        // The login screen received the posted event and started the phone-binding screen; current
        // is set back so that next() reads what it started.
        current = login;
        assertEquals(LoginWxNextActivity.class, next().getClass());
        assertTrue(screen().contains("微信用户"));
        // The server already holds one user for this WeChat code; its id is used to check the
        // binding.
        String id = server.state.where("users", "openid", "wx-openid-7").getJSONObject(0).getString("id");
        sms(R.id.et_register_phone, "13700000020", R.id.et_register_code, R.id.btn_register_code);
        assertEquals("登录成功", toast(R.id.btn_save));
        assertEquals(HomeActivity.class, next().getClass());
        assertEquals("13700000020", user(id).getString("phone"));
        assertEquals(id, userId());

        // Clears the saved user so that the second sign-in starts from the login screen.
        saveUser("", "");
        login = login();
        fromWeChat("WXEntryActivity", answer);
        current = login;
        assertEquals(HomeActivity.class, next().getClass());
        // Id and phone are compared together: both must now be saved.
        assertEquals(id + "13700000020", userId() + SharedPreferencesUtils.getUserPhone(login));
        // The second sign-in found the existing user instead of creating another.
        assertEquals(1, server.state.where("users", "openid", "wx-openid-7").size());
    }
}
