package com.example.xnkd.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.Arrays;
import java.util.Collections;

/** S2 to S6 and S8 to S11: the goods lists reached from the shop tab. */
public class GoodsListsTest extends ShopCase {

    private void price(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    @Test
    public void allClassesListTheFirstSubClassThenSortAndFilterIt() {
        tap(row(list(shopTab(), R.id.rl_cate), 0));
        next();
        assertEquals("全部分类", title());
        assertEquals(Arrays.asList("台钓竿", "路亚竿"), column(list(R.id.rv_small_class), R.id.tv_content));
        RecyclerView goods = list(page(0), R.id.rl);
        assertEquals(Arrays.asList("溪流手竿", "碳素台钓竿"), column(goods, R.id.tv_good_name));
        tap(current.findViewById(R.id.tv_price));
        assertEquals(Arrays.asList("碳素台钓竿", "溪流手竿"), column(goods, R.id.tv_good_name));

        tap(current.findViewById(R.id.tv_filter));
        assertEquals(Arrays.asList("远山钓具", "江湖渔具"), column(list(R.id.rl_brand), R.id.tv_content));
        price(R.id.et_max_price, "100");
        tap(current.findViewById(R.id.tv_confirm));
        assertEquals(Collections.singletonList("溪流手竿"), column(goods, R.id.tv_good_name));
        tap(current.findViewById(R.id.tv_filter));
        tap(row(list(R.id.rl_brand), 0));
        tap(current.findViewById(R.id.tv_confirm));
        assertEquals(0, goods.getChildCount());
        assertTrue(page(0).findViewById(R.id.ll_empty).isShown());
        tap(current.findViewById(R.id.tv_filter));
        tap(current.findViewById(R.id.tv_reset));
        tap(current.findViewById(R.id.tv_confirm));
        assertEquals(2, goods.getChildCount());

        tap(row(list(R.id.rv_small_class), 1));
        assertEquals(Collections.singletonList("路亚竿套装"), column(goods, R.id.tv_good_name));
        tap(row(goods, 0));
        assertDetail("2", 0);
    }

    @Test
    public void aPriceTheServerCannotReadAnswersItsMessage() {
        tap(row(list(shopTab(), R.id.rl_cate), 0));
        next();
        tap(current.findViewById(R.id.tv_filter));
        price(R.id.et_min_price, "1.5.0");
        tap(current.findViewById(R.id.tv_confirm));
        assertEquals("价格格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBrandAreaListsEachBrandsGoodsBySales() {
        tap(shopTab().findViewById(R.id.iv_independent_brand));
        next();
        assertEquals("品牌专区", title());
        assertEquals(Arrays.asList("远山钓具", "江湖渔具"), column(list(R.id.rl_class), R.id.tv_content));
        assertEquals(Arrays.asList("伊势尼鱼钩", "芦苇浮漂", "高强度尼龙主线"), column(list(R.id.rl), R.id.tv_good_name).subList(0, 3));
        tap(row(list(R.id.rl_class), 1));
        assertEquals(Arrays.asList("鲫鱼专用饵料", "防晒钓鱼帽", "溪流手竿"), column(list(R.id.rl), R.id.tv_good_name).subList(0, 3));
        tap(row(list(R.id.rl), 0));
        assertDetail("4", 0);
    }

    @Test
    public void hotToolsNewProductsAndNewbieGearListTheirGoods() {
        View shop = shopTab();
        tap(shop.findViewById(R.id.iv_fish_gearhotr));
        next();
        assertEquals("热销渔具", title());
        assertEquals(Arrays.asList("伊势尼鱼钩", "鲫鱼专用饵料"), column(list(R.id.rl), R.id.tv_good_name).subList(0, 2));
        tap(row(list(R.id.rl_class), 2));
        assertEquals(Collections.singletonList("高强度尼龙主线"), column(list(R.id.rl), R.id.tv_good_name));
        tap(row(list(R.id.rl), 0));
        assertDetail("3", 0);

        shopTab();
        tap(current.findViewById(R.id.iv_new_goods));
        next();
        assertEquals("新品上架", title());
        assertEquals(Arrays.asList("防晒钓鱼帽", "溪流手竿"), column(list(R.id.rl), R.id.tv_good_name).subList(0, 2));

        shopTab();
        tap(current.findViewById(R.id.iv_novice_equipment));
        next();
        assertEquals("新手装备", title());
        assertEquals(Arrays.asList("高强度尼龙主线", "鲫鱼专用饵料"), column(list(R.id.rl), R.id.tv_good_name).subList(0, 2));
        tap(row(list(R.id.rl_class), 3).findViewById(R.id.tv_content));
        assertEquals(Collections.singletonList("鲫鱼专用饵料"), column(list(R.id.rl), R.id.tv_good_name));
        tap(row(list(R.id.rl), 0));
        assertDetail("4", 0);
    }

    @Test
    public void theFlashSaleShowsEachHoursSlotAndItsGoods() {
        tap(shopTab().findViewById(R.id.iv_limit_img_big));
        next();
        assertEquals("限时秒杀", title());
        RecyclerView slots = list(R.id.rl);
        assertEquals(2, slots.getAdapter().getItemCount());
        LocalTime now = LocalTime.now();
        String state = now.isBefore(LocalTime.of(10, 0)) ? "开抢" : now.isAfter(LocalTime.of(12, 0)) ? "已结束" : "抢购中";
        assertEquals("10:00:00" + state, ((TextView) row(slots, 0).findViewById(R.id.tv_start_at)).getText().toString());
        RecyclerView goods = list(row(slots, 0), R.id.rl);
        assertEquals(Collections.singletonList("夜光电子漂"), column(goods, R.id.tv_good_name));
        assertEquals("已抢75%", column(goods, R.id.tv_total).get(0));
        tap(row(goods, 0));
        assertDetail("12", 1);
    }

    @Test
    public void theGroupBuyListShowsTeamGoodsByClass() {
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        tap(row(list(((HomeActivity) current).getSupportFragmentManager().getFragments().get(0).getView(), R.id.rv_menu), 6));
        next();
        assertEquals("拼团活动", title());
        assertEquals(Arrays.asList("纺车轮拼团装", "台钓竿拼团款"), column(list(page(0), R.id.rl), R.id.tv_good_name));
        assertEquals("已拼36件", column(list(page(0), R.id.rl), R.id.tv_num).get(0));
        tap(current.findViewById(R.id.iv_expand));
        tap(row(list(R.id.rl_class_all), 1));
        assertEquals(1, ((ViewPager) current.findViewById(R.id.vp)).getCurrentItem());
        RecyclerView goods = list(page(1), R.id.rl);
        assertEquals(Collections.singletonList("台钓竿拼团款"), column(goods, R.id.tv_good_name));
        tap(row(goods, 0));
        assertDetail("15", 4);
    }

    @Test
    public void theExchangeAreaListsGoodsForPointsAndItsButtonOpensThem() {
        tap(shopTab().findViewById(R.id.iv_exchange));
        next();
        assertEquals("兑换专区", title());
        RecyclerView goods = list(page(0), R.id.rl);
        assertEquals(Arrays.asList("钓鱼遮阳伞", "饵料盆"), column(goods, R.id.tv_good_name));
        assertEquals("300上鱼令", column(goods, R.id.tv_good_price).get(0));
        tap(row(goods, 0).findViewById(R.id.tv_exchange));
        assertDetail("16", 7);
        tap(current.findViewById(R.id.iv_expand));
        tap(row(list(R.id.rl_class_all), 3));
        assertEquals(Collections.singletonList("饵料盆"), column(list(page(3), R.id.rl), R.id.tv_good_name));
    }

    @Test
    public void highReturnGoodsListByClassReloadOnAPickAndFilterByPrice() {
        tap(row(list(shopTab(), R.id.rv_menu), 1));
        next();
        assertEquals("高返商品推荐", title());
        assertEquals(Arrays.asList("野钓鲫鱼饵", "路亚假饵套装"), column(list(page(0), R.id.rl), R.id.tv_good_name));
        assertEquals("返2福星券", column(list(page(0), R.id.rl), R.id.tv_fan).get(0));
        RecyclerView rods = list(page(1), R.id.rl);
        assertEquals(Collections.singletonList("路亚假饵套装"), column(rods, R.id.tv_good_name));
        server.state.find("goods", "19").put("classId", "1");
        tap(current.findViewById(R.id.iv_expand));
        tap(row(list(R.id.rl_class_all), 1));
        assertEquals(Arrays.asList("野钓鲫鱼饵", "路亚假饵套装"), column(rods, R.id.tv_good_name));
        tap(row(rods, 1));
        assertDetail("18", 8);

        tap(page(1).findViewById(R.id.tv_filter));
        price(R.id.et_min_price, "50");
        tap(current.findViewById(R.id.tv_confirm));
        assertEquals(Collections.singletonList("路亚假饵套装"), column(rods, R.id.tv_good_name));
    }
}
