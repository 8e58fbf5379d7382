package com.example.xnkd.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Bottom navigation tab: no radio circle, the icon (drawableTop) scaled to a fixed size above the
 * centred label.
 */
public class TabRadioButton extends AppCompatRadioButton {
    private static final int ICON_DP = 24;

    public TabRadioButton(Context context) {
        this(context, null);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable((Drawable) null);
        setGravity(Gravity.CENTER);
    }

    // Also reached from inflation (drawableTop), so the icon is sized whatever its source.
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (top != null) {
            int size = Math.round(ICON_DP * getResources().getDisplayMetrics().density);
            top.setBounds(0, 0, size, size);
        }
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
