/*
 * Asks the user to confirm logging out and, when they confirm, ends the session from the host
 * BaseActivity. The constructor inflates item_pop_out and configures a centred window five sixths
 * of the display wide. onStart dims the host to half alpha, shows the window and wires the yes and
 * no texts. Confirming dismisses the window, posts the string "userLogout" on the default
 * EventBus, clears the stored user data and finishes the host Activity, in that order.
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
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopupLogout implements View.OnClickListener {

    private BaseActivity mContext;
    private PopupWindow w;
    private int rootView;

    /**
     * tv_yes confirms the logout and tv_no only closes the dialog; both are wired in onStart, not
     * in the constructor.
     */
    private TextView tv_yes,tv_no;

    public PopupLogout(BaseActivity context, int rootView) {
        this.mContext=context;
        this.rootView=rootView;

        View view=View.inflate(context, R.layout.item_pop_out,null);

        tv_yes=view.findViewById(R.id.tv_yes);
        tv_no=view.findViewById(R.id.tv_no);

        //设置窗口显示的参数
        w = new PopupWindow(view, context.getWindowManager().getDefaultDisplay().getWidth()*5/6, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        // 点击空白处时，隐藏掉pop窗口
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        // 是否响应触摸和返回键
        w.setOutsideTouchable(true);
    }

    public PopupWindow onStart(){

        Tools.closeJp(mContext);

        View view=View.inflate(mContext,rootView,null);

        // Halves the host window alpha while the dialog is open. The dismiss listener below sets
        // it back to 1f on any dismissal, including an outside tap.
        backgroundAlpha(0.5f);

        //设置窗口显示的位置
        w.showAtLocation(view, Gravity.CENTER, 0, 0);

        w.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);

        return w;
    }

    @Override
    public void onClick(View v) {

        int id=v.getId();
        switch (id){
            case R.id.tv_yes:
                w.dismiss();

                EventBus.getDefault().post("userLogout");

                // 清除本地存储的用户信息
                SharedPreferencesUtils.clearUserMsg(mContext);
                // Finishing closes the host Activity itself, not only the popup, so this step has
                // to stay last, after the event is posted and the stored user data is cleared.
                mContext.finish();

                break;
            case R.id.tv_no:
                w.dismiss();
                break;
        }

    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
