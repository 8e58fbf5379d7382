/*
 * Shopping tests covering the cart tab, delivery addresses, order confirmation and the balance,
 * WeChat, Alipay and token payment paths. The ShopSteps helpers set up a goods detail screen, buy
 * from it and submit an order. Each test then checks the server's order, user, cart and coupon
 * records alongside the screens. Several tests reset current to an earlier screen, because next()
 * moves it to the screen just started.
 */
package com.example.xnkd.cart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.goods.ShopSteps;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class CartTest extends ShopSteps {

    // Checkout needs a choice; select, quantity (within the stock), select all, totals, delete.
    @Test
    public void theCartTabManagesTheLines() {
        // Adds a second cart line for user 1, so the tab lists two goods and select-all has two
        // lines to total.
        server.state.list("carts").add(JSONObject.parseObject("{id:'2',userId:'1',goodsId:'4',productId:'401',num:1}"));
        as("1");
        open(HomeActivity.class);
        click(R.id.nav_cart);
        assertTrue(shows("高强度尼龙主线", "型号：线号:1.0号", "鲫鱼专用饵料", "领券满99减10，满200减30", "去结算(0)"));
        click(R.id.tv_js);
        // Checkout with nothing selected is refused with a toast.
        assertEquals("您还没有选择商品哦", toast());
        tap(R.id.rl, 1, R.id.iv_xz);
        assertTrue(shows("去结算(1)", "￥44.00"));
        tap(R.id.rl, 1, R.id.iv_add);
        // The stock is lowered to 3 between the two increments, so the second one is refused and
        // the cart line stays at 3.
        db("goods", "3").getJSONArray("products").getJSONObject(0).put("stock", 3);
        tap(R.id.rl, 1, R.id.iv_add);
        assertEquals(Arrays.asList("商品库存不足", 3), Arrays.asList(toast(), db("carts", "1").get("num")));
        click(R.id.ll_qx);
        // Select-all picks both lines, so the count reads 2 and the total moves from 44.00 to
        // 82.00.
        assertTrue(shows("去结算(2)", "￥82.00"));
        click(R.id.tv_edit);
        click(R.id.tv_delete);
        click(popup().findViewById(R.id.tv_yes));
        // Deleting every line empties user 1's cart on the server and shows the empty view.
        assertTrue(server.state.where("carts", "userId", "1").isEmpty() && current.findViewById(R.id.ll_empty).isShown());
    }

    // Addresses from Mine: list; add (an 11-digit phone) as the default; edit; delete.
    @Test
    public void addressesAreListedAddedEditedAndDeleted() {
        as("1");
        open(HomeActivity.class);
        click(R.id.nav_mine);
        click(R.id.ll_address);
        ShopAreaActivity list = next();
        assertTrue(shows("张三", "默认", "浙江省 杭州市 西湖区 文三路100号"));
        click(R.id.tv_add);
        next();
        type(R.id.et_name, "李四");
        // Ten digits: the phone check needs eleven, so saving fails.
        type(R.id.et_tel, "1390000000");
        click(R.id.btn_save);
        assertEquals("电话格式不正确", toast());
        type(R.id.et_tel, "13900000000");
        click(R.id.ll_pro);
        // Accepting the region dialog's default gives the province, city and county joined in the
        // assertion.
        click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        type(R.id.et_xxdz, "学院路1号");
        click(R.id.fl_mrdz);
        click(R.id.btn_save);
        JSONObject a = db("addresses", "2");
        // Saving the new address as the default sets its defaultValue to 1 and clears it to 0 on
        // address 1.
        assertEquals(Arrays.asList("李四", "北京市北京市东城区", 0, 1), Arrays.asList(a.get("fullName"),
                a.getString("province") + a.get("city") + a.get("county"), a.get("defaultValue"), db("addresses", "1").get("defaultValue")));
        // next() moved current to the edit screen, so it is set back to the list to read the
        // refreshed rows.
        current = list;
        assertTrue(shows("李四"));
        tap(R.id.rl, 0, R.id.tv_edit);
        next();
        type(R.id.et_name, "张三丰");
        click(R.id.btn_save);
        assertEquals("张三丰", db("addresses", "1").getString("fullName"));
        current = list;
        tap(R.id.rl, 0, R.id.tv_edit);
        next();
        click(R.id.btn_delete);
        click(popup().findViewById(R.id.tv_yes));
        assertNull(db("addresses", "1"));
    }

    // An order from the cart with points (a pay method needed), paid from the balance (enough), and its result.
    @Test
    public void aCartOrderIsConfirmedAndPaidFromTheBalance() {
        as("1");
        Activity cart = open(CartActivity.class);
        click(R.id.tv_coupon);
        assertEquals(CouponListActivity.class, next().getClass());
        // Back from the coupon list to the cart, which stays open underneath.
        current = cart;
        click(R.id.ll_qx);
        click(R.id.tv_js);
        Activity confirm = next();
        click(R.id.ll_dz);
        next();
        tap("浙江省 杭州市 西湖区 文三路100号");
        current = confirm;
        assertTrue(shows("张三", "收货地址：浙江省杭州市西湖区文三路100号", "¥ 6.00", "可用440积分抵用4.4元", "无可用优惠券", "¥ 50.00"));
        click(R.id.ll_yh);
        // Using points takes the 4.4 discount off: 50.00 - 4.40 = 45.60.
        assertTrue(shows("¥ 45.60"));
        click(R.id.tv_order_ok);
        assertEquals("请选择支付方式", toast());
        JSONObject order = submit(R.id.ll_pay_balance);
        // The order stores 440 points used and status 1 (unpaid), and the user's score drops to
        // 60, so it was 500 before.
        assertEquals(Arrays.asList(45.6, 440, 1, 60), Arrays.asList(order.get("payment"), order.get("score"), order.get("status"), db("users", "1").get("score")));
        assertTrue(server.state.where("carts", "userId", "1").isEmpty() && shows("￥45.60"));
        db("users", "1").put("money", 40.0);
        click(R.id.btn_pay);
        // A balance of 40.0 is below the 45.6 due, so payment is refused and the order stays at
        // status 1.
        assertEquals(Arrays.asList("余额不足", 1), Arrays.asList(toast(), order.get("status")));
        db("users", "1").put("money", 200.0);
        click(R.id.btn_pay);
        // Paid from 200.0: 200.0 - 45.6 = 154.4 is left, and the order moves to status 3.
        assertEquals(Arrays.asList(3, 154.4), Arrays.asList(order.get("status"), db("users", "1").get("money")));
        assertEquals(1, server.state.where("balanceLogs", "num", -45.6).size()); // the purchase in the balance history
        assertEquals(OrderPayCompleteActivity.class, next().getClass());
        assertTrue(shows("支付成功", "45.60"));
        click(R.id.tv_detail);
        assertEquals(OrderDetailActivity.class, next().getClass());
    }

    // Buy now with a coupon, by WeChat (not here: the order stays unpaid); WeChat's answer, cancelled or paid.
    @Test
    public void aBuyNowOrderTakesACoupon() {
        detail("1", "1", 0);
        buy(R.id.tv_go_pay);
        // Before any coupon is applied, the order total is 138.00.
        assertTrue(shows("1张可用", "¥ 138.00"));
        click(R.id.ll_yhj);
        click(popup().findViewById(R.id.tv_confirm));
        assertEquals("您还没有选择优惠券", toast());
        // The coupon popup stays open after the empty confirm, so a coupon can still be picked
        // from it.
        assertTrue(popup().isShown());
        click(row(popup(), R.id.rl, 0));
        click(popup().findViewById(R.id.tv_confirm));
        // The coupon takes 10 off: 138.00 becomes 128.00, and the coupon's status becomes 1 when
        // the order is submitted.
        assertTrue(shows("新人专享券", "¥ 128.00"));
        JSONObject order = submit(R.id.ll_pay_wx);
        assertEquals(Arrays.asList(128.0, 0, 1), Arrays.asList(order.get("payment"), order.get("paytype"), db("userCoupons", "1").get("status")));
        click(R.id.btn_pay);
        // No WeChat app is present, so payment stops at a toast and the order stays unpaid.
        assertEquals(Arrays.asList("您没有安装微信!", 1), Arrays.asList(toast(), order.get("status")));
        Activity pay = current;
        PayResp answer = new PayResp();
        answer.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // fromWeChat sends the SDK's PayResp to the WXPayEntryActivity screen; a cancel answer
        // yields a toast only.
        fromWeChat("WXPayEntryActivity", answer);
        assertEquals("取消支付", toast());
        started();
        answer.errCode = BaseResp.ErrCode.ERR_OK;
        fromWeChat("WXPayEntryActivity", answer);
        // The success answer leads to the result screen started from the pay screen, so current
        // goes back to it first.
        current = pay;
        assertEquals(OrderPayCompleteActivity.class, next().getClass());
    }

    // A coupon's threshold is met by the quantity bought, not by one unit's price.
    @Test
    public void aCouponCountsTheQuantityBought() {
        detail("1", "4", 0);
        click(R.id.tv_go_pay);
        // Six increments raise the quantity until the total reaches a coupon's threshold, which
        // one unit alone would not meet.
        for (int i = 0; i < 6; i++) {
            click(popup().findViewById(R.id.iv_add));
        }
        ok();
        next();
        assertTrue(shows("1张可用"));
    }

    // Paid by Alipay (no wallet app: unpaid) to both receivers; a paid answer opens the result.
    @Test
    public void alipayAnswersUnpaidToBothReceivers() {
        detail("1", "5", 0);
        buy(R.id.tv_go_pay);
        OrderActivity confirm = (OrderActivity) current;
        JSONObject order = submit(R.id.ll_pay_alipay);
        click(R.id.btn_pay);
        // With no wallet app the payment fails, so the test waits for the failure toast.
        assertTrue(until(() -> "支付失败".equals(toast())));
        assertEquals(1, order.get("status"));
        assertEquals(OrderAllActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        // A broadcast carrying apply_result 3 stands for a paid answer from Alipay, and it opens
        // the result screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("Apply_AliPay").putExtra("apply_result", 3));
        settle();
        assertEquals(OrderPayCompleteActivity.class, next().getClass());
    }

    // Exchanged and paid in 上鱼令; refused without enough of them, or an address.
    @Test
    public void anExchangeIsPaidWithFishTokens() {
        detail("1", "61", 7);
        buy(R.id.tv_exchange);
        assertTrue(shows("张三", "2上鱼令", "共1件"));
        // Passing 0 submits with no pay-method view chosen, since an exchange is paid in tokens.
        JSONObject order = submit(0);
        assertTrue(shows("2上鱼令"));
        click(R.id.btn_pay);
        // ordertype 7 and paytype 4 mark a token exchange. Paying 2 tokens leaves the user with 1,
        // so the user had 3.
        assertEquals(Arrays.asList(7, 4, 3, 1), Arrays.asList(order.get("ordertype"), order.get("paytype"), order.get("status"), db("users", "1").get("fishNum")));
        next();
        assertTrue(shows("兑换成功", "2", "上鱼令"));
        detail("1", "61", 7);
        buy(R.id.tv_exchange);
        submit(0);
        click(R.id.btn_pay);
        // With 1 token left, a second exchange costing 2 is refused.
        assertEquals("上鱼令不足", toast());
        // User 2 has no address, so the confirmation screen asks for one and refuses the order.
        detail("2", "61", 7);
        buy(R.id.tv_exchange);
        assertTrue(shows("请添加收货地址"));
        click(R.id.tv_order_ok);
        assertEquals("您还没有收货地址，请先创建收货地址", toast());
    }
}
