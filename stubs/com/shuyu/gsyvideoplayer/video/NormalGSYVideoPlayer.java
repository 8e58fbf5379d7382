package com.shuyu.gsyvideoplayer.video;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Map;

// Plain stand-in for GSYVideoPlayer (not served; no video decoding here): the player's views
// (thumb, title, back, start and full-screen buttons) and calls. Start says that video cannot be
// played here; the settings that steer playback change nothing.
public class NormalGSYVideoPlayer extends FrameLayout {
    private final FrameLayout thumbLayout;
    private final TextView title;
    private final ImageView back, start, fullscreen;
    private View thumb;
    private String url;
    private boolean thumbPlay;

    public NormalGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public NormalGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbLayout = new FrameLayout(context);
        addView(thumbLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        back = icon(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(120, 30, 30, 30);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        start = icon(android.R.drawable.ic_media_play, Gravity.CENTER);
        fullscreen = icon(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        start.setOnClickListener(v -> play());
        thumbLayout.setOnClickListener(v -> {
            if (thumbPlay) play();
        });
    }

    private ImageView icon(int drawable, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        view.setPadding(24, 24, 24, 24);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private void play() {
        // Start, and a thumb tap once thumbPlay is set, only show this toast in this stub;
        // GSYVideoPlayer would begin playing the video.
        Toast.makeText(getContext(), "暂不支持播放视频", Toast.LENGTH_SHORT).show();
    }

    /**
     * This stub keeps only the url and title and ignores cacheWithPlay, cachePath and header,
     * which GSYVideoPlayer uses for caching and request headers.
     */
    public void setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> header, String title) {
        this.url = url;
        this.title.setText(title);
    }

    public void setThumbImageView(View view) {
        thumbLayout.removeAllViews();
        thumbLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb = view;
    }

    public void setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
    }

    public FrameLayout getThumbImageViewLayout() {
        return thumbLayout;
    }

    public View getThumbImageView() {
        return thumb;
    }

    public View getStartButton() {
        return start;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    /** Shows the same video in a full-screen dialog; its back button or the Back key closes it. */
    public NormalGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        NormalGSYVideoPlayer full = new NormalGSYVideoPlayer(context);
        full.setUpLazy(url, true, null, null, title.getText().toString());
        full.fullscreen.setVisibility(GONE);
        full.back.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(full);
        dialog.show();
        return full;
    }

    /**
     * This setter and the five below ignore their argument in this stub, unlike GSYVideoPlayer,
     * where each changes how playback behaves.
     */
    public void setPlayTag(String playTag) {
    }

    public void setPlayPosition(int playPosition) {
    }

    public void setReleaseWhenLossAudio(boolean release) {
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }
}
