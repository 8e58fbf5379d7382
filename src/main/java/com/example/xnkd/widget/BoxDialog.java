/*
 * Everything is set up in the constructor. The content view goes in first; then the window's
 * background, width, gravity and, for the bottom position, the slide animation are set and applied
 * together.
 */
package com.example.xnkd.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.xnkd.R;

/**
 * Dialog around a given content view, without title or frame: centred (4/5 of the screen wide)
 * or at the bottom, sliding in; fullWidth spans the whole screen.
 */
public class BoxDialog extends Dialog {

    public enum LocationView {
        CENTER, BOTTOM
    }

    public BoxDialog(Context context, View view) {
        this(context, view, LocationView.CENTER, false);
    }

    public BoxDialog(Context context, View view, LocationView location, boolean fullWidth) {
        super(context);
        // Must come before setContentView, because Android refuses to change window features once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        Window window = getWindow();
        // A transparent window background removes the default frame so only the content view's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT
                : context.getResources().getDisplayMetrics().widthPixels * 4 / 5;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (location == LocationView.BOTTOM) {
            lp.gravity = Gravity.BOTTOM;
            window.setWindowAnimations(R.style.pop_anim_chose_map);
        } else {
            lp.gravity = Gravity.CENTER;
        }
        // The edited attributes take effect only once set back on the window.
        window.setAttributes(lp);
    }
}
