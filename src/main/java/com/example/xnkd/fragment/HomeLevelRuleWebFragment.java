/*
 * Shows one image fetched from the slide-list endpoint for a type passed in through the fragment
 * arguments. onCreateView reads the type and finds the image view in init, then getData posts the
 * request. The response arrives in onSuccess under the tag "GetSlideList". Glide then decodes the
 * first slide's image URL into a bitmap and places it in ivImage.
 */
package com.example.xnkd.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.SlideListRoot;
import com.example.xnkd.utils.HttpUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeLevelRuleWebFragment extends BaseFragment {


    private View rootView;
    /**
     * The value set here is replaced in init by the "type" argument, so it only holds until the
     * view is first created.
     */
    private String type = "3" ;
    private ImageView ivImage;

    public HomeLevelRuleWebFragment() {
    }

    /**
     * Stores the type in the arguments Bundle, where init reads it back when the view is built.
     */
    public static HomeLevelRuleWebFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        HomeLevelRuleWebFragment fragment = new HomeLevelRuleWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again on later calls, so init and the
        // request run only for the first view.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_home_level_rule_web, null);
            init(rootView);
            getData();
        }
        return rootView;
    }


    private void init(View view) {
        // Expects the arguments Bundle that newInstance sets; ivImage must be assigned before
        // onSuccess writes the bitmap into it.
        type = getArguments().getString("type");
        ivImage = view.findViewById(R.id.iv_img);
    }


    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);

        // Produces a body of the form {"type":"3"} from the single-entry map.
        String json = new JSONObject(params).toString();

        // The tag passed here is the key that onSuccess switches on to recognise this response.
        HttpUtil.loadOk(getActivity(), "https://shop.example/api/cms/slide/list", json, this, "GetSlideList", false);
    }



    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetSlideList":
               List<SlideListRoot> slideListRoots= JSON.parseArray(root.getData(), SlideListRoot.class);
                // Only the first slide is used. A null or empty list leaves the image view as it
                // was.
                if (slideListRoots!=null&&slideListRoots.size()>0){
                    Glide.with(mContext)
                            .asBitmap()
                            .load(slideListRoots.get(0).getImgUrl())
                            .into(new CustomTarget<Bitmap>() {
                                // Loading as a bitmap into a custom target means the decoded
                                // Bitmap is set on ivImage directly once Glide delivers it.
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    ivImage.setImageBitmap(resource);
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
