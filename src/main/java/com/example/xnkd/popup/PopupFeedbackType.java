/*
 * Presents a bottom sheet of RefundReasonRoot choices in which at most one entry is marked
 * selected, and reports the tapped entry through GetDataCallback. The constructor inflates
 * item_pop_list_feedback, wires the close text and sizes the window. onStart dims the host, shows
 * the sheet and then calls initData. initData marks the defPosition entry, binds the adapter and
 * installs the item click handler. Selection is held in each item's select flag, written directly
 * on the objects in the caller's list. The adapter reads that flag to set the row's selected
 * state.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.RefundReasonRoot;

import java.util.List;

public class PopupFeedbackType implements View.OnClickListener {

    private BaseActivity mContext;
    private PopupWindow w;
    private RecyclerView rl;

    private TextView tvClose;

    private int rootView;
    private final List<RefundReasonRoot> list;
    private int defPosition;

    /**
     * Renders each row from item_select_list. A row's tv_content is selected only when its item's
     * select flag is true, so the highlight follows whatever initData or a tap last wrote into the
     * list.
     */
    BaseQuickAdapter<RefundReasonRoot,BaseViewHolder> adapter=new BaseQuickAdapter<RefundReasonRoot, BaseViewHolder>(R.layout.item_select_list) {
        @Override
        protected void convert(@NonNull BaseViewHolder holder, RefundReasonRoot items) {
            holder.setText(R.id.tv_content,items.getContent());

            if (items.isSelect()){
                holder.getView(R.id.tv_content).setSelected(true);
            }else {
                holder.getView(R.id.tv_content).setSelected(false);
            }

        }
    };

    public PopupFeedbackType(BaseActivity context, int rootView, List<RefundReasonRoot> list, int defPosition, GetDataCallback mGetDataCallback) {
        this.mContext = context;
        this.rootView = rootView;
        this.list = list;
        this.defPosition = defPosition;
        this.mGetDataCallback = mGetDataCallback;

        View view = View.inflate(context, R.layout.item_pop_list_feedback, null);

        initView(view);

        //设置窗口显示的参数
        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, context.getWindowManager().getDefaultDisplay().getHeight() * 5 / 7);
        w.setFocusable(true);
        // 点击空白处时，隐藏掉pop窗口
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        // 是否响应触摸和返回键
        w.setOutsideTouchable(true);
    }

    private void initView(View view) {
        rl = view.findViewById(R.id.rl);

        tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
    }

    /**
     * Runs on every onStart call, so the highlight is reset to defPosition each time the sheet
     * opens; taps never change defPosition. An index outside 0 to size-1 leaves no entry selected.
     */
    private void initData() {
        for (int i=0;i<list.size();i++){
            if (i==defPosition){
               list.get(i).setSelect(true);
            }else {
                list.get(i).setSelect(false);
            }
        }

        rl.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.bindToRecyclerView(rl);
        adapter.setNewData(list);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Single selection: the tapped row becomes the only selected one. For example,
                // tapping position 2 of 4 sets the flags to false, false, true, false.
                for (int i=0;i<list.size();i++){
                    if (i==position){
                        list.get(i).setSelect(true);
                    }else {
                        list.get(i).setSelect(false);
                    }
                }

                // The field is named through the outer instance because the click method's
                // parameter called adapter shadows it.
                PopupFeedbackType.this.adapter.notifyDataSetChanged();

                // A tap reports the item and closes the sheet only when a callback was supplied.
                // Without a callback the highlight just moves and the sheet stays open.
                if (mGetDataCallback != null) {
                    RefundReasonRoot root=PopupFeedbackType.this.adapter.getItem(position);
                    mGetDataCallback.getData(root,position);

                    if (w!=null){
                        w.dismiss();
                    }

                }

            }
        });

    }

    public PopupWindow onStart(){

        View view=View.inflate(mContext,rootView,null);

        backgroundAlpha(0.5f);

        //设置窗口显示的位置
        w.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        w.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // initData comes after showAtLocation, so the rows are bound once the window is already on
        // screen.
        initData();

        return w;
    }

    public interface GetDataCallback{
        void getData(RefundReasonRoot root, int position);
    }

    private final GetDataCallback mGetDataCallback;

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.tv_close:
                if (w!=null){
                    w.dismiss();
                }
                break;
        }
    }
}
