/*
 * Drives the home screen in Robolectric against the shared server state. Each test saves a
 * logged-in user, opens HomeActivity (or the splash), finds views by their text through HomeBase's
 * find, row and tap, then checks both what the screen shows and what changed in server.state.
 * openHome is the common start and waits for the feed before anything is tapped. shownTab reads
 * the support fragment manager to tell which bottom tab is visible. Taps that start other screens
 * are mostly checked through the Intent from started(); next() is used where the test goes on to
 * look at the new screen itself.
 */
package com.example.xnkd.home;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.*;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.fragment.*;
import com.hyphenate.chat.ChatClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HomeTest extends HomeBase {

    /**
     * Saves user "1", then waits for the feed title "路亚翘嘴实战" so later taps find loaded rows; the
     * assertion message prints the screen's texts if it never appears.
     */
    private void openHome() {
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        assertTrue(screen().toString(), until(() -> screen().contains("路亚翘嘴实战")));
    }

    /**
     * Returns the first fragment whose isVisible is true, or null if none is; callers compare the
     * result by type or by identity.
     */
    private Fragment shownTab() {
        for (Fragment f : ((FragmentActivity) current).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /**
     * Calls equals on the expected text, so a null latest toast gives false instead of throwing.
     */
    private boolean toast(String text) {
        return until(() -> text.equals(toast()));
    }

    @Test
    public void theSplashOpensHomeShowingTheServersMenusNoticePostsAndFeed() {
        saveUser("1", "13800000001");
        // Logging the chat client out first lets the later isLoggedInBefore check show that the
        // splash itself logged in again.
        ChatClient.getInstance().logout(true, null);
        open(SplashActivity.class);
        // Runs six seconds of main-looper time, so the splash's delayed steps happen before next()
        // picks up the screen it starts.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        next();
        assertEquals(HomeActivity.class, current.getClass());
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        assertTrue(screen().toString(), until(() -> screen().contains("路亚翘嘴实战")));
        List<String> s = screen();
        // Every menu stored at location 0 must appear by its name; the feed order is then checked
        // by index, with "路亚翘嘴实战" before "周末水库爆护".
        for (Object m : server.state.where("menus", "location", 0)) {
            assertTrue(s.contains(((JSONObject) m).getString("name")));
        }
        assertFalse(s.contains("大转盘"));
        assertTrue(s.contains("端午期间全场包邮，福星券兑换不限量。"));
        assertTrue(s.contains("春季野钓攻略"));
        assertTrue(s.contains("福星降临啦！ 钓鱼老张以3张福星券兑换到了价值129.0元的大容量渔具包"));
        assertTrue(s.indexOf("路亚翘嘴实战") < s.indexOf("周末水库爆护"));
        // That post's row must show the video holder and hide the image grid.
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
        // Each of the four other tabs must check its radio button and hide the home fragment.
        for (int id : navs) {
            tap(current.findViewById(id));
            assertTrue(((RadioButton) current.findViewById(id)).isChecked());
            assertFalse(home.isVisible());
        }
        tap(current.findViewById(R.id.nav_msg));
        assertTrue(shownTab() instanceof MsgFragment);
        tap(current.findViewById(R.id.nav_home));
        // assertEquals on fragments compares identity, so coming back must show the same
        // HomeFragment instance, with its feed still on screen.
        assertEquals(home, shownTab());
        assertTrue(screen().contains("路亚翘嘴实战"));
        // Five fragments after visiting every tab means each tab's fragment is kept in the manager
        // and not recreated.
        assertEquals(5, ((FragmentActivity) current).getSupportFragmentManager().getFragments().size());

        open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("flag", 1));
        assertTrue(shownTab() instanceof ShopFragment);
        assertTrue(((RadioButton) current.findViewById(R.id.nav_shop)).isChecked());
        // An activity built directly so newIntent can reach one that is already running; current
        // is pointed at it for shownTab, and it is ended here by hand.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        current = c.get();
        assertTrue(shownTab() instanceof HomeFragment);
        c.newIntent(new Intent().putExtra("flag", 1));
        settle();
        assertTrue(shownTab() instanceof ShopFragment);
        c.pause().stop().destroy();
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws InterruptedException {
        openHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        current.dispatchKeyEvent(back);
        assertEquals("再按一次，退出App", toast());
        // 2300 ms is longer than the two-second window, so the next press counts as a first press
        // again and must not finish the activity.
        Thread.sleep(2300);
        current.dispatchKeyEvent(back);
        assertFalse(current.isFinishing());
        current.dispatchKeyEvent(back);
        assertTrue(current.isFinishing());
    }

    @Test
    public void eachMenuEntryBannerAndTheNoticeOpensItsScreen() {
        openHome();
        Object[][] menus = {{"福星高照", HomeFuActivity.class}, {"整点福利", HomeWelfareActivity.class},
                {"签到", HomeSignInActivity.class}, {"领券中心", CouponListActivity.class}};
        for (Object[] m : menus) {
            tap(find((String) m[0]));
            assertEquals(((Class<?>) m[1]).getName(), started().getComponent().getClassName());
        }
        Set<String> opened = new HashSet<>();
        // Each banner icon is tapped, and the short class name and "id" extra of the started
        // screen are joined, so a missing id reads "null"; the set compares them without order or
        // repeats.
        for (View icon : all(current.findViewById(R.id.loop_viewpager), v -> v.getId() == R.id.loop_icon)) {
            tap(icon);
            Intent i = started();
            opened.add(i.getComponent().getShortClassName() + i.getStringExtra("id"));
        }
        assertEquals(Set.of(".activity.HomeFuActivitynull", ".activity.ShopDetailActivity2"), opened);

        tap(find("端午期间全场包邮，福星券兑换不限量。"));
        next();
        assertEquals(HomeNoticeActivity.class, current.getClass());
        // Matched with contains, so the notice text may sit inside a longer text on the notice
        // screen.
        assertTrue(screen().toString(), screen().stream().anyMatch(t -> t.contains("端午期间全场包邮，福星券兑换不限量。")));
    }

    @Test
    public void theFeedsLikeFollowCommentAndAvatarActOnTheServer() {
        openHome();
        tap(row("路亚翘嘴实战").findViewById(R.id.ll_is_like));
        assertTrue(toast("点赞成功"));
        // The like must reach the server as user "1" in post "5"'s likes before the row's count
        // reads "1".
        assertTrue(server.state.find("posts", "5").getJSONArray("likes").contains("1"));
        assertTrue(until(() -> "1".equals(((TextView) row("路亚翘嘴实战").findViewById(R.id.tv_like_num)).getText().toString())));

        tap(row("周末水库爆护").findViewById(R.id.tv_focus));
        assertTrue(toast("关注成功"));
        assertTrue(user("1").getJSONArray("follows").contains("2"));
        // After following member "2" from the "周末水库爆护" row, the already-followed mark must also
        // show on the "路亚翘嘴实战" row.
        assertTrue(until(() -> row("路亚翘嘴实战").findViewById(R.id.tv_focus_alreadly).isShown()));
        tap(row("春季野钓攻略").findViewById(R.id.tv_focus_alreadly));
        assertTrue(toast("已取消关注"));
        assertFalse(user("1").getJSONArray("follows").contains("9"));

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
        for (int i = 10; i < 22; i++) addPost("帖子" + i, "2024-07-" + i);
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        // With the twelve added posts, 帖子12 is on the first page and 帖子11 is not, so the first
        // page ends between them.
        assertTrue(until(() -> screen().contains("帖子12")));
        assertFalse(screen().contains("帖子11"));
        SmartRefreshLayout srl = current.findViewById(R.id.srl);
        srl.autoLoadMore();
        assertTrue(animating(() -> screen().contains("周末水库爆护") && screen().contains("帖子21")));
        addPost("新帖子", "2024-08-01");
        srl.autoRefresh();
        // Load more appends (older post and 帖子21 together); refresh replaces the list, so the
        // older post is gone and the newest one shows.
        assertTrue(animating(() -> screen().contains("新帖子") && !screen().contains("周末水库爆护")));
    }

    /**
     * Builds the post JSON by string concatenation, with the title also used as its id, so titles
     * must not hold quotes or backslashes.
     */
    private void addPost(String title, String day) {
        server.state.list("posts").add(JSONObject.parseObject("{\"id\":\"" + title + "\",\"memberId\":\"2\",\"title\":\"" + title
                + "\",\"imgUrl\":[],\"stype\":2,\"likes\":[],\"caAt\":\"" + day + " 08:00:00\"}"));
    }

    @Test
    public void aLikeFromAUserTheServerDoesNotKnowIsRefused() {
        // User "77" is not in the server's users; the like must be refused with a toast and post
        // "5"'s likes stay empty.
        saveUser("77", "13900000077");
        open(HomeActivity.class);
        assertTrue(until(() -> screen().contains("路亚翘嘴实战")));
        tap(row("路亚翘嘴实战").findViewById(R.id.ll_is_like));
        assertTrue(toast("用户不存在"));
        assertTrue(server.state.find("posts", "5").getJSONArray("likes").isEmpty());
    }
}
