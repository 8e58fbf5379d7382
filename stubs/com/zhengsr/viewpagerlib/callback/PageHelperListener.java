package com.zhengsr.viewpagerlib.callback;

import android.view.View;

// Replacement for ViewPagerHelper (not served): fills one banner page's view with its item.
// Written from the app's callers.
public interface PageHelperListener<T> {
    void bindView(View view, T data, int position);
}
