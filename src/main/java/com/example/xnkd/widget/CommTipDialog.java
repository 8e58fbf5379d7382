/*
 * One shared instance holds the current dialog and its message view, and each init replaces them
 * with a fresh dialog. setMsg, setOnClickView and show act on that dialog, so init must come first
 * in every chain. When a dialog is dismissed, its listener clears the shared fields, but only if
 * no newer init has replaced it.
 */
package com.example.xnkd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.xnkd.R;

/**
 * Confirmation dialog with a message, 取消 and 确定: init builds a new one, the listener given to
 * setOnClickView runs on 确定, and either button closes it.
 */
public class CommTipDialog {
    /**
     * Shared by all callers, so only the most recently initialised dialog is reachable through it.
     */
    private static final CommTipDialog INSTANCE = new CommTipDialog();
    private BoxDialog dialog;
    private TextView tvMsg;
    private View.OnClickListener onConfirm;

    public static CommTipDialog getInstance() {
        return INSTANCE;
    }

    public CommTipDialog init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_comm_tip, null, false);
        tvMsg = view.findViewById(R.id.tv_msg);
        // Clears any listener left from an earlier dialog so it cannot fire on this one.
        onConfirm = null;
        BoxDialog box = new BoxDialog(context, view);
        dialog = box;
        // The check keeps a late dismissal of an older dialog from clearing the fields of a newer
        // one.
        box.setOnDismissListener(d -> releaseIfCurrent(box));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> box.dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Captured before dismissing, because dismissal clears onConfirm through
            // releaseIfCurrent.
            View.OnClickListener listener = onConfirm;
            box.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public CommTipDialog setMsg(String msg) {
        // Needs init first; after the dialog is dismissed, tvMsg is null.
        tvMsg.setText(msg);
        return this;
    }

    public CommTipDialog setOnClickView(View.OnClickListener listener) {
        onConfirm = listener;
        return this;
    }

    public void show() {
        // Needs init first; after the dialog is dismissed, dialog is null.
        dialog.show();
    }

    private void releaseIfCurrent(BoxDialog box) {
        if (dialog == box) {
            dialog = null;
            tvMsg = null;
            onConfirm = null;
        }
    }
}
