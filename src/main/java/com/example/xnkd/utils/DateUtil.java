/*
 * Date helpers that build a relative "ago" description from two Dates, split into days, hours,
 * minutes and seconds, and that return today's date as yyyy-MM-dd.
 */
package com.example.xnkd.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期操作
 */
public class DateUtil {


    /**
     * 获取两个时间之间的精确时间差描述
     * @param oldTime 起始时间
     * @param nowTime 结束时间
     * @return 精确时间
     */
    public static String getTimeBeforeAccurate(Date oldTime ,Date nowTime) {
        // 获得两个时间的毫秒时间差异
        long diff = nowTime.getTime() - oldTime.getTime();
        // Each unit is the total in that unit minus the larger units already counted; a diff of
        // 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, so the result is "1天1小时1分1秒前".
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        String sb = new String();
        // Zero units are left out, so a gap under one second, or a nowTime earlier than oldTime,
        // yields just "前".
        if(day>0) {
            sb=sb+day + "天";
        }
        if(hour>0) {
            sb=sb+hour + "小时";
        }
        if(min>0) {
            sb=sb+min + "分";
        }
        if(s>0) {
            sb=sb+s + "秒";
        }
        sb=sb+"前";
        return sb;
    }

    public static String getCurrentDate(){
        String date = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date d = new Date();
        date= sdf.format(d);
        return date;
    }
}
