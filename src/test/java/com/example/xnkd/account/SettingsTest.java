package com.example.xnkd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.example.xnkd.R;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.activity.MineCancelActivity;
import com.example.xnkd.activity.MineSetAccountActivity;
import com.example.xnkd.activity.MineSetPwdNextActivity;
import com.example.xnkd.activity.MineSettingActivity;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends Steps {

    private MineSettingActivity settings() {
        mine();
        click(R.id.ll_set);
        return next();
    }

    @Test
    public void settingsShowThePrivacyPolicy() {
        settings();
        click(R.id.ll_user_tip2);
        next();
        WebView web = current.findViewById(R.id.web);
        assertTrue(until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("隐私政策"));
    }

    @Test
    public void logOutForgetsTheUserAndOpensLogin() {
        MineSettingActivity settings = settings();
        click(R.id.btn_logout);
        click(popup().getContentView().findViewById(R.id.tv_yes));
        assertEquals("", userId());
        assertEquals("", SharedPreferencesUtils.getUserPhone(settings));
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void deletingTheAccountClosesItOnTheServer() {
        settings();
        click(R.id.ll_cancel);
        MineCancelActivity cancel = next();
        assertEquals("提交成功，请耐心等待", toast(R.id.btn_cacel));
        assertTrue(until(() -> userId().isEmpty()));
        assertEquals(1, user("1").getIntValue("delFlag"));
        assertEquals(LoginActivity.class, next().getClass());
        click(R.id.ll_type_pwd);
        type(R.id.et_login_phone, "13800000001");
        type(R.id.et_login_pwd, "123456");
        assertEquals("该手机号未注册", toast(R.id.btn_login));
        open(MineCancelActivity.class);
        assertTrue(screen().contains("注销申请已提交，请耐心等待审核"));
        assertTrue(cancel.isFinishing());
    }

    @Test
    public void changeTheBoundPhone() {
        settings();
        click(R.id.ll_user_account);
        MineSetAccountActivity account = next();
        assertTrue(screen().contains("已绑定 13800000001"));
        click(R.id.ll_user_phone);
        ShadowActivity.IntentForResult request = forResult();
        type(R.id.et_phone, "13800000002");
        type(R.id.et_code, code(R.id.btn_code, "13800000002"));
        assertEquals("该手机号已被绑定", toast(R.id.btn_submit));
        type(R.id.et_phone, "13600000001");
        assertEquals("验证码错误", toast(R.id.btn_submit));
        type(R.id.et_code, code(R.id.btn_code, "13600000001"));
        assertEquals("绑定成功", toast(R.id.btn_submit));
        assertEquals("13600000001", user("1").getString("phone"));
        answer(account, request);
        assertTrue(screen().contains("已绑定 13600000001"));
    }

    @Test
    public void setANewPasswordAfterProvingThePhone() {
        settings();
        click(R.id.ll_user_account);
        next();
        click(R.id.ll_pwd);
        next();
        assertTrue(screen().toString(), screen().contains("您的账号已绑定尾号为0001的手机号码，请输入验证码验证身份"));
        assertEquals("请输入验证码", toast(R.id.btn_submit));
        type(R.id.et_code, code(R.id.btn_code, "13800000001"));
        assertEquals("验证成功", toast(R.id.btn_submit));
        assertEquals(MineSetPwdNextActivity.class, next().getClass());
        type(R.id.et_pwd, "newpass1");
        type(R.id.et_pwd_again, "newpass1");
        assertEquals("修改成功", toast(R.id.btn_submit));
        assertEquals("newpass1", user("1").getString("password"));
    }

    @Test
    public void aPasswordNeedsABoundPhone() {
        saveUser("1", "");
        open(MineSetAccountActivity.class);
        assertTrue(screen().contains("未绑定"));
        click(R.id.ll_pwd);
        next();
        assertEquals("请先绑定手机号", toast(R.id.btn_code));
    }
}
