package com.example.xnkd.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeSearchListActivity;
import com.example.xnkd.activity.KdUserHomeActivity;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.zhy.view.flowlayout.FlowLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** S12: search goods, posts and users from the shop tab's search bar. */
public class SearchTest extends ShopCase {

    private void search(String text) {
        EditText field = current.findViewById(R.id.et_search);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    private List<String> labels(int id) {
        FlowLayout labels = current.findViewById(id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            out.add(((TextView) labels.getChildAt(i)).getText().toString());
        }
        return out;
    }

    private String text(int page, int id) {
        return ((TextView) page(page).findViewById(id)).getText().toString();
    }

    @Test
    public void searchFindsGoodsPostsAndUsersAndKeepsTheWord() {
        tap(shopTab().findViewById(R.id.ll_search));
        next();
        assertEquals(Arrays.asList("浮漂", "鱼竿"), labels(R.id.lab_history));
        assertEquals(Arrays.asList("鱼竿", "浮漂", "饵料"), labels(R.id.lab_hot));
        search("  ");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        search("钓");
        assertEquals(HomeSearchListActivity.class, next().getClass());
        assertEquals("相关商品3条", text(0, R.id.tv_more_good));
        assertEquals("相关帖子1条", text(0, R.id.tv_more_post));
        assertEquals("相关用户1条", text(0, R.id.tv_more_user));
        assertEquals(Arrays.asList("碳素台钓竿", "多功能钓箱"), column(list(page(1), R.id.rl), R.id.tv_good_name));
        assertEquals(3, list(page(1), R.id.rl).getAdapter().getItemCount());
        assertEquals(Collections.singletonList("示例官方"), column(list(page(2), R.id.rl), R.id.tv_author));
        RecyclerView users = list(page(3), R.id.rl);
        assertEquals(Collections.singletonList("钓鱼老张"), column(users, R.id.tv_name));
        assertEquals("关注：1 粉丝：1", column(users, R.id.tv_num).get(0));
        JSONObject kept = (JSONObject) server.state.list("searches").get(4);
        assertEquals("1|钓", kept.getString("userId") + "|" + kept.getString("value"));

        tap(page(0).findViewById(R.id.tv_more_user));
        assertEquals(3, ((ViewPager) current.findViewById(R.id.vp)).getCurrentItem());
        tap(row(users, 0));
        assertEquals(KdUserHomeActivity.class.getName(), started().getComponent().getClassName());

        search("竿");
        assertEquals("竿", SharedPreferencesUtils.getSearchKey(current));
        assertEquals("相关商品3条", text(0, R.id.tv_more_good));
        assertEquals("相关用户0条", text(0, R.id.tv_more_user));
        search("");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHistoryLabelSearchesItsWord() {
        tap(shopTab().findViewById(R.id.ll_search));
        next();
        tap(((FlowLayout) current.findViewById(R.id.lab_history)).getChildAt(0));
        next();
        assertEquals("相关商品1条", text(0, R.id.tv_more_good));
        assertEquals(Collections.singletonList("芦苇浮漂"), column(list(page(0), R.id.rl_good), R.id.tv_good_name));
        tap(row(list(page(0), R.id.rl_good), 0));
        assertDetail("6", 0);
    }
}
