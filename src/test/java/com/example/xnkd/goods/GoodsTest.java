/*
 * Tests the goods detail screen for different users and order types, and the reviews, cart,
 * collections, teams and spikes it leads to. Each test opens the detail through ShopSteps.detail
 * with a goods id and an order-type number. shows reads the screen once, so a negated shows
 * asserts absence at that moment. Orders and cart lines are read from server.state after the
 * screens submit them. db changes goods records that the next server call is expected to see.
 */
package com.example.xnkd.goods;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

public class GoodsTest extends ShopSteps {

    // As a member: prices, coupons, reviews, detail images, recommendations, banner with a
    // video; params, share, cart icon, image viewer.
    @Test
    public void theDetailShowsTheGoodsAndItsParts() {
        ShopDetailActivity d = detail("1", "1", 0);
        assertTrue(screen().toString(), shows("碳素台钓竿", "168.00", "¥238.00", "¥158.00", "包邮", "已售120件", "10元优惠券", "商品评价（2）", "物流有点慢", "伊势尼鱼钩"));
        // There are two recommended goods. The banner has 3 pages, and page 2 is the one whose
        // video view is visible.
        assertEquals(2, count(d.getWindow().getDecorView(), R.id.rv_good_detail));
        BannerViewPager banner = d.findViewById(R.id.loop_viewpager);
        View video = (View) banner.getAdapter().instantiateItem(banner, 2);
        assertEquals(Arrays.asList(3, View.VISIBLE), Arrays.asList(banner.getAdapter().getCount(), video.findViewById(R.id.video).getVisibility()));
        click(R.id.fl_detail);
        assertTrue(find(popup(), "品牌") != null);
        click(R.id.iv_share);
        assertEquals("分享到", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(R.id.iv_cart);
        assertEquals(CartActivity.class, next().getClass());
        current = d;
        // Tapping the first banner image opens the image viewer at picture 1 of 2.
        click(((View) banner.getAdapter().instantiateItem(banner, 0)).findViewById(R.id.iv_banner_bg));
        assertEquals(MyLookImgActivity.class, next().getClass());
        assertTrue(shows("1/2"));
    }

    // Per mode (spike and team below): exchange (上鱼令), high return (rebates), 9.9, upgrade.
    @Test
    public void eachModeShowsItsPricesAndButtons() {
        detail("2", "61", 7);
        assertTrue(shows("2上鱼令", "已兑换12件", "立即兑换") && !shows("加入购物车"));
        detail("2", "2", 8);
        assertTrue(shows("返20上鱼令", "返2福星券"));
        detail("2", "", 2);
        assertTrue(shows("鲫鱼专用饵料", "9.90"));
        detail("2", "", 5);
        assertTrue(shows("大容量渔具包", "99.00"));
    }

    // Stock and price follow the spec; no confirming a spec without stock or gone.
    @Test
    public void aChosenSpecBringsItsStockAndPrice() {
        detail("2", "1", 0);
        click(R.id.ll_color);
        View pop = popup();
        // The default spec shows stock 20 at 148.00. Choosing 4.5米 switches to stock 15 at 168.00,
        // and one add makes the quantity 2.
        assertEquals(Arrays.asList("库存：20", "148.00"), Arrays.asList(text(pop, R.id.tv_good_stock), text(pop, R.id.tv_price)));
        click(find(pop, "4.5米"));
        assertEquals(Arrays.asList("库存：15", "168.00"), Arrays.asList(text(pop, R.id.tv_good_stock), text(pop, R.id.tv_price)));
        click(pop.findViewById(R.id.iv_add));
        assertEquals("2", text(pop, R.id.tv_num));
        click(pop.findViewById(R.id.tv_pop_color_ok));
        assertTrue(shows("长度:4.5米"));
        detail("2", "3", 0);
        click(R.id.ll_color);
        click(find(popup(), "2.0号"));
        assertEquals(Arrays.asList("库存不足", "商品库存不足，敬请期待"), Arrays.asList(text(popup(), R.id.tv_pop_color_ok), toast()));
        // After the first product's spec is renamed in the goods record, choosing 1.0号 is expected
        // to match no product. Both the confirm button and the toast then say so.
        db("goods", "3").getJSONArray("products").getJSONObject(0).put("spec", "1.5号");
        click(find(popup(), "1.0号"));
        assertEquals(Arrays.asList("该规格不存在", "该规格不存在"), Arrays.asList(text(popup(), R.id.tv_pop_color_ok), toast()));
    }

    // All reviews with their pictures; 差评 keeps the bad ones.
    @Test
    public void allReviewsListWhatWasWrittenOnTheGoods() {
        server.state.list("reviews").remove(server.state.find("reviews", "1")); // two reviews, as a page shows them
        detail("2", "1", 0);
        click(R.id.tv_all_comment);
        next();
        assertTrue(screen().toString(), shows("（2）", "做工扎实，手感很轻，钓鲫鱼正合适", "物流有点慢", "江边小李"));
        // Row 1 holds a review with 2 pictures, and the 差评 filter keeps only the bad review.
        assertEquals(2, count(row(R.id.rl, 1), R.id.rl_evaluate_img));
        click(find(current.getWindow().getDecorView(), "差评"));
        assertTrue(shows("物流有点慢") && !shows("江边小李"));
    }

    // The first tap asks the spec, the next adds again, up to the stock.
    @Test
    public void addToCartAddsOrRaisesTheUsersLine() {
        detail("2", "1", 0);
        click(R.id.tv_add_cart);
        ok();
        assertEquals("加入购物车成功", toast());
        // line is the live cart record. After the second tap it shows product 101 with count 2.
        // Once stock is cut to 2, a third tap is refused and the count stays 2.
        JSONObject line = server.state.where("carts", "userId", "2").getJSONObject(0);
        click(R.id.tv_add_cart);
        assertEquals(Arrays.asList("101", 2), Arrays.asList(line.get("productId"), line.get("num")));
        db("goods", "1").getJSONArray("products").getJSONObject(0).put("stock", 2);
        click(R.id.tv_add_cart);
        assertEquals(Arrays.asList("商品库存不足，敬请期待", 2), Arrays.asList(toast(), line.get("num")));
    }

    // Collecting shows the goods in the collections; a second tap uncollects.
    @Test
    public void collectTogglesAndShowsInTheCollections() {
        ShopDetailActivity d = detail("2", "4", 0);
        click(R.id.ll_collect);
        assertEquals("收藏成功", toast());
        open(MineCollectActivity.class);
        assertTrue(shows("鲫鱼专用饵料"));
        current = d;
        click(R.id.iv_collect);
        // Uncollecting from the icon removes user 2's collection record.
        assertEquals("取消收藏成功", toast());
        assertTrue(server.state.where("collects", "userId", "2").isEmpty());
    }

    /** Joins the first team listed; answers what the detail showed. */
    private List<String> joinFirstTeam() {
        detail("1", "2", 4);
        // The screen texts are taken before joining, so callers can check whether a leader was
        // listed. The popup must say one place is left.
        List<String> shown = screen();
        tap(R.id.rv_team, 0, R.id.tv_to_team);
        assertTrue(text(popup(), R.id.tv_desc).startsWith("仅剩1个名额，"));
        click(popup().findViewById(R.id.tv_to_team));
        ok();
        next();
        return shown;
    }

    // Team: start a team; join one, filling it; not one's own.
    @Test
    public void aTeamOrderJoinsOrOpensATeam() {
        detail("1", "2", 4);
        assertTrue(shows("¥299.00\n单独购买", "¥269.00\n发起拼团", "江边小李", "还差1人拼团"));
        tap(R.id.rv_team, 0, R.id.tv_to_team);
        click(popup().findViewById(R.id.tv_to_team));
        // Dismissing the join popup drops the join, so the buy below starts user 1's own team: it
        // is paid at 269.00 and still needs one more member.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss(); // leaves the join
        buy(R.id.tv_go_pay);
        JSONObject own = submit(R.id.ll_pay_balance);
        assertEquals(269.0, own.getDoubleValue("payment"), 0.001);
        assertEquals(1, server.state.where("teams", "orderId", own.getString("id")).getJSONObject(0).getIntValue("need"));
        assertTrue(joinFirstTeam().contains("江边小李"));
        submit(R.id.ll_pay_balance);
        // Joining as user 1 fills team 1: members become 2 and 1, and need drops to 0. Its leader
        // is then no longer listed, and the next team offered is one user 1 is already in.
        assertEquals(Arrays.asList(Arrays.asList("2", "1"), 0), Arrays.asList(db("teams", "1").get("members"), db("teams", "1").get("need")));
        assertFalse(joinFirstTeam().contains("江边小李"));
        click(R.id.ll_pay_balance);
        click(R.id.tv_order_ok);
        assertEquals("您已在该团中", toast());
    }

    // Spike: sells at its price from its stock, only inside its window.
    @Test
    public void aSpikeSellsAtItsPriceInsideItsWindow() {
        detail("1", "s1", 1);
        assertTrue(shows("9.90", "¥24.00", "已售5件", "距离结束时间") && !current.findViewById(R.id.tv_add_cart).isEnabled());
        click(R.id.tv_go_pay);
        assertEquals("9.90", text(popup(), R.id.tv_price));
        ok();
        next();
        JSONObject order = submit(R.id.ll_pay_balance);
        // The spike order's type, its payment and the spike's remaining stock are compared in one
        // list. Spike s2 is outside its window, so buying it is refused.
        assertEquals(Arrays.asList(2, 15.9, 9), Arrays.asList(order.get("ordertype"), order.get("payment"), db("spikes", "s1").get("stock")));
        detail("1", "s2", 1);
        click(R.id.tv_go_pay);
        assertEquals("不在秒杀时间段内，无法购买", toast());
    }

    // The prize goods' pictures.
    @Test
    public void thePrizeGoodsInfoShowsItsPictures() {
        as("1");
        open(new Intent(RuntimeEnvironment.getApplication(), HomeActivityGoodActivity.class).putExtra("id", "1"));
        assertEquals(2, count(current.getWindow().getDecorView(), R.id.rl));
    }
}
