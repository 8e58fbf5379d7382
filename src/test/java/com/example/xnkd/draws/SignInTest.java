/*
 * Checks the daily sign-in and the task lists behind the home menu's sign-in entry, reading
 * results from the screen, the user record and server state. Sign-in is tested for its reward, the
 * calendar mark and a refused second sign-in. The task page is tested for per-user progress counts
 * and for the screens its buttons open.
 */
package com.example.xnkd.draws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.activity.HomeSaveBlogActivity;
import com.example.xnkd.activity.MineInviteActivity;
import com.haibin.calendarview.CalendarView;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** The daily sign-in and the 上鱼令 tasks, from the home menu 签到. */
public class SignInTest extends DrawsBase {

    @Test
    public void signingInOnceADayMarksTheDayAndAddsItsReward() throws Exception {
        fromHomeMenu("签到");
        see("连续签到0天啦~");
        click(R.id.tv_sign_in);
        View popup = popup();
        assertEquals("签到成功", text(popup, R.id.tv_msg));
        see("连续签到1天啦~", "本月已签到1天");
        assertEquals(4, user("1").getIntValue("fishNum"));
        // The calendar keeps its marked days in the private scheme map, keyed by dates in yyyyMMdd
        // form, so reflection reads it to see that today is marked.
        Field scheme = CalendarView.class.getDeclaredField("scheme");
        scheme.setAccessible(true);
        assertTrue(((Map<?, ?>) scheme.get(current.findViewById(R.id.calendarView))).containsKey(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)));
        click(R.id.tv_sign_in);
        assertEquals("今天已经签到过了", toast());
        assertEquals(4, user("1").getIntValue("fishNum"));
        // Sign records store ISO yyyy-MM-dd dates, and exactly one for today shows the second tap
        // stored nothing.
        assertEquals(1, server.state.where("signs", "date", LocalDate.now().toString()).size());
    }

    private View taskButton(int list, String name) {
        View v = find(current.findViewById(list), name);
        // Climbs from the text to the view directly under the RecyclerView, which is the row, then
        // takes its status button. The text must be in a shown row.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.tv_full_status);
    }

    @Test
    public void tasksShowTheUsersOwnProgressAndOpenTheirScreens() {
        server.state.list("posts").remove(server.state.find("posts", "4")); // user 1 has bought but not posted yet
        fromHomeMenu("签到");
        // Signing in and then reopening the screen makes the daily sign task load as done. Page 1
        // of the pager holds the task lists.
        click(R.id.tv_sign_in);
        current.finish();
        fromHomeMenu("签到");
        ((ViewPager) current.findViewById(R.id.vp)).setCurrentItem(1);
        see("新手任务（3/4）", "日常任务（1/5）", "贡献任务（0/2）");
        View sign = taskButton(R.id.rv_daily_task, "每日签到");
        assertEquals("已完成", ((TextView) sign).getText().toString());
        assertFalse(sign.isEnabled());
        taskButton(R.id.rv_new_user_task, "发布第一篇帖子").performClick();
        assertEquals(HomeSaveBlogActivity.class, next().getClass());
        current.finish();
        fromHomeMenu("签到");
        ((ViewPager) current.findViewById(R.id.vp)).setCurrentItem(1);
        see("邀请好友");
        taskButton(R.id.rv_contribution_task, "邀请好友").performClick();
        assertEquals(MineInviteActivity.class, next().getClass());
    }
}
