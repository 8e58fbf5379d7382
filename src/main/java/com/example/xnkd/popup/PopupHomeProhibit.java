/*
 * Shows a centred PopupWindow holding the item_pop_home_prohibit layout, five sixths of the
 * display wide and wrapping its content in height. The user closes it by tapping outside it.
 * Unlike the other popups in this package, onStart neither dims the host window nor sets a dismiss
 * listener, so the host keeps full alpha throughout.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.Tools;

public class PopupHomeProhibit implements View.OnClickListener {

    private BaseActivity mContext;
    private PopupWindow w;
    private int rootView;

    public PopupHomeProhibit(BaseActivity context, int rootView) {
        this.mContext=context;
        this.rootView=rootView;

        View view=View.inflate(context, R.layout.item_pop_home_prohibit,null);

        //设置窗口显示的参数
        w = new PopupWindow(view, context.getWindowManager().getDefaultDisplay().getWidth()*5/6, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        // 点击空白处时，隐藏掉pop窗口
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        // 是否响应触摸和返回键
        w.setOutsideTouchable(true);
    }

    /**
     * Returns the shown window so the caller can dismiss it directly.
     */
    public PopupWindow onStart(){

        Tools.closeJp(mContext);

        View view=View.inflate(mContext,rootView,null);

        //设置窗口显示的位置
        w.showAtLocation(view, Gravity.CENTER, 0, 0);

        return w;
    }

    @Override
    public void onClick(View v) {

        int id=v.getId();
        switch (id){

        }

    }

    /**
     * Writes the given alpha to the host window's attributes; 1f is fully opaque.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
