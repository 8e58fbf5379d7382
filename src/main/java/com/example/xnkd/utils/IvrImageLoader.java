/*
 * Passes each image viewer item to ImgUtils according to its runtime type, then applies fit-centre
 * scaling.
 */
package com.example.xnkd.utils;

import android.widget.ImageView;

import com.example.xnkd.root.BannerRoot;
import com.liyi.viewer.ImageLoader;

/**
 * 实现ImageLoader接口，加载图片
 */

public class IvrImageLoader implements ImageLoader {
    @Override
    public void displayImage(int position, Object object, ImageView imageView) {
        // Integer and String items go to the matching ImgUtils overloads, and banner items use
        // their getImgHead value; an item of any other type loads nothing but still gets the scale
        // type.
        if (object instanceof Integer)
            ImgUtils.loader(imageView.getContext(), (Integer) object, imageView);
        else if (object instanceof BannerRoot.DataBean) {
            BannerRoot.DataBean bannerData = (BannerRoot.DataBean) object;
            ImgUtils.loader(imageView.getContext(), bannerData.getImgHead(), imageView);
        } else if (object instanceof String) {
            //网络图片
            ImgUtils.loader(imageView.getContext(), object.toString(), imageView);
        }
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
