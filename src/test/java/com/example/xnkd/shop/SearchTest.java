/*
 * Drives the search screen opened from the shop tab's search bar. search sets the field, fires the
 * keyboard's search action and settles; results open in HomeSearchListActivity, whose page 0 gives
 * the counts and whose pages 1 to 3 list goods, posts and users. The tests check that blank input
 * is refused, the counts and rows on each page, the search the server recorded, the stored key,
 * and that a history label runs its own search.
 */
package com.example.xnkd.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.activity.HomeSearchListActivity;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.zhy.view.flowlayout.FlowLayout;

import org.junit.Test;

import java.util.List;

/** Search goods, posts and users from the shop tab's search bar. */
public class SearchTest extends ShopCase {

    private void search(String text) {
        EditText field = current.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // settle lets the search's requests and UI work finish before the caller reads the screen.
        settle();
    }

    private String text(int page, int id) {
        return ((TextView) page(page).findViewById(id)).getText().toString();
    }

    @Test
    public void searchFindsGoodsPostsAndUsersAndKeepsTheWord() {
        click(home(1).findViewById(R.id.ll_search));
        next();
        assertEquals(List.of("浮漂", "鱼竿"), texts(current.findViewById(R.id.lab_history)));
        assertEquals(List.of("鱼竿", "路亚", "浮漂", "饵料", "鲫鱼"), texts(current.findViewById(R.id.lab_hot)));
        // Blank text counts as empty: a toast shows and no screen starts.
        search("  ");
        assertEquals("请输入内容", toast());
        assertNull(started());

        search("钓");
        assertEquals(HomeSearchListActivity.class, next().getClass());
        assertEquals("相关商品3条", text(0, R.id.tv_more_good));
        assertEquals("相关帖子3条", text(0, R.id.tv_more_post));
        assertEquals("相关用户1条", text(0, R.id.tv_more_user));
        assertEquals(List.of("碳素台钓竿", "多功能钓箱"), names(list(page(1), R.id.rl)));
        // Only two rows are shown, but the adapter holds all three matching goods.
        assertEquals(3, list(page(1), R.id.rl).getAdapter().getItemCount());
        assertEquals(List.of("示例官方", "钓鱼老张"), column(list(page(2), R.id.rl), R.id.tv_author));
        RecyclerView users = list(page(3), R.id.rl);
        assertEquals(List.of("钓鱼老张"), column(users, R.id.tv_name));
        assertEquals("关注：1 粉丝：1", column(users, R.id.tv_num).get(0));
        // The server's last recorded search holds the user and the word.
        assertEquals("{\"userId\":\"1\",\"value\":\"钓\"}", server.state.list("searches").get(server.state.list("searches").size() - 1).toString());

        click(page(0).findViewById(R.id.tv_more_user));
        // The more-users link jumps the pager to page 3.
        assertEquals(3, ((ViewPager) current.findViewById(R.id.vp)).getCurrentItem());
        click(row(users, 0));
        assertEquals("KdUserHomeActivity", opened());

        search("竿");
        // Searching again on the results screen stores the new word and updates the counts in
        // place.
        assertEquals("竿", SharedPreferencesUtils.getSearchKey(current));
        assertEquals("相关商品3条", text(0, R.id.tv_more_good));
        assertEquals("相关用户0条", text(0, R.id.tv_more_user));
        search("");
        assertEquals("请输入内容", toast());
    }

    @Test
    public void aHistoryLabelSearchesItsWord() {
        click(home(1).findViewById(R.id.ll_search));
        next();
        // The first history label, 浮漂, runs a search for that word.
        click(((FlowLayout) current.findViewById(R.id.lab_history)).getChildAt(0));
        next();
        assertEquals("相关商品1条", text(0, R.id.tv_more_good));
        assertEquals(List.of("芦苇浮漂"), names(list(page(0), R.id.rl_good)));
        click(row(list(page(0), R.id.rl_good), 0));
        assertDetail("6", 0);
    }
}
