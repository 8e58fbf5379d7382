/*
 * ViewPager adapter over a fixed list of views built in advance, with page titles from a parallel
 * list. instantiateItem adds the view at that position and returns the view itself as the page
 * key. isViewFromObject matches that key by identity, and destroyItem removes the same view. The
 * page count is the size of the view list, so titles needs at least as many entries.
 */
package com.example.xnkd.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class MyTitleAdapter extends PagerAdapter {

    private ArrayList<View> list;
    private ArrayList<String> titles;

    //构造方法
    public MyTitleAdapter(ArrayList<View> list, ArrayList<String> titles) {
        this.list = list;
        this.titles = titles;
    }
    //具体方法

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return o == view;
    }
    //滑动时创建对应界面

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    //滑动时销毁对应界面，自带的

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(list.get(position));
    }
    //标题

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles == null) {
            // With no title list, every page's title is "empty".
            return "empty";
        } else {
            return titles.get(position);
        }
    }
}
