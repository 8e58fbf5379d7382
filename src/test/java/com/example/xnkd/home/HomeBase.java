package com.example.xnkd.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xnkd.AppTest;

import org.junit.After;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Finds and taps views by their text on the current screen; ends the screens a test opened. */
abstract class HomeBase extends AppTest {
    // The chat stand-in and EventBus are shared by every test, so a screen left open would go on
    // hearing the next test's messages.
    @After
    public void endScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
    }

    /** The views under root that match. */
    static List<View> all(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        if (match.test(root)) out.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(all(((ViewGroup) root).getChildAt(i), match));
        }
        return out;
    }

    /** The first shown view on the screen with exactly this text. */
    View find(String text) {
        List<View> found = all(current.getWindow().getDecorView(), v -> v.isShown() && v instanceof TextView
                && text.equals(((TextView) v).getText().toString()));
        if (found.isEmpty()) throw new AssertionError("no " + text + " in " + screen());
        return found.get(0);
    }

    /** Taps the view, or the nearest parent that listens for taps, as a finger would. */
    static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    /** The row (R.id.ll_root) that holds the text. */
    View row(String text) {
        View v = find(text);
        while (v.getId() != com.example.xnkd.R.id.ll_root) {
            v = (View) v.getParent();
        }
        return v;
    }
}
