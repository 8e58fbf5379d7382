package com.example.xnkd.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.xnkd.R;
import com.example.xnkd.activity.CartActivity;
import com.example.xnkd.activity.GoodsCommentActivity;
import com.example.xnkd.activity.HomeActivityGoodActivity;
import com.example.xnkd.activity.MineCollectActivity;
import com.example.xnkd.activity.MyLookImgActivity;
import com.example.xnkd.activity.ShopDetailActivity;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

public class GoodsDetailTest extends ShopSteps {

    // S13: a member sees the goods, its member price, postage, sales, coupons, reviews and detail
    // images; the banner holds the images and the video; params, image viewer, share and cart icon.
    @Test
    public void theDetailShowsTheGoodsAndItsParts() {
        ShopDetailActivity d = detail("1", "1", 0);
        List<String> s = screen();
        assertTrue(s.toString(), s.containsAll(Arrays.asList("碳素台钓竿", "168.00", "¥238.00", "¥158.00", "包邮", "已售120件",
                "10元优惠券", "商品评价（2）", "物流有点慢", "大容量渔具包")));
        assertEquals(2, ((RecyclerView) d.findViewById(R.id.rv_good_detail)).getAdapter().getItemCount());
        BannerViewPager banner = d.findViewById(R.id.loop_viewpager);
        assertEquals(3, banner.getAdapter().getCount());
        banner.setCurrentItem(2);
        settle();
        int videos = 0;
        for (int i = 0; i < banner.getChildCount(); i++) {
            videos += banner.getChildAt(i).findViewById(R.id.video).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, videos);
        click(R.id.fl_detail);
        assertNotNull(find(popup(), "品牌"));
        click(R.id.iv_share);
        assertEquals("分享到", shadowTitle());
        click(R.id.iv_cart);
        assertEquals(CartActivity.class, next().getClass());
        current = d;
        banner.setCurrentItem(0);
        settle();
        click(((ViewGroup) banner.getChildAt(0)).findViewById(R.id.iv_banner_bg));
        assertEquals(MyLookImgActivity.class, next().getClass());
        assertTrue(screen().contains("1/2"));
    }

    private static String shadowTitle() {
        return org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    // S13 in each mode: exchange in 上鱼令, spike with its own price and countdown, team with its
    // group price and open teams, high return with its rebates, 9.9 and upgrade at their prices.
    @Test
    public void eachModeShowsItsPricesAndButtons() {
        detail("2", "61", 7);
        assertTrue(screen().containsAll(Arrays.asList("2上鱼令", "已兑换12件", "立即兑换")));
        assertFalse(screen().contains("加入购物车"));
        detail("2", "s1", 1);
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("9.90", "¥24.00", "已售5件", "距离结束时间")));
        assertFalse(current.findViewById(R.id.tv_add_cart).isEnabled());
        detail("1", "2", 4);
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("¥299.00\n单独购买", "¥269.00\n发起拼团", "江边小李", "还差1人拼团")));
        detail("2", "2", 8);
        assertTrue(screen().containsAll(Arrays.asList("返20上鱼令", "返2福星券")));
        detail("2", "", 2);
        assertTrue(screen().containsAll(Arrays.asList("鲫鱼专用饵料", "9.90")));
        detail("2", "", 5);
        assertTrue(screen().containsAll(Arrays.asList("大容量渔具包", "99.00")));
    }

    // S14: stock and price follow the chosen spec; the count stays within the stock; a spec out
    // of stock can't be confirmed.
    @Test
    public void aChosenSpecBringsItsStockAndPrice() {
        detail("2", "1", 0);
        click(R.id.ll_color);
        View pop = popup();
        assertEquals("库存：20", text(pop, R.id.tv_good_stock));
        assertEquals("148.00", text(pop, R.id.tv_price));
        click(find(pop, "4.5米"));
        assertEquals("库存：15", text(pop, R.id.tv_good_stock));
        assertEquals("168.00", text(pop, R.id.tv_price));
        click(pop.findViewById(R.id.iv_add));
        assertEquals("2", text(pop, R.id.tv_num));
        confirmSpec();
        assertEquals("长度:4.5米", text(current.getWindow().getDecorView(), R.id.tv_fl));
        assertEquals("168.00", text(current.getWindow().getDecorView(), R.id.tv_price));

        detail("2", "3", 0);
        click(R.id.ll_color);
        click(find(popup(), "2.0号"));
        assertEquals("库存不足", text(popup(), R.id.tv_pop_color_ok));
        assertEquals("商品库存不足，敬请期待", toast());
    }

    // S15: all reviews of the goods with their pictures; 差评 keeps the bad ones.
    @Test
    public void allReviewsListWhatWasWrittenOnTheGoods() {
        detail("2", "1", 0);
        click(R.id.tv_all_comment);
        GoodsCommentActivity c = next();
        assertTrue(screen().containsAll(Arrays.asList("（2）", "做工扎实，手感很轻，钓鲫鱼正合适", "物流有点慢", "江边小李")));
        RecyclerView rl = c.findViewById(R.id.rl);
        RecyclerView imgs = rl.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_evaluate_img);
        assertEquals(2, imgs.getAdapter().getItemCount());
        click(find(c.getWindow().getDecorView(), "差评"));
        assertTrue(screen().contains("物流有点慢"));
        assertFalse(screen().contains("江边小李"));
    }

    // S17: collecting shows the goods in the collections; a second tap uncollects.
    @Test
    public void collectTogglesAndShowsInTheCollections() {
        ShopDetailActivity d = detail("2", "4", 0);
        click(R.id.ll_collect);
        assertEquals("收藏成功", toast());
        open(MineCollectActivity.class);
        assertTrue(screen().contains("鲫鱼专用饵料"));
        current = d;
        click(R.id.iv_collect);
        assertEquals("取消收藏成功", toast());
        assertTrue(server.state.where("collects", "userId", "2").isEmpty());
    }

    // S20: the prize goods' pictures.
    @Test
    public void thePrizeGoodsInfoShowsItsPictures() {
        as("1");
        open(new Intent(RuntimeEnvironment.getApplication(), HomeActivityGoodActivity.class).putExtra("id", "1"));
        assertEquals(2, ((RecyclerView) current.findViewById(R.id.rl)).getAdapter().getItemCount());
        assertTrue(screen().contains("商品详情"));
    }
}
