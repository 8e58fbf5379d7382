/*
 * Shows three rule pages as swipeable tabs, two of them web-content fragments and one a rule-list
 * fragment. Each page gets a bundle with a "type" string chosen for it. The tab to open first
 * comes from the "position" intent extra, and setVpItem lets other code switch tabs later.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.HomeLevelRuleFragment;
import com.example.xnkd.fragment.HomeLevelRuleWebFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 等级规则
 */
public class HomeLevelRuleActivity extends BaseActivity {

  private SmartTabLayout tabLayout;
  private ViewPager vp;
  private TextView tvRightText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_sign_in);

    initView();
    initData();
  }

  private void initView() {
    tabLayout = (SmartTabLayout) findViewById(R.id.tab);
    vp = (ViewPager) findViewById(R.id.vp);

    // The tab titles come from homeTabTxts, which is declared further down; field initializers run
    // before onCreate, so the array is filled by this point.
    FragmentPagerItemAdapter mVPNearAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
        FragmentPagerItems.with(this).add(homeTabTxts[0], HomeLevelRuleWebFragment.class, createBundle("3"))
            .add(homeTabTxts[1], HomeLevelRuleFragment.class, createBundle("1"))
            .add(homeTabTxts[2], HomeLevelRuleWebFragment.class, createBundle("4"))
            .create());
    vp.setAdapter(mVPNearAdapter);//设置适配器
    tabLayout.setViewPager(vp);//设置导航栏
    // With 3 pages the limit is 2, so every fragment stays alive instead of being rebuilt while
    // the user swipes between tabs.
    vp.setOffscreenPageLimit(mVPNearAdapter.getCount() - 1);
  }

  private void initData() {
    setBtnBackEnable();
    setTitleTxt("等级规则");

    // Defaults to 0, the first tab, when the caller sends no "position".
    int position = getIntent().getIntExtra("position", 0);
    vp.setCurrentItem(position);
  }

  private final String[] homeTabTxts = {"签到规则", "等级规则", "任务规则"};

  private Bundle createBundle(String type) {
    Bundle bundle = new Bundle();
    bundle.putString("type", type);
    return bundle;
  }

  /**
   * vp is null until initView has run, so a call made before onCreate is ignored rather than
   * throwing.
   */
  public void setVpItem(int position) {
    if (vp != null) {
      vp.setCurrentItem(position);
    }
  }
}
