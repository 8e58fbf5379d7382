/*
 * Hosts two tabs of HomeFuNoteFragment in a ViewPager, each told through a "flag" bundle argument
 * which records to list: "0" for the first tab and "1" for the second.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.HomeFuNoteFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 *  福星高照 记录
 */
public class HomeFuNoteActivity extends BaseActivity {

    private SmartTabLayout tabLayout;
    private ViewPager vp;
    /**
     * The title order matches the flags passed in init, with index 0 paired to "0" and index 1 to
     * "1".
     */
    private String[] homeTabTxts = {"全部记录","福星高照"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fu_note);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的记录");
        tabLayout = (SmartTabLayout) findViewById(R.id.tab);
        vp = (ViewPager) findViewById(R.id.vp);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(homeTabTxts[0], HomeFuNoteFragment.class,createBundle("0"))
                .add(homeTabTxts[1], HomeFuNoteFragment.class,createBundle("1"))
                .create());
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        vp.setCurrentItem(0);
        // A limit of 2 covers both pages, so neither fragment is dropped when switching tabs.
        vp.setOffscreenPageLimit(2);
    }

    /**
     * Each tab gets its own Bundle; the fragment reads the value under the key "flag".
     */
    private Bundle createBundle(String flag) {
        Bundle bundle = new Bundle();
        //0-全部 1-福星高照
        bundle.putString("flag",flag);
        return bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
