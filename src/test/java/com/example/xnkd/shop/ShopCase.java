package com.example.xnkd.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.goods.ShopSteps;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.util.ArrayList;
import java.util.List;

/** The shop tests' steps: user 1's home tabs, taps, list rows and pages, the screen a tap starts. */
abstract class ShopCase extends ShopSteps {

    /** HomeActivity of user 1 showing tab 0 (home) or 1 (shop); returns the tab's view. */
    protected View home(int tab) {
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        if (tab == 1) {
            click(R.id.nav_shop);
        }
        return ((HomeActivity) current).getSupportFragmentManager().getFragments().get(tab).getView();
    }

    /** Opens the screen the current one started and checks its title. */
    protected void opens(String title) {
        next();
        assertEquals(title, text(R.id.tv_head_title));
    }

    protected RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    protected RecyclerView list(int id) {
        return current.findViewById(id);
    }

    /** The text of view id in each row shown, in order. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    protected static List<String> names(RecyclerView list) {
        return column(list, R.id.tv_good_name);
    }

    /** The view of pager page i. */
    protected View page(int i) {
        return ((FragmentPagerItemAdapter) ((ViewPager) current.findViewById(R.id.vp)).getAdapter()).getPage(i).getView();
    }

    protected String opened() {
        return started().getComponent().getShortClassName().replace(".activity.", "");
    }

    /** From the detail a tap opened: buys with the button, paying the way chosen (0: as offered); answers the order. */
    protected JSONObject bought(int button, int pay) {
        next();
        buy(button);
        return submit(pay);
    }

    /** Checks that a tap opened the goods detail of this id and order type. */
    protected void assertDetail(String id, int orderType) {
        Intent i = started();
        assertEquals("ShopDetailActivity " + id + " " + orderType,
                i.getComponent().getShortClassName().replace(".activity.", "") + " " + i.getStringExtra("id") + " " + i.getIntExtra("orderType", -1));
    }
}
