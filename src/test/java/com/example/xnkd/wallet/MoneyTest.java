/*
 * Checks the balance and commission screens and withdrawals from them as user 1, reading balances
 * and withdrawal records back from the server state. The withdraw helper opens the withdrawal
 * screen directly and returns its toast, so one test can run several refused inputs in a row. The
 * last test follows the Alipay binding call, which runs on its own thread.
 */
package com.example.xnkd.wallet;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.showedToast;

import android.content.Intent;

import com.example.xnkd.R;
import com.example.xnkd.activity.MineAccountActivity;
import com.example.xnkd.activity.MineCommissionActivity;
import com.example.xnkd.activity.MineWithdrawActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class MoneyTest extends WalletTest {

    private String withdraw(String money) {
        // Each call opens a fresh withdrawal screen, so an earlier refused input leaves nothing
        // behind in the field.
        open(new Intent(RuntimeEnvironment.getApplication(), MineWithdrawActivity.class).putExtra("type", "0"));
        type(R.id.et_money, money);
        tap("确认提现");
        return toast();
    }

    @Test
    public void theBalanceShowsItsHistoryAndAWithdrawalLowersIt() {
        fromMine("余额");
        assertEquals(MineAccountActivity.class, current.getClass());
        assertTrue(until(() -> screen().containsAll(asList("200.00", "下单退款", "+50.00", "购买商品", "-150.00"))));
        tap("提现");
        next();
        assertTrue(until(() -> screen().containsAll(asList("可提现金额200.00元", "已绑定", "最低提现金额：￥10.00"))));
        type(R.id.et_money, "50");
        tap("确认提现");
        assertTrue(showedToast("提现申请已提交") && current.isFinishing());
        // 200.00 minus the 50 withdrawn leaves 150 on the user, and the first withdrawal record
        // holds the 50.
        assertEquals(150.0, user("1").getDoubleValue("money"), 0);
        assertEquals(50.0, server.state.list("withdrawals").getJSONObject(0).getDoubleValue("money"), 0);
        open(MineAccountActivity.class);
        assertTrue(screen().containsAll(asList("150.00", "余额提现", "-50.00")));
    }

    @Test
    public void theCommissionIsWithdrawnInFull() {
        fromMine("佣金");
        // 12.50 plus 7.50 makes the 20.00 total shown first.
        assertTrue(until(() -> screen().containsAll(asList("20.00", "商品分销奖励", "+12.50", "福星高照分销奖励", "+7.50"))));
        tap("提现");
        next();
        assertTrue(until(() -> screen().contains("可提现金额20.00元")));
        tap("全部提现");
        tap("确认提现");
        assertTrue(showedToast("提现申请已提交"));
        open(MineCommissionActivity.class);
        // Withdrawing the full 20.00 leaves 0.00 commission while the balance stays at 200, so the
        // two amounts must be kept apart.
        assertTrue(screen().containsAll(asList("0.00", "佣金提现", "-20.00")));
        assertEquals(200.0, user("1").getDoubleValue("money"), 0);
    }

    @Test
    public void aWithdrawalIsCheckedAndKeptWithinTheBalance() {
        // An empty amount and a lone dot both count as no amount. 5 is under the 10.00 minimum,
        // and 200.01 is one cent over the 200.00 balance. None of these may change the balance or
        // add a record.
        assertEquals("请输入金额", withdraw(""));
        assertEquals("请输入金额", withdraw("."));
        assertEquals("不能低于最低提现金额", withdraw("5"));
        assertEquals("可提现金额不足", withdraw("200.01"));
        assertEquals(200.0, user("1").getDoubleValue("money"), 0);
        assertTrue(server.state.list("withdrawals").isEmpty());
    }

    private static boolean authorizing() {
        // This is true while any thread has a stack frame whose text contains AuthTask.authV2,
        // that is, while the binding call is running.
        return Thread.getAllStackTraces().values().stream().anyMatch(s -> Arrays.toString(s).contains("AuthTask.authV2"));
    }

    @Test
    public void withoutTheAlipayAppBindingLeavesTheAccountUnboundAndWithdrawalRefused() {
        saveUser("2", "13800000002");
        assertEquals("请先绑定支付宝", withdraw("20"));
        current.findViewById(R.id.ll_aplipay).performClick();
        // The served SDK's AuthTask runs on its own thread and answers without a code (no Alipay app, no network).
        assertTrue(until(MoneyTest::authorizing) && until(() -> !authorizing()));
        settle();
        // The screen must stay open and show 未绑定, and user 2 must have no alipayBinds row.
        assertFalse(current.isFinishing());
        assertTrue(screen().contains("未绑定") && server.state.where("alipayBinds", "userId", "2").isEmpty());
    }
}
