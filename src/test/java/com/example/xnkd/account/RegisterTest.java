package com.example.xnkd.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.xnkd.R;
import com.example.xnkd.activity.ForgetPwdActivity;
import com.example.xnkd.activity.ForgetPwdNextActivity;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.activity.RegisterActivity;

import org.junit.Test;

public class RegisterTest extends Steps {

    @Test
    public void registerANewPhoneThenLogInWithACode() {
        LoginActivity login = login();
        click(R.id.tv_login_to_reg);
        RegisterActivity register = next();
        type(R.id.et_register_phone, "13800000002");
        assertEquals("请输入验证码", toast(R.id.btn_reg));
        type(R.id.et_register_code, code(R.id.btn_register_code, "13800000002"));
        assertEquals("该手机号已注册", toast(R.id.btn_reg));
        type(R.id.et_register_phone, "13912345678");
        type(R.id.et_register_code, code(R.id.btn_register_code, "13912345678"));
        int users = server.state.list("users").size();
        assertEquals("注册成功", toast(R.id.btn_reg));
        assertTrue(register.isFinishing());
        assertEquals(users + 1, server.state.list("users").size());
        assertEquals("钓友5678", server.state.where("users", "phone", "13912345678").getJSONObject(0).getString("name"));
        assertEquals("", userId());

        current = login;
        type(R.id.et_login_phone, "13912345678");
        type(R.id.et_login_code, code(R.id.btn_register_code, "13912345678"));
        assertEquals("登录成功", toast(R.id.btn_login));
        assertEquals(HomeActivity.class, next().getClass());
        click(R.id.nav_mine);
        assertTrue(screen().toString(), until(() -> screen().contains("钓友5678")));
    }

    @Test
    public void forgotPasswordProvesThePhoneThenSetsANewOne() {
        LoginActivity login = login();
        click(R.id.tv_login_to_forget_pwd);
        ForgetPwdActivity forget = next();
        assertTrue(screen().contains("找回密码"));
        type(R.id.et_register_phone, "13800000001");
        assertEquals("请输入验证码", toast(R.id.btn_next));
        String code = code(R.id.btn_register_code, "13800000001");
        type(R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", toast(R.id.btn_next));
        type(R.id.et_register_code, code(R.id.btn_register_code, "13800000001"));
        assertEquals("验证成功", toast(R.id.btn_next));
        assertTrue(forget.isFinishing());
        assertEquals(ForgetPwdNextActivity.class, next().getClass());
        assertTrue(screen().contains("设置新密码"));
        type(R.id.et_pwd, "abc12");
        assertEquals("密码不够6位", toast(R.id.btn_submit));
        type(R.id.et_pwd, "abc123");
        type(R.id.et_pwd_again, "abc124");
        assertEquals("两个密码不一致", toast(R.id.btn_submit));
        type(R.id.et_pwd_again, "abc123");
        assertEquals("修改成功", toast(R.id.btn_submit));
        assertTrue(current.isFinishing());
        assertEquals("abc123", user("1").getString("password"));

        current = login;
        click(R.id.ll_type_pwd);
        type(R.id.et_login_phone, "13800000001");
        type(R.id.et_login_pwd, "abc123");
        assertEquals("登录成功", toast(R.id.btn_login));
    }

    @Test
    public void aNewPasswordNeedsTheProvedPhone() {
        open(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ForgetPwdNextActivity.class)
                .putExtra("phone", "13800000002"));
        type(R.id.et_pwd, "hacked1");
        type(R.id.et_pwd_again, "hacked1");
        assertEquals("请先验证手机号", toast(R.id.btn_submit));
        assertEquals("654321", user("2").getString("password"));
    }
}
