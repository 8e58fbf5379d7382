package com.example.xnkd.community;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.AppTest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Screen helpers for the community and messages tests: find, type, click, pick images, read the server. */
public abstract class UiTest extends AppTest {

    protected <T extends View> T view(int id) {
        return current.findViewById(id);
    }

    protected static void click(View v) {
        v.performClick();
        settle();
    }

    protected void click(int id) {
        click(view(id));
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The row at pos of the list, once it is laid out. */
    protected View row(int listId, int pos) {
        RecyclerView rv = view(listId);
        until(() -> rv.getLayoutManager().findViewByPosition(pos) != null);
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    protected boolean shows(String text) {
        return until(() -> screen().contains(text));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static View popup() {
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w.getContentView();
    }

    protected JSONObject find(String list, String id) {
        return server.state.find(list, id);
    }

    protected JSONArray where(String list, String key, Object value) {
        return server.state.where(list, key, value);
    }

    /** A PNG in the app's Pictures dir, where the picker replacement finds it. */
    protected static File picture(String name) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The first view under root showing a text that starts with prefix, or null. */
    protected static View withText(View root, String prefix) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = withText(g.getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds v. */
    protected static View item(View v) {
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected void tap(String prefix) {
        click(withText(current.getWindow().getDecorView(), prefix));
    }

    /** In the picker the current screen opened, chooses its first n entries and hands them back. */
    protected void pickFirst(int n) {
        Activity screen = current;
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity picker = open(started.intent);
        View root = picker.getWindow().getDecorView();
        GridView grid = (GridView) ((android.view.ViewGroup) withText(root, "选择图片").getParent().getParent()).getChildAt(1);
        for (int i = 0; i < n; i++) {
            grid.performItemClick(null, i, i);
        }
        withText(root, "确定").performClick();
        shadowOf(screen).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        current = screen;
        settle();
    }
}
