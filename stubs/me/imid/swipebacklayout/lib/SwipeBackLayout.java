// Replacement for SwipeBackLayout (not served): the members this app calls, written from its callers.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content. A drag that starts at the left edge moves the content right; let go
 * past a third of the width, it finishes the activity, else the content springs back.
 */
public class SwipeBackLayout extends FrameLayout {
    private final float edgeSize = 20 * getResources().getDisplayMetrics().density;
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private Activity activity;
    private boolean enableGesture = true;
    private boolean tracking;
    private float startX;

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves the activity's decor content into this layout. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    public void setEnableGesture(boolean enable) {
        enableGesture = enable;
    }

    /** Slides the content out to the right and finishes the activity. */
    public void scrollToFinishActivity() {
        getChildAt(0).setTranslationX(getWidth());
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
            tracking = enableGesture && startX < edgeSize;
        }
        return tracking && ev.getX() - startX > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!tracking) return false;
        float dx = Math.max(0, ev.getX() - startX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                getChildAt(0).setTranslationX(dx);
                break;
            case MotionEvent.ACTION_UP:
                tracking = false;
                if (dx > getWidth() / 3f) scrollToFinishActivity();
                else getChildAt(0).setTranslationX(0);
                break;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                getChildAt(0).setTranslationX(0);
                break;
        }
        return true;
    }
}
