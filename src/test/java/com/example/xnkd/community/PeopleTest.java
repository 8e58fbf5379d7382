/*
 * Tests of a user's home page, following lists and search, each run as a user logged in through
 * saveUser. They open screens with intent extras, act on list rows, and check the screen text
 * together with the follows and messages records in the server state. The follow tests read a
 * user's follows array directly, which lets them see each toggle.
 */
package com.example.xnkd.community;

import static org.junit.Assert.*;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.activity.*;

import org.junit.Test;

import java.util.Arrays;

/** A user's home, whom I follow, my followers, searching posts and users. */
public class PeopleTest extends UiTest {

    @Test
    public void aUsersHomeShowsProfileCountsAndPostsToFollowAndLike() {
        saveUser("1", "");
        open(intent(KdUserHomeActivity.class).putExtra("memberId", "2"));
        assertTrue(shows("江边小李", "钓龄2年", "路亚新手，多多指教", "+关注", "粉丝", "06月08日", "周末水库爆护"));
        // User 2 has no followers at first, so following from this page raises the count to 1.
        assertEquals("0", text(R.id.tv_fans_num));
        click(R.id.tv_focus);
        assertTrue(until(() -> "已关注".equals(text(R.id.tv_focus)) && "1".equals(text(R.id.tv_fans_num))));
        // The follow button is disabled once the follow is made, so it cannot be tapped twice.
        assertFalse(view(R.id.tv_focus).isEnabled());
        // Following someone sends a message to the followed user, built from the follower's
        // nickname.
        assertEquals("钓鱼老张关注了你", first("messages", "userId", "2").getString("content"));

        click(row(R.id.rl, 1).findViewById(R.id.ll_is_like));
        assertTrue(until(() -> "1".equals(((TextView) row(R.id.rl, 1).findViewById(R.id.tv_like_num)).getText().toString())));
        click(row(R.id.rl, 1).findViewById(R.id.ll_comment));
        assertEquals(MineMemberBlogDetailActivity.class, next().getClass());
        // The change is made only in the server record, so the reopened home page must read it
        // back from the server.
        user("1").put("fishingAge", "钓龄4年");
        open(intent(KdUserHomeActivity.class).putExtra("memberId", "1"));
        assertTrue(shows("钓龄4年"));
        click(R.id.tv_focus);
        // On one's own home page the follow button refuses with a toast.
        assertEquals("不能关注自己", toast());
    }

    @Test
    public void followsAreCancelledAndFollowersFollowedBack() {
        saveUser("2", "");
        fromMine("关注");
        assertTrue(shows("总人数：2", "钓鱼老张", "示例官方"));
        // Cancelling the first follow leaves user 2 following only user 9.
        click(row(R.id.rl_list, 0).findViewById(R.id.tv_cancel));
        assertTrue(shows("总人数：1"));
        assertEquals(Arrays.asList("9"), db("users", "2").getJSONArray("follows"));

        saveUser("9", "");
        fromMine("关注我的");
        assertTrue(shows("总人数：2", "钓鱼老张", "江边小李", "+关注"));
        // On the followers list the same button follows back, then cancels on a second tap.
        click(row(R.id.rl_list, 1).findViewById(R.id.tv_cancel));
        assertTrue(shows("取消关注"));
        assertEquals(Arrays.asList("2"), db("users", "9").getJSONArray("follows"));
        click(row(R.id.rl_list, 1).findViewById(R.id.tv_cancel));
        assertTrue(until(() -> !screen().contains("取消关注")));
        assertTrue(db("users", "9").getJSONArray("follows").isEmpty());
    }

    @Test
    public void searchFindsPostsAndUsersAndKeepsTheKey() {
        saveUser("1", "");
        open(HomeSearchActivity.class);
        EditText search = view(R.id.et_search);
        // Text made only of spaces counts as empty, and the search is refused.
        search.setText("   ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", toast());
        search.setText("水库");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(HomeSearchListActivity.class, next().getClass());
        assertTrue(shows("相关帖子3条", "相关用户0条", "夜里十点开钓，一条八斤青鱼收官。", "早上五点下竿，一上午二十多条翘嘴。"));
        tap("夜里十点开钓，一条八斤青鱼收官。");
        assertEquals(MineMemberBlogDetailActivity.class, next().getClass());

        open(HomeSearchActivity.class);
        // Earlier keys are kept and listed when the search screen is opened again.
        assertTrue(shows("水库", "路亚", "鲫鱼"));
        open(intent(HomeSearchListActivity.class).putExtra("searchKey", "小李"));
        assertTrue(shows("相关用户1条"));
        tap("相关用户1条");
        // Tapping the users count shows the user results, with each user's follow and fan counts.
        assertTrue(shows("关注：2 粉丝：0"));
        tap("江边小李");
        assertEquals(KdUserHomeActivity.class, next().getClass());
    }
}
