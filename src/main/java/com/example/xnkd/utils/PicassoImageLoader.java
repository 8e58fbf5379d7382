/*
 * Loads a banner image by checking the runtime type of path: an int resource id, a goods-detail
 * banner bean, a banner data bean or a URL string. Each goes to the matching ImgUtils call, and
 * the view is then set to center-crop.
 */
package com.example.xnkd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.example.xnkd.root.BannerRoot;
import com.example.xnkd.root.GoodDetailRoot;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer){
            ImgUtils.loader(context, (int)path,imageView);
        }else if (path instanceof GoodDetailRoot.BannerBean){
            ImgUtils.loaderSquare(context,((GoodDetailRoot.BannerBean)path).getImgurl(), imageView);
        }else if (path instanceof BannerRoot.DataBean){
            ImgUtils.loader(context,((BannerRoot.DataBean)path).getImgHead(), imageView);
        }else if (path instanceof String){
            ImgUtils.loader(context,(String)path, imageView);
        }

        // The scale type is set for every path, including one of no matching type, which loads
        // nothing.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
