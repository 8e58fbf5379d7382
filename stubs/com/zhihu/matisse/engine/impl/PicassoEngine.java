package com.zhihu.matisse.engine.impl;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

// Replacement for Matisse's Picasso engine (not served; Picasso is not used): decodes a picker
// thumbnail from the file, scaled down to about the given size. Written from the app's callers.
public class PicassoEngine {
    public void loadThumbnail(int size, String path, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= size) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
