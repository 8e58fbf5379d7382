package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

// Plain stand-in for UMeng share (not served; no share service here): an image to share.
public class UMImage {
    public enum CompressStyle { SCALE }

    public CompressStyle compressStyle;
    private final Object source;

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }
}
