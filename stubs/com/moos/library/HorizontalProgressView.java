package com.moos.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

// Replacement for moos Material-ProgressView (not served): a rounded horizontal bar filled by
// progress within [start, end] (0 to 100 unless set). Written from the app's callers.
public class HorizontalProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress, start = 0, end = 100;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    /**
     * XML attributes go only to View in this stub, so the library's own bar attributes, such as
     * its colours or corner radius, change nothing here: it always draws a grey track and an
     * orange fill.
     */
    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setStartProgress(float start) {
        this.start = start;
        invalidate();
    }

    public void setEndProgress(float end) {
        this.end = end;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int h = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        float fraction = end > start ? Math.max(0, Math.min(1, (progress - start) / (end - start))) : 0;
        paint.setColor(0xFFEEEEEE);
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFF5500);
        rect.right = getWidth() * fraction;
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
