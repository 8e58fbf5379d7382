package com.example.xnkd.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.fragment.ShopFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S1 the shop tab and S7 好物优选. */
public class ShopTabTest extends ShopCase {

    @Test
    public void theShopTabShowsMenusClassesAndTheThreeListTabsPaged() {
        View shop = shopTab();
        List<String> seen = screen();
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("新品上市", "福袋专区", "大转盘", "好物优选")));
        assertEquals(Arrays.asList("鱼竿", "鱼线", "鱼饵", "渔具包", "浮漂", "渔轮", "鱼钩", "钓箱", "抄网", "更多"), column(list(shop, R.id.rl_cate), R.id.tv));
        RecyclerView goods = list(shop, R.id.rl_list);
        assertEquals(Arrays.asList("鲫鱼专用饵料", "碳素台钓竿", "伊势尼鱼钩", "路亚竿套装", "芦苇浮漂"), column(goods, R.id.tv_good_name));
        tap(row(list(shop, R.id.rl_cate), 9));
        assertEquals(Arrays.asList("服饰", "收起"), column(list(shop, R.id.rl_cate), R.id.tv).subList(9, 11));

        tap(shop.findViewById(R.id.ll_list_cate3));
        assertEquals("伊势尼鱼钩", column(goods, R.id.tv_good_name).get(0));
        tap(shop.findViewById(R.id.ll_list_cate2));
        assertEquals(Arrays.asList("防晒钓鱼帽", "溪流手竿", "多功能钓箱"), column(goods, R.id.tv_good_name).subList(0, 3));
        assertEquals(10, goods.getAdapter().getItemCount());
        ShopFragment fragment = (ShopFragment) ((HomeActivity) current).getSupportFragmentManager().getFragments().get(1);
        fragment.onLoadMore(shop.findViewById(R.id.srl));
        settle();
        assertEquals(11, goods.getAdapter().getItemCount());
    }

    @Test
    public void tilesMenusBannersAndClassCellsOpenTheirScreens() {
        View shop = shopTab();
        int[] tiles = {R.id.ll_search, R.id.iv_new_people_big, R.id.iv_new_people_small2, R.id.iv_limit_img_small3, R.id.iv_fish_gearhotr,
                R.id.iv_new_goods, R.id.iv_independent_brand, R.id.iv_novice_equipment, R.id.iv_exchange, R.id.iv_limit_img_big};
        List<String> opened = new ArrayList<>();
        for (int id : tiles) {
            tap(shop.findViewById(id));
            opened.add(started().getComponent().getShortClassName());
        }
        assertEquals(Arrays.asList(".activity.HomeSearchActivity", ".activity.CouponListActivity", ".activity.ShopNewbieGuideActivity",
                ".activity.HomeSpikeGoodsListActivity", ".activity.ShopHotFishingToolActivity", ".activity.ShopNewProductsActivity",
                ".activity.ShopBrandAreaActivity", ".activity.ShopNewbieGuideActivity", ".activity.HomeGoodsListExchangeActivity",
                ".activity.HomeSpikeGoodsListActivity"), opened);

        RecyclerView menu = list(shop, R.id.rv_menu);
        tap(row(menu, 0));
        assertEquals(ShopNewProductsActivity.class.getName(), started().getComponent().getClassName());
        tap(row(menu, 1));
        assertEquals(GoodsListHighReturnActivity.class.getName(), started().getComponent().getClassName());

        ViewGroup banner = shop.findViewById(R.id.loop_viewpager);
        tap(banner.getChildAt(0).findViewById(R.id.loop_icon));
        assertDetail("1", 0);
        tap(banner.getChildAt(1).findViewById(R.id.loop_icon));
        assertEquals(CouponListActivity.class.getName(), started().getComponent().getClassName());

        tap(row(list(shop, R.id.rl_cate), 2));
        assertEquals(2, started().getIntExtra("position", -1));
        tap(row(list(shop, R.id.rl_list), 1));
        assertDetail("1", 0);
    }

    @Test
    public void theMenusGoodThingsScreenListsRecommendedThenHotGoods() {
        View shop = shopTab();
        tap(row(list(shop, R.id.rv_menu), 3));
        next();
        assertEquals("好物优选", title());
        RecyclerView goods = list(R.id.rl_list);
        assertEquals(Arrays.asList("鲫鱼专用饵料", "碳素台钓竿"), column(goods, R.id.tv_good_name));
        assertEquals(server.state.list("recommendGoods").size(), goods.getAdapter().getItemCount());
        tap(current.findViewById(R.id.ll_list_cate3));
        assertEquals(Arrays.asList("伊势尼鱼钩", "鲫鱼专用饵料"), column(goods, R.id.tv_good_name));
        assertEquals(11, goods.getAdapter().getItemCount());
        tap(row(goods, 0));
        assertDetail("8", 0);
    }
}
