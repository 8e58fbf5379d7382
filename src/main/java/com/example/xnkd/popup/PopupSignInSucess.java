/*
 * Shows a centred popup 5/6 of the display width, dims the activity while it is open, and closes
 * itself 1.5 seconds after onStart. The delayed message 0 goes to the Handler, which dismisses the
 * window, and the dismiss listener restores full window alpha.
 */
package com.example.xnkd.popup;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.Tools;

/**
 * 签到成功提示
 */
public class PopupSignInSucess implements View.OnClickListener{

    private TextView tv_msg;
    private BaseActivity mContext;
    private int rootView;
    private PopupWindow w;

    /**
     * Handles only message 0, which dismisses the popup; the delayed send in onStart is its only
     * source.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                w.dismiss();
            }
        }
    };

    public PopupSignInSucess(final BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;
        @SuppressLint("InflateParams") View view = View.inflate(mContext, R.layout.toast_sign_sucess, null);
        tv_msg = view.findViewById(R.id.tv_yes);
        // Width is 5/6 of the display width, so a 1080 px display gives 900 px; height wraps the
        // content.
        w = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);
    }

    /**
     * Each call dims the window, shows the popup centred and queues another auto-dismiss 1500 ms
     * later.
     */
    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View view = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f); //设置屏幕透明度
        w.showAtLocation(view, Gravity.CENTER, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1);
            }
        });
        // 1.5秒后自动关闭
        mHandler.sendEmptyMessageDelayed(0, 1500);
        return w;
    }

    //实现弹出窗口后主的屏幕会变暗，当popupwindow消失之后恢复正常
    private void backgroundAlpha(float bgAlpha) {
        // Alpha 0.5 dims the activity window, and 1 restores it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
    }
}
