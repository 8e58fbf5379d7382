package com.zhihu.matisse;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

// Replacement for Matisse (not served): the image and video types the picker offers. Written from the app's
// callers.
public enum MimeType {
    JPEG("image/jpeg", ".jpg", ".jpeg"),
    PNG("image/png", ".png"),
    MP4("video/mp4", ".mp4");

    final String mime;
    private final String[] extensions;

    MimeType(String mime, String... extensions) {
        this.mime = mime;
        this.extensions = extensions;
    }

    public static Set<MimeType> of(MimeType type, MimeType... rest) {
        return EnumSet.of(type, rest);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4);
    }

    boolean matches(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        return Arrays.stream(extensions).anyMatch(name::endsWith);
    }
}
