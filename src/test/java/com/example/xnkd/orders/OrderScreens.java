package com.example.xnkd.orders;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.AppTest;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.OrderAllActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Taps by the words a user sees, on a screen tall enough to show every row. */
@Config(qualifiers = "w400dp-h4000dp")
abstract class OrderScreens extends AppTest {

    static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }

    JSONObject order(String id) {
        return server.state.find("orders", id);
    }

    /** The user's mine tab, then the entry's screen. */
    void mine(String user, String entry) {
        as(user);
        open(HomeActivity.class);
        click(R.id.nav_mine);
        tap(entry);
        next();
    }

    /** 我的订单 of the user at a tab, as the mine tab opens it. */
    void orders(String user, int tab) {
        as(user);
        open(new Intent(RuntimeEnvironment.getApplication(), OrderAllActivity.class).putExtra("position", tab));
    }

    /** The shown tab's page. */
    View page() {
        ViewPager vp = current.findViewById(R.id.vp);
        return ((FragmentPagerItemAdapter) vp.getAdapter()).getPage(vp.getCurrentItem()).getView();
    }
}
