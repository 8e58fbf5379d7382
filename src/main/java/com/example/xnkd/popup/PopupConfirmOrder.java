/*
 * Shows a centered dialog asking the user to confirm that the order's goods have arrived. It
 * reuses the delete dialog layout and replaces its prompt text. onStart dims the activity, shows
 * the dialog and attaches the button listeners. Yes dismisses the dialog, calls the registered
 * PopuConfirmListener if there is one, and then posts the String "orderConfirm" on the default
 * EventBus. No only dismisses.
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

public class PopupConfirmOrder implements View.OnClickListener {

    private FragmentActivity mContext;
    private PopupWindow w;

    private int rootView;
    private TextView tv_yes, tv_no,tv_delete;

    private PopuConfirmListener popuConfirmListener;

    public PopupConfirmOrder(FragmentActivity context, int rootView) {
        mContext = context;
        this.rootView = rootView;

        View view = View.inflate(context, R.layout.item_pop_delete, null);

        tv_yes = view.findViewById(R.id.tv_yes);
        tv_no = view.findViewById(R.id.tv_no);
        tv_delete = view.findViewById(R.id.tv_delete);
        // The shared delete layout gets a receipt-confirmation prompt in place of its own text.
        tv_delete.setText("您确定已收到该订单商品吗？");
        // Width is 5/6 of the display width, e.g. 1080 px gives 900 px, and the height follows the
        // content.
        w = new PopupWindow(view, context.getWindowManager().getDefaultDisplay().getWidth() * 5 / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_kf_map);
        w.setOutsideTouchable(true);
    }


    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        //最外层布局
        View view = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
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
        int id = v.getId();
        if (id == R.id.tv_no) {
            w.dismiss();
        } else if (id == R.id.tv_yes) {
            w.dismiss();
            if (popuConfirmListener != null)
                popuConfirmListener.confirm();
            // Posted whether or not a listener is set, so String subscribers on the default bus
            // are told in either case.
            EventBus.getDefault().post("orderConfirm");
        }
    }

    public void setPopuConfirmListener(PopuConfirmListener popuConfirmListener) {
        this.popuConfirmListener = popuConfirmListener;
    }

    /**
     * 设置页面透明效果
     *
     * @param bgAlpha 透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }


}
