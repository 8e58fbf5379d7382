package com.example.xnkd.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Keeps a bottom bar (e.g. a save button) floating just above the soft keyboard while it is open.
 */
public class FloatBtnUtil {
    private final Activity activity;
    private View rootView;
    private View floatView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public FloatBtnUtil(Activity activity) {
        this.activity = activity;
    }

    public void setFloatView(View root, View floatView) {
        clearFloatView();
        this.rootView = root;
        this.floatView = floatView;
        layoutListener = () -> {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            int screenHeight = activity.getWindow().getDecorView().getHeight();
            if (screenHeight - visible.bottom > screenHeight / 4) {
                // The root may not have been resized (adjustPan): lift the bar by what the
                // keyboard covers of it.
                int[] location = new int[2];
                rootView.getLocationOnScreen(location);
                int covered = location[1] + rootView.getHeight() - visible.bottom;
                this.floatView.setTranslationY(-Math.max(covered, 0));
            } else {
                this.floatView.setTranslationY(0);
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void clearFloatView() {
        if (rootView == null) {
            return;
        }
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        floatView.setTranslationY(0);
        rootView = null;
        floatView = null;
    }
}
