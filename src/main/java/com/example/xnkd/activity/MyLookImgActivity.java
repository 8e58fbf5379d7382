/*
 * Full-screen image viewer: a ViewPager over the "images" list, with a page counter kept in step
 * through onPageSelected.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.xnkd.R;
import com.example.xnkd.adapter.MyImageAdapter;
import com.example.xnkd.base.BaseActivity;

import java.util.ArrayList;

/**
 * 看大图: swipes through the "images" extra from "position"; a tap closes, a long press offers saving.
 */
public class MyLookImgActivity extends BaseActivity {

    private TextView tvIndex;
    private ArrayList<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_look_img);
        images = getIntent().getStringArrayListExtra("images");
        tvIndex = findViewById(R.id.tv_index);
        ViewPager vp = findViewById(R.id.vp);
        vp.setAdapter(new MyImageAdapter(images, this, this));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vp.setCurrentItem(getIntent().getIntExtra("position", 0));
        // Needed because setCurrentItem fires no onPageSelected when the start page is already 0.
        showIndex(vp.getCurrentItem());
    }

    /**
     * Shows the 1-based page over the total, so position 2 of 5 images reads "3/5". A null or
     * empty list shows nothing.
     */
    private void showIndex(int position) {
        tvIndex.setText(images == null || images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }
}
