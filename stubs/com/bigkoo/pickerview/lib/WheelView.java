/*
 * Draws the items around a centre row and moves the current item one step per item height of drag,
 * reporting it on release if it changed.
 */
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.lib.adapter.WheelAdapter;

// Replacement for Android-PickerView (not served): a wheel of items, dragged up or down, the
// centre item is the current one. Written from the app's callers.
public class WheelView extends View {
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int current, startItem, dividerColor = Color.LTGRAY, centerColor = Color.BLACK;
    private float downY, offset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(16);
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        current = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setColors(int divider, int center) {
        dividerColor = divider;
        centerColor = center;
        invalidate();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2.2f;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (itemHeight() * VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float ih = itemHeight(), mid = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, mid - ih / 2, getWidth(), mid - ih / 2, paint);
        canvas.drawLine(0, mid + ih / 2, getWidth(), mid + ih / 2, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = current + i;
            if (index < 0 || index >= count()) continue;
            paint.setColor(i == 0 ? centerColor : Color.GRAY);
            float y = mid + i * ih + offset - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        float ih = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                startItem = current;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float moved = event.getY() - downY;
                current = Math.max(0, Math.min(count() - 1, startItem - Math.round(moved / ih)));
                offset = Math.max(-ih / 2, Math.min(ih / 2, moved - (startItem - current) * ih));
                break;
            default:
                offset = 0;
                // The choice is reported only when the finger lifts, with no fling, unlike the
                // library's wheel, which keeps scrolling after a fling and reports once it stops.
                if (current != startItem && listener != null) listener.onItemSelected(current);
        }
        invalidate();
        return true;
    }
}
