package com.example.xnkd.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.xnkd.GlideApp;
import com.example.xnkd.R;

import java.io.File;

/**
 * Glide helpers that store the loaded source in the view's R.id.tag_glide tag, so binding the same
 * source to the same view again is skipped.
 */
public class ImgUtils {

    /*************************普通封面****************************************/
    /**
     * 普通封面加载
     */

    public static void loader(Context context, String picUrl, ImageView iv) {
        // A null or empty URL shows the error drawable at once and starts no request; the stored
        // tag is left as it was.
        if (!TextUtils.isEmpty(picUrl)) {
            //1、解决数据刷新会重新显示图片，造成多次刷新闪烁：判断是否已经加载过同一图片
            Object objectTag = iv.getTag(R.id.tag_glide);
            // A match means this view already started loading this URL, so rebinding it (for
            // example on a list refresh) does not restart the request. A non-String tag, such as
            // the Integer stored by the resource-id overload, never matches.
            if (!picUrl.equals(objectTag)) {
                //2、下拉刷新数据，item内容不替换问题
                iv.setTag(R.id.tag_glide, null);
                //正常逻辑
                GlideApp.with(context)
                        .load(picUrl)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error)
                        .into(iv);
                //保存图片信息
                iv.setTag(R.id.tag_glide, picUrl);
            }
        } else {
            iv.setImageResource(R.drawable.ic_placeholder_error);
        }
    }

    /**
     * Resource-id loads have no same-source check and always restart. The Integer tag they store
     * never equals a URL string, so the next URL load on this view always runs.
     */
    public static void loader(Context context, int imgId, ImageView iv) {
        iv.setTag(R.id.tag_glide, null);
        GlideApp.with(context)
                .load(imgId)
                .placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder_error)
                .into(iv);
        iv.setTag(R.id.tag_glide, imgId);
    }
    /*************************正方形封面****************************************/
    /**
     * 正方形封面加载
     */
    public static void loaderSquare(Context context, String picUrl, ImageView iv) {
        if (!TextUtils.isEmpty(picUrl)) {
            //1、解决数据刷新会重新显示图片，造成多次刷新闪烁：判断是否已经加载过同一图片
            Object objectTag = iv.getTag(R.id.tag_glide);
            // Same skip rule as loader: only an identical URL string in the tag suppresses the
            // request.
            if (!picUrl.equals(objectTag)) {
                iv.setTag(R.id.tag_glide, null);
                //正常逻辑
                GlideApp.with(context)
                        .load(picUrl)
                        .placeholder(R.drawable.ic_placeholder_square)
                        .error(R.drawable.ic_placeholder_square_error)
                        .into(iv);
                //保存图片信息
                iv.setTag(R.id.tag_glide, picUrl);
            }
        } else {
            iv.setImageResource(R.drawable.ic_placeholder_square_error);
        }
    }

    /**
     * 正方形封面加载，资源id
     */
    public static void loaderSquare(Context context, int imgId, ImageView iv) {
        iv.setTag(R.id.tag_glide, null);
        GlideApp.with(context)
                .load(imgId)
                .placeholder(R.drawable.ic_placeholder_square)
                .error(R.drawable.ic_placeholder_square_error)
                .into(iv);
        iv.setTag(R.id.tag_glide, imgId);
    }

    /**
     * 正方形封面加载 文件
     */
    public static void loaderSquare(Context context, File file, ImageView iv) {
        // A missing file shows the error drawable without a request and leaves the tag unchanged.
        if (!file.exists()) {
            iv.setImageResource(R.drawable.ic_placeholder_square_error);
        } else {
            //1、解决数据刷新会重新显示图片，造成多次刷新闪烁：判断是否已经加载过同一图片
            Object objectTag = iv.getTag(R.id.tag_glide);
            // Only the file name is compared, so two files with the same name in different
            // directories count as the same image and the second is skipped.
            if (!file.getName().equals(objectTag)) {
                //2、下拉刷新数据，item内容不替换问题
                iv.setTag(R.id.tag_glide, null);
                //正常逻辑
                GlideApp.with(context)
                        .load(file)
                        .placeholder(R.drawable.ic_placeholder_square)
                        .error(R.drawable.ic_placeholder_square_error)
                        .into(iv);
                //保存图片信息
                iv.setTag(R.id.tag_glide, file.getName());
            }
        }
    }

    /*************************圆角封面****************************************/
    /**
     * 圆角封面加载
     */
    public static void loaderRadius(Context context, String picUrl, ImageView iv) {
        if (!TextUtils.isEmpty(picUrl)) {
            //1、解决数据刷新会重新显示图片，造成多次刷新闪烁：判断是否已经加载过同一图片
            Object objectTag = iv.getTag(R.id.tag_glide);
            if (!picUrl.equals(objectTag)) {
                //2、下拉刷新数据，item内容不替换问题
                iv.setTag(R.id.tag_glide, null);
                //正常逻辑
                GlideApp.with(context)
                        .load(picUrl)
                        .placeholder(R.drawable.ic_placeholder)
                        .error(R.drawable.ic_placeholder_error)
                        .into(iv);
                //保存图片信息
                iv.setTag(R.id.tag_glide, picUrl);
            }
        } else {
            iv.setImageResource(R.drawable.ic_placeholder_error);
        }
    }

    /*************************本地图片*********************************************/
    /**
     * 加载本地图片
     *
     * @param context
     * @param iv
     * @param file
     */
    public static void loadLocalImg(Context context, ImageView iv, File file) {
        // Both caches are skipped, so a file rewritten at the same path is read again instead of
        // being served from cache. Exceptions thrown while building the request are logged and
        // swallowed.
        try {
            GlideApp.with(context)
                    .load(file)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存广告图片到本地
     */
    public static void saveImgToLocal(final Context context, String adImgUrl) {
        // downloadOnly fetches the raw file into Glide's cache without decoding it, and preload
        // starts the request with no view target.
        Glide.with(context)
                .downloadOnly() //不转码
                .load(adImgUrl)
                .listener(new RequestListener<File>() {
                    // Returning false lets Glide finish its own handling after the copy.
                    @Override
                    public boolean onResourceReady(File resource, Object model, Target<File> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        ImgUtils.saveToAlbum(context, resource.getAbsolutePath());
                        return false;
                    }

                    // A failed download is ignored; any file saved earlier stays where it is.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target,
                                                boolean isFirstResource) {
                        return false;
                    }
                })
                .preload();
    }

    /**
     * Copies the file at path s into the app's private files directory, always under the same
     * fixed name.
     */
    private static void saveToAlbum(final Context context, String s) {
        File dirFile = context.getFilesDir();
        String filePath = dirFile.getAbsolutePath();
        //私有路径，即 data/data/packageName/files/
        File destFile = new File(filePath, "splash_advertise.png");
        try {
            FileUtil.copyFile(s, destFile.getAbsolutePath(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadCirclePic(Context context, String picUrl, ImageView iv) {
    }
}
