/*
 * Robolectric tests of the profile screen, reached from the mine tab of user 1. Each test acts
 * through taps, dialogs and popups, then checks the in-test server's user record and what the
 * screens show. The private helpers find views by type or text prefix and confirm the edit dialog,
 * reading back its toast. The avatar test writes a real PNG, runs the picker round trip with
 * forResult and answer, and compares the uploaded bytes with what the server serves back.
 */
package com.example.xnkd.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnkd.R;
import com.example.xnkd.activity.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public class ProfileTest extends Steps {

    /**
     * Checks the mine tab is showing user 1's nickname first, so the edit icon tapped next belongs
     * to that tab.
     */
    private MineMessageActivity profile(HomeActivity home) {
        assertTrue(shows(home, "钓鱼老张"));
        click(R.id.iv_edit);
        MineMessageActivity profile = next();
        assertTrue(shows(profile, "周末就去水库守一天"));
        return profile;
    }

    /**
     * Depth-first search in child order that returns the first match or null. With a null text it
     * matches by type alone; otherwise it matches any TextView whose text starts with the given
     * prefix, and the type is ignored.
     */
    private static View find(View view, Class<?> type, String text) {
        if (text == null ? type.isInstance(view) : view instanceof TextView && ((TextView) view).getText().toString().startsWith(text)) {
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

    private static void pick(View popup, int list, String text) {
        // Taps the row holding the text, not the TextView itself, because the row is what the list
        // makes clickable. It throws if no text in the list matches.
        click((View) find(popup.findViewById(list), null, text).getParent());
    }

    /** Types into the edit dialog and confirms. */
    private static String enter(String text) {
        // The dialog is reached through et_content's root view, so the same lookup serves every
        // dialog that has that field.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_content).getRootView();
        ((TextView) dialog.findViewById(R.id.et_content)).setText(text);
        return toast(dialog.findViewById(R.id.btn_confirm));
    }

    @Test
    public void editNicknameTagsAndSexTheMineTabShowsThem() {
        HomeActivity home = mine();
        profile(home);
        click(R.id.et_nick);
        // An empty nickname is refused with a toast, and no save should happen.
        assertEquals("请输入昵称", enter(""));
        assertEquals("修改成功", enter("老张爱钓鱼"));
        assertEquals("老张爱钓鱼", user("1").getString("name"));
        // fishingAge keeps its earlier value, which shows that saving the nickname leaves the
        // other fields alone.
        assertEquals("5年", user("1").getString("fishingAge"));
        assertTrue(shows(home, "老张爱钓鱼"));
        click(R.id.tv_add);
        assertEquals("修改成功", enter("台钓"));
        // Two tags were already stored, so adding one brings the list to the limit of three.
        assertEquals("野钓,黑坑,台钓", user("1").getString("tag"));
        assertEquals("最多可添加三个标签", toast(R.id.tv_add));
        // The delete icon found first removes the first tag, so "野钓,黑坑,台钓" becomes "黑坑,台钓".
        assertEquals("修改成功", toast(R.id.iv_delete));
        assertEquals("黑坑,台钓", user("1").getString("tag"));
        toast(R.id.tv_sex_women);
        assertEquals(1, user("1").getIntValue("sex"));
        type(R.id.et_intro, "");
        assertEquals("请输入您的自我介绍", toast(R.id.tv_float));
    }

    @Test
    public void pickAnAvatarItIsUploadedAndKept() throws Exception {
        MineMessageActivity profile = profile(mine());
        // With no permissions granted, tapping the avatar only raises a toast and opens no picker.
        assertEquals("需要获取权限", toast(R.id.ll_user_img));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "fish.png");
        photo.getParentFile().mkdirs();
        // A 40x30 RGB PNG in the app's Pictures dir is what the picker lists as its first entry.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        click(R.id.ll_user_img);
        ShadowActivity.IntentForResult request = forResult();
        GridView grid = (GridView) find(current.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        click(find(current.getWindow().getDecorView(), null, "确定"));
        answer(profile, request);
        // The upload finishes asynchronously, so the test waits until the stored path has the
        // upload prefix.
        assertTrue(until(() -> user("1").getString("avator").startsWith("/img/upload")));
        byte[] sent = Files.readAllBytes(photo.toPath());
        // The file is fetched from the server's base URL plus the stored path, and must match the
        // local file byte for byte.
        try (InputStream in = new URL(System.getProperty("xnkd.server") + user("1").getString("avator")).openStream()) {
            assertArrayEquals(sent, in.readAllBytes());
        }
    }

    @Test
    public void pickTheRegionInTheAreaPicker() {
        MineMessageActivity profile = profile(mine());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        click(R.id.ll_user_city);
        View popup = popup();
        pick(popup, R.id.rl_province, "江苏省");
        // Removes the province just chosen, so confirming has no province to save and the old area
        // stays.
        click(row((RecyclerView) popup.findViewById(R.id.rl_province), 0).findViewById(R.id.iv_remove));
        click(popup.findViewById(R.id.tv_confirm)); // no province chosen: nothing is saved
        assertEquals("西湖区", user("1").getString("area"));
        click(R.id.ll_user_city);
        pick(popup, R.id.rl_province, "江苏省");
        pick(popup, R.id.rl_city, "苏州市");
        pick(popup, R.id.rl_area, "吴中区");
        assertEquals("修改成功", toast(popup.findViewById(R.id.tv_confirm)));
        // The three saved parts joined in order must equal the text the screen shows.
        assertEquals("江苏省苏州市吴中区", user("1").getString("province") + user("1").getString("city") + user("1").getString("area"));
        assertTrue(shows(profile, "江苏省苏州市吴中区"));
    }

    @Test
    public void aClosedAccountIsLoggedOutByTheMineTabAndTheProfile() {
        // Setting delFlag marks the account as closed before any screen loads it.
        user("1").put("delFlag", 1);
        HomeActivity home = mine();
        assertTrue(until(() -> userId().isEmpty()));
        assertEquals("你的账号在另一台设备登录，可能密码已泄露", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logs user 1 in again, so the profile screen, opened on its own, has to detect the closed
        // account by itself.
        saveUser("1", P1);
        open(MineMessageActivity.class);
        assertTrue(until(() -> userId().isEmpty()));
        assertEquals(LoginActivity.class, next().getClass());
    }
}
