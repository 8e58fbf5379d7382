/*
 * Asks the user to confirm removing an item from the shopping cart, and posts the string
 * "cartDelete" on the default EventBus when they confirm. It reuses the item_pop_delete layout and
 * replaces its prompt text. The constructor builds and configures the PopupWindow. onStart shows
 * it centred over a half-transparent host window and attaches the button handlers. The dismiss
 * listener puts the host alpha back to 1 whichever way the dialog closes.
 */
package com.example.xnkd.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopupDeleteCart implements View.OnClickListener {

    private Activity mContext;
    private PopupWindow w;
    private int rootView;

    private String flag;

    private TextView tv_yes,tv_no,tv_delete;

    public PopupDeleteCart(Activity context, int rootView, String flag) {
        this.mContext=context;
        this.rootView=rootView;
        this.flag = flag;

        View view=View.inflate(context, R.layout.item_pop_delete,null);

        tv_yes=view.findViewById(R.id.tv_yes);
        tv_no=view.findViewById(R.id.tv_no);
        tv_delete=view.findViewById(R.id.tv_delete);
        // Overwrites the layout's default prompt, because the same layout is shown unchanged by
        // the area delete dialog and with another text by the order dialog.
        tv_delete.setText("是否将该商品移除购物车？");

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

        backgroundAlpha(0.5f);

        //设置窗口显示的位置
        w.showAtLocation(view, Gravity.CENTER, 0, 0);

        w.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Listeners are attached on every onStart call; calling it again only replaces them with
        // this same instance.
        tv_no.setOnClickListener(this);
        tv_yes.setOnClickListener(this);

        return w;
    }

    @Override
    public void onClick(View v) {

        int id=v.getId();
        switch (id){
            case R.id.tv_yes:
                // The dialog is closed before broadcasting, so the popup is gone whether or not
                // any subscriber reacts to "cartDelete".
                w.dismiss();
                EventBus.getDefault().post("cartDelete");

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
