package com.example.xnkd.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.AppTest;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.utils.ActivityCollector;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What a user does on the account screens: type, tap, read the SMS code the server sent. */
abstract class Steps extends AppTest {

    /** Screens of earlier tests stay subscribed to the one EventBus and listed as open: forget them. */
    @After
    public void forgetScreens() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActivityCollector.activitys.clear();
    }

    /** The login screen with the privacy consent already given (A1 tests it apart). */
    LoginActivity login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("remain", 0).edit().putBoolean("agreen_policy", true).commit();
        return open(LoginActivity.class);
    }

    /** The mine tab of the main screen of user 1. */
    HomeActivity mine() {
        saveUser("1", "13800000001");
        HomeActivity home = open(HomeActivity.class);
        click(R.id.nav_mine);
        return home;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    void click(int id) {
        click(current.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    /** Taps and waits for the toast (the answer of the server). */
    static String toast(View view) {
        ShadowToast.reset();
        view.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    String toast(int id) {
        return toast(current.findViewById(id));
    }

    /** Asks for a code on the current screen and reads it as the SMS. */
    String code(int button, String phone) {
        toast(button);
        return server.state.db.getJSONObject("codes").getString(phone);
    }

    JSONObject user(String id) {
        return server.state.find("users", id);
    }

    static String userId() {
        return SharedPreferencesUtils.getUserId(RuntimeEnvironment.getApplication());
    }

    /** The screen the activity started for a result, opened, with the request to answer it. */
    ShadowActivity.IntentForResult forResult() {
        Activity from = current;
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        open(request.intent);
        return request;
    }

    /** Hands the result of the current screen to the screen that asked for it. */
    void answer(Activity to, ShadowActivity.IntentForResult request) {
        ShadowActivity shadow = shadowOf(current);
        Intent data = shadow.getResultIntent();
        current = to;
        shadowOf(to).receiveResult(request.intent, shadow.getResultCode(), data);
        settle();
    }
}
