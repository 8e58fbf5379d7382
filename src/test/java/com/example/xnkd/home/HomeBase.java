package com.example.xnkd.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.xnkd.AppTest;

import java.util.ArrayList;
import java.util.List;

/** Finds and taps views by their text on the current screen. */
abstract class HomeBase extends AppTest {

    /** The shown views under root with exactly this text. */
    static List<View> withText(View root, String text) {
        List<View> out = new ArrayList<>();
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return out;
    }

    View find(String text) {
        List<View> found = withText(current.getWindow().getDecorView(), text);
        if (found.isEmpty()) {
            throw new AssertionError("no " + text + " in " + screen());
        }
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

    /** The screen the current one asked to start last (not opened). */
    Intent started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(current).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }
}
