package com.example.xnkd.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.xnkd.R;
import com.example.xnkd.activity.MineAccountActivity;
import com.example.xnkd.activity.MineWithdrawActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MoneyTest extends WalletTest {

    private void withdraw(String type, String money) {
        open(new Intent(RuntimeEnvironment.getApplication(), MineWithdrawActivity.class).putExtra("type", type));
        type(R.id.et_money, money);
        tap("确认提现");
    }

    private static boolean authorizing() {
        return Thread.getAllStackTraces().values().stream().anyMatch(s -> Arrays.toString(s).contains("AuthTask.authV2"));
    }

    @Test
    public void theBalanceShowsItsHistoryAndAWithdrawalLowersIt() {
        fromMine("余额");
        assertEquals(MineAccountActivity.class, current.getClass());
        assertTrue(until(() -> screen().contains("200.00")));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("下单退款", "+50.00", "购买商品", "-150.00")));
        tap("提现");
        next();
        assertTrue(until(() -> screen().contains("可提现金额200.00元")));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("已绑定", "最低提现金额：￥10.00")));
        type(R.id.et_money, "50");
        tap("确认提现");
        assertTrue(ShadowToast.showedToast("提现申请已提交"));
        assertTrue(current.isFinishing());
        assertEquals(150.0, user("1").getDoubleValue("money"), 0);
        assertEquals(50.0, server.state.list("withdrawals").getJSONObject(0).getDoubleValue("money"), 0);
        open(MineAccountActivity.class);
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("150.00", "余额提现", "-50.00")));
    }

    @Test
    public void theCommissionIsWithdrawnInFull() {
        fromMine("佣金");
        assertTrue(until(() -> screen().contains("20.00")));
        assertTrue(screen().containsAll(Arrays.asList("商品分销奖励", "+12.50", "福星高照分销奖励", "+7.50")));
        tap("提现");
        next();
        assertTrue(until(() -> screen().contains("可提现金额20.00元")));
        tap("全部提现");
        tap("确认提现");
        assertTrue(ShadowToast.showedToast("提现申请已提交"));
        open(MineAccountActivity.class);
        assertTrue(screen().contains("200.00"));
        open(new Intent(current, com.example.xnkd.activity.MineCommissionActivity.class));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("0.00", "佣金提现", "-20.00")));
    }

    @Test
    public void aWithdrawalIsCheckedAndKeptWithinTheBalance() {
        withdraw("0", "");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        withdraw("0", "5");
        assertEquals("不能低于最低提现金额", ShadowToast.getTextOfLatestToast());
        withdraw("0", "200.01");
        assertEquals("可提现金额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(200.0, user("1").getDoubleValue("money"), 0);
        assertTrue(server.state.list("withdrawals").isEmpty());
    }

    @Test
    public void withoutTheAlipayAppBindingLeavesTheAccountUnboundAndWithdrawalRefused() {
        saveUser("2", "13800000002");
        withdraw("0", "20");
        assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast());
        assertTrue(screen().contains("未绑定"));
        current.findViewById(R.id.ll_aplipay).performClick();
        // The served SDK's AuthTask runs on its own thread and answers (no Alipay app, no network) without a code.
        assertTrue(until(MoneyTest::authorizing));
        assertTrue(until(() -> !authorizing()));
        settle();
        assertFalse(current.isFinishing());
        assertTrue(screen().contains("未绑定"));
        assertTrue(server.state.where("alipayBinds", "userId", "2").isEmpty());
    }
}
