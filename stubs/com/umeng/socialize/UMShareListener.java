package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

// Plain stand-in for UMeng share (not served; no share service here): hears how a share went.
public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
