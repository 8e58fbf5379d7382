/*
 * Shows a centered confirmation popup for cancelling an order. onStart dims the activity window
 * and wires the two buttons. Yes dismisses, runs the optional ConfirmCallbackListener and posts
 * the string 'orderCancel' on the default EventBus; no only dismisses. Dismissal restores full
 * window opacity.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消订单
 */
public class PopupCancelOrder implements View.OnClickListener {
    private BaseActivity mContext;
    private int rootView;
    private PopupWindow popupWindow;
    private TextView tv_yes;
    private TextView tv_no;
    private ConfirmCallbackListener mConfirmCallbackListener;


    public PopupCancelOrder(BaseActivity context, int rootView) {
        this.mContext = context;
        this.rootView = rootView;
        View view = View.inflate(context, R.layout.item_pop_order_cancel, null);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        // The width is five sixths of the display width using integer division, so 1080 px gives
        // 900 px; the height wraps the content.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        //设置点击外边可消失
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Returns this so the call can be chained with onStart. The listener is read at click time, so
     * it may be set before or after showing.
     */
    public PopupCancelOrder setOnConfirmCallbackListener(ConfirmCallbackListener cb) {
        mConfirmCallbackListener = cb;
        return this;
    }

    /**
     * 显示弹窗
     */
    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View vp = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(vp, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The button listeners are attached only in onStart, after the popup is shown.
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);
        return popupWindow;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_yes:
                // The order is dismiss, then the callback if one is set, then the EventBus post,
                // which reaches subscribers that accept String events.
                popupWindow.dismiss();
                if (mConfirmCallbackListener != null){
                    mConfirmCallbackListener.confirm();
                }

                EventBus.getDefault().post("orderCancel");

                break;

            case R.id.tv_no:
                popupWindow.dismiss();
                break;

        }
    }

    //设置透明度
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Implemented by the caller to act on confirmation before the 'orderCancel' event is posted.
     */
    public interface ConfirmCallbackListener {
        void confirm();


    }

}
