/*
 * Shows the forum level rules as a single image. On creation it posts a slide-list request with
 * type "5". When the reply arrives in onSuccess, the first slide's image URL is loaded with Glide
 * as a bitmap and set on the screen's ImageView.
 */
package com.example.xnkd.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.SlideListRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 主页面 - 论坛等级
 */
public class HomeBbsLevelRuleActivity extends BaseActivity {
    /**
     * Target for the downloaded rule image, looked up once in initView before any request is made.
     */
    private ImageView ivImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_bbs_level_rule);

        StatusBarUtil.StatusBarLightMode(this);

        initView();
        // initView must run first, because the reply handler writes to ivImg.
        initData();
    }

    private void initView() {
        ivImg = (ImageView) findViewById(R.id.iv_img);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("论坛等级");

        getData();
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "5");

        // The org.json JSONObject built from the map gives the request body {"type":"5"} as text.
        JSONObject jsonObject = new JSONObject(map);
        String url = "https://api.example/api/cms/slide/list";
        HttpUtil.loadOk(this, url, jsonObject.toString(), this, "GetSlideList", true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);

        // Replies are routed by the tag given to HttpUtil.loadOk in getData.
        switch (tag) {
            case "GetSlideList":
                List<SlideListRoot> slideListRoots = JSON.parseArray(root.getData(), SlideListRoot.class);
                // With a null or empty list nothing is loaded and the ImageView keeps whatever it
                // already showed.
                if (slideListRoots != null && slideListRoots.size() > 0) {
                    // Only the first slide's image is used, even when the server returns several.
                    Glide.with(mContext).asBitmap()
                            .load(slideListRoots.get(0).getImgUrl())
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                                            @Nullable Transition<? super Bitmap> transition) {
                                    ivImg.setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            });
                }
                break;
        }
    }

}
