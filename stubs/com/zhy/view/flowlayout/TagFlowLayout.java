package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

// Replacement for hyman FlowLayout (not served): a FlowLayout filled from a TagAdapter. Written
// from the app's callers.
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        fill();
    }

    void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.data.size(); i++) {
            addView(adapter.view(this, i));
        }
    }
}
