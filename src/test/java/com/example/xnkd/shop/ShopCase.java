package com.example.xnkd.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.AppTest;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.ShopDetailActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.util.ArrayList;
import java.util.List;

/** The shop tests' steps: the shop tab of user 1, taps, list rows and the screen a tap starts. */
abstract class ShopCase extends AppTest {

    /** HomeActivity of user 1 with the shop tab shown; returns the tab's view. */
    protected View shopTab() {
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        tap(current.findViewById(R.id.nav_shop));
        return ((HomeActivity) current).getSupportFragmentManager().getFragments().get(1).getView();
    }

    protected String title() {
        return ((TextView) current.findViewById(R.id.tv_head_title)).getText().toString();
    }

    protected static void tap(View view) {
        view.performClick();
        settle();
    }

    protected RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    protected RecyclerView list(int id) {
        return list(current.getWindow().getDecorView(), id);
    }

    protected static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the view id in each row shown, in order. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            out.add(text.getText().toString());
        }
        return out;
    }

    /** The view of pager page i. */
    protected View page(int i) {
        ViewPager vp = current.findViewById(R.id.vp);
        return ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(i).getView();
    }

    /** The screen the current one started last (not opened). */
    protected Intent started() {
        Intent last = null;
        for (Intent i = shadowOf(current).getNextStartedActivity(); i != null; i = shadowOf(current).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    /** Asserts that a tap opened the goods detail of this id and order type. */
    protected void assertDetail(String id, int orderType) {
        Intent intent = started();
        assertEquals(ShopDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        assertEquals(orderType, intent.getIntExtra("orderType", -1));
    }
}
