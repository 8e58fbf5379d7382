/*
 * Sizes the pager to the current page's natural height. The selection listener starts a new layout
 * pass, and onMeasure then looks the current item up in the position map, measures that view and
 * passes its height on as an exact spec.
 */
package com.example.xnkd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * ViewPager as tall as its current page: pages register their root view with
 * setObjectForPosition, and the height is measured again on each page change.
 */
public class CustomViewpager extends ViewPager {
    /**
     * Views keyed by adapter position; registering a position again replaces its view, and entries
     * are never removed.
     */
    private final Map<Integer, View> pageViews = new HashMap<>();

    public CustomViewpager(@NonNull Context context) {
        this(context, null);
    }

    public CustomViewpager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setObjectForPosition(View view, int position) {
        pageViews.put(position, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pageViews.get(getCurrentItem());
        if (page != null) {
            // UNSPECIFIED lets the page report its full content height instead of being clipped to
            // the pager's own limit; the width spec goes through unchanged.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        // With no view registered for the current item, the incoming height spec is kept, so the
        // pager sizes like a plain ViewPager.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
