// Replacement for the yanzhenjie swipe-menu RecyclerView (served build is on the old support library): the members this app calls, written from its callers.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose rows carry the right-hand menu the creator makes: a left swipe on a row
 * reveals it, a click on one of its items calls the listener with that row's position.
 * The rows are wrapped by wrap(), which BaseQuickAdapter calls when it creates a row for this list.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator creator;
    private SwipeMenuItemClickListener itemClickListener;
    private Row openRow;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    /** The row view with the creator's right menu for this view type, or the row itself when there is none. */
    public View wrap(View content, int viewType) {
        if (creator == null) return content;
        SwipeMenu left = new SwipeMenu(), right = new SwipeMenu();
        creator.onCreateMenu(left, right, viewType);
        return right.items.isEmpty() ? content : new Row(content, right);
    }

    class Row extends FrameLayout {
        private final LinearLayout menu;
        private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private float downX;
        private int downScroll;
        private boolean dragging;

        Row(View content, SwipeMenu rightMenu) {
            super(content.getContext());
            setLayoutParams(content.getLayoutParams());
            addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, content.getLayoutParams().height));
            menu = new LinearLayout(getContext());
            for (SwipeMenuItem item : rightMenu.items) {
                View view = item.createView();
                view.setOnClickListener(v -> {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(new SwipeMenuBridge(this, getChildAdapterPosition(this)));
                });
                menu.addView(view);
            }
            menu.setVisibility(INVISIBLE);
            addView(menu, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // The menu waits just past the right edge; scrolling the row by its width shows it.
            menu.setTranslationX(menu.getWidth());
        }

        void open() {
            if (openRow != null && openRow != this) openRow.close();
            openRow = this;
            menu.setVisibility(VISIBLE);
            scrollTo(menu.getWidth(), 0);
        }

        void close() {
            scrollTo(0, 0);
            menu.setVisibility(INVISIBLE);
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            close();
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return track(ev) || super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!track(ev)) super.onTouchEvent(ev);
            return true;
        }

        /** Follows a horizontal drag; true while one is going on. */
        private boolean track(MotionEvent ev) {
            float dx = downX - ev.getX();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    downScroll = getScrollX();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!dragging && Math.abs(dx) > touchSlop) {
                        dragging = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        setPressed(false);
                        cancelLongPress();
                        menu.setVisibility(VISIBLE);
                    }
                    if (dragging) scrollTo((int) Math.max(0, Math.min(menu.getWidth(), downScroll + dx)), 0);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!dragging) break;
                    dragging = false;
                    if (getScrollX() > menu.getWidth() / 2) open();
                    else close();
                    return true;
            }
            return dragging;
        }
    }
}
