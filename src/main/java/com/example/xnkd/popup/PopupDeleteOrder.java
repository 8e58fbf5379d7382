/*
 * Confirms deletion of an order in a centred PopupWindow and reports the confirmation in two ways:
 * first through an optional PopuConfirmListener callback, then as the string "orderDelete" on the
 * default EventBus. The constructor inflates the shared delete layout and sets the order prompt.
 * onStart dims the host FragmentActivity to half alpha, shows the window and wires the buttons.
 * The cancel button and outside taps only dismiss the dialog, and every dismissal returns the
 * alpha to 1.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.example.xnkd.R;
import com.example.xnkd.interfaces.PopuConfirmListener;
import com.example.xnkd.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class PopupDeleteOrder implements View.OnClickListener {

    private FragmentActivity mContext;
    private PopupWindow w;
    private int rootView;

    private TextView tv_yes,tv_no,tv_delete;

    public PopupDeleteOrder(FragmentActivity context, int rootView) {
        this.mContext=context;
        this.rootView=rootView;

        View view=View.inflate(context, R.layout.item_pop_delete,null);

        tv_yes=view.findViewById(R.id.tv_yes);
        tv_no=view.findViewById(R.id.tv_no);
        tv_delete=view.findViewById(R.id.tv_delete);
        tv_delete.setText("您确定要删除该订单吗？");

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

        // This freshly inflated rootView copy serves only as the anchor argument for
        // showAtLocation.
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
                // The listener is optional and may be assigned at any time before the tap. When it
                // is null, only the EventBus event is sent; when it is set, it runs before the
                // post.
                if (popuConfirmListener!=null){
                    popuConfirmListener.confirm();
                }

                EventBus.getDefault().post("orderDelete");

                break;
            case R.id.tv_no:
                w.dismiss();
                break;
        }

    }

    /**
     * Assigned through setPopuConfirmListener; it stays null unless the caller assigns one.
     */
    private PopuConfirmListener popuConfirmListener;

    public void setPopuConfirmListener(PopuConfirmListener popuConfirmListener) {
        this.popuConfirmListener = popuConfirmListener;
    }

    /**
     * Sets the alpha of the entire host window, so 0.5f dims everything behind the dialog and 1f
     * restores it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
