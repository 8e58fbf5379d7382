/*
 * Covers what happens to a join after its draw: the records list and detail, sending a won prize
 * to an address, selling it back, and the big-wheel web page calling the app through its script
 * interface. address() adds address records to server state. pick() posts the same EventBus
 * message the address list sends, so the claim popup can be driven without that list. Results are
 * read from the live JSON objects in server.state.
 */
package com.example.xnkd.draws;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeFuNoteDetailActivity;
import com.example.xnkd.activity.HomeFuSaleActivity;
import com.example.xnkd.activity.LogisticsActivity;
import com.example.xnkd.activity.MyWebView2;
import com.example.xnkd.activity.ShopAreaActivity;
import com.example.xnkd.jsinterfaces.Coolfishconsumer;
import com.example.xnkd.root.AddressRoot;
import com.example.xnkd.utils.EventMsg;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My records, claiming a won prize to an address, selling it back, the big wheel. */
public class PrizesTest extends DrawsBase {

    /**
     * Builds an address with a fixed name, phone and region and a street made from the id: id 21
     * gives 文三路21号. It is added to the server's address list under that user.
     */
    private JSONObject address(String id, String userId) {
        JSONObject a = JSON.parseObject("{fullName:'张三',phone:'13800000001',province:'浙江省',city:'杭州市',county:'西湖区'}");
        a.fluentPut("id", id).fluentPut("userId", userId).put("address", "文三路" + id + "号");
        server.state.list("addresses").add(a);
        return a;
    }

    /** What the address list sends when an address is picked. */
    private void pick(JSONObject a) {
        // The JSON round trip turns the record into the bean type the event carries.
        EventBus.getDefault().post(new EventMsg("area", JSON.parseObject(a.toJSONString(), AddressRoot.DataBean.class)));
    }

    @Test
    public void myRecordsShowEachJoinAndAWonPrizeGoesToOneOfTheWinnersAddresses() {
        JSONObject mine = address("21", "1"), others = address("22", "2");
        fromHomeMenu("福星高照");
        go("参与记录");
        Activity records = current;
        RecyclerView list = current.findViewById(R.id.rl);
        // Rows are scrolled into view first because find skips views that are not shown.
        list.scrollToPosition(1);
        see("已揭晓/未中奖");
        list.scrollToPosition(2);
        see("进行中");
        assertEquals(HomeFuNoteDetailActivity.class, go("福星高照 第20240601期").getClass());
        assertTrue(until(() -> "2张福星券".equals(text(R.id.tv_price))));
        current = records;
        list.scrollToPosition(0);
        assertEquals(HomeFuNoteDetailActivity.class, go("福星高照 第20240603期").getClass());
        see("10000001 10000002 10000003", "恭喜您，福星高照");
        current = records;
        tap("选择地址");
        // Picking user 2's address and confirming leaves join 4 with no address.
        pick(others);
        popup().findViewById(R.id.tv_confirm).performClick();
        settle();
        JSONObject join = server.state.find("joins", "4");
        assertNull(join.get("address"));
        tap("选择地址");
        View pop = popup();
        // The popup is kept in pop so that after the address screen opens, that same popup can be
        // checked for the newly picked address.
        assertTrue(until(() -> texts(pop).contains("收货地址：文三路100号")));
        pop.findViewById(R.id.tv_add_address).performClick();
        assertEquals(ShopAreaActivity.class, next().getClass());
        assertTrue(current.getIntent().getBooleanExtra("b", false));
        pick(mine);
        assertTrue(texts(pop).contains("收货地址：文三路21号"));
        pop.findViewById(R.id.tv_confirm).performClick();
        current = records;
        // Confirming the user's own address sets join 4's order status to 21 and stores the street
        // as receiverAddress.
        see("待发货");
        assertEquals(21, join.getIntValue("orderStatus"));
        assertEquals("文三路21号", join.getJSONObject("address").getString("receiverAddress"));
    }

    @Test
    public void aWonPrizeIsSoldBackOnceAfterAgreeing() {
        fromHomeMenu("福星高照");
        go("参与记录");
        go("福星高照 第20240603期");
        Activity detail = current;
        assertEquals(HomeFuSaleActivity.class, go("申请代卖").getClass());
        see("尊敬的钓鱼老张", "计116.10元进行代卖");
        // Applying before ticking the agreement is refused. After ticking, the sale credits the
        // user's money and sets join 4's order status to 24.
        click(R.id.tv_apply);
        assertEquals("请先点击同意阅读", toast());
        click(R.id.ll_agree);
        click(R.id.tv_apply);
        assertEquals("申请成功", toast());
        assertEquals(316.1, user("1").getDoubleValue("money"), 0.001);
        assertEquals(24, server.state.find("joins", "4").getIntValue("orderStatus"));
        // The detail is handed the sale screen's RESULT_OK, after which its sale button is
        // expected to hide.
        shadowOf(detail).receiveResult(current.getIntent(), Activity.RESULT_OK, null);
        current = detail;
        assertTrue(until(() -> !detail.findViewById(R.id.tv_sale).isShown()));
    }

    /** The address list as the address path answers it, then the user picks the address. */
    private void pickInList(JSONObject a) {
        ((ShopAreaActivity) current).flush("{\"code\":0,\"data\":[" + a.toJSONString() + "]}", "GetAddress");
        // The flushed response lists only this address, so its street is the one row to tap.
        tap(a.getString("address"));
    }

    @Test
    public void theBigWheelPageOpensTheAddressListForAPrizeAndItsLogistics() {
        saveUser("1", "13800000001");
        JSONObject a = address("1", "1");
        String url = "http://web.shop.example/home?discId=&userId=1";
        open(new Intent(RuntimeEnvironment.getApplication(), MyWebView2.class).putExtra("url", url).putExtra("title", "大转盘"));
        WebView web = current.findViewById(R.id.web);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Coolfishconsumer page = (Coolfishconsumer) shadowOf(web).getJavascriptInterface("Coolfishconsumer");
        Activity wheel = current;
        // The page's address call for prize 1 opens the address list. A pick then gives disc-user
        // 1 status 1 and a receiver name, and closes the list.
        page.addressListIdentifier("1");
        assertEquals(ShopAreaActivity.class, next().getClass());
        pickInList(a);
        assertTrue(current.isFinishing());
        JSONObject prize = server.state.find("discUsers", "1");
        assertEquals(1, prize.getIntValue("status"));
        assertEquals("张三", prize.getJSONObject("address").getString("receiverName"));
        current = wheel;
        // A second pick for the same prize is refused with a toast, and the list stays open.
        page.addressListIdentifier("1");
        next();
        pickInList(a);
        assertEquals("该奖品已确定地址", toast());
        assertFalse(current.isFinishing());
        current = wheel;
        // The logistics call opens the logistics screen with the same id passed as orderId.
        page.logisticDetailIdentifier("1");
        assertEquals(LogisticsActivity.class, next().getClass());
        assertEquals("1", current.getIntent().getStringExtra("orderId"));
    }
}
