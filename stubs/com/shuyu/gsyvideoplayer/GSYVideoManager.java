package com.shuyu.gsyvideoplayer;

import android.content.Context;

// Plain stand-in for GSYVideoPlayer (not served; no video decoding here). Nothing ever plays, so
// there is nothing to pause, resume or release; the full-screen player is a dialog that takes the
// Back key itself, so the activity never has one to leave.
public class GSYVideoManager {
    public static boolean backFromWindowFull(Context context) {
        return false;
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void releaseAllVideos() {
    }
}
