package com.example.xnkd.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.activity.MineMessageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class ProfileTest extends Steps {

    private MineMessageActivity profile(HomeActivity home) {
        assertTrue(until(() -> texts(home.getWindow().getDecorView()).contains("钓鱼老张")));
        click(R.id.iv_edit);
        MineMessageActivity profile = next();
        assertTrue(until(() -> screen().contains("周末就去水库守一天")));
        return profile;
    }

    private static View find(View view, Class<?> type, String text) {
        if (type.isInstance(view) && (text == null || ((TextView) view).getText().toString().startsWith(text))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the chip of the picker's list showing this text. */
    private static void pick(View popup, int list, String text) {
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        popup.layout(0, 0, 1080, 1800);
        RecyclerView rv = popup.findViewById(list);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_content)).getText().toString().equals(text)) {
                click(rv.getChildAt(i));
                return;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void editTheNicknameAndTheMineTabShowsIt() {
        HomeActivity home = mine();
        profile(home);
        assertTrue(screen().contains("钓龄5年") || screen().contains("5年"));
        click(R.id.et_nick);
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_content).getRootView();
        ((TextView) dialog.findViewById(R.id.et_content)).setText("");
        assertEquals("请输入昵称", toast(dialog.findViewById(R.id.btn_confirm)));
        ((TextView) dialog.findViewById(R.id.et_content)).setText("老张爱钓鱼");
        assertEquals("修改成功", toast(dialog.findViewById(R.id.btn_confirm)));
        assertEquals("老张爱钓鱼", user("1").getString("name"));
        assertEquals("5年", user("1").getString("fishingAge"));
        assertEquals("野钓,黑坑", user("1").getString("tag"));
        assertEquals("/img/avatar1.png", user("1").getString("avator"));
        assertTrue(until(() -> texts(home.getWindow().getDecorView()).contains("老张爱钓鱼")));
        toast(R.id.tv_sex_women);
        assertEquals(1, user("1").getIntValue("sex"));
    }

    @Test
    public void pickAnAvatarItIsUploadedAndKept() throws Exception {
        MineMessageActivity profile = profile(mine());
        assertEquals("需要获取权限", toast(R.id.ll_user_img));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File photo = new File(dir, "fish.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(R.id.ll_user_img);
        ShadowActivity.IntentForResult request = forResult();
        GridView grid = (GridView) find(current.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(find(current.getWindow().getDecorView(), Button.class, "确定"));
        answer(profile, request);
        assertTrue(until(() -> user("1").getString("avator").startsWith("/img/upload")));
        byte[] sent = Files.readAllBytes(photo.toPath());
        assertArrayEquals(sent, server.state.files.get(user("1").getString("avator")));
        try (InputStream in = new URL(System.getProperty("xnkd.server") + user("1").getString("avator")).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
    }

    @Test
    public void pickTheRegionInTheAreaPicker() {
        MineMessageActivity profile = profile(mine());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(R.id.ll_user_city);
        View popup = popup().getContentView();
        pick(popup, R.id.rl_province, "江苏省");
        pick(popup, R.id.rl_city, "苏州市");
        pick(popup, R.id.rl_area, "吴中区");
        assertEquals("修改成功", toast(popup.findViewById(R.id.tv_confirm)));
        assertEquals("江苏省苏州市吴中区", user("1").getString("province") + user("1").getString("city") + user("1").getString("area"));
        assertTrue(until(() -> texts(profile.getWindow().getDecorView()).contains("江苏省苏州市吴中区")));
    }

    @Test
    public void aClosedAccountIsLoggedOutByTheMineTabAndTheProfile() {
        user("1").put("delFlag", 1);
        HomeActivity home = mine();
        assertTrue(until(() -> userId().isEmpty()));
        assertEquals("你的账号在另一台设备登录，可能密码已泄露", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        saveUser("1", "13800000001");
        open(MineMessageActivity.class);
        assertTrue(until(() -> userId().isEmpty()));
        assertEquals(LoginActivity.class, next().getClass());
    }
}
