/*
 * Drives the refund screens of orders and of activity prizes against server.state. Users apply
 * from the order list or detail, pick a reason in a popup and submit; the tests then read the
 * stored refund and order. Refunds.agree and Refunds.reject stand in for the seller's side and
 * change the stored state directly, and the tests check the order status and user balance each
 * leaves. A second application for the same order or prize must be refused.
 */
package com.example.xnkd.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.ActivityRefundActivity;
import com.example.xnkd.activity.ActivityRefundDetailActivity;
import com.example.xnkd.activity.OrderDetailActivity;
import com.example.xnkd.activity.OrderRefundActivity;
import com.example.xnkd.activity.OrderRefundDetailActivity;
import com.example.xnkd.activity.OrderRefundDetailRejectActivity;
import com.example.xnkd.activity.OrderRefundDetailSendActivity;
import com.example.xnkd.activity.OrderRefundIntroActivity;
import com.example.xnkd.activity.OrderRefundListActivity;
import com.example.xnkd.root.ActivityListByUserRoot;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import shopserver.Refunds;

public class RefundsTest extends OrderScreens {

    /**
     * Returns the first refund stored for the order; with none the lookup throws rather than
     * returning null.
     */
    private JSONObject refund(String orderId) {
        return server.state.where("refunds", "orderId", orderId).getJSONObject(0);
    }

    private void refunds(String user) {
        as(user);
        open(OrderRefundListActivity.class);
    }

    @Test
    public void anUnshippedOrdersRefundIsAppliedForAndOnceAgreedPaidBack() {
        orders("2", 2);
        tap(page(), "退货退款");
        next();
        assertEquals(OrderRefundActivity.class, current.getClass());
        // For this unshipped order the refund amount is fixed at the paid 106.00.
        assertTrue(shows("不可更改，最多退款106.00"));
        assertTrue(screen().contains("高强度尼龙主线"));
        tap("提交申请");
        // Submitting without a chosen reason must stop first.
        assertTrue(toasted("请输入退货原因"));
        tap("退款原因");
        tap(popup(), "商品与描述不符");
        assertTrue(screen().contains("商品与描述不符"));
        type(R.id.et_reason, "线的粗细不对");
        tap("提交申请");
        assertTrue(toasted("提交成功"));
        assertEquals("商品与描述不符", refund("2002").getString("reason"));
        assertEquals(106.0, refund("2002").getDoubleValue("payment"), 0);
        // Applying moves the order to status 5 and stores the paid 106.0 as the refund payment.
        assertEquals(5, order("2002").getIntValue("status"));
        open(new Intent(current, OrderRefundActivity.class).putExtra("orderId", "2002"));
        type(R.id.et_reason, "再申请一次");
        tap("提交申请");
        // A second application for the same order must be refused.
        assertTrue(toasted("该订单已申请退款"));
        tap("退款说明");
        assertEquals(OrderRefundIntroActivity.class, next().getClass());
        assertTrue(screen().toString().contains("1.在订单中点击“退货退款”"));
        Refunds.agree(server.state, "2002");
        // For this unshipped order, agreeing sets the refund to "3", the order to 6, and user
        // "2"'s balance to 156.0.
        assertEquals("3", refund("2002").getString("status"));
        assertEquals(6, order("2002").getIntValue("status"));
        assertEquals(156.0, user("2").getDoubleValue("money"), 0);
    }

    @Test
    public void myRefundsOpenTheDetailItsTextsAndCancelTheRequest() {
        mine("1", "退款售后");
        assertTrue(shows("申请退款"));
        assertTrue(screen().contains("待填写物流信息"));
        tap("订单号:XN202406081008");
        Activity detail = next();
        assertEquals(OrderRefundDetailActivity.class, detail.getClass());
        assertTrue(shows("退款原因：不想要了，买多了"));
        assertTrue(screen().contains("申请已提交，商家处理中"));
        tap("退货政策");
        assertTrue(next().toString(), screen().toString().contains("1.退货只能换同款或等量同价位产品"));
        // Each policy screen was opened with next(), so current is pointed back at the detail
        // before the next tap.
        current = detail;
        tap("配送说明");
        assertTrue(next().toString(), screen().toString().contains("1、无理由退货：买家自行承担运费"));
        current = detail;
        tap("撤销申请");
        assertTrue(toasted("撤销成功"));
        // Cancelling sets the refund to "5", puts the order back to 3 and finishes the detail
        // screen.
        assertEquals("5", refund("1008").getString("status"));
        assertEquals(3, order("1008").getIntValue("status"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void returnedGoodsAreShippedBackAndTheRefundedRecordDeleted() {
        refunds("1");
        // Kept so the list can be checked again after the send screen finishes.
        Activity list = current;
        tap("待填写物流信息");
        Activity send = next();
        assertEquals(OrderRefundDetailSendActivity.class, send.getClass());
        assertTrue(shows("示例官方售后 0571-88880000"));
        tap("提交");
        // The tracking number is checked before the company, so each missing field is reported on
        // its own submit.
        assertTrue(toasted("请输入物流单号"));
        type(R.id.et_express_code, "YT9900000001");
        tap("提交");
        assertTrue(toasted("请输入物流公司"));
        type(R.id.et_express_name, "圆通速递");
        tap("提交");
        assertTrue(toasted("提交成功"));
        // Sending the return sets the refund to "2" and stores the company.
        assertEquals("2", refund("1007").getString("status"));
        assertEquals("圆通速递", refund("1007").getString("expressName"));
        assertTrue(send.isFinishing());
        current = list;
        assertTrue(shows("待商家确认"));
        Refunds.agree(server.state, "1007");
        assertEquals(6, order("1007").getIntValue("status"));
        // After agreeing, the order is 6 and user "1"'s balance is 329.0.
        assertEquals(329.0, user("1").getDoubleValue("money"), 0);
        refunds("1");
        tap("删除记录");
        assertTrue(toasted("删除成功"));
        // Deleting only flags the record, which is still found afterwards, and it leaves the list.
        assertTrue(refund("1007").getBooleanValue("deleted"));
        assertFalse(shows("退货成功"));
    }

    @Test
    public void aRejectedRefundShowsTheOrderGoingOn() {
        Refunds.reject(server.state, "1008");
        // Rejecting puts the order back to 3, which the reject screen shows as 待发货.
        assertEquals(3, order("1008").getIntValue("status"));
        refunds("1");
        tap("拒绝退款");
        assertEquals(OrderRefundDetailRejectActivity.class, next().getClass());
        assertTrue(shows("订单编号：XN202406081008"));
        assertTrue(screen().contains("订单状态：待发货"));
    }

    @Test
    public void anActivityPrizeIsRefundedOnce() {
        as("1");
        // Builds by hand the prize entry the refund screen takes as its "bean" extra.
        ActivityListByUserRoot.ListBean bean = new ActivityListByUserRoot.ListBean();
        bean.setActivityUserId("4");
        bean.setGoodsName("大容量渔具包");
        bean.setGoodsPrcie(129);
        bean.setIssueNumber("20240603");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRefundActivity.class).putExtra("bean", bean);
        open(intent);
        tap("提交");
        assertTrue(toasted("请输入退款原因"));
        current.findViewById(R.id.ll_reason).performClick();
        // The reason row is clicked directly and the looper settled so the reason popup exists
        // before it is tapped.
        settle();
        tap(popup(), "质量问题");
        type(R.id.et_reason, "包的拉链坏了");
        tap("提交");
        assertTrue(toasted("提交成功"));
        assertEquals(129.0, server.state.list("activityRefunds").getJSONObject(0).getDoubleValue("payment"), 0);
        JSONObject log = server.state.list("balanceLogs").getJSONObject(server.state.list("balanceLogs").size() - 1);
        // Joins balance, last balance-log type and amount: "329.0 3 129.0" means a type-3 entry of
        // 129.0 and a balance of 329.0.
        assertEquals("329.0 3 129.0", user("1").getDoubleValue("money") + " " + log.get("type") + " " + log.get("num"));
        open(intent);
        type(R.id.et_reason, "再申请一次");
        tap("提交");
        assertTrue(toasted("该奖品已申请退款"));
        // A copy of the same intent, retargeted so the detail screen gets the same prize.
        open(new Intent(intent).setClass(current, ActivityRefundDetailActivity.class));
        assertTrue(shows("退款金额：￥129.00"));
        assertTrue(screen().contains("退款原因：质量问题，包的拉链坏了"));
    }

    @Test
    public void aShippedOrdersReturnIsAppliedForFromItsDetailWhichThenCloses() {
        as("1");
        Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", "1003"));
        tap("申请退款");
        next();
        type(R.id.et_reason, "竿梢有裂纹");
        tap("提交申请");
        assertTrue(toasted("提交成功"));
        // From a shipped order the refund is of type 1 and the detail screen finishes; agreeing
        // then sets status "1", not the "3" of an unshipped order.
        assertEquals(1, refund("1003").getIntValue("type"));
        assertTrue(detail.isFinishing());
        Refunds.agree(server.state, "1003");
        assertEquals("1", refund("1003").getString("status"));
    }
}
