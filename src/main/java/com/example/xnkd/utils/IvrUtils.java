/*
 * Opens the image viewer over a list of items and gives it one on-screen rectangle (x, y, width,
 * height) per item. The three start overloads differ only in where that rectangle comes from. The
 * banner and single-view versions give every item the same rectangle, while the view-group version
 * takes the child at the same index. Each version sets the start position, data, rectangles and
 * loader before calling watch.
 */
package com.example.xnkd.utils;

import android.view.View;
import android.view.ViewGroup;

import com.liyi.viewer.ViewData;
import com.liyi.viewer.widget.ImageViewer;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class IvrUtils {
    /**
     * Every ViewData gets the banner's current screen position and measured size. For a list of 3
     * items, the viewer receives 3 identical rectangles.
     */
    public static void start(ImageViewer mImageViewer, List data,
                             Banner convenientBanner, int position) {
        //首先需要组装imageviewer需要的数据源、以及初始化imageviewer
        List<ViewData> datas = new ArrayList<>();
        ViewData viewData;
        for (int i = 0; i < data.size(); i++) {
            viewData = new ViewData();
            //获取在屏幕中的位置及宽高
            int[] location = new int[2];
            // getLocationOnScreen writes x into location[0] and y into location[1]; measured sizes
            // stay zero until the view has been laid out.
            convenientBanner.getLocationOnScreen(location);
            viewData.setTargetX(location[0]);
            viewData.setTargetY(location[1]);
            viewData.setTargetWidth(convenientBanner.getMeasuredWidth());
            viewData.setTargetHeight(convenientBanner.getMeasuredHeight());
            datas.add(viewData);
        }
        mImageViewer.setStartPosition(position);//起始页码数
        mImageViewer.setImageData(data);//原始数据
        mImageViewer.setViewData(datas);//组装数据
        mImageViewer.setImageLoader(new IvrImageLoader());
        mImageViewer.watch();
    }

    public static void start(ImageViewer mImageViewer, List data,
                             View imageVIew, int position) {
        //首先需要组装imageviewer需要的数据源、以及初始化imageviewer
        List<ViewData> datas = new ArrayList<>();
        ViewData viewData;
        for (int i = 0; i < data.size(); i++) {
            viewData = new ViewData();
            //获取在屏幕中的位置及宽高
            int[] location = new int[2];
            imageVIew.getLocationOnScreen(location);
            viewData.setTargetX(location[0]);
            viewData.setTargetY(location[1]);
            viewData.setTargetWidth(imageVIew.getMeasuredWidth());
            viewData.setTargetHeight(imageVIew.getMeasuredHeight());
            datas.add(viewData);
        }
        mImageViewer.setStartPosition(position);//起始页码数
        mImageViewer.setImageData(data);//原始数据
        mImageViewer.setViewData(datas);//组装数据
        mImageViewer.setImageLoader(new IvrImageLoader());
        mImageViewer.watch();
    }

    /**
     * Item i is paired with child i of the group, so the group must have at least as many children
     * as data has items. With 4 images, children 0 to 3 supply the four rectangles.
     */
    public static void start(ImageViewer mImageViewer, List data,
                             ViewGroup flex, int position) {
        //首先需要组装imageviewer需要的数据源、以及初始化imageviewer
        List<ViewData> datas = new ArrayList<>();
        ViewData viewData;
        for (int i = 0; i < data.size(); i++) {
            viewData = new ViewData();
            //获取每个子视图在屏幕中的位置及宽高
            int[] location = new int[2];
            flex.getChildAt(i).getLocationOnScreen(location);
            viewData.setTargetX(location[0]);
            viewData.setTargetY(location[1]);
            viewData.setTargetWidth(flex.getChildAt(i).getMeasuredWidth());
            viewData.setTargetHeight(flex.getChildAt(i).getMeasuredHeight());
            datas.add(viewData);
        }
        mImageViewer.setStartPosition(position);//起始页码数
        mImageViewer.setImageData(data);//原始数据
        mImageViewer.setViewData(datas);//组装数据
        mImageViewer.setImageLoader(new IvrImageLoader());
        mImageViewer.watch();
    }
}
