/*
 * Checks the points, 福星券 and 上鱼令 histories, the exchange of tokens for experience, and the two
 * level pages as user 1 against the seeded server state. The exchange tests read the toast after
 * each entry. The level figures follow from one exchange: the experience held before it plus ten
 * for each token exchanged.
 */
package com.example.xnkd.wallet;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeBbsLevelRuleActivity;
import com.example.xnkd.activity.MembershipRulesActivity;
import com.example.xnkd.activity.MineFishActivity;
import com.example.xnkd.activity.MineFishChangeActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/** Points, 福星券 and 上鱼令 with their histories; the forum level the exp makes and the member level spending makes. */
public class PointsTest extends WalletTest {

    @Test
    public void pointsAndLuckyCouponsShowTheirTotalsAndHistories() {
        fromMine("积分");
        assertTrue(until(() -> screen().containsAll(asList("500", "签到奖励", "+10", "连续签到奖励", "+50", "大转盘奖励", "+500"))));
        fromMine("福星券");
        assertTrue(until(() -> screen().containsAll(asList("5", "参与福星高照", "-2", "签到额外奖励", "+1", "发帖奖励", "+2"))));
    }

    @Test
    public void fishTokensBecomeExperienceAndRaiseTheLevel() {
        fromMine("上鱼令");
        assertTrue(until(() -> screen().containsAll(asList("3", "兑换经验值", "-1", "发帖奖励", "+2"))));
        tap("兑换经验");
        next();
        assertTrue(until(() -> screen().containsAll(asList("剩余上鱼令3张", "10", "10经验值可升级"))));
        tap("全部兑换");
        // 全部兑换 fills in all 3 tokens, shown as 30 experience at ten each.
        assertTrue(screen().contains("30"));
        // The screen is kept in a local before the tap, because the checks below need it after it
        // has finished.
        Activity change = current;
        tap("确认兑换");
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(change).getResultCode());
        assertEquals(0, user("1").getIntValue("fishNum"));
        open(MineFishActivity.class);
        assertTrue(screen().containsAll(asList("0", "兑换经验值", "-3")));
        mineTab();
        click(R.id.fl_level);
        // The 90 of 100 experience shown in the level-rule test, plus the 30 exchanged, gives 120
        // toward 300.
        assertTrue(until(() -> screen().containsAll(asList("钓鱼老张", "LV2", "钓鱼达人", "120/300", "距LV2还差180经验值"))));
    }

    private String exchange(String fish) {
        type(R.id.et_fish, fish);
        tap("确认兑换");
        return toast();
    }

    @Test
    public void anExchangeIsCheckedAgainstTheTokensAndTheTopLevel() {
        open(MineFishChangeActivity.class);
        assertEquals("需要输入上鱼令数目", exchange(""));
        assertEquals("上鱼令数目不能小于1", exchange("0"));
        assertEquals("超过满级所需经验", exchange("60"));
        // In 32-bit arithmetic, 429496730 × 10 = 4294967300 wraps to 4, which would pass as a
        // small exchange, yet the refusal must still come.
        assertEquals("超过满级所需经验", exchange("429496730")); // times 10 exp is past the int range
        assertTrue(screen().contains("51"));
        // 4 is more than the 3 tokens held, and no refused entry may change fishNum.
        assertEquals("上鱼令不足", exchange("4"));
        assertEquals(3, user("1").getIntValue("fishNum"));
        // 600 more experience must take user 1 to the top level, so the reopened screen says so
        // and refuses even one token.
        server.state.list("expLogs").add(new JSONObject().fluentPut("userId", "1").fluentPut("num", 600).fluentPut("caAt", "2024-06-01 00:00:00"));
        open(MineFishChangeActivity.class);
        assertTrue(screen().contains("您已到满级"));
        assertEquals("已到满级", exchange("1"));
    }

    private boolean imageShown(int id) {
        return ((ImageView) current.findViewById(id)).getDrawable() != null;
    }

    @Test
    public void theLevelRulesLinkToTheForumLevelRules() {
        mineTab();
        click(R.id.fl_level);
        assertTrue(until(() -> screen().containsAll(asList("LV1", "90/100", "距LV1还差10经验值"))));
        click(R.id.tv_level_rule);
        assertEquals(HomeBbsLevelRuleActivity.class, current.getClass());
        // The rule image arrives after the screen opens, so the test waits for its drawable.
        assertTrue(until(() -> imageShown(R.id.iv_img)));
    }

    @Test
    public void membershipShowsTheLevelSpendingReachedAndWhatIsLeft() {
        mineTab();
        click(R.id.fl_vip);
        assertEquals(MembershipRulesActivity.class, current.getClass());
        assertTrue(until(() -> screen().containsAll(asList("黑铁会员", "再消费350.00元升级青铜会员")) && imageShown(R.id.iv_rules)));
        saveUser("2", "13800000002");
        // With user 2 logged in and balance log 5 removed, the page must show the lowest level
        // with 100.00 still to spend.
        server.state.list("balanceLogs").remove(server.state.find("balanceLogs", "5"));
        open(MembershipRulesActivity.class);
        assertTrue(until(() -> screen().containsAll(asList("普通会员", "再消费100.00元升级黑铁会员"))));
    }
}
