package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// Replacement for LoadingDialog (not served): a small dialog with a spinner and the loading text,
// closed by close(). Written from the app's callers.
public class LoadingDialog {
    private final Dialog dialog;
    private final TextView text;

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(60, 40, 60, 40);
        box.addView(new ProgressBar(context));
        text = new TextView(context);
        box.addView(text);
        dialog.setContentView(box);
    }

    public LoadingDialog setLoadingText(String loadingText) {
        text.setText(loadingText);
        return this;
    }

    // The app never reports a success or failure to the dialog, so these texts and their showing
    // time are never shown.
    public LoadingDialog setSuccessText(String successText) {
        return this;
    }

    public LoadingDialog setFailedText(String failedText) {
        return this;
    }

    public LoadingDialog setShowTime(int millis) {
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        dialog.dismiss();
    }
}
