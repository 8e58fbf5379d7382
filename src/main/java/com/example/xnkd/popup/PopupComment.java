/*
 * Shows a full-width bottom popup with a text field for writing a reply. The window is built once
 * in the constructor, and onStart dims the activity, shows the popup and wires the reply button.
 * Tapping reply dismisses the popup and passes the typed text to the listener registered through
 * setOnSendClickListener. setName puts the person being replied to in the field's hint. Both
 * setters return this so they can be chained.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.Tools;

import java.text.MessageFormat;

/*
 * Des : 弹出键盘进行评论
 */
public class PopupComment implements View.OnClickListener {

    private BaseActivity mContext;
    private PopupWindow w;

    private int rootView;
    private EditText etContent;
    private TextView tvReply;
    private OnSendClickListener mOnSendClickListener;//EditText 发送监听

    public PopupComment(BaseActivity context, int rootView) {
        mContext = context;
        this.rootView = rootView;

        View view = View.inflate(context, R.layout.item_pop_comment, null);

        etContent = view.findViewById(R.id.et_content);
        tvReply = view.findViewById(R.id.tv_reply);

        // Full width, with the height following the content.
        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        w.setFocusable(true);
        w.setBackgroundDrawable(new ColorDrawable());

        w.setAnimationStyle(R.style.pop_anim_chose_map);
        w.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        //最外层布局
        View view = View.inflate(mContext, rootView, null);
        // Only a light dim here, 0.9, restored to 1 when the popup is dismissed.
        backgroundAlpha(0.9f);
        w.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        w.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        tvReply.setOnClickListener(this);
        return w;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_reply) {
            // The popup is dismissed before sending, and the text is passed on even when it is
            // empty.
            w.dismiss();
            if (null != mOnSendClickListener) {
                mOnSendClickListener.send(etContent.getText().toString());
            }
        }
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

    /**
     * Sets only the hint, so text already typed in the field is kept.
     */
    public PopupComment setName(String name) {
        if (null != etContent) {
            etContent.setHint(MessageFormat.format("回复 {0}：", name));
        }
        return this;
    }

    public interface OnSendClickListener {
        void send(String content);
    }

    public PopupComment setOnSendClickListener(OnSendClickListener onSendClickListener) {
        mOnSendClickListener = onSendClickListener;
        return this;
    }
}
