package com.example.xnkd.draws;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xnkd.AppTest;
import com.example.xnkd.activity.HomeActivity;

import org.robolectric.shadows.ShadowDialog;

/** Starts at the home tab of user 1 and finds what a user sees and taps. */
abstract class DrawsBase extends AppTest {

    /** The home tab, then its menu entry of this name: the screen it opens. */
    void fromHomeMenu(String name) {
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        tap(name);
        next();
    }

    /** Waits until root shows the text (or a text holding it), then taps it (or the clickable row holding it). */
    @Override
    protected void tap(View root, String text) {
        assertTrue(text + " in " + texts(root), until(() -> find(root, text) != null));
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Taps the text and opens the screen that starts. */
    Activity go(String text) {
        tap(text);
        return next();
    }

    void see(String... texts) {
        for (String t : texts) {
            assertTrue(t + " in " + screen(), shows(t));
        }
    }

    boolean shows(String text) {
        return until(() -> find(current.getWindow().getDecorView(), text) != null);
    }

    View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d.getWindow().getDecorView();
    }

    /** The first shown view under v whose text holds this text, or null. */
    protected static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
