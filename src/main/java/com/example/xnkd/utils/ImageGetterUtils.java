/*
 * Supplies pictures for Html.fromHtml text in a TextView. getDrawable returns an empty UrlDrawable
 * at once, with zero bounds, and starts a Glide bitmap load. When the bitmap arrives, the callback
 * fits it to the available width and stores it as the wrapper's inner drawable. It then gives both
 * drawables the same bounds and sets the TextView's text again, so the layout reads the new size.
 */
package com.example.xnkd.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageGetterUtils {

    /**
     * Html.ImageGetter for Html.fromHtml: each <img> gets an empty drawable at once, then Glide
     * loads the picture, scales it down to the TextView's text width (the screen's before layout)
     * less margin px, and the text is set again so the line heights follow.
     */
    public static class MyImageGetter implements Html.ImageGetter {
        private final Context context;
        private final TextView textView;
        private final int margin;

        public MyImageGetter(Context context, TextView textView) {
            this(context, textView, 0);
        }

        public MyImageGetter(Context context, TextView textView, int margin) {
            this.context = context;
            this.textView = textView;
            this.margin = margin;
        }

        @Override
        public Drawable getDrawable(String source) {
            final UrlDrawable urlDrawable = new UrlDrawable();
            Glide.with(context).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // Example: a TextView 1080 px wide with 30 px padding on each side and margin
                    // 40 gives 1080 - 60 - 40 = 980. A 1500 × 1000 bitmap then becomes 980 wide
                    // and 1000 * 980 / 1500 = 653 high, by integer division.
                    int maxWidth = (textView.getWidth() > 0
                            ? textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight()
                            : context.getResources().getDisplayMetrics().widthPixels) - margin;
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // Only wider images shrink; narrower ones keep their size. A non-positive
                    // maxWidth, where the margin is at least the width, leaves the image unscaled.
                    if (width > maxWidth && maxWidth > 0) {
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    urlDrawable.drawable = new BitmapDrawable(context.getResources(), resource);
                    urlDrawable.drawable.setBounds(0, 0, width, height);
                    // The text layout sizes the image from the outer drawable's bounds, while the
                    // inner one draws within its own, so both must match.
                    urlDrawable.setBounds(0, 0, width, height);
                    // Setting the text again makes the TextView lay out with the new bounds;
                    // otherwise the image would stay zero-sized until some other relayout.
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return urlDrawable;
        }
    }

    /**
     * Placeholder returned to Html.fromHtml; the Glide callback fills in its bounds and inner
     * drawable later.
     */
    private static class UrlDrawable extends BitmapDrawable {
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Before the load completes there is nothing to draw.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
