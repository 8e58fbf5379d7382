/*
 * Draws one month as a fixed grid with Sunday first, and marks days found in the scheme map.
 * Unlike haibin's CalendarView, it has no swipe paging and no day selection or day-click listener,
 * so the month changes only through scrollToPre and scrollToNext.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

// Replacement for haibin CalendarView (not served): one month as a week-day row and a grid of
// days; marked days get a disc of their scheme colour. Written from the app's callers.
public class CalendarView extends View {
    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String WEEK = "日一二三四五六";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final java.util.Calendar month = java.util.Calendar.getInstance();
    private Map<String, Calendar> scheme = new HashMap<>();
    private OnMonthChangeListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.listener = listener;
    }

    public void scrollToPre() {
        move(-1);
    }

    public void scrollToNext() {
        move(1);
    }

    private void move(int months) {
        month.add(java.util.Calendar.MONTH, months);
        invalidate();
        if (listener != null) {
            listener.onMonthChange(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH) + 1);
        }
    }

    public void setSchemeDate(Map<String, Calendar> scheme) {
        this.scheme = scheme;
        invalidate();
    }

    private float cellHeight() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize((int) (cellHeight() * 7), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 7f, h = cellHeight(), textOffset = -(paint.ascent() + paint.descent()) / 2;
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK.substring(i, i + 1), w * i + w / 2, h / 2 + textOffset, paint);
        }
        int year = month.get(java.util.Calendar.YEAR), m = month.get(java.util.Calendar.MONTH) + 1;
        int first = month.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float x = w * (cell % 7) + w / 2, y = h * (cell / 7 + 1) + h / 2;
            Calendar marked = scheme.get(Calendar.key(year, m, d));
            if (marked != null) {
                paint.setColor(marked.getSchemeColor());
                canvas.drawCircle(x, y, Math.min(w, h) * 0.4f, paint);
            }
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(d), x, y + textOffset, paint);
        }
    }
}
