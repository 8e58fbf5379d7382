package com.haibin.calendarview;

import java.util.Locale;

// Replacement for haibin CalendarView (not served): one day, and the colour it is marked with.
// Written from the app's callers.
public class Calendar {
    private int year, month, day, schemeColor;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    int getSchemeColor() {
        return schemeColor;
    }

    /** The day as yyyyMMdd, the key CalendarView looks marked days up by. */
    @Override
    public String toString() {
        return key(year, month, day);
    }

    static String key(int year, int month, int day) {
        return String.format(Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
