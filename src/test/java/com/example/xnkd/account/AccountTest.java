/*
 * Drives the account screens end to end against the loopback server: registration, password reset,
 * logout, account closing, phone rebinding and password change. Each test taps through the real
 * screens and checks the toast, and most also read the user record on the server, so a change has
 * to reach the server to pass.
 */
package com.example.xnkd.account;

import static org.junit.Assert.*;

import android.content.Intent;

import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class AccountTest extends Steps {

    /**
     * After mine(), taps the settings row and opens the screen it started.
     */
    private void settings() {
        mine();
        click(R.id.ll_set);
        next();
    }

    /**
     * Switches to password mode and fills both fields; the caller taps login so that it can read
     * the toast.
     */
    private void passwordLogin(String phone, String password) {
        click(R.id.ll_type_pwd);
        type(R.id.et_login_phone, phone);
        type(R.id.et_login_pwd, password);
    }

    @Test
    public void registerANewPhoneThenLogInWithACode() {
        LoginActivity login = login();
        click(R.id.tv_login_to_reg);
        next();
        // The first attempt uses a number that is already registered and must be refused; the
        // second uses a fresh one.
        sms(R.id.et_register_phone, P2, R.id.et_register_code, R.id.btn_register_code);
        assertEquals("该手机号已注册", toast(R.id.btn_reg));
        sms(R.id.et_register_phone, "13912345678", R.id.et_register_code, R.id.btn_register_code);
        assertEquals("注册成功", toast(R.id.btn_reg));
        assertTrue(current.isFinishing());
        // Registering closes its screen without logging in, so no user id is saved.
        assertEquals("", userId());
        // The register screen is finishing, so current is set back to the login screen kept above;
        // otherwise sms and toast would act on the closed screen.
        current = login;
        sms(R.id.et_login_phone, "13912345678", R.id.et_login_code, R.id.btn_register_code);
        assertEquals("登录成功", toast(R.id.btn_login));
        // The new user is named from the last four digits of the phone: 13912345678 gives 钓友5678.
        assertEquals("钓友5678", user(userId()).getString("name"));
    }

    @Test
    public void forgotPasswordProvesThePhoneThenSetsANewOne() {
        LoginActivity login = login();
        click(R.id.tv_login_to_forget_pwd);
        next();
        type(R.id.et_register_phone, P1);
        // A wrong code must be refused before the real one is accepted.
        type(R.id.et_register_code, wrong(code(R.id.btn_register_code, P1)));
        assertEquals("验证码错误", toast(R.id.btn_next));
        type(R.id.et_register_code, code(R.id.btn_register_code, P1));
        assertEquals("验证成功", toast(R.id.btn_next));
        assertEquals(ForgetPwdNextActivity.class, next().getClass());
        type(R.id.et_pwd, "abc123");
        // A mismatch is caught with a toast before anything is saved.
        type(R.id.et_pwd_again, "abc124");
        assertEquals("两个密码不一致", toast(R.id.btn_submit));
        type(R.id.et_pwd_again, "abc123");
        assertEquals("修改成功", toast(R.id.btn_submit));
        current = login;
        passwordLogin(P1, "abc123");
        assertEquals("登录成功", toast(R.id.btn_login));
    }

    @Test
    public void aNewPasswordNeedsTheProvedPhone() {
        // Opens the second step directly with a phone extra, skipping the code check; the server
        // must refuse, and user 2 keeps the password 654321.
        open(new Intent(RuntimeEnvironment.getApplication(), ForgetPwdNextActivity.class).putExtra("phone", P2));
        type(R.id.et_pwd, "hacked1");
        type(R.id.et_pwd_again, "hacked1");
        assertEquals("请先验证手机号", toast(R.id.btn_submit));
        assertEquals("654321", user("2").getString("password"));
    }

    @Test
    public void logOutForgetsTheUserAndOpensLogin() {
        login();
        passwordLogin(P1, "123456");
        assertEquals("登录成功", toast(R.id.btn_login));
        // Login started the home screen; it is opened here so its bottom tab can be tapped.
        next();
        click(R.id.nav_mine);
        click(R.id.ll_set);
        next();
        click(R.id.btn_logout);
        // Logout is confirmed through the popup's yes button.
        click(popup().findViewById(R.id.tv_yes));
        assertEquals("", userId());
        // Phone and password are cleared along with the id.
        assertEquals("", SharedPreferencesUtils.getUserPhone(current));
        assertEquals("", SharedPreferencesUtils.getUserPwd(current));
        assertTrue(current.isFinishing());
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void deletingTheAccountClosesItOnTheServer() {
        // Keeps the real server address so it can be put back after the failure case.
        String up = System.getProperty("xnkd.server");
        saveUser("1", P1);
        open(MineCancelActivity.class);
        // Points the app at a loopback port where the test expects no server, so the request
        // fails.
        System.setProperty("xnkd.server", "http://127.0.0.1:1");
        assertEquals("网络连接失败，请稍后重试", toast(R.id.btn_cacel));
        System.setProperty("xnkd.server", up);
        open(MineCancelActivity.class);
        // Before any request is made, the screen must not show the pending-request text.
        assertFalse(screen().contains("注销申请已提交，请耐心等待审核"));

        settings();
        click(R.id.ll_cancel);
        next();
        assertEquals("提交成功，请耐心等待", toast(R.id.btn_cacel));
        // Waits because the saved user may be cleared after the toast appears.
        assertTrue(until(() -> userId().isEmpty()));
        // delFlag 1 is the server's mark of a closed account.
        assertEquals(1, user("1").getIntValue("delFlag"));
        assertEquals(LoginActivity.class, next().getClass());
        passwordLogin(P1, "123456");
        // A closed account reads as unregistered at login.
        assertEquals("该手机号未注册", toast(R.id.btn_login));
        open(MineCancelActivity.class);
        // The server now holds the request, so the reopened screen shows the pending text.
        assertTrue(screen().contains("注销申请已提交，请耐心等待审核"));
    }

    @Test
    public void changeTheBoundPhone() {
        settings();
        click(R.id.ll_user_account);
        // The account screen is kept so the bind result can be handed back to it later.
        MineSetAccountActivity account = next();
        assertTrue(screen().contains("已绑定 " + P1));
        click(R.id.ll_user_phone);
        // Keeps the request the account screen started for a result, which answer replays after
        // binding.
        ShadowActivity.IntentForResult request = forResult();
        sms(R.id.et_phone, P2, R.id.et_code, R.id.btn_code);
        assertEquals("该手机号已被绑定", toast(R.id.btn_submit));
        type(R.id.et_phone, "13600000001");
        // The code was asked for the refused number, so it does not match 13600000001 and the
        // server rejects it.
        assertEquals("验证码错误", toast(R.id.btn_submit));
        type(R.id.et_code, code(R.id.btn_code, "13600000001"));
        assertEquals("绑定成功", toast(R.id.btn_submit));
        assertEquals("13600000001", user("1").getString("phone"));
        // Delivers the bind result to the account screen, which then shows the new number.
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
        // The hint shows only the last four digits, 0001, of user 1's bound phone.
        assertTrue(screen().contains("您的账号已绑定尾号为0001的手机号码，请输入验证码验证身份"));
        type(R.id.et_code, code(R.id.btn_code, P1));
        assertEquals("验证成功", toast(R.id.btn_submit));
        assertEquals(MineSetPwdNextActivity.class, next().getClass());
        type(R.id.et_pwd, "newpass1");
        type(R.id.et_pwd_again, "newpass1");
        assertEquals("修改成功", toast(R.id.btn_submit));
        assertEquals("newpass1", user("1").getString("password"));
        // With the saved phone emptied, the password screen must refuse to send a code.
        saveUser("1", "");
        open(MineSetPwdActivity.class);
        assertEquals("请先绑定手机号", toast(R.id.btn_code));
    }
}
