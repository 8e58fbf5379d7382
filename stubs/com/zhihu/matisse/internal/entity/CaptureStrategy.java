package com.zhihu.matisse.internal.entity;

// Replacement for Matisse (not served): where the picker's camera shot goes. The photo is always
// written to the app's own Pictures dir and handed to the camera through the FileProvider of this
// authority; isPublic is kept as given. Written from the app's callers.
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
