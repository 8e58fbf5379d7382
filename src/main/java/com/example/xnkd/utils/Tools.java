/*
 * Static helpers for the app's screens. They parse and format Chinese-locale date strings, compute
 * countdowns and time-window checks against the current clock, control the soft keyboard, grab
 * video thumbnails, set up a list video player, size views from the screen width, format numbers
 * and copy text to the clipboard. The string-based time methods go through getDate, which returns
 * null for empty or unparseable "yyyy-MM-dd HH:mm:ss" input. Their callers either fall back to a
 * default or let Objects.requireNonNull throw. No fields are kept, so calls share no state.
 */
package com.example.xnkd.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.zxing.encode.EncodingHandler;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类
 */

public class Tools {
    public static boolean isPhone(String phone) {
        // Accepts an optional leading 0 and then exactly 11 digits whose first three match the
        // listed prefixes, so 13812345678 passes while 15412345678 fails, because 4 is excluded
        // after 15.
        Pattern p = Pattern.compile("^0?(13[0-9]|15[012356789]|17[0-9]|18[0-9]|14[579])[0-9]{8}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static String[] getDay(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy", Locale.CHINA);
        SimpleDateFormat sdf4 = new SimpleDateFormat("MM", Locale.CHINA);
        SimpleDateFormat sdf5 = new SimpleDateFormat("dd", Locale.CHINA);
        try {
            Date date;
            // Strings shorter than 11 characters are read as date-only "yyyy-MM-dd"; longer ones
            // need the full timestamp with time.
            if (time.length() < 11) {
                date = sdf2.parse(time);
            } else {
                date = sdf.parse(time);
            }
            long millionSeconds = date.getTime();
            String date3 = sdf3.format(millionSeconds);
            String date4 = sdf4.format(millionSeconds);
            String date5 = sdf5.format(millionSeconds);
            // Returns zero-padded year, month and day strings. Any failure, including a parse
            // error or a null input throwing on length(), falls through to the fixed epoch-day
            // array below.
            return new String[]{date3, date4, date5};
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{"1970","01","01"};
    }

    public static String getTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Only the full timestamp pattern is tried, so a date-only string fails to parse and
            // the method returns null.
            Date date = sdf.parse(time);
            long millionSeconds = date.getTime();
            return sdf2.format(millionSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //时间分割
    public static Date getDate(String time) {
        // Null or empty input returns null without attempting a parse, and parse failures also
        // return null. Callers elsewhere in this class depend on that null to detect bad input.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return sdf.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getDateHour(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return sdf.format(date);
    }

    public static String getDayHourMinute(Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("dd日HH:mm", Locale.CHINA);
        return sdf.format(date);
    }

    public static String getDateMonth(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        return sdf.format(date);
    }

    public static String getDateMonth2(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        return sdf.format(date);
    }

    public static String getDateMonth(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        try {
            // DateFormat.parse reads only as much of the string as the pattern needs, so a longer
            // "yyyy-MM-dd" input is cut down to its year and month here.
            return sdf.format(sdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getDateDay(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return sdf.format(date);
    }


    public static String getLastMonth(int month,SimpleDateFormat sdf){
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar is lenient, so a month below 0 or above 11 rolls into the neighbouring year.
        // For example, January (0) minus 1 gives -1, which formats as December of the previous
        // year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH)-month);
        return sdf.format(calendar.getTime());
    }

    public static String getNextMonth(int month,SimpleDateFormat sdf){
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + month);
        return sdf.format(calendar.getTime());
    }
    public static  String getNowMonth(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 0);
        // Moving to day 1 keeps the current year and month, giving the first day of this month as
        // "yyyy-MM-dd".
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(calendar.getTime());

    }

    public static  String getMonthFirst(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Same as getNowMonth, but for the month of the given date instead of today.
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return sdf.format(calendar.getTime());

    }

    //在给定日期上加上天数和月数
    public static Date addMonthDayOfDate(Date date, int months, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date); //设置为给定时间
        // Days are added before months, and the order matters because adding months clamps the day
        // to the target month's length. On the 30th of a 31-day month followed by February, +1 day
        // then +1 month lands on February's last day, while the reverse order would spill into
        // March.
        calendar.add(Calendar.DATE, day);
        calendar.add(Calendar.MONTH, months);
        // Calendar.getTime builds a new Date, so the caller's Date object is left unchanged.
        date = calendar.getTime();
        return date;
    }

    //取给定日期之后的日期
    public static Date addDayOfDate(Date date, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date); //设置为给定时间
        calendar.add(Calendar.DATE, day);
        date = calendar.getTime();
        return date;
    }

    //在给定日期上加上月数
    public static Date addDayOfMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date); //设置为给定时间
        calendar.add(Calendar.MONTH, months);
        date = calendar.getTime();
        return date;
    }

    public static String[] getRemainTime(String time) {
        String day = "00", hour = "00", minute = "00", second = "00:00:00";
        if (TextUtils.isEmpty(time)) {
            return new String[]{day, hour, minute, second};
        }
        try {
            long timeMillis = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Strings longer than 8 characters are full timestamps; shorter ones are treated as an
            // "HH:mm:ss" time today, with today's date prepended before parsing.
            if (time.length() > 8) {
                // An unparseable time makes requireNonNull throw; the catch below then leaves
                // every field at its zero default.
                timeMillis = Objects.requireNonNull(getDate(time)).getTime();
            } else {
                String time0 = sdf.format(new Date());
                timeMillis = Objects.requireNonNull(getDate(time0 + " " + time)).getTime();
            }

            long currentTimeMillis = System.currentTimeMillis();
            long leftTimeMillis = timeMillis - currentTimeMillis;
            if (leftTimeMillis <= 0) {
                day = "00";
                hour = "00";
                minute = "00";
                second = "00:00:00";
            } else {
                // Despite the variable names, the three values are total hours, minutes within the
                // hour and seconds within the minute. Hours are not wrapped at 24, and %02d only
                // sets a minimum width. Example: 90061000 ms left gives 25 h, 1 min and 1 s,
                // returned as {"25","01","01","25:01:01"}.
                long dayL = (leftTimeMillis / (60 * 60 * 1000));//小时
                long hourL = (leftTimeMillis % (60 * 60 * 1000) / (60 * 1000));//分钟
                long minuteL = (leftTimeMillis % (60 * 60 * 1000) % (60 * 1000) / 1000);//秒


                day = String.format(Locale.CHINA, "%02d", dayL);
                hour = String.format(Locale.CHINA, "%02d", hourL);
                minute = String.format(Locale.CHINA, "%02d", minuteL);
                second = String.format(Locale.CHINA, "%02d:%02d:%02d", dayL, hourL, minuteL);//时分秒
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new String[]{day, hour, minute, second};
    }

    /**
     * @param timeStart 开始时间
     * @param timeEnd   结束时间
     * @return -1 没有到可用时间段，
     * 0 在可用时间段内
     * 1 超过可用时间段
     */
    public static int isTimeRange(String timeStart, String timeEnd) {
        try {
            if (TextUtils.isEmpty(timeStart) || TextUtils.isEmpty(timeEnd)) {
                return -1;
            }
            long timeMillisStart = 0;
            long timeMillisEnd = 0;
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Values longer than 10 characters are full timestamps; anything shorter is taken as a
            // time of day today. Start and end are checked independently, so the two can mix
            // forms.
            if (timeStart.length() > 10) {
                timeMillisStart = Objects.requireNonNull(getDate(timeStart)).getTime();
            } else {
                String time0 = sdf.format(new Date());
                timeMillisStart = Objects.requireNonNull(getDate(time0 + " " + timeStart)).getTime();
            }
            if (timeEnd.length() > 10) {
                timeMillisEnd = Objects.requireNonNull(getDate(timeEnd)).getTime();
            } else {
                String time0 = sdf.format(new Date());
                timeMillisEnd = Objects.requireNonNull(getDate(time0 + " " + timeEnd)).getTime();
            }

            long currentTimeMillis = System.currentTimeMillis();
            // Both bounds are inclusive: the current moment equal to the start or to the end
            // counts as inside the window and returns 0.
            if (currentTimeMillis < timeMillisStart) {
                return -1;
            } else if (currentTimeMillis > timeMillisEnd) {
                return 1;
            } else {
                return 0;
            }

        } catch (Exception e) {
            // A parse failure surfaces as a NullPointerException from requireNonNull and is
            // reported the same way as not having started yet, -1.
            e.printStackTrace();
            return -1;
        }
    }

    public static String getOrderRemainTime(String time, int day) {
        if (TextUtils.isEmpty(time)) return "00小时00分";
        // Unlike the empty case above, a non-empty but unparseable time is not caught, so the
        // NullPointerException from requireNonNull reaches the caller.
        long timeMillis = Objects.requireNonNull(getDate(time)).getTime();
        long currentTimeMillis = System.currentTimeMillis();
        // The deadline is the given time plus the given number of whole days; once it has passed,
        // the method returns an empty string.
        long leftTimeMillis = timeMillis + day * 24 * 60 * 60 * 1000 - currentTimeMillis;
        if (leftTimeMillis < 0) return "";
        long days = leftTimeMillis / (24 * 60 * 60 * 1000);//天
        long hours = leftTimeMillis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);//小时
        long minutes = leftTimeMillis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000);//分钟
        long second = leftTimeMillis % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) % (60 * 1000) / 1000; //秒
        // With day equal to 1 the days part is left out of the text. Otherwise it is included
        // unpadded; for example, 93784000 ms left with day 2 gives "1天02小时03分04秒".
        if (day == 1) {
            return String.format(Locale.CHINA, "%02d", hours) + "小时" + String.format(Locale.CHINA, "%02d", minutes) + "分" + String.format(Locale.CHINA, "%02d", second) + "秒";
        } else {
            return String.format(Locale.CHINA, "%d", days) + "天" + String.format(Locale.CHINA, "%02d", hours) + "小时" + String.format(Locale.CHINA, "%02d", minutes) + "分" + String.format(Locale.CHINA, "%02d", second) + "秒";
        }

    }

    public static String getYmdhmTime(String time0) {
        // getDate's null for empty or bad input is turned into an empty string rather than passed
        // to the formatter.
        Date date = Tools.getDate(time0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        if (date == null) {
            return "";
        }
        return sdf.format(date);
    }

    //关闭软键盘
    public static void closeJp(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The decor view's window token targets the whole activity window, so the keyboard is
            // hidden no matter which view currently has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    //打开软键盘
    public static void openJp(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static Bitmap getVideoThumb(String path) {
        // The system utility builds a small thumbnail from the file path and can return null if no
        // frame can be read.
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    public static Bitmap getVideoThumbnail(String path) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // This overload with an empty header map is the one that accepts network URLs as well
            // as local paths.
            retriever.setDataSource(path, new HashMap<>());
            // With no time argument, the retriever picks a representative frame on its own.
            return retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                // release() must run on every path to free the native retriever, and it declares
                // IOException, which is why it has its own catch.
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static int[] getCalendar() {
        Calendar ca = Calendar.getInstance();//得到一个Calendar的实例
        // The zone is pinned to GMT+8, so the result follows that zone instead of the device's own
        // setting.
        ca.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = ca.get(Calendar.YEAR);//获取年份
        int month = ca.get(Calendar.MONTH);//获取月份
        int day = ca.get(Calendar.DATE);//获取日

        // Calendar.MONTH counts from 0, so 1 is added to return months 1 to 12.
        return new int[]{year, month + 1, day};
    }

    public static int[] getYearMothDay(String str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        Date date = null;
        try {
            date = sdf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            // A string that does not start with a "yyyy-MM-dd" date returns {0, 0, 0}, which
            // callers can tell apart from any real date.
            return new int[3];
        }

        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        int year = ca.get(Calendar.YEAR);//获取年份
        int month = ca.get(Calendar.MONTH);//获取月份
        int day = ca.get(Calendar.DATE);//获取日
        return new int[]{year, month + 1, day};
    }


    public static int getColor() {
        // Math.random() stays below 1.0, so the index covers 0 to 7 and each of the eight colors
        // is equally likely.
        int ran = (int) (Math.random() * 8);
        String[] colors = {"#68d489", "#c7f47f", "#f9aa41", "#ff5f53", "#7ddffa", "#977dfa", "#ffde51", "#f46ea0"};
        return Color.parseColor(colors[ran]);
    }

    public static int MaxDayFromDay_OF_MONTH(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets every field, so the day and time of now do not carry over. Month is
        // 1-based on input and shifted to Calendar's 0-based value; for example, month 2 of a leap
        // year returns 29.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }


    public static void setStar(Activity activity, double starCount) {
        // The activity's current layout must contain iv1 to iv5, or findViewById returns null and
        // setImageResource throws.
        ImageView iv1 = (ImageView) activity.findViewById(R.id.iv1);
        ImageView iv2 = (ImageView) activity.findViewById(R.id.iv2);
        ImageView iv3 = (ImageView) activity.findViewById(R.id.iv3);
        ImageView iv4 = (ImageView) activity.findViewById(R.id.iv4);
        ImageView iv5 = (ImageView) activity.findViewById(R.id.iv5);

        Boolean[] booleans = new Boolean[5];
        for (int i = 0; i < 5; i++) {
            // Star i, counting from 0, is lit while i < starCount, so a fractional score rounds
            // up. For example, 3.5 lights four stars because 3 < 3.5, a score of 0 lights none,
            // and any score above 4 lights all five.
            if (i < starCount) {
                booleans[i] = true;
            } else {
                booleans[i] = false;
            }
        }
        iv1.setImageResource(booleans[0] ? R.mipmap.xingxinghong : R.mipmap.xingxinghui);
        iv2.setImageResource(booleans[1] ? R.mipmap.xingxinghong : R.mipmap.xingxinghui);
        iv3.setImageResource(booleans[2] ? R.mipmap.xingxinghong : R.mipmap.xingxinghui);
        iv4.setImageResource(booleans[3] ? R.mipmap.xingxinghong : R.mipmap.xingxinghui);
        iv5.setImageResource(booleans[4] ? R.mipmap.xingxinghong : R.mipmap.xingxinghui);
    }

    public static String format(double num) {
        // Always two decimals with at least one integer digit, using DecimalFormat's default
        // half-even rounding, so 0.125 becomes "0.12". The decimal separator follows the default
        // locale.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(num);
    }

    public static String formatOne(double num) {
        // Same rules with one decimal; 2.25 becomes "2.2" under half-even rounding.
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        return decimalFormat.format(num);
    }

    public static void backgroundAlpha(BaseActivity baseActivity, float bgAlpha) {
        WindowManager.LayoutParams lp = baseActivity.getWindow().getAttributes();
        // Alpha applies to the whole activity window and takes values from 0.0 to 1.0. The new
        // value only takes effect once setAttributes is called.
        lp.alpha = bgAlpha; //0.0-1.0
        baseActivity.getWindow().setAttributes(lp);

    }

    public static void copyContentToClipboard(Context callingContext, String content) {
        // Gets a handle to the clipboard service.
        ClipboardManager clipboardManager = (ClipboardManager) callingContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clipData = ClipData.newPlainText("Label", content);
        // Set the clipboard's primary clip.
        clipboardManager.setPrimaryClip(clipData);
        // A confirmation toast is shown after every copy, through the shared ToastUtils toast.
        ToastUtils.showToast(callingContext, "复制成功");
    }
    public static Bitmap createBarCode(String code) {
        Bitmap bitmap = null;
        try {
            // Returns null when encoding throws, so callers must check for null before displaying
            // the result.
            bitmap = EncodingHandler.create2Code(code, 400);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return bitmap;
    }
    public static void initGsyVideoPlayer(Context mContext, NormalGSYVideoPlayer video, String url, int position) {

        // setUpLazy only records the URL, cache flag and title; the player is not prepared until
        // playback starts.
        video.setUpLazy(url, true, null, null, "这是title");

        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The thumbnail view is filled from the video URL by VideoFrameTool and then installed as
        // the cover, which stays visible until playback starts.
        VideoFrameTool.getInstance().loadFirstWithGlide(mContext, url, imageView, (long) 1);

        video.setThumbImageView(imageView);
        video.setThumbPlay(true);
        video.getThumbImageViewLayout().setVisibility(View.VISIBLE);

        video.getThumbImageView().setVisibility(View.VISIBLE);
        video.getStartButton();

        //隐藏title
        video.getTitleTextView().setVisibility(View.GONE);

        //隐藏返回键
        video.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        video.getFullscreenButton().setVisibility(View.GONE);
        video.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                video.startWindowFullscreen(mContext, false, true);
            }
        });

        //设置tag
        video.setPlayTag("tag");
        //设置位置
        video.setPlayPosition(position);
        //音频焦点冲突时是否释放
        video.setReleaseWhenLossAudio(false);
        //关闭自动旋转
        video.setRotateViewAuto(false);
        //全屏动画
        video.setShowFullAnimation(true);

        //是否可以滑动调整
        video.setIsTouchWiget(false);
    }

    public static void initImgHeight(Context context, int padding, View... views) {
        // The side of each square is the screen width minus the padding converted from dp to px,
        // split into two. For example, a 1080 px screen with padding equal to 60 px gives 510 px.
        int size = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, padding)) / 2;
        for (View view : views) {
            // Each view must already have layout params, since they are modified in place rather
            // than created here.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
        }
    }

    public static void initImgHeight(Context context, int padding, int number, View... views) {
        // number must be positive; 0 throws ArithmeticException from the integer division.
        int size = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, padding)) / number;
        for (View view : views) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = size;
            layoutParams.width = size;
        }
    }

    public static void initImgHeight(Context mContext, int padding, int number, float proportion, View... views) {
        int size = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, padding)) / number;
        for (View view : views) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Only the height is set, to the column width times proportion and truncated to an
            // int. For example, a 360 px column with proportion 0.75 gives 270 px, while the width
            // is left as it is.
            layoutParams.height = (int) (size * proportion);
        }
    }

    public static void setScanType(ImageView... views) {
        for (ImageView imageView : views) {
            // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
    public static void setTextBold(TextView textView, boolean isBold) {
        try {
            if (textView != null) {
                // Fake bold thickens the stroke of the existing typeface instead of switching
                // fonts. postInvalidate then schedules a redraw and can be called from any thread.
                Paint tp = textView.getPaint();
                if (tp != null)
                    tp.setFakeBoldText(isBold);
                textView.postInvalidate();
            }
        } catch (Throwable e) {
        }
    }
    public static String getMonth(int month) {
        // Month numbers 1 to 12 map to English names; any other value returns the placeholder
        // "Month".
        String monthString = "Month";
        switch (month) {
            case 1:
                monthString = "January";
                break;
            case 2:
                monthString = "February";
                break;
            case 3:
                monthString = "March";
                break;
            case 4:
                monthString = "April";
                break;
            case 5:
                monthString = "May";
                break;
            case 6:
                monthString = "June";
                break;
            case 7:
                monthString = "July";
                break;
            case 8:
                monthString = "August";
                break;
            case 9:
                monthString = "September";
                break;
            case 10:
                monthString = "October";
                break;
            case 11:
                monthString = "November";
                break;
            case 12:
                monthString = "December";
                break;
            default:
                break;
        }
        return monthString;
    }
}
