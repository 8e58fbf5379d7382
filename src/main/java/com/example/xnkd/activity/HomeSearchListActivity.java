/*
 * Results screen for a search keyword. It shows four tabs (all, goods, posts, users), and each
 * fragment gets the intent's keyword in its own Bundle. A new search here saves the keyword to
 * shared preferences and posts the plain string "searchKey" on the default EventBus; it does not
 * rebuild the pages. The activity listens on the same bus between onCreate and onDestroy, and
 * event() switches to the goods, posts or users page when those fragments post a request.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.SearchAllFragment;
import com.example.xnkd.fragment.SearchGoodFragment;
import com.example.xnkd.fragment.SearchPostFragment;
import com.example.xnkd.fragment.SearchUserFragment;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索列表
 */
public class HomeSearchListActivity extends BaseActivity {

    private ImageView ivBack;
    private SmartTabLayout tabLayout;
    private ViewPager vp;
    private EditText etSearch;
    /**
     * The order matches the fragment order in init and the page indexes 1 to 3 that event()
     * selects.
     */
    private String[] homeTabTxts = new String[]{"全部", "商品", "帖子", "用户"};
    private String searchKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_list);
        // Registration here is paired with unregister in onDestroy, so the bus holds no reference
        // to a destroyed activity.
        EventBus.getDefault().register(this);
        init();
    }

    private void init() {
        // This is null if the launching intent has no "searchKey" extra, and every tab bundle then
        // carries null.
        searchKey = getIntent().getStringExtra("searchKey");
        ivBack = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tab);
        vp = findViewById(R.id.vp);
        etSearch = findViewById(R.id.et_search);

        ivBack.setOnClickListener(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKey)) {
                        ToastUtils.showToast(mContext, "请输入内容");
                    } else {
                        hideInput();
                        // The new keyword goes to preferences and the broadcast carries no
                        // payload. This activity also receives "searchKey" in event() but has no
                        // case for it.
                        SharedPreferencesUtils.saveSearchKey(mContext, searchKey);
                        EventBus.getDefault().post("searchKey");
                    }
                }
                return false;
            }
        });

        // Every page gets a separate Bundle built from the keyword as it stands now; later
        // searches do not change these bundles.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add(homeTabTxts[0], SearchAllFragment.class, createBundle(searchKey))
                        .add(homeTabTxts[1], SearchGoodFragment.class, createBundle(searchKey))
                        .add(homeTabTxts[2], SearchPostFragment.class, createBundle(searchKey))
                        .add(homeTabTxts[3], SearchUserFragment.class, createBundle(searchKey))
                        .create());
        vp.setAdapter(adapter);
        tabLayout.setViewPager(vp);
        // A limit of 4 is more than the three neighbours the four pages can have, so once created,
        // every page fragment stays alive.
        vp.setOffscreenPageLimit(4);
        vp.setCurrentItem(0);
    }


    private Bundle createBundle(String searchKey) {
        Bundle bundle = new Bundle();
        bundle.putString("searchKey", searchKey);
        return bundle;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the posting thread, which is EventBus's default mode; only the three page strings
     * below have an effect.
     */
    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "searchGood":
                vp.setCurrentItem(1);
                break;
            case "searchPost":
                vp.setCurrentItem(2);
                break;
            case "searchUser":
                vp.setCurrentItem(3);
                break;
        }
    }

}
