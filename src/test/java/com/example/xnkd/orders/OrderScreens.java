package com.example.xnkd.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.AppTest;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.OrderAllActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Taps by the words a user sees, on a screen tall enough to show every row. */
@Config(qualifiers = "w400dp-h4000dp")
abstract class OrderScreens extends AppTest {

    static TextView find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the words (or the row holding them) under root, then lets the answers arrive. */
    void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not in " + texts(root), v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    void tap(String text) {
        tap(current.getWindow().getDecorView(), text);
    }

    /** The latest popup's content. */
    View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    boolean shows(String text) {
        return until(() -> screen().contains(text));
    }

    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    JSONObject order(String id) {
        return server.state.find("orders", id);
    }

    void user(String id) {
        saveUser(id, server.state.find("users", id).getString("phone"));
    }

    /** The user's mine tab, then the entry's screen. */
    void mine(String user, String entry) {
        user(user);
        open(HomeActivity.class);
        current.findViewById(R.id.nav_mine).performClick();
        settle();
        tap(entry);
        next();
    }

    /** 我的订单 of the user at a tab, as the mine tab opens it. */
    void orders(String user, int tab) {
        user(user);
        open(new Intent(RuntimeEnvironment.getApplication(), OrderAllActivity.class).putExtra("position", tab));
    }

    /** The shown tab's page. */
    View page() {
        ViewPager vp = current.findViewById(R.id.vp);
        return ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(vp.getCurrentItem()).getView();
    }
}
