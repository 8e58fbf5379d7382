package com.example.xnkd.utils;

import androidx.recyclerview.widget.RecyclerView;

public class DesignViewUtils {

    /**
     * True when the list cannot scroll further down, i.e. its last item is fully shown.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        return !recyclerView.canScrollVertically(1);
    }
}
