/*
 * Covers the settings screen and the feedback form, each as user "1" against server.state. The
 * settings test fills the app cache, clears it, opens the two agreement entries and logs out
 * through the confirm popup. The feedback test makes three pictures, then walks the form's checks
 * in order (type, content, image count) before a submission that must store all fields and three
 * uploaded paths.
 */
package com.example.xnkd.messages;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.community.UiTest;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The settings screen, feedback with its images. */
public class SettingsTest extends UiTest {

    @Test
    public void settingsShowVersionAndCacheClearItOpenAgreementsAndLogOut() throws Exception {
        saveUser("1", "");
        // A 4096-byte file in the cache dir makes the shown cache size something other than "0M"
        // before clearing.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[4096]);
        open(MineSettingActivity.class);
        assertEquals("1.0.0", text(R.id.tv_code));
        assertNotEquals("0M", text(R.id.tv_clear));
        click(R.id.ll_clear);
        assertEquals("0M", text(R.id.tv_clear));
        assertFalse(cached.exists());
        // The toast uses its own view, so its text is read from R.id.tv_msg in that view.
        assertEquals("已清除完成", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString());

        click(R.id.ll_user_tip);
        Intent tip = shadowOf(current).getNextStartedActivity();
        // Joins the started class name and its "status" extra; the user tip must open
        // HomeFuRuleActivity with status "4".
        assertEquals(HomeFuRuleActivity.class.getName() + "4", tip.getComponent().getClassName() + tip.getStringExtra("status"));
        click(R.id.ll_user_tip2);
        assertEquals("隐私政策", shadowOf(current).getNextStartedActivity().getStringExtra("title"));

        click(R.id.btn_logout);
        click(popup().findViewById(R.id.tv_yes));
        assertEquals(LoginActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        // Logging out must empty the saved user id as well as start LoginActivity.
        assertTrue(SharedPreferencesUtils.getUserId(current).isEmpty());
    }

    @Test
    public void feedbackGoesWithTypeTextAndAtMostThreeImages() throws Exception {
        saveUser("1", "");
        for (String name : new String[]{"a.png", "b.png", "bug.png"}) {
            picture(name);
        }
        fromMine("意见反馈");
        click(R.id.btn_submit);
        // Submitting with nothing filled must stop at the type check first.
        assertEquals("请选择问题类型", toast());
        click(R.id.tv_type);
        RecyclerView types = popup().findViewById(R.id.rl);
        // The popup's RecyclerView is measured and laid out by hand at 1080 by 1500 so its layout
        // manager has a view at position 2 to click.
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1500);
        click(types.getLayoutManager().findViewByPosition(2));
        assertEquals("功能异常", text(R.id.tv_type));
        click(R.id.btn_submit);
        assertEquals("请输入您的意见内容", toast());
        type(view(R.id.et_content), "签到页面打不开");
        type(view(R.id.et_phone), "13800000001");
        tap("添加图片");
        pickFirst(3);
        // Three picked images must give three list items and three files stored on the server.
        assertTrue(until(() -> ((RecyclerView) view(R.id.rl)).getAdapter().getItemCount() == 3 && server.state.files.size() == 3));
        click(R.id.ll_upload);
        // A fourth add is refused once three images are held.
        assertEquals("最多只能选3张图片", toast());
        click(R.id.btn_submit);
        assertEquals("提交成功", toast());
        JSONObject f = first("feedbacks", "userId", "1");
        assertEquals("功能异常签到页面打不开13800000001", f.getString("type") + f.getString("content") + f.getString("phone"));
        // imgs must be a JSON array of exactly three paths shaped like
        // /img/upload<digits>_<word>.png.
        assertTrue(f.getString("imgs"), f.getString("imgs").matches("\\[(\"/img/upload\\d+_\\w+\\.png\",?){3}]"));
    }
}
