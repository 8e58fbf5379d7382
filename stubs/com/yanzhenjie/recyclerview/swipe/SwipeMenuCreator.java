// Replacement for the yanzhenjie swipe-menu RecyclerView (served build is on the old support library): the members this app calls, written from its callers.
package com.yanzhenjie.recyclerview.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
