package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

// Replacement for youth Banner 1.x (not served): how a banner page shows its item. Written from
// the app's callers.
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
