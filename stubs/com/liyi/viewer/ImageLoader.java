package com.liyi.viewer;

import android.widget.ImageView;

// Replacement for liyi ImageViewer (not served): how the viewer shows one item. Written from the
// app's callers.
public interface ImageLoader {
    void displayImage(int position, Object src, ImageView imageView);
}
