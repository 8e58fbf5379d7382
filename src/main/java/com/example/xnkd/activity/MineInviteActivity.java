/*
 * Builds the invite-a-friend screen. It fetches the invite data once and shows the background
 * image, the QR code image and the invited-user count, then turns the poster layout into a
 * shareable picture. A tap on the share icon or a long press on the poster, once
 * Power.getWritePower returns true, opens the loading dialog and then calls outShareToPhoto. That
 * method draws the layout into bmp on the UI thread and writes it as a PNG on a worker thread. It
 * then adds the picture to the media store and, back on the UI thread, closes the dialog and
 * either toasts the save or opens the share panel.
 */
package com.example.xnkd.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.WxShareRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.Power;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.example.xnkd.zxing.encode.EncodingHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 邀请好友
 */

public class MineInviteActivity extends BaseActivity {
    private LinearLayout llIntro;
    private ImageView shareBgi;
    private ImageView shareQRCodeSdv,ivShare;
    private TextView tvTotal;
    private String img;
    private String imgPath;
    /**
     * Created by showLoading, which must run before outShareToPhoto because both its success and
     * failure paths call close on this dialog.
     */
    private LoadingDialog dialog;
    /**
     * Written on the UI thread, then read by the worker thread and by the share step afterwards.
     */
    private Bitmap bmp;
    private RelativeLayout centershareParentLayout;
    private WxShareRoot shareRoot;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_code);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("邀请好友");
        setRightImgVisible();
        llIntro = (LinearLayout) findViewById(R.id.ll_intro);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        shareQRCodeSdv = (ImageView) findViewById(R.id.shareSdvQRcode);
        shareBgi = (ImageView) findViewById(R.id.shareBgi);
        ivShare = (ImageView) findViewById(R.id.iv_right_icon);
        centershareParentLayout = (RelativeLayout) findViewById(R.id.centershareParentLayout);
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.share));
        llIntro.setOnClickListener(this);
        shareQRCodeSdv.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        centershareParentLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(Power.getWritePower(MineInviteActivity.this)){
                    showLoading();
                    outShareToPhoto(false);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Runs for every click, before the switch.
        Tools.closeJp(this);
        switch (view.getId()){
            case R.id.ll_intro:
                Bundle bundle = new Bundle();
                // The target screen receives status "0" and the guide title in the bundle.
                bundle.putString("status","0");
                bundle.putString("title","二维码使用指南");
                SkipUtils.toHomeFuRuleActivity(this,bundle);
                break;
            case R.id.shareSdvQRcode:
                SkipUtils.toInviteIntroActivity(this);
                break;
            case R.id.iv_right_icon:
                // On the share path, nothing happens if Power.getWritePower returns false.
                if(Power.getWritePower(this)){
                    showLoading();
                    outShareToPhoto(true);
                }
                break;
        }
    }

    private void initData() {
        Map<String,String> params = new HashMap<>();
        params.put("userId", SharedPreferencesUtils.getUserId(mContext));
        HttpUtil.loadOk(this, "https://app.example/api/member/getInviteBuddy", new JSONObject(params).toString(),this,"GetInviteBuddy",false);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetInviteBuddy":
                // Kept in a field; its data supplies the background URL, the QR code URL and the
                // invited count.
                shareRoot = JSON.parseObject(json, WxShareRoot.class);
                ImgUtils.loaderSquare(mContext, shareRoot.getData().getImgUrl(), shareBgi);
                ImgUtils.loaderSquare(mContext, shareRoot.getData().getOrCodePath(), shareQRCodeSdv);
                tvTotal.setText(MessageFormat.format("{0}人",shareRoot.getData().getCountUser()));
                break;
        }
    }


    public void outShareToPhoto(final boolean isShare){
        // The bitmap takes the layout's current width and height, so the layout must already be
        // measured; Bitmap.createBitmap throws when either size is zero.
        bmp = Bitmap.createBitmap(centershareParentLayout.getWidth(),centershareParentLayout.getHeight(), Bitmap.Config.ARGB_8888);
        centershareParentLayout.draw(new Canvas(bmp));
        // Creates the xnkd folder under internal file storage when it is missing.
        File imgFile = new File(getApplicationContext().getFilesDir()
                + "/xnkd/");
        if (!imgFile.exists()) {
            imgFile.mkdirs();
        }
        // The file is named after the current time in milliseconds, so each save usually gets a
        // new file.
        imgPath = getApplicationContext().getFilesDir()
                + "/xnkd/" + System.currentTimeMillis() + ".png" ;// 图片文件路径
        new Thread(){
            @Override
            public void run() {
                File file = new File(imgPath);
                FileOutputStream fos;
                try {
                    fos = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    // Also copies the picture into the system image store, using the path as its
                    // title.
                    MediaStore.Images.Media.insertImage(getContentResolver(),file.getAbsolutePath(),imgPath,null);
                    // The dialog, the toast and the share panel all touch views, so this part is
                    // posted back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.close();
                            if(!isShare){
                                ToastUtils.showToast(mContext,"已保存到/xnkd文件夹下");
                            }else {
                                UMImage image = new UMImage(MineInviteActivity.this, bmp);
                                image.compressStyle = UMImage.CompressStyle.SCALE;
                                // The share panel offers only the WEIXIN and WEIXIN_CIRCLE targets
                                // and reports results to shareListener.
                                new ShareAction(MineInviteActivity.this)
                                        .withMedia(image)
                                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                        .setCallback(shareListener)
                                        .open();
                            }
                        }
                    });

                } catch(Exception e) {
                    // Any failure while writing or inserting ends here: the dialog is closed and
                    // no toast or share follows.
                    dialog.close();
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Shows a toast for success, error and cancel; onStart only logs.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("share", "分享------onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showToast(mContext,"分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showToast(mContext,"分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showToast(mContext,"取消分享");
        }
    };

    public void showLoading(){
        // Each call creates a new dialog and replaces the field, so outShareToPhoto closes only
        // the latest one.
        dialog  = new LoadingDialog(MineInviteActivity.this);
        dialog.setLoadingText("正在生成图片，请稍等")
                .setSuccessText("")//显示加载成功时的文字
                .setFailedText("加载失败")
                .setShowTime(500);
        dialog.show();
    }

    /**
     * Encodes str as a QR bitmap of size 400 through EncodingHandler and shows it in
     * shareQRCodeSdv. On an exception it toasts and returns null.
     */
    private Bitmap createBarCode(String str) {
        Bitmap bitmap = null;
        try {
            bitmap = EncodingHandler.create2Code(str,400);
            shareQRCodeSdv.setImageBitmap(bitmap);
        } catch (Exception e) {
            Toast.makeText(this, "生成二维码失败！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void goBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API resources held for this activity.
        UMShareAPI.get(this).release();
    }
}
