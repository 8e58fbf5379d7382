/*
 * Drives the order list, order detail, logistics and review screens against server.state and
 * checks the stored orders after each action. Tests open 我的订单 at a tab with orders() or through
 * the mine tab with mine(), tap words on page() or a popup, and confirm with a toast and the
 * order's stored fields. Orders.ship changes the server state before a screen opens, and a test
 * can also change an order after the list has loaded.
 */
package com.example.xnkd.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.GoodsCommentActivity;
import com.example.xnkd.activity.LogisticsActivity;
import com.example.xnkd.activity.MyCommentActivity;
import com.example.xnkd.activity.OrderAllActivity;
import com.example.xnkd.activity.OrderCommentActivity;
import com.example.xnkd.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import shopserver.Orders;

public class OrdersTest extends OrderScreens {

    @Test
    public void theMineTabListsMyUnpaidOrdersAndCancelsOne() {
        mine("1", "待支付");
        assertEquals(OrderAllActivity.class, current.getClass());
        assertTrue(until(() -> texts(page()).contains("订单号:XN202406101001")));
        // The pending tab must list exactly one order number; the message prints the page's texts.
        assertEquals(texts(page()).toString(), 1, texts(page()).stream().filter(t -> t.startsWith("订单号")).count());
        assertTrue(texts(page()).contains("实付款￥56.00"));
        tap(page(), "取消订单");
        tap(popup(), "确定");
        assertTrue(toasted("取消成功"));
        // Cancelling sets status 8 and puts stock back, so the first product of goods "3" shows
        // 102.
        assertEquals(8, order("1001").getIntValue("status"));
        assertEquals(102, server.state.find("goods", "3").getJSONArray("products").getJSONObject(0).getIntValue("stock"));
        assertTrue(until(() -> texts(page()).contains("暂无订单")));
    }

    @Test
    public void receiptIsConfirmedAndACancelledOrderDeleted() {
        // Tab 3 shows order 1003; confirming receipt sets status 7 and a non-empty receiving_at.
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
        // The order turns paid on the server after the list loaded, so the cancel must be refused
        // and status 3 kept.
        order("2001").put("status", 3);
        tap(page(), "取消订单");
        tap(popup(), "确定");
        assertTrue(toasted("只有待支付的订单可以取消"));
        assertEquals(3, order("2001").getIntValue("status"));
    }

    @Test
    public void theDetailShowsTheOrderCancelsAndDeletesItButAClosedDetailActsNoMore() {
        as("1");
        Intent closed = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "1006");
        // A detail screen for order 1006 is built and destroyed first; 1006 must still exist at
        // the end, so deleting 1001 from a later detail reaches only that order.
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

    @Test
    public void aReviewedLineOpensMyReview() {
        orders("1", 0);
        tap(page(), "订单号:XN202405101005");
        next();
        tap("我的评价");
        next();
        assertEquals(MyCommentActivity.class, current.getClass());
        assertTrue(shows("竿子很轻，腰力足，中了三斤的鲤鱼也稳"));
        assertTrue(screen().containsAll(Arrays.asList("钓鱼老张", "5分")));
    }

    @Test
    public void aShippedOrdersLogisticsShowItsSteps() {
        Orders.ship(server.state, "2002", "顺丰速运", "SF8800000001");
        orders("2", 3);
        tap(page(), "查看物流");
        next();
        assertEquals(LogisticsActivity.class, current.getClass());
        assertTrue(shows("SF8800000001"));
        assertTrue(screen().containsAll(Arrays.asList("顺丰速运", "已揽收", "商家已发货，顺丰速运已揽收", "收货地址：江苏省南京市鼓楼区中山路8号")));
        // Order 2001 has no shipment, so its logistics page shows the error text.
        open(new Intent(current, LogisticsActivity.class).putExtra("orderId", "2001"));
        assertTrue(shows("物流信息异常"));
        // Order 1003 belongs to user "1", so as user "2" the server answers that it does not
        // exist.
        open(new Intent(current, LogisticsActivity.class).putExtra("orderId", "1003"));
        assertTrue(toasted("订单不存在"));
    }

    @Test
    public void aReviewWithStarsTextAndAPictureShowsUnderTheGoods() throws Exception {
        orders("2", 4);
        tap(page(), "订单号:XN202405152003");
        next();
        tap("去评价");
        Activity review = next();
        assertEquals(OrderCommentActivity.class, review.getClass());
        tap("发表评价");
        assertTrue(toasted("您还没有填写评价内容"));
        // Grants the camera and storage permissions the picker needs, then writes a 40 by 30 PNG
        // into the pictures dir for it to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = review.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "catch.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        review.findViewById(R.id.ll_upload).performClick();
        // Captures the picker intent and opens it as its own activity so the picture can be chosen
        // in it.
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        Activity picker = open(pick.intent);
        // The picture grid is found by position: second child of the first child of the content
        // view.
        GridView grid = (GridView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        tap("确定(1/6)");
        // Hands the picker's result back to the review screen by hand, then points current at it
        // again.
        shadowOf(review).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        current = review;
        // After one picture the image list must hold two items.
        assertTrue(until(() -> ((RecyclerView) review.findViewById(R.id.rl)).getAdapter().getItemCount() == 2));
        // The fourth star gives the stored star 4.
        review.findViewById(R.id.iv4).performClick();
        type(R.id.et_msg, "手感不错，抛投很远");
        tap("发表评价");
        assertTrue(toasted("发布成功"));
        // The review is stored under detailId "20031", its first image path starts with
        // /img/upload1_, and order 2003's coment becomes 1.
        JSONObject kept = server.state.where("reviews", "detailId", "20031").getJSONObject(0);
        assertEquals(4, kept.getIntValue("star"));
        assertTrue(kept.getJSONArray("imgList").getString(0).startsWith("/img/upload1_"));
        assertEquals(1, order("2003").getIntValue("coment"));
        open(new Intent(current, GoodsCommentActivity.class).putExtra("id", "2"));
        assertTrue(shows("手感不错，抛投很远"));
        assertTrue(screen().contains("4分"));
    }
}
