package com.example.xnkd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.example.xnkd.utils.ActivityCollector;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import shopserver.ShopServer;

/**
 * Runs each test against the shop server replacement on loopback, the way the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ShopServer server;
    protected Activity current;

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
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Lets the looper and the network settle for a moment. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            until(() -> true);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts an activity as Android would and makes it the current screen. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        ActivityController<Activity> controller = Robolectric.buildActivity(
                (Class<Activity>) classOf(intent), intent).setup();
        current = controller.get();
        settle();
        return (T) current;
    }

    protected <T extends Activity> T open(Class<T> type) {
        return open(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the first screen the current one started since the last look (the others are dropped), or null. */
    protected <T extends Activity> T next() {
        Intent intent = shadowOf(current).getNextStartedActivity();
        Intent last = null;
        while (intent != null) {
            last = intent;
            intent = shadowOf(current).getNextStartedActivity();
        }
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
}
