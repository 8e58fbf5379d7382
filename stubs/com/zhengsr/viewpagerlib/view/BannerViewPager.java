package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.CircleIndicator;

import java.util.List;

// Replacement for ViewPagerHelper (not served): a ViewPager of pages inflated from one layout,
// turning every 3 s after startAnim() and back to the first after the last. Written from the
// app's callers.
public class BannerViewPager extends ViewPager {
    /**
     * This stub always waits 3000 ms between pages and always loops; the library's loop and
     * loop-time settings in the layout are not read.
     */
    private static final long PERIOD = 3000;
    private CircleIndicator indicator;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (count > 1) setCurrentItem((getCurrentItem() + 1) % count);
            postDelayed(this, PERIOD);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) indicator.select(position);
            }
        });
    }

    public BannerViewPager addIndicator(CircleIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public <T> void setPageListener(int layoutId, List<T> data, PageHelperListener<T> listener) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = LayoutInflater.from(getContext()).inflate(layoutId, container, false);
                listener.bindView(view, data.get(position), position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        if (indicator != null) indicator.setDots(data.size());
    }

    public void startAnim() {
        stopAnim();
        postDelayed(turn, PERIOD);
    }

    public void stopAnim() {
        removeCallbacks(turn);
    }
}
