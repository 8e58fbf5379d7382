/*
 * Checks where the splash screen leads. passSplash opens it, moves the main looper's clock on six
 * seconds, then opens the screen the splash started. The saved-user case also waits for the
 * server's notice title to appear.
 */
package com.example.xnkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;


public class StartTest extends AppTest {

    private void passSplash() {
        open(SplashActivity.class);
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        next();
    }

    @Test
    public void withNoSavedUserTheSplashOpensLogin() {
        passSplash();
        assertEquals(LoginActivity.class, current.getClass());
    }

    @Test
    public void withASavedUserTheSplashOpensHomeShowingTheServersHomeData() {
        saveUser("1", "13800000001");
        passSplash();
        assertEquals(HomeActivity.class, current.getClass());
        // The expected title comes from the server state, so the test follows the seed data.
        String notice = server.state.db.getJSONObject("notice").getString("title");
        assertTrue(screen().toString(), until(() -> screen().contains(notice)));
    }
}
