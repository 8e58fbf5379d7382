/*
 * Checks the shop tab inside HomeActivity. The class grid folds every entry after nine behind 更多,
 * the list tabs switch the goods list and add a page on load-more, and each tile, menu cell,
 * banner and class cell starts its own screen. The 好物优选 menu screen lists recommended goods, then
 * hot goods.
 */
package com.example.xnkd.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.fragment.ShopFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The shop tab and 好物优选. */
public class ShopTabTest extends ShopCase {

    @Test
    public void theShopTabShowsMenusClassesAndTheThreeListTabsPaged() {
        View shop = home(1);
        // screen gathers the texts now shown, so on failure the assertion message lists them.
        List<String> seen = screen();
        assertTrue(seen.toString(), seen.containsAll(List.of("新品上市", "福袋专区", "大转盘", "好物优选")));
        assertEquals(List.of("鱼竿", "鱼线", "鱼饵", "渔具包", "浮漂", "渔轮", "鱼钩", "钓箱", "抄网", "更多"), column(list(shop, R.id.rl_cate), R.id.tv));
        RecyclerView goods = list(shop, R.id.rl_list);
        assertEquals(List.of("鲫鱼专用饵料", "碳素台钓竿", "伊势尼鱼钩", "路亚竿套装", "芦苇浮漂"), names(goods));
        // Tapping 更多 unfolds the grid, putting 服饰 in its place and 收起 after it.
        click(row(list(shop, R.id.rl_cate), 9));
        assertEquals(List.of("服饰", "收起"), column(list(shop, R.id.rl_cate), R.id.tv).subList(9, 11));

        click(shop.findViewById(R.id.ll_list_cate3));
        assertEquals("伊势尼鱼钩", names(goods).get(0));
        // The second list tab shows new goods; its first page holds ten, and calling onLoadMore
        // directly, then settling, appends one more.
        click(shop.findViewById(R.id.ll_list_cate2));
        assertEquals(List.of("防晒钓鱼帽", "溪流手竿", "多功能钓箱"), names(goods).subList(0, 3));
        assertEquals(10, goods.getAdapter().getItemCount());
        ShopFragment fragment = (ShopFragment) ((HomeActivity) current).getSupportFragmentManager().getFragments().get(1);
        fragment.onLoadMore(shop.findViewById(R.id.srl));
        settle();
        assertEquals(11, goods.getAdapter().getItemCount());
    }

    @Test
    public void nineClassesOrFewerAllShowWithoutMore() {
        // With one class removed, nine remain and the grid shows them all with no 更多 cell.
        server.state.list("classes").remove(9);
        assertEquals(List.of("鱼竿", "鱼线", "鱼饵", "渔具包", "浮漂", "渔轮", "鱼钩", "钓箱", "抄网"), column(list(home(1), R.id.rl_cate), R.id.tv));
    }

    @Test
    public void tilesMenusBannersAndClassCellsOpenTheirScreens() {
        View shop = home(1);
        int[] tiles = {R.id.ll_search, R.id.iv_new_people_big, R.id.iv_new_people_small2, R.id.iv_fish_gearhotr,
                R.id.iv_new_goods, R.id.iv_independent_brand, R.id.iv_exchange, R.id.iv_limit_img_small3};
        List<String> opened = new ArrayList<>();
        // Each tile is tapped on the same shop view, and opened reads the screen that tap started,
        // so the list keeps tile order.
        for (int id : tiles) {
            click(shop.findViewById(id));
            opened.add(opened());
        }
        assertEquals(List.of("HomeSearchActivity", "CouponListActivity", "ShopNewbieGuideActivity", "ShopHotFishingToolActivity",
                "ShopNewProductsActivity", "ShopBrandAreaActivity", "HomeGoodsListExchangeActivity", "HomeSpikeGoodsListActivity"), opened);

        RecyclerView menu = list(shop, R.id.rv_menu);
        click(row(menu, 0));
        assertEquals("ShopNewProductsActivity", opened());
        click(row(menu, 1));
        assertEquals("GoodsListHighReturnActivity", opened());

        ViewGroup banner = shop.findViewById(R.id.loop_viewpager);
        // The first banner opens goods 1's detail, the second the coupon list.
        click(banner.getChildAt(0).findViewById(R.id.loop_icon));
        assertDetail("1", 0);
        click(banner.getChildAt(1).findViewById(R.id.loop_icon));
        assertEquals("CouponListActivity", opened());

        click(row(list(shop, R.id.rl_cate), 2));
        // A class cell passes its index as position.
        assertEquals(2, started().getIntExtra("position", -1));
        click(row(list(shop, R.id.rl_list), 1));
        assertDetail("1", 0);
    }

    @Test
    public void theMenusGoodThingsScreenListsRecommendedThenHotGoods() {
        View shop = home(1);
        click(row(list(shop, R.id.rv_menu), 3));
        opens("好物优选");
        RecyclerView goods = list(R.id.rl_list);
        assertEquals(List.of("鲫鱼专用饵料", "碳素台钓竿"), names(goods));
        // The recommended tab holds exactly the server's recommended goods, while the hot tab
        // below holds eleven.
        assertEquals(server.state.list("recommendGoods").size(), goods.getAdapter().getItemCount());
        click(R.id.ll_list_cate3);
        assertEquals(List.of("伊势尼鱼钩", "鲫鱼专用饵料"), names(goods));
        assertEquals(11, goods.getAdapter().getItemCount());
        click(row(goods, 0));
        assertDetail("8", 0);
    }
}
