/*
 * Shows a centered popup with a save button that downloads an image from a URL into a folder on
 * external storage. The constructor inflates the layout and sizes the window; onStart dims the
 * activity, shows the window and wires the save button. A tap on save passes the storage
 * permission checks, dismisses the popup and calls downImg. downImg shows a loading dialog, builds
 * a timestamped file name and starts a FileDownloader task whose listener closes the dialog and
 * shows a toast on completion or error.
 */
package com.example.xnkd.popup;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.Power;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;

public class PopupSaveImg implements View.OnClickListener {

    private BaseActivity mContext;
    private int rootView;
    private PopupWindow popupWindow;
    private TextView tv_save;

    /**
     * Evaluated once per instance when the object is built; the completion toast refers to this
     * same folder.
     */
    private String mSaveFolder = Environment.getExternalStorageDirectory() +
            "/shopmrt/";
    /**
     * Replaced by a new dialog on each showLoading call; the download listener closes whichever
     * dialog is held here when the task ends.
     */
    private LoadingDialog dialog;

    private String imgUrl;

    public PopupSaveImg(final BaseActivity mContext, int rootView,
                        String imgUrl) {
        this.mContext = mContext;
        this.rootView = rootView;
        this.imgUrl = imgUrl;

        View view = View.inflate(mContext, R.layout.item_pop_save_img, null);

        tv_save = view.findViewById(R.id.tv_save);

        // Width is five sixths of the display width, for example 1080 px gives 900 px; height
        // wraps the layout.
        popupWindow = new PopupWindow(view, (int) (mContext.getWindowManager()
                .getDefaultDisplay().getWidth() * 5.0 / 6),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow onStart() {
        Tools.closeJp(mContext);
        View view = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The save listener is set here rather than in the constructor, so calling onStart again
        // just sets the same listener again.
        tv_save.setOnClickListener(this);
        return popupWindow;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Both permission helpers must return true; otherwise the popup stays open and
                // this tap downloads nothing.
                if (Power.getWritePower(mContext) && Power.getReadPower(mContext)){
                    popupWindow.dismiss();
                    downImg(imgUrl);
                }
                break;
        }
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    public void showLoading(){
        dialog = new LoadingDialog(mContext);
        dialog.setLoadingText("正在保存图片")
                .setSuccessText("保存成功")
                .setFailedText("保存失败")
                .setShowTime(500);
        dialog.show();
    }

    public void downImg(String imgUrl){
        showLoading();
        // mkdir creates only the final folder level under the external storage root.
        File file = new File( mSaveFolder );
        if(!file.exists()){
            file.mkdir();
        }
        // The file name is a millisecond timestamp plus the text from the URL's last dot onward.
        // For example, ".../a.png" at time 12345 becomes "12345.png". A URL whose last path
        // segment has no dot gets no suffix.
        String time = String.valueOf(System.currentTimeMillis());
        int dot = imgUrl.lastIndexOf(".");
        final String fileName  = mSaveFolder + time + (dot > imgUrl.lastIndexOf("/") ? imgUrl.substring(dot) : "");

        Log.e("downImg","fileName--------------"+fileName);

        // The task runs asynchronously: start returns at once and the listener callbacks report
        // the outcome. Only completed and error close the loading dialog; the other callbacks do
        // nothing or just log.
        FileDownloader.getImpl().create(imgUrl)
                .setPath(fileName)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        File file = new File(fileName);
                        // let the media scanner pick up the saved image
                        mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                        // The dialog is closed after the media scan broadcast is sent, then a
                        // toast names the save folder.
                        dialog.close();
                        ToastUtils.showToast(mContext,"图片已保存至：/shopmrt/文件夹下");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // On failure the exception is logged, the dialog is closed and a failure
                        // toast is shown.
                        Log.e("FileDownloader","error----------------"+e.toString());
                        dialog.close();
                        ToastUtils.showToast(mContext,"保存失败");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        // blockComplete and warn only log, leaving the dialog open until completed
                        // or error runs.
                        Log.e("FileDownloader","blockComplete----------------");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e("FileDownloader","warn----------------");
                    }
                }).start();
    }
}
