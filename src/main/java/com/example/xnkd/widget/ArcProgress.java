/*
 * Setters only store a value and invalidate; onDraw derives every position from the current size.
 * It draws the grey track, the coloured progress arc over it, then one dot per point with an outer
 * and an inner label. Angles follow Canvas: degrees clockwise from the 3 o'clock direction with y
 * growing downward, so the arc opens at the bottom.
 */
package com.example.xnkd.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.xnkd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Membership dial: a 240° arc filled to progress/maxProgress, with dialPointNum + 1 evenly spaced
 * points. Point i shows dialTexts[i] outside the arc and, from the second point on,
 * dialDescTexts[i - 1] inside it. Points up to passPoint (-1: none) are highlighted.
 */
public class ArcProgress extends View {
    /**
     * 150° is lower left; with the 240° sweep the arc ends at 390°, which is 30°, lower right.
     */
    private static final float START_ANGLE = 150;
    private static final float SWEEP_ANGLE = 240;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private final int mainColor;
    private final int lineColor;
    private final int textColor;

    private List<String> dialTexts = new ArrayList<>();
    private List<String> dialDescTexts = new ArrayList<>();
    private int dialPointNum;
    /**
     * Points with an index at or below this are highlighted; -1 highlights none, since i starts at
     * 0.
     */
    private int passPoint = -1;
    private int maxProgress = 100;
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        mainColor = ContextCompat.getColor(context, R.color.mainColor);
        lineColor = ContextCompat.getColor(context, R.color.grey_d8);
        textColor = ContextCompat.getColor(context, R.color.grey_9a);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(6 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(11 * density);
    }

    public void setDialTexts(List<String> dialTexts) {
        this.dialTexts = dialTexts;
        invalidate();
    }

    public void setDialDescTexts(List<String> dialDescTexts) {
        this.dialDescTexts = dialDescTexts;
        invalidate();
    }

    public void setDialPointNum(int dialPointNum) {
        this.dialPointNum = dialPointNum;
        invalidate();
    }

    public void setPassPoint(int passPoint) {
        this.passPoint = passPoint;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped to 0..maxProgress as it stands at this call, so setMaxProgress should come
        // first.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 30 dp is kept between the arc and the view edge for the outer labels; a view smaller
        // than that draws nothing.
        float radius = Math.min(cx, cy) - 30 * density;
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        arcPaint.setColor(lineColor);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        // Skips the fill for a zero max, avoiding division by zero, or when there is no progress.
        if (maxProgress > 0 && progress > 0) {
            arcPaint.setColor(mainColor);
            // Example: progress 30 of 120 sweeps 240 * 30 / 120 = 60°; the float constant keeps
            // the division from truncating.
            canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * progress / maxProgress, false, arcPaint);
        }
        // Without points, the angle step below would divide by zero.
        if (dialPointNum <= 0) {
            return;
        }
        // ascent is negative, so this is the offset of the text's vertical middle from the
        // baseline; subtracting it centres labels on their point.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = 0; i <= dialPointNum; i++) {
            // Points are spread evenly including both ends: dialPointNum 4 puts i = 1 at 150 + 60
            // = 210°.
            double angle = Math.toRadians(START_ANGLE + SWEEP_ANGLE * i / dialPointNum);
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            int color = i <= passPoint ? mainColor : lineColor;
            pointPaint.setColor(color);
            canvas.drawCircle(cx + radius * cos, cy + radius * sin, 5 * density, pointPaint);
            textPaint.setColor(i <= passPoint ? mainColor : textColor);
            // Missing labels are skipped, so the lists may be shorter than the number of points.
            if (i < dialTexts.size()) {
                float r = radius + 18 * density;
                canvas.drawText(dialTexts.get(i), cx + r * cos, cy + r * sin - textOffset, textPaint);
            }
            // Point 0 gets no inner label, so description i - 1 belongs to point i.
            if (i >= 1 && i - 1 < dialDescTexts.size()) {
                // Inner labels sit 20 dp inside the arc, outer ones 18 dp outside.
                float r = radius - 20 * density;
                canvas.drawText(dialDescTexts.get(i - 1), cx + r * cos, cy + r * sin - textOffset, textPaint);
            }
        }
    }
}
