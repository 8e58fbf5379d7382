package com.example.xnkd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.fragment.HomeFragment;
import com.example.xnkd.fragment.MsgFragment;
import com.example.xnkd.fragment.ShopFragment;
import com.hyphenate.chat.ChatClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class HomeTest extends HomeBase {

    private void openHome() {
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        assertTrue(screen().toString(), until(() -> screen().contains("路亚翘嘴实战")));
    }

    private Fragment shownTab() {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    private boolean toast(String text) {
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theSplashOpensHomeShowingTheServersMenusNoticePostsAndFeed() {
        saveUser("1", "13800000001");
        ChatClient.getInstance().logout(true, null);
        open(SplashActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        next();
        assertEquals(HomeActivity.class, current.getClass());
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        assertTrue(screen().toString(), until(() -> screen().contains("路亚翘嘴实战")));
        java.util.List<String> s = screen();
        for (Object m : server.state.where("menus", "location", 0)) {
            assertTrue(s.contains(((JSONObject) m).getString("name")));
        }
        assertFalse(s.contains("大转盘"));
        assertTrue(s.contains("端午期间全场包邮，福星券兑换不限量。"));
        assertTrue(s.contains("春季野钓攻略"));
        assertTrue(s.contains("福星降临啦！ 钓鱼老张以3张福星券兑换到了价值129.0元的大容量渔具包"));
        assertTrue(s.indexOf("路亚翘嘴实战") < s.indexOf("周末水库爆护"));
        View video = row("路亚翘嘴实战");
        assertTrue(video.findViewById(R.id.rl_video).isShown());
        assertFalse(video.findViewById(R.id.rv_blog_img).isShown());
    }

    @Test
    public void theTabsSwitchAndKeepTheirStateAndFlagOneOpensTheShop() {
        openHome();
        Fragment home = shownTab();
        assertTrue(home instanceof HomeFragment);
        int[] navs = {R.id.nav_shop, R.id.nav_cart, R.id.nav_msg, R.id.nav_mine};
        for (int id : navs) {
            tap(current.findViewById(id));
            assertTrue(((RadioButton) current.findViewById(id)).isChecked());
            assertFalse(home.isVisible());
        }
        tap(current.findViewById(R.id.nav_msg));
        assertTrue(shownTab() instanceof MsgFragment);
        tap(current.findViewById(R.id.nav_home));
        assertEquals(home, shownTab());
        assertTrue(screen().contains("路亚翘嘴实战"));
        assertEquals(5, ((FragmentActivity) current).getSupportFragmentManager().getFragments().size());

        open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("flag", 1));
        assertTrue(shownTab() instanceof ShopFragment);
        assertTrue(((RadioButton) current.findViewById(R.id.nav_shop)).isChecked());
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        current = c.get();
        assertTrue(shownTab() instanceof HomeFragment);
        c.newIntent(new Intent().putExtra("flag", 1));
        settle();
        assertTrue(shownTab() instanceof ShopFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws InterruptedException {
        openHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        current.dispatchKeyEvent(back);
        assertEquals("再按一次，退出App", ShadowToast.getTextOfLatestToast());
        Thread.sleep(2300);
        current.dispatchKeyEvent(back);
        assertFalse(current.isFinishing());
        current.dispatchKeyEvent(back);
        assertTrue(current.isFinishing());
    }

    @Test
    public void eachMenuEntryBannerAndTheNoticeOpensItsScreen() {
        openHome();
        Object[][] menus = {{"福星高照", HomeFuActivity.class}, {"作钓有奖", HomeFishAwardActivity.class},
                {"整点福利", HomeWelfareActivity.class}, {"兑换专区", HomeGoodsListExchangeActivity.class},
                {"签到", HomeSignInActivity.class}, {"限时秒杀", HomeSpikeGoodsListActivity.class},
                {"巅峰战队", HomeTeamGoodsActivity.class}, {"领券中心", CouponListActivity.class}};
        for (Object[] m : menus) {
            tap(find((String) m[0]));
            assertEquals((String) m[0], ((Class<?>) m[1]).getName(), started().getComponent().getClassName());
        }
        java.util.Set<String> opened = new java.util.HashSet<>();
        for (View icon : withId(current.findViewById(R.id.loop_viewpager), R.id.loop_icon)) {
            tap(icon);
            Intent i = started();
            opened.add(i.getComponent().getShortClassName() + i.getStringExtra("id"));
        }
        assertEquals(java.util.Set.of(".activity.HomeFuActivitynull", ".activity.ShopDetailActivity2"), opened);

        tap(find("端午期间全场包邮，福星券兑换不限量。"));
        next();
        assertEquals(HomeNoticeActivity.class, current.getClass());
        assertTrue(screen().toString(), screen().stream().anyMatch(t -> t.contains("端午期间全场包邮，福星券兑换不限量。")));
    }

    private static java.util.List<View> withId(View root, int id) {
        java.util.List<View> out = new java.util.ArrayList<>();
        if (root.getId() == id) out.add(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                out.addAll(withId(((android.view.ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    @Test
    public void theFeedsLikeFollowCommentAndAvatarActOnTheServer() {
        openHome();
        tap(row("路亚翘嘴实战").findViewById(R.id.ll_is_like));
        assertTrue(toast("点赞成功"));
        assertTrue(server.state.find("posts", "4").getJSONArray("likes").contains("1"));
        assertTrue(until(() -> "1".equals(((TextView) row("路亚翘嘴实战").findViewById(R.id.tv_like_num)).getText().toString())));

        tap(row("周末水库爆护").findViewById(R.id.tv_focus));
        assertTrue(toast("关注成功"));
        assertTrue(server.state.find("users", "1").getJSONArray("follows").contains("2"));
        assertTrue(until(() -> row("路亚翘嘴实战").findViewById(R.id.tv_focus_alreadly).isShown()));
        tap(row("春季野钓攻略").findViewById(R.id.tv_focus_alreadly));
        assertTrue(toast("已取消关注"));
        assertFalse(server.state.find("users", "1").getJSONArray("follows").contains("9"));

        tap(row("周末水库爆护").findViewById(R.id.ll_comment));
        Intent detail = started();
        assertEquals(MineMemberBlogDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("blogId"));
        tap(row("周末水库爆护").findViewById(R.id.iv_avator_img));
        assertEquals("2", started().getStringExtra("memberId"));
        tap(row("春季野钓攻略").findViewById(R.id.iv_avator_img));
        Intent official = started();
        assertEquals(KdUserHomeActivity.class.getName(), official.getComponent().getClassName());
        assertTrue(official.hasExtra("flag"));
    }

    @Test
    public void pullingRefreshesAndLoadingMoreAddsTheNextPage() {
        JSONArray posts = server.state.list("posts");
        for (int i = 10; i < 22; i++) {
            posts.add(JSONObject.parseObject("{\"id\":\"p" + i + "\",\"memberId\":\"2\",\"title\":\"帖子" + i
                    + "\",\"content\":\"\",\"imgUrl\":[],\"stype\":2,\"likes\":[],\"caAt\":\"2024-07-" + i + " 08:00:00\"}"));
        }
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        assertTrue(until(() -> screen().contains("帖子12")));
        assertFalse(screen().contains("帖子11"));
        SmartRefreshLayout srl = current.findViewById(R.id.srl);
        srl.autoLoadMore();
        assertTrue(until(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return screen().contains("周末水库爆护");
        }));
        assertTrue(screen().contains("帖子21"));

        posts.add(JSONObject.parseObject("{\"id\":\"p30\",\"memberId\":\"2\",\"title\":\"新帖子\",\"content\":\"\",\"imgUrl\":[],"
                + "\"stype\":2,\"likes\":[],\"caAt\":\"2024-08-01 08:00:00\"}"));
        srl.autoRefresh();
        assertTrue(until(() -> {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            return screen().contains("新帖子") && !screen().contains("周末水库爆护");
        }));
    }

    @Test
    public void aLikeFromAUserTheServerDoesNotKnowIsRefused() {
        saveUser("77", "13900000077");
        open(HomeActivity.class);
        assertTrue(until(() -> screen().contains("路亚翘嘴实战")));
        tap(row("路亚翘嘴实战").findViewById(R.id.ll_is_like));
        assertTrue(toast("请先登录"));
        assertTrue(server.state.find("posts", "4").getJSONArray("likes").isEmpty());
    }
}
