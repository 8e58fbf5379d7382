/*
 * Pages through the images on black, each page a plain ImageView that does not zoom, unlike the
 * liyi viewer. It opens and closes at once, without that viewer's animation from and back to the
 * thumbnail: the ViewData bounds are stored and never read.
 */
package com.liyi.viewer.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.liyi.viewer.ImageLoader;
import com.liyi.viewer.ViewData;

import java.util.List;

// Replacement for liyi ImageViewer (not served): a black full-size overlay paging through the
// images; a tap or Back closes it. Written from the app's callers.
public class ImageViewer extends FrameLayout {
    private final ViewPager pager;
    private int startPosition;
    private List<?> images;
    private List<ViewData> viewData;
    private ImageLoader loader;

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        pager = new ViewPager(context);
        addView(pager);
    }

    public void setStartPosition(int position) {
        startPosition = position;
    }

    public void setImageData(List<?> images) {
        this.images = images;
    }

    public void setViewData(List<ViewData> viewData) {
        this.viewData = viewData;
    }

    public void setImageLoader(ImageLoader loader) {
        this.loader = loader;
    }

    public void watch() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(getContext());
                loader.displayImage(position, images.get(position), image);
                image.setOnClickListener(v -> setVisibility(GONE));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(startPosition, false);
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Back closes the viewer while it shows; then the key is used up. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            setVisibility(GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
