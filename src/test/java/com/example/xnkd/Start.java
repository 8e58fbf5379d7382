package com.example.xnkd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): Robolectric stands in for Android. It runs the launcher activity
 * with the shop server replacement on loopback, lets the looper run as Android would, and prints
 * and saves (target/start/*.png) each screen it reaches. -Dstart.user=ID starts with that user
 * saved, as after an earlier login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void run() throws IOException {
        String user = System.getProperty("start.user", "");
        if (!user.isEmpty()) {
            JSONObject saved = server.state.find("users", user);
            saveUser(user, saved == null ? "" : saved.getString("phone"));
        }
        open(SplashActivity.class);
        for (int n = 1; current != null && n < 10; n++) {
            show(n);
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            if (next() == null) {
                break;
            }
        }
    }

    private void show(int n) throws IOException {
        settle();
        View view = current.getWindow().getDecorView();
        System.out.println("== " + current.getClass().getSimpleName() + ": " + texts(view));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start/" + n + "-" + current.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
