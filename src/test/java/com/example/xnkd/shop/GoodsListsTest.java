/*
 * Drives the goods-list screens reached from the shop and home tabs through the ShopCase steps,
 * against a test server whose state a test may change first. Each test taps a tile or menu cell,
 * checks the opened screen's title and reads the shown goods names in row order. It then sorts,
 * filters, switches classes or pages and checks the list again. Several end by opening a goods
 * detail and checking its id and order type, or by buying through bought and checking the
 * submitted order and the server state it changed.
 */
package com.example.xnkd.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.List;

/** The goods lists reached from the shop tab. */
public class GoodsListsTest extends ShopCase {

    @Test
    public void allClassesListTheFirstSubClassSortAndFilterItAndRefuseABadPrice() {
        // Set before the screen opens, so the first load already reads goods 10 with 300 sales.
        server.state.find("goods", "10").put("numSale", 300);
        click(row(list(home(1), R.id.rl_cate), 0));
        opens("全部分类");
        assertEquals(List.of("台钓竿", "路亚竿"), column(list(R.id.rv_small_class), R.id.tv_content));
        // Page 0's list is kept and rechecked after each sort, filter and class pick, since these
        // reload that same list rather than opening a new one.
        RecyclerView goods = list(page(0), R.id.rl);
        assertEquals(List.of("溪流手竿", "碳素台钓竿"), names(goods));
        click(R.id.tv_price);
        assertEquals(List.of("碳素台钓竿", "溪流手竿"), names(goods));

        click(R.id.tv_filter);
        assertEquals(List.of("远山钓具", "江湖渔具"), column(list(R.id.rl_brand), R.id.tv_content));
        // A maximum of 100 leaves only 溪流手竿 of the two goods.
        type(R.id.et_max_price, "100");
        click(R.id.tv_confirm);
        assertEquals(List.of("溪流手竿"), names(goods));
        click(R.id.tv_filter);
        // Adding the first brand to the price cap matches no goods, so the list empties and the
        // empty view shows.
        click(row(list(R.id.rl_brand), 0));
        click(R.id.tv_confirm);
        assertEquals(0, goods.getChildCount());
        assertTrue(page(0).findViewById(R.id.ll_empty).isShown());
        click(R.id.tv_filter);
        // Reset clears both the brand and the price cap, bringing back both goods.
        click(R.id.tv_reset);
        click(R.id.tv_confirm);
        assertEquals(2, goods.getChildCount());

        click(row(list(R.id.rv_small_class), 1));
        assertEquals(List.of("路亚竿套装"), names(goods));
        click(row(goods, 0));
        assertDetail("2", 0);
        click(R.id.tv_filter);
        // A price with two points is refused with a toast instead of filtering.
        type(R.id.et_min_price, "1.5.0");
        click(R.id.tv_confirm);
        assertEquals("价格格式错误", toast());

        // Tapping the 钓箱 text switches the pager, so its goods show on page 7.
        tap("钓箱");
        assertEquals(List.of("多功能钓箱"), names(list(page(7), R.id.rl)));
    }

    @Test
    public void theBrandAreaListsEachBrandsGoodsBySales() {
        click(home(1).findViewById(R.id.iv_independent_brand));
        opens("品牌专区");
        assertEquals(List.of("远山钓具", "江湖渔具"), column(list(R.id.rl_class), R.id.tv_content));
        assertEquals(List.of("伊势尼鱼钩", "芦苇浮漂", "高强度尼龙主线"), names(list(R.id.rl)).subList(0, 3));
        // Picking the second brand reloads the same list with that brand's goods.
        click(row(list(R.id.rl_class), 1));
        assertEquals(List.of("鲫鱼专用饵料", "防晒钓鱼帽", "溪流手竿"), names(list(R.id.rl)).subList(0, 3));
        click(row(list(R.id.rl), 0));
        assertDetail("4", 0);
    }

    @Test
    public void hotToolsNewProductsAndNewbieGearListTheirGoods() {
        View shop = home(1);
        click(shop.findViewById(R.id.iv_fish_gearhotr));
        opens("热销渔具");
        assertEquals(List.of("伊势尼鱼钩", "鲫鱼专用饵料"), names(list(R.id.rl)).subList(0, 2));
        click(row(list(R.id.rl_class), 2));
        assertEquals(List.of("高强度尼龙主线"), names(list(R.id.rl)));
        click(row(list(R.id.rl), 0));
        assertDetail("3", 0);

        // home reopens HomeActivity on the shop tab, so each tile below is tapped from a fresh
        // shop screen.
        home(1);
        click(R.id.iv_new_goods);
        opens("新品上架");
        RecyclerView fresh = list(R.id.rl);
        assertEquals(List.of("防晒钓鱼帽", "溪流手竿"), names(fresh).subList(0, 2));
        ((SmartRefreshLayout) current.findViewById(R.id.srl)).autoLoadMore();
        assertTrue(animating(() -> fresh.getAdapter().getItemCount() > 10));
        // The row's buy button opens the detail; bought pays from the balance and returns the
        // submitted order.
        click(row(fresh, 0).findViewById(R.id.tv_buy));
        assertEquals("11", bought(R.id.tv_go_pay, R.id.ll_pay_balance).getJSONArray("goodsList").getJSONObject(0).getString("goodsId"));

        home(1);
        click(R.id.iv_novice_equipment);
        opens("新手装备");
        assertEquals(List.of("高强度尼龙主线", "鲫鱼专用饵料"), names(list(R.id.rl)).subList(0, 2));
        click(row(list(R.id.rl_class), 3).findViewById(R.id.tv_content));
        assertEquals(List.of("鲫鱼专用饵料"), names(list(R.id.rl)));
        click(row(list(R.id.rl), 0));
        assertDetail("4", 0);
    }

    @Test
    public void theFlashSaleShowsEachHoursSlotAndItsGoods() {
        click(home(1).findViewById(R.id.iv_limit_img_big));
        opens("限时秒杀");
        RecyclerView slots = list(R.id.rl);
        assertEquals(2, slots.getAdapter().getItemCount());
        LocalTime now = LocalTime.now();
        // The expected label follows the clock around the 10:00 to 12:00 slot: 开抢 at 09:30, 已结束 at
        // 13:00, and 抢购中 at 11:30 or at exactly 10:00 or 12:00, since isBefore and isAfter are
        // both false on the boundaries.
        String state = now.isBefore(LocalTime.of(10, 0)) ? "开抢" : now.isAfter(LocalTime.of(12, 0)) ? "已结束" : "抢购中";
        assertEquals("10:00:00" + state, text(row(slots, 0), R.id.tv_start_at));
        RecyclerView goods = list(row(slots, 0), R.id.rl);
        assertEquals(List.of("夜光电子漂"), names(goods));
        assertEquals("已抢75%", column(goods, R.id.tv_total).get(0));
        click(row(goods, 0));
        assertDetail("s3", 1);
        click(row(goods, 0));
        JSONObject order = bought(R.id.tv_go_pay, R.id.ll_pay_balance);
        // Expects order type 2, payment 19.9, goods 12, and spike s3's stock read back from the
        // server as 14 after the purchase.
        assertEquals(Arrays.asList(2, 19.9, "12", 14), Arrays.asList(order.get("ordertype"), order.get("payment"),
                order.getJSONArray("goodsList").getJSONObject(0).get("goodsId"), db("spikes", "s3").get("stock")));
    }

    @Test
    public void theGroupBuyListShowsTeamGoodsByClass() {
        click(row(list(home(0), R.id.rv_menu), 6));
        opens("拼团活动");
        assertEquals(List.of("路亚竿套装", "纺车轮拼团装", "台钓竿拼团款"), names(list(page(0), R.id.rl)));
        assertEquals("已拼36件", column(list(page(0), R.id.rl), R.id.tv_num).get(1));
        // Expanding the class list and picking its second entry moves the pager to page 1.
        click(R.id.iv_expand);
        click(row(list(R.id.rl_class_all), 1));
        assertEquals(1, ((ViewPager) current.findViewById(R.id.vp)).getCurrentItem());
        RecyclerView goods = list(page(1), R.id.rl);
        assertEquals(List.of("路亚竿套装", "台钓竿拼团款"), names(goods));
        click(row(goods, 1));
        assertDetail("4", 4);
        click(row(goods, 1));
        JSONObject order = bought(R.id.tv_go_pay, R.id.ll_pay_balance);
        // Expects order type 4, payment 199.0, goods 15, and one team recorded for team goods 4.
        assertEquals(Arrays.asList(4, 199.0, "15", 1), Arrays.asList(order.get("ordertype"), order.get("payment"),
                order.getJSONArray("goodsList").getJSONObject(0).get("goodsId"), server.state.where("teams", "teamGoodsId", "4").size()));
    }

    @Test
    public void theExchangeAreaListsGoodsForPointsAndItsButtonOpensThem() {
        click(home(1).findViewById(R.id.iv_exchange));
        opens("兑换专区");
        RecyclerView goods = list(page(0), R.id.rl);
        assertEquals(List.of("钓鱼遮阳伞", "饵料盆"), names(goods));
        assertEquals("300上鱼令", column(goods, R.id.tv_good_price).get(0));
        click(row(goods, 1).findViewById(R.id.tv_exchange));
        assertDetail("17", 7);
        click(R.id.iv_expand);
        click(row(list(R.id.rl_class_all), 3));
        assertEquals(List.of("饵料盆"), names(list(page(3), R.id.rl)));
        // With 60 上鱼令 set, the exchange is expected to leave 10, so 50 is deducted.
        user("1").put("fishNum", 60);
        // goods still refers to page 0's list, so this taps 饵料盆 there again even though page 3 was
        // shown.
        click(row(goods, 1).findViewById(R.id.tv_exchange));
        // Here the detail's buy button is tv_exchange and 0 pays as offered; btn_pay then
        // confirms, and the order is expected with status 3.
        JSONObject order = bought(R.id.tv_exchange, 0);
        click(R.id.btn_pay);
        assertEquals(Arrays.asList(7, 3, "17", 10), Arrays.asList(order.get("ordertype"), order.get("status"),
                order.getJSONArray("goodsList").getJSONObject(0).get("goodsId"), user("1").get("fishNum")));
    }

    @Test
    public void highReturnGoodsListByClassReloadOnAPickAndFilterByPrice() {
        click(row(list(home(1), R.id.rv_menu), 1));
        opens("高返商品推荐");
        assertEquals(List.of("野钓鲫鱼饵", "路亚假饵套装"), names(list(page(0), R.id.rl)));
        assertEquals("返2福星券", column(list(page(0), R.id.rl), R.id.tv_fan).get(0));
        click(page(0).findViewById(R.id.tv_price));
        assertEquals(List.of("路亚假饵套装", "野钓鲫鱼饵"), names(list(page(0), R.id.rl)));
        RecyclerView rods = list(page(1), R.id.rl);
        assertEquals(List.of("路亚假饵套装"), names(rods));
        // Moving goods 19 into class 1 on the server before picking that class again makes the
        // reload show a second goods on page 1.
        server.state.find("goods", "19").put("classId", "1");
        click(R.id.iv_expand);
        click(row(list(R.id.rl_class_all), 1));
        assertEquals(List.of("野钓鲫鱼饵", "路亚假饵套装"), names(rods));
        click(row(rods, 1));
        assertDetail("18", 8);

        click(page(1).findViewById(R.id.tv_filter));
        type(R.id.et_min_price, "50");
        click(R.id.tv_confirm);
        assertEquals(List.of("路亚假饵套装"), names(rods));
    }
}
