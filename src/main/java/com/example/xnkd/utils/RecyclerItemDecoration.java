/*
 * Spaces grid items: every item gets itemSpace below it, and every item except the first in each
 * row of itemNum items gets itemSpace on its left.
 */
package com.example.xnkd.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private int itemSpace;
    private int itemNum;
    public RecyclerItemDecoration(int itemSpace,int itemNum){
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //设置底部和左侧间距
        outRect.bottom = itemSpace;//底部
        // E.g. itemNum 3: positions 0, 3 and 6 get left 0, while 1, 2, 4 and 5 get itemSpace;
        // itemNum must be non-zero since it is the divisor.
        if (parent.getChildLayoutPosition(view) % itemNum != 0) {//不为一行的第一个
            outRect.left = itemSpace;
        }else {
            outRect.left = 0;
        }
    }
}
