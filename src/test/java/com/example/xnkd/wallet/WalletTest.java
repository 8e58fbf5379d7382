package com.example.xnkd.wallet;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.AppTest;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;

import org.junit.Before;

/** The wallet screens as user 1 reaches them: from the mine tab or the home menu, tapping what shows. */
public abstract class WalletTest extends AppTest {

    @Before
    public void login() {
        saveUser("1", "13800000001");
    }

    /** Opens the mine tab and taps the row with this label, then the screen it starts. */
    protected void fromMine(String label) {
        mineTab();
        tap(label);
        next();
    }

    protected void mineTab() {
        open(HomeActivity.class);
        current.findViewById(R.id.nav_mine).performClick();
        settle();
    }

    /** Clicks the view with this id on the current screen, then opens the screen it starts (if any). */
    protected void click(int id) {
        current.findViewById(id).performClick();
        settle();
        if (next() == null) {
            settle();
        }
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    protected void tap(String text) {
        View view = find(current.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + screen(), view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    protected void type(int id, String text) {
        ((TextView) current.findViewById(id)).setText(text);
    }

    protected JSONObject user(String id) {
        return server.state.find("users", id);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
