/*
 * Drives the draw screens from the home menu against the fake server and checks two things: what
 * the screens show, and what each tap changes in server.state and in the saved user. A test starts
 * from fromHomeMenu or open and moves forward with go or next. Because next only moves forward, a
 * test sets current back to an earlier activity when it returns to it. dialog() always answers the
 * latest dialog, so a lookup made after a tap reads the newest one.
 */
package com.example.xnkd.draws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeFishAwardCalculatorActivity;
import com.example.xnkd.activity.HomeFishAwardDetailActivity;
import com.example.xnkd.activity.HomeFishAwardcalCulateResultActivity;
import com.example.xnkd.activity.HomeFuCartActivity;
import com.example.xnkd.activity.HomeFuDetailActivity;
import com.example.xnkd.activity.HomeFuResultCalculActivity;
import com.example.xnkd.activity.HomeFuRuleCalculActivity;
import com.example.xnkd.activity.MyWebView2;

import org.junit.Test;

import java.util.List;

/** The draws from the home menu, joining them, the cart and the winner rule. */
public class DrawsTest extends DrawsBase {

    /**
     * Fills both fields, presses calculate and answers the latest toast. On valid input the caller
     * reads the result fields instead, and the returned toast is not checked.
     */
    private String calculate(String dividend, String divisor) {
        type(R.id.et_dividend, dividend);
        type(R.id.et_divisor, divisor);
        click(R.id.tv_calculate);
        return toast();
    }

    @Test
    public void browsingLuckyDrawsAndExchangingCouponsForNumbers() {
        fromHomeMenu("福星高照");
        see("第20240601期", "以3张福星券兑换到了价值129元的大容量渔具包");
        go("第20240601期");
        assertEquals(HomeFuDetailActivity.class, current.getClass());
        see("2人已参与，满10人揭晓");
        click(R.id.tv_recharge);
        assertTrue(texts(dialog()).contains("剩余5张福星券，可兑换5个参与号码"));
        // The dialog reports 5 coupons left. One press of add makes the exchange take 2 numbers,
        // so 5 − 2 = 3 coupons remain.
        dialog().findViewById(R.id.iv_add).performClick();
        tap(dialog(), "立即兑换");
        assertEquals(3, user("1").getIntValue("fuNum"));
        // The new join gets the two numbers that follow those of the 2 earlier participants, and
        // the detail finishes after the exchange.
        JSONObject join = server.state.find("joins", "7");
        assertEquals("[\"10000003\",\"10000004\"]", join.getJSONArray("numbers").toJSONString());
        assertTrue(current.isFinishing());
    }

    @Test
    public void aUserShortOfCouponsIsRefused() {
        fromHomeMenu("福星高照");
        go("第20240601期");
        click(R.id.tv_recharge);
        // An empty count gives the zero refusal. A count of 1 with the user's coupons set to 0
        // gives the shortage refusal. Neither tap adds a join or closes the detail.
        type(dialog().findViewById(R.id.et_num), "");
        tap(dialog(), "立即兑换");
        assertEquals("数量不能为0", toast());
        type(dialog().findViewById(R.id.et_num), "1");
        user("1").put("fuNum", 0);
        tap(dialog(), "立即兑换");
        assertEquals("福星券不足", toast());
        assertEquals(6, server.state.list("joins").size());
        assertFalse(current.isFinishing());
    }

    @Test
    public void theActivityCartExchangesItsChosenLinesTogether() {
        fromHomeMenu("福星高照");
        Activity list = current;
        go("第20240601期");
        click(R.id.tv_recharge);
        tap(dialog(), "加入购物车");
        assertEquals("添加购物车成功", toast());
        // The detail stays open, so current is pointed back at the list to reach its cart icon.
        current = list;
        click(R.id.iv_cart);
        next();
        assertEquals(HomeFuCartActivity.class, current.getClass());
        see("路亚竿套装");
        tap("结算");
        // Settling with nothing selected is refused. After select-all and one add, the total is 2
        // coupons, and settling leaves 5 − 2 = 3.
        assertEquals("您还没有选择商品哦", toast());
        click(R.id.ll_qx);
        click(R.id.iv_add);
        see("2福星券 0上鱼令");
        tap("结算");
        assertEquals("兑换成功", toast());
        assertEquals(3, user("1").getIntValue("fuNum"));
        assertTrue(server.state.list("activityCarts").isEmpty());
        see("结算(0)");
    }

    @Test
    public void theLastNumberOfAWelfareDrawPaidInTokensDrawsTheWinnerByTheLotteryIssue() {
        fromHomeMenu("整点福利");
        go("第20240611期");
        see("2人已参与，满3人揭晓");
        click(R.id.tv_recharge);
        tap(dialog(), "立即兑换");
        // The user's number fills the last of the 3 places, so this exchange both costs tokens and
        // runs the draw.
        assertEquals(2, user("1").getIntValue("fishNum"));
        // lucky number 60518 % 3 numbers = 2: the third number, user 1's, wins
        JSONObject d = server.state.find("draws", "5");
        assertEquals(2, d.getIntValue("status"));
        assertEquals("20240611001", d.getString("lottery"));
        assertEquals("10000003", d.getString("winNumbers"));
        assertEquals("1", d.getString("winUserId"));
    }

    @Test
    public void fishingReportDrawsListTheAuditedReportsAsEntries() {
        fromHomeMenu("作钓有奖");
        see("期号：20240610", "1人已参与");
        go("期号：20240610");
        assertEquals(HomeFishAwardDetailActivity.class, current.getClass());
        see("参与资格：发布二星作钓报告，获得中奖机会", "周末水库爆护", "江边小李", "参与号码：10000001");
    }

    @Test
    public void theComputationOfADrawnNumberAndTheCalculator() {
        fromHomeMenu("福星高照");
        go("第20240603期");
        see("已揭晓");
        go("计算详情");
        assertEquals(HomeFishAwardcalCulateResultActivity.class, current.getClass());
        // The shown remainder is 1. The calculator then gives a separate toast for each empty or
        // zero field. 39421 ÷ 4 gives 9855 remainder 1, since 4 × 9855 = 39420.
        see("期号：20240603045", "幸运号码：39421");
        assertEquals("1", text(R.id.tv_remainder));
        Activity result = current;
        assertEquals(HomeFishAwardCalculatorActivity.class, go("如何计算").getClass());
        assertEquals("被除数不能为空", calculate("", ""));
        assertEquals("除数不能为空", calculate("39421", ""));
        assertEquals("除数不能为0", calculate("39421", "0"));
        calculate("39421", "4");
        assertEquals("9855", text(R.id.et_quotient));
        assertEquals("1", text(R.id.et_remainder));
        current = result;
        assertEquals(MyWebView2.class, go("查询开奖结果").getClass());
        assertTrue(shadowOf((WebView) current.findViewById(R.id.web)).getLastLoadedUrl().endsWith("/Issue/history?lottername=CQ5FC"));
    }

    @Test
    public void theCalculationRulesLeadToTheCalculationDetails() {
        open(HomeFuRuleCalculActivity.class);
        see("计算规则");
        click(R.id.iv_right_icon);
        assertEquals(HomeFuResultCalculActivity.class, next().getClass());
        see("计算详情");
        // The rule text arrives through loadDataWithBaseURL, so the check polls with until.
        assertTrue(until(() -> shadowOf((WebView) current.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data.contains("中奖号码 = 时时彩开奖号码 % 本期号码总数")));
    }

    @Test
    public void theStatusTabsListDrawsGoingOnWaitingAndDrawn() {
        // Each menu is opened afresh and uses its own ongoing and drawn issues. The ongoing one
        // leaves the list under the waiting tab, and the drawn one appears under the drawn tab.
        for (String menu : new String[]{"福星高照", "整点福利"}) {
            fromHomeMenu(menu);
            assertEquals(List.of("进行中", "待揭晓", "已揭晓"), List.of(text(R.id.tv_cate1), text(R.id.tv_cate2), text(R.id.tv_cate3)));
            String going = menu.equals("福星高照") ? "第20240601期" : "第20240611期";
            String drawn = menu.equals("福星高照") ? "第20240603期" : "第20240602期";
            assertTrue(until(() -> listed().contains(going)));
            tap("待揭晓");
            assertFalse(listed().contains(going));
            tap("已揭晓");
            assertTrue(until(() -> listed().contains(drawn)));
        }
    }

    /**
     * Joins every text under the list into one string, so contains matches an issue in any row.
     */
    private String listed() {
        return texts(current.findViewById(R.id.rl_list)).toString();
    }
}
