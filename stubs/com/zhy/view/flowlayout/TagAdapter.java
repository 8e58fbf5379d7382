package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

// Replacement for hyman FlowLayout (not served): makes one view per item for a TagFlowLayout.
// Written from the app's callers.
public abstract class TagAdapter<T> {
    final List<T> data;
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    View view(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }

    public void notifyDataChanged() {
        if (layout != null) layout.fill();
    }
}
