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

/** The wallet screens as user 1 reaches them from the mine tab or the home menu, tapping what shows. */
public abstract class WalletTest extends AppTest {

    @Before
    public void login() {
        saveUser("1", "13800000001");
    }

    protected void mineTab() {
        open(HomeActivity.class);
        click(R.id.nav_mine);
    }

    /** Opens the mine tab, taps the row with this label and opens the screen it starts. */
    protected void fromMine(String label) {
        mineTab();
        tap(label);
        next();
    }

    /** Clicks the view with this id and opens the screen it starts, if any. */
    protected void click(int id) {
        current.findViewById(id).performClick();
        settle();
        next();
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    protected void tap(String text) {
        View view = find(current.getWindow().getDecorView(), text);
        assertNotNull(text + " not in " + screen(), view);
        while (!view.isClickable()) view = (View) view.getParent();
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
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return view;
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
