package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

// Replacement for ViewPagerHelper (not served): a row of dots, one per banner page, the current
// one lit. Written from the app's callers.
public class CircleIndicator extends LinearLayout {
    public CircleIndicator(Context context) {
        this(context, null);
    }

    /**
     * In this stub, XML attributes go only to LinearLayout; the dot size, spacing and colours are
     * fixed in code, not read from the layout.
     */
    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDots(int count) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        select(0);
    }

    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            getChildAt(i).setBackground(d);
        }
    }
}
