package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

// Plain stand-in for UMeng share (not served; no WeChat here): open() shows the share board; the
// chosen platform answers as when WeChat is not installed.
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms = {};
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    // Nothing is sent anywhere, so the media is not needed.
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        String[] labels = new String[platforms.length];
        for (int i = 0; i < labels.length; i++) labels[i] = platforms[i].label;
        new AlertDialog.Builder(activity).setTitle("分享到").setItems(labels, (d, which) -> {
            if (listener == null) {
                Toast.makeText(activity, UMShareAPI.NOT_INSTALLED, Toast.LENGTH_SHORT).show();
                return;
            }
            listener.onStart(platforms[which]);
            listener.onError(platforms[which], new Throwable(UMShareAPI.NOT_INSTALLED));
        }).show();
    }
}
