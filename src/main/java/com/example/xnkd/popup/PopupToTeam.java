/*
 * Shows a centered card for joining a team, with the team's name, avatar, remaining places and a
 * time left that refreshes every second. The caller passes a callback at construction, sets the
 * team with initData and then calls onStart. onStart fills the views from that team and starts a
 * one-second tick. Each tick sends message 0 to the handler, which rewrites the description.
 * Dismissing the window restores the dim and stops the tick, and the join button hands the team
 * back through the callback.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.GoodDetailRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.MessageFormat;

public class PopupToTeam implements View.OnClickListener {
    private RecyclerView rl;
    private PopupWindow popupWindow;
    private BaseActivity mContext;
    private RoundedImageView ivAvator;
    private TextView tvTitle, tvDesc, tvToTeam;
    private ImageView tvClose;
    private int rootView;
    private GoodDetailRoot.TeamBean teamBean;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both cases dismiss the window, which triggers the dismiss listener set in onStart;
            // only join reports the team, and only if a callback was given.
            case R.id.tv_close:
                popupWindow.dismiss();
                break;
            case R.id.tv_to_team:
                popupWindow.dismiss();
                if (mGetDataCallback != null) {
                    mGetDataCallback.getData(teamBean);
                }
                break;
        }
    }

    public interface GetDataCallback {
        void getData(GoodDetailRoot.TeamBean teamBean);
    }

    private GetDataCallback mGetDataCallback;

    /**
     * Message 0 is the refresh tick: it rebuilds the description from the team's place count and
     * entry 3 of Tools.getRemainTime for its end time, the same text onStart sets first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                tvDesc.setText(MessageFormat.format("仅剩{0}个名额，{1}后结束",
                        teamBean.getNum(), Tools.getRemainTime(teamBean.getEndTime())[3]));
            }
        }
    };

    public PopupToTeam(final BaseActivity mContext, int rootView, GetDataCallback mGetDataCallback) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.mGetDataCallback = mGetDataCallback;
        final View contentView = View.inflate(mContext, R.layout.item_pop_to_team, null);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvDesc = contentView.findViewById(R.id.tv_desc);
        rl = contentView.findViewById(R.id.rl);
        ivAvator = contentView.findViewById(R.id.iv_avator);
        tvToTeam = contentView.findViewById(R.id.tv_to_team);
        tvClose = contentView.findViewById(R.id.tv_close);

        tvToTeam.setOnClickListener(this);
        tvClose.setOnClickListener(this);

        int screenWidth = mContext.getWindowManager().getDefaultDisplay().getWidth();// 获取屏幕宽度
        int popupWinWidth = screenWidth * 5 / 6;
        popupWindow = new PopupWindow(contentView, popupWinWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setBackgroundDrawable(new ColorDrawable()); // 设置非null背景图让返回键和touch事件生效
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * Must be called before onStart, which reads teamBean without a null check; returns this so
     * the two calls can chain.
     */
    public PopupToTeam initData(GoodDetailRoot.TeamBean teamBean) {
        this.teamBean = teamBean;
        return this;
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View rootview = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                // Stops the repeating tick; without this the runnable would keep rescheduling
                // itself after the window closes.
                handler.removeCallbacks(runnable);
            }
        });
        tvTitle.setText(MessageFormat.format("参与{0}的订单", StringUtils.conversionNull(teamBean.getName())));
        tvDesc.setText(MessageFormat.format("仅剩{0}个名额，{1}后结束", teamBean.getNum(), Tools.getRemainTime(teamBean.getEndTime())[3]));
        ImgUtils.loader(mContext, teamBean.getAvator(), ivAvator);
        // The first tick comes one second after showing, since the text was just set above.
        handler.postDelayed(runnable, 1000);
        return popupWindow;
    }

    /**
     * Reposts itself every 1000 ms until removed, sending message 0 each time so the text updates
     * on the handler's thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Same window dimming as the other popups: 0.5 while shown, 1 after dismiss.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
}
