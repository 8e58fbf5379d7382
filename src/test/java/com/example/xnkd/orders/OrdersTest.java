package com.example.xnkd.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.OrderAllActivity;
import com.example.xnkd.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class OrdersTest extends OrderScreens {

    @Test
    public void theMineTabListsMyUnpaidOrdersAndCancelsOne() {
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        current.findViewById(R.id.nav_mine).performClick();
        settle();
        tap("待支付");
        next();
        assertEquals(OrderAllActivity.class, current.getClass());
        assertTrue(until(() -> texts(page()).contains("订单号:XN202406101001")));
        assertEquals(texts(page()).toString(), 1, texts(page()).stream().filter(t -> t.startsWith("订单号")).count());
        assertTrue(texts(page()).contains("实付款￥56.00"));
        tap(page(), "取消订单");
        tap(popup(), "确定");
        assertTrue(toasted("取消成功"));
        assertEquals(8, order("1001").getIntValue("status"));
        assertEquals(102, server.state.find("goods", "3").getJSONArray("products").getJSONObject(0).getIntValue("stock"));
        assertTrue(until(() -> texts(page()).contains("暂无订单")));
    }

    @Test
    public void receiptIsConfirmedAndACancelledOrderDeleted() {
        orders("1", 3);
        tap(page(), "确认收货");
        assertTrue(texts(popup()).contains("您确定已收到该订单商品吗？"));
        tap(popup(), "确定");
        assertTrue(toasted("确认成功"));
        assertEquals(7, order("1003").getIntValue("status"));
        assertFalse(order("1003").getString("receiving_at").isEmpty());
        orders("1", 0);
        tap(page(), "删除订单");
        tap(popup(), "确定");
        assertTrue(toasted("删除成功"));
        assertNull(order("1006"));
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelled() {
        orders("2", 1);
        order("2001").put("status", 3);
        tap(page(), "取消订单");
        tap(popup(), "确定");
        assertTrue(toasted("只有待支付的订单可以取消"));
        assertEquals(3, order("2001").getIntValue("status"));
    }

    @Test
    public void theDetailShowsTheOrderCancelsAndDeletesItButAClosedDetailActsNoMore() {
        saveUser("1", "13800000001");
        Intent closed = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "1006");
        Robolectric.buildActivity(OrderDetailActivity.class, closed).setup().pause().stop().destroy();
        orders("1", 1);
        tap(page(), "订单号:XN202406101001");
        next();
        assertEquals(OrderDetailActivity.class, current.getClass());
        assertTrue(shows("等待买家支付"));
        assertTrue(screen().containsAll(Arrays.asList("钓鱼老张", "浙江省杭州市西湖区文三路100号", "订单编号：XN202406101001", "实付款￥56.00", "高强度尼龙主线")));
        tap("取消订单");
        tap(popup(), "确定");
        assertTrue(toasted("取消成功"));
        assertTrue(shows("订单取消"));
        tap("删除订单");
        tap(popup(), "确定");
        assertNull(order("1001"));
        assertNotNull(order("1006"));
    }
}
