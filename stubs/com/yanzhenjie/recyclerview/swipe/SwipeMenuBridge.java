// Replacement for the yanzhenjie swipe-menu RecyclerView (served build is on the old support library): the members this app calls, written from its callers.
package com.yanzhenjie.recyclerview.swipe;

/** Handed to the click listener: the row whose menu item was clicked. */
public class SwipeMenuBridge {
    private final SwipeMenuRecyclerView.Row row;
    private final int adapterPosition;

    SwipeMenuBridge(SwipeMenuRecyclerView.Row row, int adapterPosition) {
        this.row = row;
        this.adapterPosition = adapterPosition;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void closeMenu() {
        row.close();
    }
}
