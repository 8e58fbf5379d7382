package com.example.xnkd.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeFuRuleActivity;
import com.example.xnkd.activity.LoginActivity;
import com.example.xnkd.activity.MineSettingActivity;
import com.example.xnkd.activity.MineSuggestActivity;
import com.example.xnkd.community.UiTest;
import com.example.xnkd.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** T1 the settings screen, T2 feedback with its images. */
public class SettingsTest extends UiTest {

    @Test
    public void settingsShowTheVersionAndCacheSizeClearTheCacheOpenTheAgreementsAndLogOut() throws Exception {
        saveUser("1", "13800000001");
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache");
        Files.write(cached.toPath(), new byte[4096]);
        open(MineSettingActivity.class);
        assertEquals("1.0.0", text(R.id.tv_code));
        assertNotEquals("0M", text(R.id.tv_clear));
        click(R.id.ll_clear);
        assertEquals("0M", text(R.id.tv_clear));
        assertFalse(cached.exists());
        assertEquals("已清除完成", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString());

        click(R.id.ll_user_tip);
        Intent agreement = shadowOf(current).getNextStartedActivity();
        assertEquals(HomeFuRuleActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("4", agreement.getStringExtra("status"));
        click(R.id.ll_user_tip2);
        assertEquals("隐私政策", shadowOf(current).getNextStartedActivity().getStringExtra("title"));

        click(R.id.btn_logout);
        click(popup().findViewById(R.id.tv_yes));
        assertEquals(LoginActivity.class.getName(), shadowOf(current).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SharedPreferencesUtils.getUserId(current).isEmpty());
    }

    private void chooseType(int position) {
        click(R.id.tv_type);
        RecyclerView types = popup().findViewById(R.id.rl);
        types.measure(0, 0);
        types.layout(0, 0, 1080, 1500);
        click(types.getLayoutManager().findViewByPosition(position));
    }

    @Test
    public void feedbackGoesWithItsTypeTextPhoneAndUploadedImageOnceTheTypeAndTextAreGiven() throws Exception {
        saveUser("1", "13800000001");
        picture("bug.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        open(MineSuggestActivity.class);
        click(R.id.btn_submit);
        assertEquals("请选择问题类型", toast());
        chooseType(2);
        assertEquals("功能异常", text(R.id.tv_type));
        click(R.id.btn_submit);
        assertEquals("请输入您的意见内容", toast());
        type(R.id.et_content, "签到页面打不开");
        type(R.id.et_phone, "13800000001");
        click(R.id.ll_upload);
        pickFirst(1);
        RecyclerView images = view(R.id.rl);
        assertTrue(until(() -> images.getAdapter().getItemCount() == 2));
        click(R.id.btn_submit);
        assertEquals("提交成功", toast());
        JSONObject feedback = where("feedbacks", "userId", "1").getJSONObject(0);
        assertEquals("功能异常", feedback.getString("type"));
        assertEquals("签到页面打不开", feedback.getString("content"));
        assertEquals("13800000001", feedback.getString("phone"));
        assertEquals(1, feedback.getJSONArray("imgs").size());
        assertTrue(feedback.getJSONArray("imgs").getString(0).matches("/img/upload\\d+_\\w+\\.(png|jpg)"));
        assertTrue(current.isFinishing());
    }

    @Test
    public void feedbackTakesAtMostThreeImages() throws Exception {
        saveUser("1", "13800000001");
        picture("a.png");
        picture("b.png");
        picture("c.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        open(MineSuggestActivity.class);
        click(R.id.ll_upload);
        pickFirst(3);
        assertTrue(until(() -> server.state.list("uploads").size() == 3));
        settle();
        assertEquals(3, ((RecyclerView) view(R.id.rl)).getAdapter().getItemCount());
        click(R.id.ll_upload);
        assertEquals("最多只能选3张图片", toast());
        assertEquals(null, shadowOf(current).getNextStartedActivityForResult());
    }
}
