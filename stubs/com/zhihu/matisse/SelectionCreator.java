package com.zhihu.matisse;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.Set;

// Replacement for Matisse (not served): the picker's settings; forResult opens MatisseActivity
// with them. Written from the app's callers.
public final class SelectionCreator {
    /** The settings of the picker being shown (one at a time, as with the library). */
    static SelectionCreator current;
    private final Matisse matisse;
    final Set<MimeType> types;
    boolean capture, countable;
    CaptureStrategy captureStrategy;
    /**
     * A themeId of 0 leaves MatisseActivity on its own theme, whereas Matisse falls back to its
     * Zhihu style.
     */
    int maxSelectable = 1, orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, themeId;
    float thumbnailScale = 0.5f;
    PicassoEngine engine;

    SelectionCreator(Matisse matisse, Set<MimeType> types) {
        this.matisse = matisse;
        this.types = types;
    }

    public SelectionCreator capture(boolean enable) {
        capture = enable;
        return this;
    }

    public SelectionCreator captureStrategy(CaptureStrategy strategy) {
        captureStrategy = strategy;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    /**
     * Any maximum is kept here, unlike Matisse, which throws IllegalArgumentException for a value
     * below one. With 0, every tap in the picker gets the limit toast.
     */
    public SelectionCreator maxSelectable(int max) {
        maxSelectable = max;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        thumbnailScale = scale;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public SelectionCreator imageEngine(PicassoEngine engine) {
        this.engine = engine;
        return this;
    }

    public void forResult(int requestCode) {
        current = this;
        matisse.activity.startActivityForResult(new Intent(matisse.activity, MatisseActivity.class), requestCode);
    }
}
