package com.example.xnkd.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.xnkd.R;
import com.example.xnkd.activity.HomeSearchActivity;
import com.example.xnkd.activity.HomeSearchListActivity;
import com.example.xnkd.activity.KdUserHomeActivity;
import com.example.xnkd.activity.MineFocusActivity;
import com.example.xnkd.activity.MineFocusMeActivity;
import com.example.xnkd.activity.MineMemberBlogDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** G4 a user's home, G5 whom I follow, G6 my followers, G7 searching posts and users. */
public class PeopleTest extends UiTest {

    private KdUserHomeActivity home(String memberId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), KdUserHomeActivity.class).putExtra("memberId", memberId));
    }

    @Test
    public void anotherUsersHomeShowsTheirProfileCountsAndPostsAndOneFollowsAndLikesThere() {
        saveUser("1", "13800000001");
        home("2");
        assertTrue(shows("江边小李"));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("钓龄2年", "路亚新手，多多指教", "+关注", "周末水库爆护", "06月08日", "粉丝")));
        assertEquals("0", text(R.id.tv_fans_num));
        assertEquals("1", text(R.id.tv_count_blog_num));
        click(R.id.tv_focus);
        assertTrue(until(() -> "已关注".equals(text(R.id.tv_focus))));
        assertEquals("1", text(R.id.tv_fans_num));
        assertFalse(view(R.id.tv_focus).isEnabled());
        assertEquals("江边小李", find("users", "2").getString("name"));
        assertEquals("钓鱼老张关注了你", where("messages", "userId", "2").getJSONObject(0).getString("content"));

        click(row(R.id.rl, 1).findViewById(R.id.ll_is_like));
        assertTrue(until(() -> "1".equals(((android.widget.TextView) row(R.id.rl, 1).findViewById(R.id.tv_like_num)).getText().toString())));
        click(row(R.id.rl, 1).findViewById(R.id.ll_comment));
        assertEquals(MineMemberBlogDetailActivity.class, next().getClass());
    }

    @Test
    public void followingOneselfIsRefused() {
        saveUser("1", "13800000001");
        home("1");
        shows("钓鱼老张");
        click(R.id.tv_focus);
        assertEquals("不能关注自己", toast());
        assertFalse(find("users", "1").getJSONArray("follows").contains("1"));
    }

    @Test
    public void theAccountsIFollowCountAndCancelling() {
        saveUser("2", "13800000002");
        open(MineFocusActivity.class);
        assertTrue(shows("总人数：2"));
        assertTrue(screen().containsAll(Arrays.asList("钓鱼老张", "示例官方")));
        click(row(R.id.rl_list, 0).findViewById(R.id.tv_cancel));
        assertTrue(shows("总人数：1"));
        assertEquals("已取消关注", toast());
        assertEquals(Arrays.asList("9"), find("users", "2").getJSONArray("follows"));
    }

    @Test
    public void myFollowersCanBeFollowedBackOnceAndUnfollowed() {
        saveUser("1", "13800000001");
        open(MineFocusMeActivity.class);
        assertTrue(shows("总人数：1"));
        assertTrue(screen().containsAll(Arrays.asList("江边小李", "+关注")));
        click(row(R.id.rl_list, 0).findViewById(R.id.tv_cancel));
        assertTrue(shows("取消关注"));
        assertEquals(Arrays.asList("9", "2"), find("users", "1").getJSONArray("follows"));
        click(row(R.id.rl_list, 0).findViewById(R.id.tv_cancel));
        assertTrue(shows("+关注"));
        assertEquals(Arrays.asList("9"), find("users", "1").getJSONArray("follows"));
    }

    @Test
    public void searchingFindsPostsAndUsersByTheKeyAndOpensThem() {
        saveUser("1", "13800000001");
        open(HomeSearchActivity.class);
        EditText search = view(R.id.et_search);
        search.setText("   ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入内容", toast());
        search.setText("水库");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(HomeSearchListActivity.class, next().getClass());
        assertTrue(shows("相关帖子3条"));
        assertTrue(screen().containsAll(Arrays.asList("相关商品0条", "相关用户0条", "水库夜钓记录", "周末水库爆护")));
        click(item(withText(current.getWindow().getDecorView(), "水库夜钓记录")));
        assertEquals(MineMemberBlogDetailActivity.class, next().getClass());

        open(HomeSearchActivity.class);
        assertTrue(shows("水库"));
        assertTrue(screen().toString(), screen().containsAll(Arrays.asList("路亚", "鲫鱼")));
        assertTrue(screen().indexOf("路亚") < screen().indexOf("鲫鱼"));
        open(new Intent(RuntimeEnvironment.getApplication(), HomeSearchListActivity.class).putExtra("searchKey", "小李"));
        assertTrue(shows("相关用户1条"));
        tap("相关用户1条");
        assertTrue(shows("关注：2 粉丝：0"));
        click(item(withText(current.getWindow().getDecorView(), "江边小李")));
        assertEquals(KdUserHomeActivity.class, next().getClass());
    }
}
