/*
 * Order list screen with five status tabs. Each tab is an OrderListFragment that receives its tab
 * index as a string "type", from "0" for 全部 to "4" for 待评价. The "position" extra picks the
 * starting tab and defaults to the first.
 */
package com.example.xnkd.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.OrderListFragment;
import com.example.xnkd.utils.StatusBarUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 我的订单: one OrderListFragment per status tab; the tab index is the list's "type".
 */
public class OrderAllActivity extends BaseActivity {

    /**
     * Tab order defines each fragment's "type", so inserting or reordering a title changes the
     * type that every later tab receives.
     */
    private String[] tabTxts = {"全部", "待付款", "待发货", "待收货", "待评价"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_all_list);
        StatusBarUtil.StatusBarLightMode(this);
        setBtnBackEnable();
        setTitleTxt("我的订单");

        SmartTabLayout tabLayout = findViewById(R.id.tab);
        ViewPager vp = findViewById(R.id.vp);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        for (int i = 0; i < tabTxts.length; i++) {
            Bundle bundle = new Bundle();
            // Example: the third tab, 待发货, gets type "2".
            bundle.putString("type", String.valueOf(i));
            creator.add(tabTxts[i], OrderListFragment.class, bundle);
        }
        vp.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create()));
        // Every page stays alive: OrderListFragment keeps its view but leaves EventBus when the view goes.
        vp.setOffscreenPageLimit(tabTxts.length);
        tabLayout.setViewPager(vp);
        // ViewPager clamps an index past the last tab to the last tab.
        vp.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
