package com.example.xnkd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.xnkd.R;

/**
 * Shows a frame of a (remote) video as a still image, decoded by Glide's video decoder.
 */
public class VideoFrameTool {
    private static final VideoFrameTool INSTANCE = new VideoFrameTool();

    public static VideoFrameTool getInstance() {
        return INSTANCE;
    }

    /**
     * frameTimeMicros: position of the frame in the video, in microseconds.
     */
    public void loadFirstWithGlide(Context context, String url, ImageView imageView, long frameTimeMicros) {
        Glide.with(context)
                .load(url)
                .apply(RequestOptions.frameOf(frameTimeMicros)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error))
                .into(imageView);
    }
}
