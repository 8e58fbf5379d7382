package com.example.xnkd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.HomeFuRuleActivity;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.activity.LoginWxNextActivity;
import com.example.xnkd.activity.SplashActivity;
import com.example.xnkd.root.LoginWxRoot2;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class LoginTest extends Steps {

    private String agreement() {
        WebView web = current.findViewById(R.id.web);
        until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void firstRunAsksForConsentOnceAndItsLinksShowTheAgreement() {
        open(SplashActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        LoginActivity login = next();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        assertFalse(login.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        TextView text = popup.getContentView().findViewById(R.id.tv_content);
        Spanned spanned = (Spanned) text.getText();
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(text);
        open(shadowOf(login).getNextStartedActivity());
        assertTrue(screen().contains("用户协议"));
        assertTrue(agreement().contains("注册即表示您同意遵守本协议"));

        current = login;
        click(popup.getContentView().findViewById(R.id.tv_yes));
        assertFalse(popup.isShowing());
        assertTrue(login.sp_remain.getBoolean("agreen_policy", false));
        PopupWindow shown = popup();
        open(LoginActivity.class);
        assertTrue(popup() == shown);
    }

    @Test
    public void refusingConsentClosesTheLoginScreen() {
        LoginActivity login = open(LoginActivity.class);
        click(popup().getContentView().findViewById(R.id.tv_no));
        assertTrue(login.isFinishing());
    }

    @Test
    public void thePrivacyPolicyLinkShowsItsText() {
        login();
        click(R.id.tv_tip2);
        assertEquals(HomeFuRuleActivity.class, next().getClass());
        assertTrue(screen().contains("隐私政策"));
        assertTrue(agreement().contains("收集您的手机号"));
    }

    @Test
    public void aCodeIsSentToAWellFormedPhoneOnly() {
        login();
        assertEquals("请输入手机号", toast(R.id.btn_register_code));
        type(R.id.et_login_phone, "1380000000");
        assertEquals("手机号码格式不正确", toast(R.id.btn_register_code));
        type(R.id.et_login_phone, "13800000001");
        String code = code(R.id.btn_register_code, "13800000001");
        assertTrue(code.matches("\\d{6}"));
        assertTrue(((TextView) current.findViewById(R.id.btn_register_code)).getText().toString().matches("\\d+s"));
    }

    @Test
    public void logInWithTheSmsCode() {
        login();
        type(R.id.et_login_phone, "13800000001");
        assertEquals("请输入验证码", toast(R.id.btn_login));
        String code = code(R.id.btn_register_code, "13800000001");
        type(R.id.et_login_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast(R.id.btn_login));
        assertEquals("", userId());
        type(R.id.et_login_code, code(R.id.btn_register_code, "13800000001"));
        assertEquals("登录成功", toast(R.id.btn_login));
        assertEquals(HomeActivity.class, next().getClass());
        assertEquals("1", userId());
        assertEquals(user("1").getString("token"), SharedPreferencesUtils.getUserToken(current));
    }

    @Test
    public void logInWithThePassword() {
        login();
        click(R.id.ll_type_pwd);
        type(R.id.et_login_phone, "13800000002");
        assertEquals("请输入密码", toast(R.id.btn_login));
        type(R.id.et_login_pwd, "123456");
        assertEquals("密码错误", toast(R.id.btn_login));
        type(R.id.et_login_phone, "13900000000");
        assertEquals("该手机号未注册", toast(R.id.btn_login));
        type(R.id.et_login_phone, "13800000002");
        type(R.id.et_login_pwd, "654321");
        assertEquals("登录成功", toast(R.id.btn_login));
        assertEquals(HomeActivity.class, next().getClass());
        assertEquals("2", userId());
        assertEquals("江边小李", SharedPreferencesUtils.getUserName(current));
    }

    @Test
    public void aSavedUserGoesStraightToTheMainScreen() {
        saveUser("2", "13800000002");
        LoginActivity login = login();
        assertTrue(login.isFinishing());
        assertEquals(HomeActivity.class, next().getClass());
    }

    @Test
    public void weChatLoginSaysWeChatIsMissing() {
        login();
        assertEquals("您没有安装微信!", toast(R.id.iv_login_wx));
        click(R.id.tv_login_to_reg);
        next();
        assertEquals("您没有安装微信!", toast(R.id.iv_login_wx));
    }

    @Test
    public void aWeChatAccountWithoutPhoneBindsOneAndLogsIn() {
        server.state.list("users").add(com.alibaba.fastjson.JSON.parseObject(
                "{\"id\":\"20\",\"phone\":\"\",\"name\":\"微信钓友\",\"avator\":\"/img/wx.png\",\"identity\":\"0\",\"follows\":[]}"));
        LoginActivity login = login();
        LoginWxRoot2.DataBean bean = new LoginWxRoot2.DataBean();
        bean.setId("20");
        bean.setName("微信钓友");
        EventBus.getDefault().post(new EventMsg("wxLogin", bean));
        current = login;
        assertEquals(LoginWxNextActivity.class, next().getClass());
        assertTrue(screen().contains("微信钓友"));
        type(R.id.et_register_phone, "13800000002");
        type(R.id.et_register_code, code(R.id.btn_register_code, "13800000002"));
        assertEquals("该手机号已被绑定", toast(R.id.btn_save));
        type(R.id.et_register_phone, "13700000020");
        type(R.id.et_register_code, code(R.id.btn_register_code, "13700000020"));
        assertEquals("登录成功", toast(R.id.btn_save));
        assertEquals(HomeActivity.class, next().getClass());
        assertEquals("13700000020", user("20").getString("phone"));
        assertEquals("20", userId());
    }
}
