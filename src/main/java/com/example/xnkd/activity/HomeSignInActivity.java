/*
 * Check-in screen with two tabs: a daily check-in fragment that gets the flag "0", and a fish-task
 * fragment created with no arguments. The right-hand title text opens the level-rules screen with
 * argument 0. setVp lets code outside this class switch tabs by index.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.HomeDailySignInFragment;
import com.example.xnkd.fragment.HomeFishTaskFragment;
import com.example.xnkd.utils.SkipUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 打卡签到
 */
public class HomeSignInActivity extends BaseActivity {

    /**
     * The array index is the page index, so setVp(0) shows daily check-in and setVp(1) shows the
     * task tab.
     */
    private String[] homeTabTxts = new String[]{"每日签到", "上鱼令任务"};
    private SmartTabLayout tabLayout;
    private ViewPager vp;
    private TextView tvRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_sign_in);
        // initView must run first, because initData uses tvRightText, vp and tabLayout.
        initView();
        initData();
    }

    private void initView() {
        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        tvRightText = findViewById(R.id.tv_right_text);

        tvRightText.setOnClickListener(this);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("打卡签到");
        tvRightText.setText("等级规则");
        tvRightText.setVisibility(View.VISIBLE);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(homeTabTxts[0], HomeDailySignInFragment.class, createBundle("0"))
                        .add(homeTabTxts[1], HomeFishTaskFragment.class)
                        .create());
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // A limit of 2 with only two pages keeps both fragments alive while switching.
        vp.setOffscreenPageLimit(2);
        vp.setCurrentItem(0);
    }

    /**
     * The null check makes a call before the views are bound do nothing instead of failing.
     */
    public void setVp(int i){
        if(vp != null){
            vp.setCurrentItem(i);
        }
    }


    private Bundle createBundle(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        return bundle;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_right_text) {
            SkipUtils.toHomeLevelRuleActivity(this, 0);
        }
    }
}
