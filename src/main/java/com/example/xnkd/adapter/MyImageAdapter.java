/*
 * Drives a ViewPager for full-screen images, one page per URL. instantiateItem builds a new
 * PhotoView for the page's position, loads the URL into it and adds it to the container. A tap
 * finishes the activity with its exit transition, and a long press opens a save popup for that
 * URL. destroyItem removes the same view object that instantiateItem returned. getItemPosition
 * returns POSITION_NONE, so every page is rebuilt when the data set changes.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupSaveImg;
import com.example.xnkd.utils.ImgUtils;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

//查看大图adapter，实现页面滑动
public class MyImageAdapter extends PagerAdapter {

    public static final String TAG = "MyImageAdapter";

    private List<String> imageUrls;
    private Context mContext;

    private BaseActivity activity;

    public MyImageAdapter(ArrayList<String> imageUrls, Context mContext, BaseActivity orderAllActivity) {
        // The caller's list is kept as the same reference, so later changes to it appear after
        // notifyDataSetChanged.
        this.imageUrls = imageUrls;
        this.mContext = mContext;
        this.activity = orderAllActivity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //获取当前的图片地址
        final String imageurl = imageUrls.get(position);
        // A new view is created for every page; nothing is reused between positions.
        PhotoView imageView = new PhotoView(mContext);//新建一个 PhotoView
        ImgUtils.loaderSquare(mContext, imageurl, imageView);
        container.addView(imageView);    //添加到ViewGroup中

        //添加监听事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hosting activity, running its shared-element return transition if one
                // is set.
                activity.finishAfterTransition();
            }
        });

        //添加长按监听事件
        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The URL captured when the page was created is passed on, so the popup always
                // refers to this page's image.
                PopupSaveImg popupChooseImg = new PopupSaveImg(activity, R.layout.activity_order_all, imageurl);
                popupChooseImg.onStart();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        return imageView;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    //移除页面视图
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the PhotoView returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }

    // 默认是POSITION_UNCHANGED
    // 返回POSITION_NONE，数据刷新时所有页面都会重新创建
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * 判断View和Object的对应性，一般是return view == object.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
