/*
 * Shows a bottom popup that lists the coupons passed in and lets the user mark one of them, then
 * hands that item to a callback on confirm. The constructor builds the view and the window.
 * onStart must then be called to dim the activity and display it. Item clicks keep exactly one
 * entry of the shared list flagged as selected and remember it in selectRoot, which the confirm
 * button reads. With a null callback the adapter is switched to show-only mode and confirm just
 * closes the popup.
 */
package com.example.xnkd.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyCanCouponAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MyCouponRoot;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.List;

/**
 * 选择优惠券
 */
public class PopupMyCanCoupon implements View.OnClickListener {

    private BaseActivity mContext;
    private PopupWindow popupWindow;
    private int rootView;
    /**
     * Shared with the adapter; item clicks change the select flags of these objects in place.
     */
    private List<MyCouponRoot.ListBean> list;
    private GetDataCallback mGetDataCallback;
    private TextView tvTitle;
    private RecyclerView rl;
    /**
     * Last tapped coupon; stays null until the user taps an item, which blocks confirm when a
     * callback is set.
     */
    private MyCouponRoot.ListBean selectRoot;
    private TextView tvCanel;
    private TextView tvConfirm;
    private MyCanCouponAdapter adapter;

    public PopupMyCanCoupon(BaseActivity context, int rootView, List<MyCouponRoot.ListBean> list,
                            GetDataCallback mGetDataCallback){
        this.mContext = context;
        this.rootView = rootView;
        this.list = list;
        this.mGetDataCallback = mGetDataCallback;

        // 设置内容
        View mRoot = View.inflate(context, R.layout.item_pop_my_can_coupon, null);
        initView(mRoot);
        // Height is computed with integer math, multiplying before dividing, e.g. a 1920 px
        // display gives 1920*5/7 = 1371 px.
        popupWindow = new PopupWindow(mRoot, LinearLayout.LayoutParams.MATCH_PARENT,
                mContext.getWindowManager().getDefaultDisplay().getHeight() * 5 / 7);
        popupWindow.setFocusable(true);
        // A non-null background, together with outside-touchable, lets a tap outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_chose_map);
        popupWindow.setOutsideTouchable(true);
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        rl = view.findViewById(R.id.rl);
        tvCanel = view.findViewById(R.id.tv_canel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        view.findViewById(R.id.tv_to_get_coupon).setOnClickListener(this);
        tvCanel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // Title shows the coupon count, e.g. three coupons give "3张可用"; an empty list shows 0.
        tvTitle.setText(MessageFormat.format("{0}张可用", list.size()));
        rl.setLayoutManager(new LinearLayoutManager(mContext));
        rl.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT,
                0, ScreenUtils.dip2px(mContext, 10.0F)));
        adapter = new MyCanCouponAdapter(mContext, list);
        if (mGetDataCallback == null){
            adapter.setOnlyShow(true);
        }
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every other flag so only one coupon is selected at a time, e.g. tapping
                // position 2 of four items sets index 2 and resets 0, 1 and 3.
                for (int i = 0; i < list.size(); i++) {
                    MyCouponRoot.ListBean root = list.get(i);
                    if (i == position){
                        root.setSelect(true);
                        selectRoot = root;
                    }else{
                        root.setSelect(false);
                    }
                }
                // Uses the outer field because the listener parameter named adapter hides it.
                PopupMyCanCoupon.this.adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Each call inflates the layout resource given to the constructor to use as the anchor for the
     * bottom placement.
     */
    public PopupWindow onStart(){
        // 获取根布局
        View rootView = View.inflate(mContext, this.rootView, null);
        // 设置蒙版
        backgroundAlpha(0.5f);
        // 设置PopupWindow在根布局底部显示
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // Restores full opacity however the popup is closed, undoing the dimming set just before
        // showing.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 设置屏幕透明度
                backgroundAlpha(1f);
            }
        });
        return popupWindow;
    }

    /**
     * 设置屏幕的透明度
     * @param f 透明度
     */
    private void backgroundAlpha(float f) {
        // Changes the alpha of the whole activity window, not of the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = f;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Without a chosen coupon the popup stays open, so the user can still pick one.
            if (mGetDataCallback != null && selectRoot == null){
                ToastUtils.showToast(mContext, "您还没有选择优惠券");
                return;
            }
            if (popupWindow != null){
                popupWindow.dismiss();
            }
            // Show-only mode: confirm only closes the popup.
            if (mGetDataCallback == null){
                return;
            }
            if (selectRoot == null){
                ToastUtils.showToast(mContext, "您还没有选择优惠券");
            }else{
                if (mGetDataCallback != null) {
                    mGetDataCallback.getData(selectRoot);
                }
            }
        }else if (v.getId() == R.id.tv_canel) {
            if (popupWindow != null){
                popupWindow.dismiss();
            }
        } else if (v.getId() == R.id.tv_to_get_coupon) {
            // Closes the popup before opening the coupon list screen.
            if (popupWindow != null){
                popupWindow.dismiss();
            }
            SkipUtils.toCouponListActivity(mContext);
        }
    }

    /**
     * Receives the coupon chosen when the user confirms.
     */
    public interface GetDataCallback{
        void getData(MyCouponRoot.ListBean data);
    }
}
