/*
 * setItems builds one TextView per padded item in a vertical LinearLayout and measures a row once
 * to fix itemHeight. onMeasure then uses itemHeight to make the view exactly 2 * offset + 1 rows
 * tall. Scrolling recolours the row nearest the middle as it goes; lifting the finger starts
 * settleTask, which polls until the scroll stops, then snaps and reports. setOffset has to come
 * before setItems, since both the padding and the index arithmetic read offset.
 */
package com.example.xnkd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.xnkd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows 2 * offset + 1 rows, the middle one is the choice. The list is
 * padded with offset blank rows at each end, so indexes given to the listener count them
 * (first real item = offset). After a drag or fling it snaps to the nearest row and reports a
 * changed choice; setSeletion (0-based real position) moves it without reporting.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Delay between scroll-position checks while a fling may still be running.
     */
    private static final int SETTLE_CHECK_MS = 50;

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private final int selectedColor;
    private final int normalColor;
    private int offset = 1;
    /**
     * Height of one row in px, taken from the first row ever measured; every row is assumed to
     * share it. 0 means no items yet, which disables snapping and colouring by scroll.
     */
    private int itemHeight;
    /**
     * Index into the padded items list, not into the caller's list.
     */
    private int selectedIndex;
    private int lastScrollY;
    private OnWheelViewListener listener;

    private final Runnable settleTask = new Runnable() {
        @Override
        public void run() {
            // If the position moved since the last check, the fling is still going, so check again
            // later; it snaps only once two checks agree.
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, SETTLE_CHECK_MS);
                return;
            }
            // Example: itemHeight 40, offset 1 and scrollY 95 give round(2.375) = 2, so index 3,
            // and the view snaps to 2 * 40 = 80.
            int index = Math.round((float) y / itemHeight) + offset;
            smoothScrollTo(0, (index - offset) * itemHeight);
            // The listener hears only a changed choice, and gets the padded index.
            if (index != selectedIndex) {
                selectedIndex = index;
                refreshColors(index);
                if (listener != null) {
                    listener.onSelected(index, items.get(index));
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        selectedColor = ContextCompat.getColor(context, R.color.grey_33);
        normalColor = ContextCompat.getColor(context, R.color.grey_9a);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        // offset blank rows before and after the list let the first and last real items reach the
        // middle row.
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        container.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setText(item);
            tv.setSingleLine(true);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int pad = (int) (10 * getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            container.addView(tv, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Measured once only; a later setItems keeps the earlier height.
            if (itemHeight == 0) {
                tv.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                itemHeight = tv.getMeasuredHeight();
            }
        }
        // Each new list starts at its first real item.
        setSeletion(0);
        requestLayout();
    }

    public void setSeletion(int position) {
        selectedIndex = position + offset;
        refreshColors(selectedIndex);
        // Posted so it runs after layout, because ScrollView clamps scrollTo to the content
        // height, which is still zero before the new rows are laid out.
        post(() -> scrollTo(0, (selectedIndex - offset) * itemHeight));
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // Example: itemHeight 40 and offset 1 make the view 40 * 3 = 120 px tall. Before
            // itemHeight is known, the parent's spec is used unchanged.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0) {
            // Uses the same rounding as settleTask, so the row highlighted during a scroll is the
            // one it will snap to.
            refreshColors(Math.round((float) t / itemHeight) + offset);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A fling keeps scrolling after the finger lifts, so the up event starts polling rather
        // than snapping at once.
        if (ev.getAction() == MotionEvent.ACTION_UP && itemHeight > 0) {
            lastScrollY = getScrollY();
            // Drops a pending check from an earlier touch so only one poll runs.
            removeCallbacks(settleTask);
            postDelayed(settleTask, SETTLE_CHECK_MS);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * centre is a padded index, which equals a child index since each padded item has one child.
     */
    private void refreshColors(int centre) {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == centre ? selectedColor : normalColor);
        }
    }
}
