/*
 * Builds SpannableStrings that color, and optionally make clickable, given substrings of a text,
 * and maps null strings to "".
 */
package com.example.xnkd.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class StringUtils {
    /**-----------------SpannableString------------------------*/
    //SpannableString设置指定字符变色
    public static SpannableString setSpannableColor(Context context, String content, @ColorRes int colorId, String ...strings){
        // A null varargs array returns the plain text unchanged; a call with no strings gives an
        // empty array and likewise no spans.
        if (strings != null){
            SpannableString span = new SpannableString(content);
            for (String s : strings) {
                // Only the first occurrence of each string is colored, since the range comes from
                // indexOf; each string must occur in content, because a -1 start makes setSpan
                // throw.
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), content.indexOf(s), content.indexOf(s)+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return span;
        }else {
            return new SpannableString(content);
        }
    }
    public static SpannableString setSpannableColorClick(Context context,String content, @ColorRes int colorId, SpanClick click,String ...strings){
        if (strings != null){
            SpannableString span = new SpannableString(content);
            for (String s : strings) {
                // Clicks reach this span only if the TextView showing it uses a movement method
                // such as LinkMovementMethod; the callback gets the matched substring.
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (click != null)
                            click.onClick(widget,s);
                    }
                }, content.indexOf(s), content.indexOf(s)+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), content.indexOf(s), content.indexOf(s)+s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return span;
        }else {
            return new SpannableString(content);
        }
    }

    /**
     * 监听器
     */
    public interface SpanClick{
        public void onClick(View view, String string);
    }

    public static String conversionNull(String s){
        return s == null ? "" : s;
    }



}
