/*
 * Pages a fixed list of fragments in a ViewPager, with titles from a parallel list of categories
 * that must be index-aligned with the fragments. Pages leaving the view are hidden rather than
 * destroyed and are shown again when instantiated, so each fragment keeps its views and state.
 */
package com.example.xnkd.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.xnkd.root.ClassListRoot;

import java.util.ArrayList;

public class GoodsListFragmentAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private FragmentManager fm;
    private ArrayList<ClassListRoot> titles;

    public GoodsListFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<ClassListRoot> titles) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
        this.titles=titles;
    }


    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 根据位置取得对应的 Fragment 并显示出来
     *
     * @param container ViewPager 的容器视图，存放 ViewPager 的所有子视图
     * @param position  页面的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        //显示出来
        fm.beginTransaction().show(fragment).commitAllowingStateLoss();
        return fragment;
    }

    /** 隐藏给定位置的 Fragment */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // super.destroyItem is not called, so the fragment stays in the FragmentManager and is
        // only hidden.
        Fragment fragment = fragments.get(position);
        fm.beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    //得到每个页面的标题
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position).getName();
    }
}
