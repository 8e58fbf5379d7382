/*
 * Shows a centered date picker with year, month and day wheels that default to the current date
 * from Tools.getCalendar. The constructor builds the lists and init wires the views. onStart then
 * dims the activity, shows the window and attaches the listeners. Each wheel writes its chosen
 * text into a tag on the confirm view. A year or month change rebuilds the day wheel through
 * resetDays, using the shared year and month fields.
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
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class PopupTime {
    private PopupWindow popupWindow;
    private WheelView wv_year, wv_month, wv_day;
    private BaseActivity context;
    private TextView tv_yes, tv_no;
    /**
     * year and month hold the current picks as numbers so resetDays can size the day list;
     * rootView is a layout resource id, not a view.
     */
    private int rootView, year, month;

    public PopupTime(final BaseActivity context, int rootView) {
        this.context = context;
        this.rootView = rootView;

        final ArrayList<String> year_list = new ArrayList<>();
        // Ten years, newest first: for a current year Y the list runs Y+1, Y, Y-1 down to Y-8, so
        // Y sits at index 1.
        for (int i = 0; i < 10; i++) {
            year_list.add(String.valueOf(Tools.getCalendar()[0] + 1 - i));
        }

        year = Integer.parseInt(year_list.get(year_list.indexOf(String.valueOf(Tools.getCalendar()[0]))));

        final ArrayList<String> month_list = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            month_list.add((i < 10 ? "0" : "") + i);
        }
        month = Integer.parseInt(month_list.get(Tools.getCalendar()[1] - 1));

        final ArrayList<String> day_list = new ArrayList<>();
        // The first day list uses the current year and month, so the default day index taken from
        // the calendar falls inside it.
        for (int i = 1; i <= Tools.MaxDayFromDay_OF_MONTH(year, month); i++) {
            day_list.add((i < 10 ? "0" : "") + i);
        }
        init(year_list, month_list, day_list);
    }

    private void init(ArrayList<String> year_list, ArrayList<String> month_list, ArrayList<String> day_list) {
        final View contentView = View.inflate(context, R.layout.item_pop_time, null);
        AutoUtils.autoSize(contentView);
        wv_year = contentView.findViewById(R.id.wv_year);
        wv_month = contentView.findViewById(R.id.wv_month);
        wv_day = contentView.findViewById(R.id.wv_day);
        tv_no = contentView.findViewById(R.id.tv_no);
        tv_yes = contentView.findViewById(R.id.tv_yes);

        wv_year.setOffset(1);//设置可选项上下各留一个可见项
        wv_year.setItems(year_list);
        wv_year.setSeletion(year_list.indexOf(String.valueOf(Tools.getCalendar()[0])));// 设置默认选中项
        wv_month.setOffset(1);
        wv_month.setItems(month_list);
        wv_month.setSeletion(Tools.getCalendar()[1] - 1);
        wv_day.setOffset(1);
        wv_day.setItems(day_list);
        wv_day.setSeletion(Tools.getCalendar()[2] - 1);

        // Seeds the confirm view's tags with the default year, month and day strings, so a confirm
        // with no wheel movement still carries the current date.
        tv_yes.setTag(R.id.tag_first, year_list.get(year_list.indexOf(String.valueOf(Tools.getCalendar()[0]))));
        tv_yes.setTag(R.id.tag_second, month_list.get(Tools.getCalendar()[1] - 1));
        tv_yes.setTag(R.id.tag_third, day_list.get(Tools.getCalendar()[2] - 1));

        int screenWidth = context.getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
        // The popup takes five sixths of the screen width using integer division, e.g. 1080 px
        // gives 900 px.
        int popupWinWidth = screenWidth * 5 / 6;

        popupWindow = new PopupWindow(contentView, popupWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 设置非null背景图让返回键和touch事件生效
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(context);
        View rootview = View.inflate(context, rootView, null);
        // Dims the activity window to half alpha while the popup shows; the dismiss listener sets
        // it back to 1.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // The activity receives both clicks; the picked values travel as the confirm view's tags.
        tv_yes.setOnClickListener(context);
        tv_no.setOnClickListener(context);
        // A year change updates the year and rebuilds the day list for the chosen year and month.
        wv_year.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_first, item);
                year = Integer.parseInt(item);
                resetDays();
            }
        });

        // A month change works like a year change: it stores the text, parses it ("03" becomes 3)
        // and rebuilds the days.
        wv_month.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_second, item);
                month = Integer.parseInt(item);
                resetDays();
            }
        });

        wv_day.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tv_yes.setTag(R.id.tag_third, item);
            }
        });
        return popupWindow;
    }

    /**
     * Rebuilds the days for the chosen year and month, then moves the day wheel back to its first
     * entry, which is also the day confirm reads.
     */
    private void resetDays() {
        final ArrayList<String> day_list = new ArrayList<>();
        for (int i = 1; i <= Tools.MaxDayFromDay_OF_MONTH(year, month); i++) {
            day_list.add((i > 0 && i < 10 ? "0" : "") + i);
        }
        wv_day.setOffset(1);
        wv_day.setItems(day_list);
        wv_day.setSeletion(0);
        // The tag must be reset along with the list, or it could keep a day that the new list does
        // not contain.
        tv_yes.setTag(R.id.tag_third, day_list.get(0));
    }

    private void backgroundAlpha(float bgAlpha) {
        // Fades the whole activity window behind the popup by writing the alpha back into its
        // attributes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().setAttributes(lp);
    }
}
