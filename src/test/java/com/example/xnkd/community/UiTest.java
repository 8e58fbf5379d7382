/*
 * Screen helpers for the community tests, all working on AppTest's current activity and server
 * state. view and row find views on the current screen, and row waits for a list position to be
 * laid out. tap finds the first text matching a prefix and climbs to the nearest clickable
 * ancestor. picture and pickFirst feed a file through the in-app image picker: the first writes a
 * PNG where the picker looks, and the second selects entries and returns the picker's result to
 * the calling screen.
 */
package com.example.xnkd.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Helpers: a view, a list row, the picker replacement (pickFirst), the server state. */
public abstract class UiTest extends AppTest {

    protected <T extends View> T view(int id) {
        // The cast to T is unchecked, so a wrong type fails only where the result is used.
        return current.findViewById(id);
    }

    protected Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    protected View row(int listId, int pos) {
        RecyclerView rv = view(listId);
        // A RecyclerView lays out rows after the data arrives, so this waits for the position to
        // exist. If it never appears, null is returned.
        until(() -> rv.getLayoutManager().findViewByPosition(pos) != null);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    protected JSONObject first(String list, String key, Object value) {
        // Returns the first match; an empty result makes getJSONObject(0) throw.
        return where(list, key, value).getJSONObject(0);
    }

    protected JSONArray where(String list, String key, Object value) {
        return server.state.where(list, key, value);
    }

    // A file in the app's Pictures dir, where the picker finds it; the picker may use the camera and storage.
    protected static void picture(String name) throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // The bytes are always a 40x30 PNG, whatever extension the file name has.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Depth-first in child order; returns the first TextView whose text starts with the prefix, or
     * null.
     */
    protected static View withText(View v, String prefix) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(prefix)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), prefix);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Clicks what shows a text starting with prefix, or the list row that holds it.
    @Override
    protected void tap(String prefix) {
        View v = withText(current.getWindow().getDecorView(), prefix);
        // Climbs from the matched text to the first ancestor with a click listener, such as a list
        // row. The text must exist and have such an ancestor.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    // In the picker the current screen opened, chooses its first n entries and hands them back.
    protected void pickFirst(int n) {
        Activity screen = current;
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        View root = open(started.intent).getWindow().getDecorView();
        // The grid is found by layout position: the second child of the grandparent of the
        // picker's title text.
        GridView grid = (GridView) ((ViewGroup) withText(root, "选择图片").getParent().getParent()).getChildAt(1);
        for (int i = 0; i < n; i++) {
            // Clicks positions 0 to n-1 with a null view; positions are also passed as ids.
            grid.performItemClick(null, i, i);
        }
        withText(root, "确定").performClick();
        // The result is read from the picker, still current, before current goes back to the
        // calling screen.
        shadowOf(screen).receiveResult(started.intent, shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
        current = screen;
        settle();
    }
}
