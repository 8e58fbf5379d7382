/*
 * Shared fragment plumbing that mirrors BaseActivity. On attach it stores the context and the
 * "userData" preferences. It implements the HTTP callback so that replies and timeouts end a
 * pull-to-refresh, and it offers helpers for the status bar height and the empty view. Subclasses
 * override the click, refresh and callback methods and call super so the refresh handling still
 * runs.
 */
package com.example.xnkd.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.example.xnkd.R;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Base tab or page: the counterpart of BaseActivity for fragments (preferences, ending a
 * pull-to-refresh, the empty view inside the fragment's own root view).
 */
public class BaseFragment extends Fragment implements HttpUtil.CallBack, View.OnClickListener, OnRefreshLoadMoreListener {
    protected Context mContext;
    /**
     * Opened from "userData" in onAttach, so it is null before the fragment attaches.
     */
    public SharedPreferences sp;
    private SmartRefreshLayout srl;
    /**
     * Tag whose reply ends the refresh; the value "1" lets any reply end it.
     */
    private String flag;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        sp = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
    }

    /**
     * Status bar height in pixels, read from the system dimen; 0 when that resource is not found.
     */
    public float getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimension(id) : 0;
    }

    /**
     * Must be called before replies arrive, because while srl is null no reply stops the refresh.
     */
    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout, String tag) {
        this.srl = smartRefreshLayout;
        this.flag = tag;
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    /**
     * root must contain tv_empty, and for setEmptyVisible ll_empty. If it does not, findViewById
     * returns null and the call throws.
     */
    public void setEmptyTxt(View root, String txt) {
        ((TextView) root.findViewById(R.id.tv_empty)).setText(txt);
    }

    public void setEmptyVisible(View root, boolean bool) {
        ((LinearLayout) root.findViewById(R.id.ll_empty)).setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    public void finish() {
        getActivity().finish();
    }

    /**
     * Example: with flag "GetList" only a GetList reply stops the spinner. HomeFragment passes
     * "1", so its GetHomeData and MemberBlog replies both stop it.
     */
    private void finishRefresh(String tag) {
        if (srl != null && (TextUtils.equals(flag, tag) || TextUtils.equals(flag, "1"))) {
            srl.finishRefresh().finishLoadMore();
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        finishRefresh(tag);
    }

    @Override
    public void flush(String json, String tag) {
        finishRefresh(tag);
    }

    /**
     * Byte replies are ignored at this level.
     */
    @Override
    public void flush(byte[] bytes, String tag) {
    }

    /**
     * A timeout stops both refresh and load-more whatever the tag is.
     */
    @Override
    public void timeOut(String msg, String tag) {
        ToastUtils.showToast(mContext, msg);
        if (srl != null) {
            srl.finishRefresh().finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }
}
