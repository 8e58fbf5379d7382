/*
 * Shows the user's sign-in calendar for one month, marks the days the server reports as signed,
 * and lets the user submit a sign-in. The visible month is kept as a string in month; the arrow
 * buttons scroll the CalendarView, whose month-change callback rewrites month and reloads, so
 * every load goes through getData with the current month. A successful sign-in shows a popup,
 * posts a "userMsg" event and reloads the list so the calendar marks are refreshed.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.popup.PopupSignInSucess;
import com.example.xnkd.root.HomeSignRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.Tools;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：每日签到
 */

public class HomeDailySignInFragment extends BaseFragment {
    private View v;
    private TextView tvSurplusDay, tvSignForDay;
    private ImageView ivLast, ivNext;
    private TextView tvDate, tvSignIn;
    private CalendarView calendarView;
    private LinearLayout llCalender;

    /**
     * Sent as the month parameter; the change callback writes it as a four-digit year, a dash and
     * a two-digit month.
     */
    private String month;
    private String flag;
    private int n;

    /**
     * 页数
     */
    private int pageNum = 1;


    public static HomeDailySignInFragment newInstance(String flag) {
        Bundle args = new Bundle();
        args.putString("flag",flag);
        HomeDailySignInFragment fragment = new HomeDailySignInFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view means init and the first load run once per fragment instance.
        if (v == null) {
            // Inflated with no parent, so layout parameters on the layout's root element are not
            // applied from a container.
            v = View.inflate(getActivity(), R.layout.fragment_home_daily_sign_in, null);
            init(v);
            getData(false);
        }
        return v;
    }

    private void init(View view) {
        flag = getArguments().getString("flag");
        llCalender = view.findViewById(R.id.ll_calender);
        ivLast = view.findViewById(R.id.iv_last);
        tvDate = view.findViewById(R.id.tv_date);
        ivNext = view.findViewById(R.id.iv_next);
        calendarView = view.findViewById(R.id.calendarView);
        tvSignIn = view.findViewById(R.id.tv_sign_in);
        tvSignForDay = view.findViewById(R.id.tv_sign_for_day);
        tvSurplusDay = view.findViewById(R.id.tv_surplus_day);

        ivLast.setOnClickListener(this);
        ivNext.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);

        // Label and request month both start from the current date, matching the month the
        // calendar opens on.
        tvDate.setText(Tools.getDateMonth2(new Date()));
        month=Tools.getDateMonth(new Date());
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                // Zero padding turns month 3 into "03" in both the label and the request string.
                tvDate.setText(String.format(Locale.CHINA, "%04d年%02d月", year, month));
                // Qualified because the callback's month parameter hides the field.
                HomeDailySignInFragment.this.month = String.format(Locale.CHINA, "%04d-%02d", year, month);
                getData(false);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_last://上一页
                // Only scrolls the calendar; the reload comes from the month-change listener.
                calendarView.scrollToPre();
                break;
            case R.id.iv_next://下一页
                calendarView.scrollToNext();
                break;
            case R.id.tv_sign_in://签到
                saveSign();
                break;
        }
    }

    /**
     * 获取签到列表
     */
    private void getData(boolean hasProgress) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        params.put("month", month);
        String s = JSON.toJSONString(params);
        // hasProgress is forwarded to HttpUtil; every call in this class passes false.
        HttpUtil.loadOk(getActivity(), "https://api.shop.example/api/userSignController/getSignList", s,this, "GetSignList",hasProgress);
    }
    /**
     * 签到
     */
    private void saveSign() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String s = JSON.toJSONString(params);
        HttpUtil.loadOk(getActivity(), "https://api.shop.example/api/userSignController/saveSign", s,this, "SaveSign",false);
    }


    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root,tag);
        switch (tag){
            case "GetSignList":
                HomeSignRoot homeSignRoot= JSON.parseObject(root.getData(),HomeSignRoot.class);
                if (homeSignRoot!=null){
                    tvSurplusDay.setText(homeSignRoot.getSurplusDay());
                    tvSignForDay.setText(MessageFormat.format("连续签到{0}天啦~",homeSignRoot.getSignForDay()));
                    List<HomeSignRoot.SignListBean> data=homeSignRoot.getSignList();
                    // Keyed by each Calendar's toString, so two entries for the same day collapse
                    // into one mark.
                    Map<String, Calendar> scheme = new HashMap<>();
                    for (int i=0;i<data.size();i++){
                        // Split into year, month and day, in the order getSchemeCalendar takes
                        // them.
                        int[] signDay=Tools.getYearMothDay(data.get(i).getDate());
                        scheme.put(this.getSchemeCalendar(signDay[0], signDay[1], signDay[2]).toString(),this.getSchemeCalendar(signDay[0], signDay[1], signDay[2]));
                    }
                    // Replaces the calendar's marks with those of the loaded month.
                    calendarView.setSchemeDate(scheme);

                }
                break;
            case "SaveSign":
                JSONObject jsonObject= JSON.parseObject(root.getData());
                if (jsonObject!=null){
                   jsonObject.getString("msg");
                   PopupSignInSucess popupSignInSucess=new PopupSignInSucess((BaseActivity) getActivity(),R.layout.fragment_home_daily_sign_in);
                   popupSignInSucess.onStart();
                   // Posts a plain String, so subscribers taking a String event can refresh user
                   // data.
                   EventBus.getDefault().post("userMsg");
                   // Reloads the displayed month so the new sign-in and updated day counts show.
                   getData(false);
                }

                break;
        }
    }
    /**
     * Builds the marker for one signed day; scheme entries carry this colour.
     */
    private Calendar getSchemeCalendar(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(0xFFE7F3FF);//如果单独标记颜色、则会使用这个颜色
        return calendar;
    }
}
