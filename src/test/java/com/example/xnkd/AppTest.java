package com.example.xnkd;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.RuntimeEnvironment;

import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.utils.ActivityCollector;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Runs each test against the shop server replacement on loopback, the way the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;
    protected Activity current;
    /** The screens this test opened. */
    protected final List<ActivityController<Activity>> opened = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new ShopServer();
        System.setProperty("xnkd.server", server.start());
    }

    /**
     * Lets answers still under way reach their screens before the server stops, then forgets the
     * screens of this test (EventBus subscribers, ActivityCollector), as a new process would.
     */
    @After
    public void stopServer() throws Exception {
        settle();
        System.clearProperty("xnkd.server");
        server.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ActivityCollector.activitys.clear();
    }

    /** The saved user of an earlier login, as LoginActivity keeps it. */
    protected static void saveUser(String id, String phone) {
        SharedPreferencesUtils.saveUserId(RuntimeEnvironment.getApplication(), id);
        SharedPreferencesUtils.saveUserPhone(RuntimeEnvironment.getApplication(), phone);
    }

    /** Lets the main looper and the network run until the condition holds (at most 10 s). */
    protected static boolean until(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            pause();
        }
        return false;
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As until, letting animations (a pull, load-more) run on between the looks. */
    protected static boolean animating(BooleanSupplier done) {
        return until(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** Lets the looper and the network settle for a moment. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            until(() -> true);
            pause();
        }
    }

    /** Starts an activity as Android would and makes it the current screen. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        opened.add(Robolectric.buildActivity((Class<Activity>) classOf(intent), intent).setup());
        current = opened.get(opened.size() - 1).get();
        settle();
        return (T) current;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the first screen the current one started since the last look (the others are dropped), or null. */
    protected <T extends Activity> T next() {
        Intent last = started();
        return last == null ? null : open(last);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a user sees on the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected List<String> screen() {
        return texts(current.getWindow().getDecorView());
    }

    protected void mineTab() {
        open(HomeActivity.class);
        click(R.id.nav_mine);
    }

    /** Opens the mine tab, taps the row with this label and opens the screen it starts (not one started before). */
    protected void fromMine(String label) {
        mineTab();
        started();
        tap(current.getWindow().getDecorView(), label);
        next();
    }

    /** The screen the current one asked to start last (not opened), or null. */
    protected Intent started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(current).getNextStartedActivity()) != null; ) {
            last = i;
        }
        return last;
    }

    /** Waits until the screen shows all the texts. */
    protected boolean shows(String... texts) {
        return until(() -> screen().containsAll(Arrays.asList(texts)));
    }

    /** Taps the view, then lets the answers arrive. */
    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected void click(int id) {
        click(current.findViewById(id));
    }

    protected static void type(View view, String text) {
        ((TextView) view).setText(text);
    }

    protected void type(int id, String text) {
        type(current.findViewById(id), text);
    }

    protected String text(int id) {
        return text(current.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the list's row at this adapter position. */
    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first shown view under root with exactly this text, or null. */
    protected static View find(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        View found = null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    /** Taps the words (or the nearest view holding them that listens for taps) under root, then lets the answers arrive. */
    protected void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull(text + " not in " + texts(root), v);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    protected void tap(String text) {
        tap(current.getWindow().getDecorView(), text);
    }

    /** WeChat's part (not installed here): opens the app's wxapi entry screen with this answer, as WeChat sends it. */
    protected Activity fromWeChat(String entry, BaseResp answer) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = args.targetPkgName + ".wxapi." + entry;
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        answer.toBundle(args.bundle);
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(sent.putExtra("wx_token_key", "com.tencent.mm.openapi.token"));
    }

    /** The latest popup's content. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The latest toast's text, also of the ones showing a view of their own. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() != null
                ? text(toast.getView(), R.id.tv_msg) : ShadowToast.getTextOfLatestToast();
    }

    protected JSONObject db(String list, String id) {
        return server.state.find(list, id);
    }

    protected JSONObject user(String id) {
        return db("users", id);
    }

    /** Logs in as this user of the server state. */
    protected void as(String id) {
        saveUser(id, user(id).getString("phone"));
    }
}
