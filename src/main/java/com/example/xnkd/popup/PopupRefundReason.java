/*
 * Shows a bottom-anchored popup listing refund reasons, lets the user pick one and reports the
 * pick through GetDataCallback. The constructor inflates the list layout and configures the
 * window. onStart then dims the activity, shows the window and calls initData, which marks the
 * item at the default position as selected and binds the list to the adapter. The select flag on
 * each RefundReasonRoot in the shared list drives the highlight the adapter draws. A dismiss
 * listener restores full window brightness.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.RefundReasonRoot;

import java.util.List;

/**
 * Acts as its own click listener, so the close icon wired in initView routes to onClick.
 */
public class PopupRefundReason implements View.OnClickListener {

    private BaseActivity mContext;
    /**
     * Holds a layout resource id, not a view; onStart inflates it only to get an anchor view for
     * showAtLocation.
     */
    private int rootView;
    private List<RefundReasonRoot> list;
    private PopupWindow popupWindow;
    private RecyclerView rl;
    private ImageView ivClose;
    /**
     * Index marked selected each time initData runs; an index outside the list leaves every item
     * unselected.
     */
    private int defPosition;
    private GetDataCallback mGetDataCallback;

    public PopupRefundReason(BaseActivity mContext, int rootView,
                             List<RefundReasonRoot> types, int position,
                             GetDataCallback mGetDataCallback) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.list = types;
        this.defPosition = position;
        this.mGetDataCallback = mGetDataCallback;

        View view = View.inflate(mContext, R.layout.item_pop_list, null);
        initView(view);
        // Height is five sevenths of the display height, for example 1400 px gives 1000 px; width
        // fills the screen.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (mContext.getWindowManager().getDefaultDisplay()
                        .getHeight() * 5.0 / 7));
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        popupWindow.setOutsideTouchable(true);
    }

    private void initView(View view) {
        rl = (RecyclerView) view.findViewById(R.id.rl);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
    }

    /**
     * Built during field initialization, before the constructor body runs; convert sets each row's
     * text and maps the item's select flag onto the text view's selected state so the row layout
     * can show the highlight.
     */
    BaseQuickAdapter<RefundReasonRoot, BaseViewHolder> adapter =
            new BaseQuickAdapter<RefundReasonRoot, BaseViewHolder>(R.layout.item_select_list) {
        @Override
        protected void convert(@NonNull BaseViewHolder helper, RefundReasonRoot item) {
            helper.setText(R.id.tv_content, item.getContent());
            if (item.isSelect()){
                helper.getView(R.id.tv_content).setSelected(true);
            }else{
                helper.getView(R.id.tv_content).setSelected(false);
            }
        }
    };

    /**
     * Runs on every onStart, so reopening the same popup resets the highlight to defPosition
     * rather than keeping the last tap; the loop clears every other flag, so exactly one item is
     * selected when defPosition is in range.
     */
    private void initData() {
        for (int i = 0; i < list.size(); i++) {
            if (i == defPosition){
                list.get(i).setSelect(true);
            }else{
                list.get(i).setSelect(false);
            }
        }

        rl.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(rl);
        adapter.setNewData(list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Moves the selection to the tapped row, and notifyDataSetChanged then redraws
                // every row so the old highlight clears.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position){
                        list.get(i).setSelect(true);
                    }else{
                        list.get(i).setSelect(false);
                    }
                }
                PopupRefundReason.this.adapter.notifyDataSetChanged();
                // With no callback the highlight changes but the popup stays open; with one, the
                // item is read back from the adapter at the same position and passed with that
                // index before the window is dismissed.
                if (null != mGetDataCallback){
                    RefundReasonRoot root = PopupRefundReason.this.adapter.getItem(position);
                    mGetDataCallback.getData(root,position);
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                }
            }
        });
    }

    public PopupWindow onStart() {
        View view = View.inflate(mContext, rootView, null);
        // Dims the activity to half opacity before showing; the dismiss listener set below
        // restores it whichever way the window closes: close icon, outside touch or item pick.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Data is bound after the window is shown, so the list fills in once the popup is already
        // on screen.
        initData();
        return popupWindow;
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public interface GetDataCallback {
        void getData(RefundReasonRoot info, int cateGory);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                break;
        }
    }
}
