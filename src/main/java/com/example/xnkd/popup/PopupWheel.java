/*
 * Shows a centered single-wheel picker over a caller-supplied list, with a title. The constructor
 * selects the first entry and seeds the confirm view's tags. onStart dims the activity, shows the
 * window, sets the title and keeps the tags in step with the wheel. The activity handles the
 * confirm and cancel clicks.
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
import com.example.xnkd.view.WheelView;

import java.util.ArrayList;

public class PopupWheel {
    private PopupWindow popupWindow;
    private WheelView wheelView;
    private BaseActivity context;
    private TextView tv_yes, tv_no, tv_title;
    private int rootView;
    private String title;

    public PopupWheel(BaseActivity context, int rootView, ArrayList<String> list, String title) {
        this.context = context;
        this.rootView = rootView;
        this.title = title;
        final View contentView = View.inflate(context, R.layout.item_pop_wheel, null);
        wheelView = contentView.findViewById(R.id.wheelview);
        tv_no = contentView.findViewById(R.id.tv_no);
        tv_yes = contentView.findViewById(R.id.tv_yes);
        tv_title = contentView.findViewById(R.id.tv_title);

        wheelView.setOffset(1);
        wheelView.setItems(list);
        wheelView.setSeletion(0);// 默认选择第一个
        // The confirm view carries three values: the plain tag holds the chosen text, tag_first
        // the title, and tag_second an index starting at 0. The list must not be empty, since
        // get(0) would throw.
        tv_yes.setTag(list.get(0));
        tv_yes.setTag(R.id.tag_first, title);
        tv_yes.setTag(R.id.tag_second, 0);

        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
        // Five sixths of the screen width, e.g. 720 px gives 600 px.
        int popupWinWidth = screenWidth * 5 / 6;

        popupWindow = new PopupWindow(contentView, popupWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 设置非null背景图让返回键和touch事件生效
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(context);
        // Inflated only to serve as the anchor for showAtLocation.
        View rootview = View.inflate(context, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        tv_title.setText(title);
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(item);
                // The text and index tags are both replaced on every pick, so confirm always sees
                // a matching pair.
                tv_yes.setTag(R.id.tag_second, selectedIndex - 1);
            }
        });

        // The listeners are set on each onStart call, replacing earlier ones.
        tv_yes.setOnClickListener(context);
        tv_no.setOnClickListener(context);
        return popupWindow;
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }
}
