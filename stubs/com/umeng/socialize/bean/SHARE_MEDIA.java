package com.umeng.socialize.bean;

// Plain stand-in for UMeng share (not served; no share service here): the platforms the app names.
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    public final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }
}
