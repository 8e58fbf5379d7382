/*
 * Shows coupons in three swipeable tabs. Each tab is a CouponFragment that receives its index as a
 * "flag" string ("0", "1", "2") from createBundle. SmartTabLayout draws the titles from
 * homeTabTxts and stays in step with the ViewPager.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.CouponFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MineCouponActivity extends BaseActivity{

    private SmartTabLayout tabLayout;
    private ViewPager vp;
    /**
     * The title order must match the flag order passed in init.
     */
    private String[] homeTabTxts = {"未使用","已使用","已过期"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_coupon);

        init();
    }

    private void init(){
        setBtnBackEnable();
        setTitleTxt("优惠券");

        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(homeTabTxts[0], CouponFragment.class,createBundle("0"))
                .add(homeTabTxts[1], CouponFragment.class,createBundle("1"))
                .add(homeTabTxts[2], CouponFragment.class,createBundle("2"))
                .create());

        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // With only three pages, a limit of 3 keeps every fragment alive while switching tabs.
        vp.setOffscreenPageLimit(3);
        vp.setCurrentItem(0);
    }

    /**
     * Wraps the tab index as the fragment's "flag" argument.
     */
    private Bundle createBundle(String flag){
        Bundle bundle = new Bundle();
        bundle.putString("flag",flag);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void goBack(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
