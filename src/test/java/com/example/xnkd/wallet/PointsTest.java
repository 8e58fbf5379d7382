package com.example.xnkd.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.MineFishActivity;
import com.example.xnkd.activity.MineFishChangeActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class PointsTest extends WalletTest {

    @Test
    public void pointsShowTheirTotalAndHistory() {
        fromMine("积分");
        assertTrue(until(() -> screen().contains("500")));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("签到奖励", "+10", "连续签到奖励", "+50", "大转盘奖励", "+500")));
    }

    @Test
    public void luckyCouponsShowTheirTotalAndHistory() {
        fromMine("福星券");
        assertTrue(until(() -> screen().contains("5")));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("参与福星高照", "-2", "签到额外奖励", "+1", "发帖奖励", "+2")));
    }

    @Test
    public void fishTokensBecomeExperienceAndRaiseTheLevel() {
        fromMine("上鱼令");
        assertEquals(MineFishActivity.class, current.getClass());
        assertTrue(until(() -> screen().contains("3")));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("兑换经验值", "-1", "发帖奖励", "+2")));
        tap("兑换经验");
        next();
        assertTrue(until(() -> screen().contains("剩余上鱼令3张")));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("10", "10经验值可升级")));
        tap("全部兑换");
        assertTrue(screen().contains("30"));
        Activity change = current;
        tap("确认兑换");
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(change).getResultCode());
        assertEquals(0, user("1").getIntValue("fishNum"));
        open(MineFishActivity.class);
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("0", "兑换经验值", "-3")));
        open(MineFishChangeActivity.class);
        assertTrue(screen().toString(), screen().contains("180经验值可升级"));
    }

    @Test
    public void anExchangeIsCheckedAgainstTheTokensAndTheTopLevel() {
        open(MineFishChangeActivity.class);
        tap("确认兑换");
        assertEquals("需要输入上鱼令数目", ShadowToast.getTextOfLatestToast());
        type(R.id.et_fish, "0");
        tap("确认兑换");
        assertEquals("上鱼令数目不能小于1", ShadowToast.getTextOfLatestToast());
        type(R.id.et_fish, "60");
        tap("确认兑换");
        assertEquals("超过满级所需经验", ShadowToast.getTextOfLatestToast());
        assertTrue(screen().contains("51"));
        type(R.id.et_fish, "4");
        tap("确认兑换");
        assertEquals("上鱼令不足", ShadowToast.getTextOfLatestToast());
        assertEquals(3, user("1").getIntValue("fishNum"));
        server.state.list("expLogs").add(((JSONObject) server.state.find("expLogs", "1").clone()).fluentPut("id", "9").fluentPut("num", 600));
        open(MineFishChangeActivity.class);
        assertTrue(screen().contains("您已到满级"));
        tap("确认兑换");
        assertEquals("已到满级", ShadowToast.getTextOfLatestToast());
    }
}
