/*
 * Shows the picture-and-text detail of a goods item as a vertical list of image URLs taken from
 * the "imgs" argument, with a WebView configured in the same layout. The view is inflated and set
 * up once and reused on later onCreateView calls. No network request is made, because getData is
 * empty and the list comes only from the arguments.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlImgDetailAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.widget.CustomViewpager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品图文详情
 */
public class GoodDetailImgFragment extends BaseFragment {

    /**
     * Cached root view, so init runs only on the first onCreateView.
     */
    private View view;
    private CustomViewpager vp;
    private RecyclerView rl;
    private MyRlImgDetailAdapter adapter;
    private List<String> data;
    private TextView tv_empty;
    private WebView web;

    public CustomViewpager getVp() {
        return vp;
    }

    public void setVp(CustomViewpager vp) {
        this.vp = vp;
    }

    public static GoodDetailImgFragment newInstance(ArrayList<String> imgs, CustomViewpager viewpager) {
        Bundle args = new Bundle();
        args.putStringArrayList("imgs", imgs);
        GoodDetailImgFragment fragment = new GoodDetailImgFragment();
        fragment.setArguments(args);
        fragment.setVp(viewpager);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_good_detail_img, container, false);
            if (vp != null) {
                // Registers this page with the pager under index 0; the comment page uses index 1.
                vp.setObjectForPosition(view, 0);
            }
            StatusBarUtil.StatusBarLightMode(getActivity());
            init(view);
        }
        return view;
    }

    private void init(View view) {
        tv_empty = view.findViewById(R.id.tv_null);
        web = view.findViewById(R.id.web);
        rl = (RecyclerView) view.findViewById(R.id.rl);
        rl.setFocusable(false);
        rl.setNestedScrollingEnabled(false);
        WebSettings ws = web.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setLoadsImagesAutomatically(true);
        web.requestFocus();
        // Links followed inside the page load in this same WebView, and returning true tells the
        // WebView the load is already handled.
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        data = new ArrayList<>();
        // Copies the argument list; if "imgs" is missing, getStringArrayList returns null and
        // addAll throws a NullPointerException, so newInstance must get a non-null list.
        data.addAll(getArguments().getStringArrayList("imgs"));
        LinearLayoutManager ms = new LinearLayoutManager(mContext);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(ms);
        adapter = new MyRlImgDetailAdapter(getActivity(), data);
        adapter.bindToRecyclerView(rl);
        // The empty hint shows when the argument list has no entries, for example when newInstance
        // gets an empty list.
        tv_empty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void getData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {

        }
    }
}
