/*
 * Account-screen steps shared by the account tests, built on AppTest's current activity and
 * in-test server. toast taps a view and returns the toast it raises. code reads the SMS code the
 * server stored for a phone. forResult and answer pass a screen started for a result to the test
 * and hand its result back to the caller.
 */
package com.example.xnkd.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.example.xnkd.AppTest;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/** What a user does on the account screens. */
abstract class Steps extends AppTest {
    /**
     * Two fixed test phone numbers: P1 is saved with user 1 by mine.
     */
    static final String P1 = "13800000001", P2 = "13800000002";

    /** Login, the privacy consent given. */
    LoginActivity login() {
        // commit writes synchronously, so the consent is stored before LoginActivity reads it on
        // opening.
        RuntimeEnvironment.getApplication().getSharedPreferences("remain", 0).edit().putBoolean("agreen_policy", true).commit();
        return open(LoginActivity.class);
    }

    /** The mine tab of user 1. */
    HomeActivity mine() {
        saveUser("1", P1);
        HomeActivity home = open(HomeActivity.class);
        click(R.id.nav_mine);
        return home;
    }

    /** Taps and returns the toast it brings. */
    static String toast(View view) {
        // Clears any earlier toast so the text returned comes from this tap. If the tap raises no
        // toast, the result can be null.
        ShadowToast.reset();
        view.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    String toast(int id) {
        return toast(current.findViewById(id));
    }

    /** Asks for a code, reads it as the SMS. */
    String code(int button, String phone) {
        toast(button);
        // Reads the code the server stored under codes for this phone, instead of waiting for a
        // real SMS.
        return server.state.db.getJSONObject("codes").getString(phone);
    }

    void sms(int phoneField, String phone, int codeField, int button) {
        type(phoneField, phone);
        type(codeField, code(button, phone));
    }

    static String wrong(String code) {
        // Returns a six-digit code that always differs from the one given: "000000" maps to
        // "111111", and anything else to "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    static boolean shows(Activity screen, String text) {
        return until(() -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    static String userId() {
        return SharedPreferencesUtils.getUserId(RuntimeEnvironment.getApplication());
    }

    ShadowActivity.IntentForResult forResult() {
        // Takes the intent the current screen started for a result and opens it. The request is
        // returned so answer can send the result back to the right caller.
        ShadowActivity.IntentForResult request = shadowOf(current).getNextStartedActivityForResult();
        open(request.intent);
        return request;
    }

    void answer(Activity to, ShadowActivity.IntentForResult request) {
        // The result is read from the screen still current (the one that was opened), before
        // current switches back to the caller.
        ShadowActivity from = shadowOf(current);
        current = to;
        // The result is delivered against the original request intent, which lets the caller match
        // it to its request.
        shadowOf(to).receiveResult(request.intent, from.getResultCode(), from.getResultIntent());
        settle();
    }
}
