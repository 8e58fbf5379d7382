package com.umeng.socialize;

// Plain stand-in for UMeng share (not served; no share service here): the sign-in settings, which
// change nothing here as no sign-in is ever made.
public class UMShareConfig {
    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        return this;
    }
}
