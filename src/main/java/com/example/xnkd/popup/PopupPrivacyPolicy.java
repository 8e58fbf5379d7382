/*
 * Shows a centered privacy-policy popup over a BaseActivity, sized from the screen width, and dims
 * the activity window until the popup is dismissed. Callers construct it, optionally attach a
 * ConfirmCallbackListener (the setter returns this for chaining), then call onStart. onStart fills
 * the content with styled text in which the two bracketed titles are clickable and open a rule
 * screen through SkipUtils with a status and title bundle. Both buttons dismiss the popup and
 * notify the listener; only the yes button also posts the string "orderCancel" to the default
 * EventBus.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.Tools;

import org.greenrobot.eventbus.EventBus;

/**
 * @Name：隐私政策弹框
 */
public class PopupPrivacyPolicy implements View.OnClickListener {
    /**
     * Layout resource id, not a view; onStart inflates it only to get a view to pass to
     * showAtLocation.
     */
    private int rootView;//根布局
    private BaseActivity mContext;

    private PopupWindow popupWindow;
    private TextView tv_yes, tv_no;//是、否
    private TextView tv_content;//内容

    private ConfirmCallbackListener mConfirmCallbackListener;

    public PopupPrivacyPolicy(BaseActivity mContext, int rootView) {
        this.mContext = mContext;
        this.rootView = rootView;

        View view = View.inflate(mContext, R.layout.item_pop_privacy_policy, null);
        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        tv_content = view.findViewById(R.id.tv_content);

        // Width is five sixths of the display width in pixels, with integer math; for example,
        // 1080 * 5 / 6 = 900. Height wraps the content.
        popupWindow = new PopupWindow(view, mContext.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With no focus and outside touches off, a tap outside does not close the popup; the
        // buttons are the way to dismiss it.
        popupWindow.setFocusable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(false);
    }

    /**
     * 给按钮添加监听
     */
    public PopupPrivacyPolicy setOnConfirmCallbackListener(ConfirmCallbackListener mConfirmCallbackListener) {
        // Replaces any earlier listener. The listener is read only when a button is clicked, so it
        // may also be set after onStart.
        this.mConfirmCallbackListener = mConfirmCallbackListener;
        return this;
    }

    /**
     * 开启弹窗
     */
    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        // A new unattached view inflated from rootView on each call, used only as the parent
        // argument of showAtLocation.
        View view = View.inflate(mContext, rootView, null);
        // Sets the alpha of the whole activity window to 0.5; the dismiss listener below sets it
        // back to 1.
        backgroundAlpha(0.5f);//设置屏幕透明度
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);//恢复屏幕透明度
            }
        });

        // Click listeners are attached here rather than in the constructor, so the buttons do
        // nothing until onStart has run.
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);

        //内容的点击事件
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Each span range is found with indexOf on the exact bracketed title. If the text stops
        // containing a title, the start becomes -1 and setSpan rejects it.
        SpannableString spannableString = new SpannableString("      请你务必审慎阅读，充分理解“用户协议”和“隐私政策”各条款，包括但不限于：为了向你提供即时通讯，内容分享等服务，我们需要收集你的设备信息，操作日志等个人信息。你可以在设置中查看，变更，删除个人信息并管理你的授权。\n      你可阅读《用户协议》和《隐私政策》了解详细信息。如你同意，请点击“同意”开始接受我们的服务");
        //用户协议
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle1 = new Bundle();
                // The status and title strings are the only things that differ between the two
                // links' bundles.
                bundle1.putString("status", "4");
                bundle1.putString("title", "用户协议");
                SkipUtils.toHomeFuRuleActivity(mContext, bundle1);
            }
        }, spannableString.toString().indexOf("《用户协议》"), spannableString.toString().indexOf("《用户协议》") + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐私政策
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Bundle bundle1 = new Bundle();
                bundle1.putString("status", "5");
                bundle1.putString("title", "隐私政策");
                SkipUtils.toHomeFuRuleActivity(mContext, bundle1);
            }
        }, spannableString.toString().indexOf("《隐私政策》"), spannableString.toString().indexOf("《隐私政策》") + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //前景色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.mainColor)),
                spannableString.toString().indexOf("《用户协议》"), spannableString.toString().indexOf("《用户协议》") + "《用户协议》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //前景色
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.mainColor)),
                spannableString.toString().indexOf("《隐私政策》"), spannableString.toString().indexOf("《隐私政策》") + "《隐私政策》".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Set after all four spans are added, so the TextView receives the complete styled text.
        tv_content.setText(spannableString);

        return popupWindow;
    }

    //取消、确定
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                // dismiss runs the dismiss listener, which restores the window alpha before the
                // callback fires.
                popupWindow.dismiss();
                if (mConfirmCallbackListener != null) {
                    mConfirmCallbackListener.cancel();
                }
                break;
            case R.id.tv_yes:
                popupWindow.dismiss();
                if (mConfirmCallbackListener != null) {
                    mConfirmCallbackListener.confirm();
                }
                // Posted after confirm, and even when no listener is set.
                EventBus.getDefault().post("orderCancel");
                break;
        }
    }


    /**
     * 调节屏幕透明度
     *
     * @param bgAlpha 0.0-1.0
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changing this alpha affects the entire activity window, not only the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * 取消、确定回调
     */
    public interface ConfirmCallbackListener {
        /**
         * 取消
         */
        void cancel();

        /**
         * 确定
         */
        void confirm();
    }
}
