/*
 * Checks claiming coupons and the user's coupon tabs as user 1, whom WalletTest logs in before
 * each test. Each test drives the screens by tapping visible text, then reads the userCoupons and
 * coupons tables back from the server state. Any change to a coupon or holding is made before the
 * screen opens, so the first load already sees it.
 */
package com.example.xnkd.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.activity.CouponListActivity;
import com.example.xnkd.activity.HomeActivity;

import org.junit.Test;

import java.util.List;

public class CouponTest extends WalletTest {

    @Test
    public void claimFromTheHomeMenuMovesTheCouponToTheUser() {
        open(HomeActivity.class);
        until(() -> screen().contains("领券中心"));
        tap("领券中心");
        next();
        assertTrue(until(() -> screen().contains("已领取优惠券：1张") && screen().contains("已领取")));
        tap("立即领取");
        assertTrue(until(() -> screen().contains("已领取优惠券：2张")));
        // One holding at the start plus this claim gives two rows for user 1, and the claimed
        // coupon's sendNum counter reads 1.
        assertEquals(2, server.state.where("userCoupons", "userId", "1").size());
        assertEquals(1, server.state.find("coupons", "2").getIntValue("sendNum"));
    }

    @Test
    public void aCouponOutOfStockIsRefused() {
        // This is set before the list opens. A sendNum of 50 must count as sold out, so the tap is
        // refused and user 1 keeps only the one holding.
        server.state.find("coupons", "2").put("sendNum", 50);
        open(CouponListActivity.class);
        tap("立即领取");
        assertEquals("优惠券已领完", toast());
        assertEquals(1, server.state.where("userCoupons", "userId", "1").size());
    }

    /** The texts of one tab's page (0 未使用, 1 已使用, 2 已过期). */
    private List<String> page(int tab) {
        // This relies on the fragment list keeping the tabs in the order they were added, so
        // indexes 0 to 2 match the tab numbers.
        return texts(((FragmentActivity) current).getSupportFragmentManager().getFragments().get(tab).getView());
    }

    private void hold(String id, String couponId, int status) {
        server.state.list("userCoupons").add(new JSONObject().fluentPut("id", id).fluentPut("userId", "1")
                .fluentPut("couponId", couponId).fluentPut("status", status).fluentPut("caAt", "2024-06-01 00:00:00"));
    }

    @Test
    public void myCouponsAreSortedByState() {
        // The two extra holdings, with statuses 1 and 0, are added before the screen opens, so the
        // first load sorts them into the tabs.
        hold("2", "2", 1);
        hold("3", "3", 0);
        server.state.find("coupons", "3").put("limitEndat", "2024-06-30");
        fromMine("优惠券");
        // Waiting on tab 2 first lets the pages load before tabs 0 and 1 are read without waiting.
        assertTrue(until(() -> page(2).contains("积分兑换券")));
        assertTrue(page(0).contains("新人专享券") && page(0).contains("去使用") && !page(0).contains("满200减30"));
        assertTrue(page(1).contains("满200减30"));
    }
}
