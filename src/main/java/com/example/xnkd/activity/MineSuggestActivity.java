/*
 * Lets the user file a feedback report made of a chosen problem type, required text, an optional
 * phone number and up to three pictures. Pictures are picked with Matisse, compressed one at a
 * time with Luban and uploaded at once. The returned URLs collect in imageUrl ahead of a trailing
 * "add" placeholder, which the grid shows as the add-picture tile. Submitting joins those URLs
 * with commas and posts them with the form fields. Server replies arrive in flush, dispatched by
 * the tag string handed to each HttpUtil.loadOk call.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlImageAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupFeedbackType;
import com.example.xnkd.root.ImgFileRoot;
import com.example.xnkd.root.RefundReasonRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.Power;
import com.example.xnkd.utils.RecyclerItemDecoration;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 描述：问题反馈
 */
public class MineSuggestActivity extends BaseActivity {

    private EditText etPhone;
    private EditText etContent;
    private TextView tvLength;
    private TextView tvType;
    private Button btnSubmit;
    private LinearLayout llUpload;
    private RecyclerView rl;
    private MyRlImageAdapter adapter;
    /**
     * Local paths already picked; used only to skip duplicates in onActivityResult and to drop a
     * path again when its compression fails.
     */
    private ArrayList<String> image;
    /**
     * Backs the grid: uploaded URLs followed by at most one "add" placeholder, never more than
     * three entries in total.
     */
    private ArrayList<String> imageUrl;
    /**
     * Holds only the single compressed file that uploadImg sends; lubanImg clears it before each
     * add.
     */
    private ArrayList<File> imageFile;
    private PopupFeedbackType popupRefundReason;
    /**
     * Text of the chosen type; submit is refused while it is empty.
     */
    private String mSelectType;
    /**
     * Index last chosen in the type popup, passed back in so a reopened popup can preselect it; -1
     * until the first choice.
     */
    private int defPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("建议反馈");

        tvType = findViewById(R.id.tv_type);
        tvLength = findViewById(R.id.tv_length);
        etPhone = findViewById(R.id.et_phone);
        etContent = findViewById(R.id.et_content);
        btnSubmit = findViewById(R.id.btn_submit);
        llUpload = findViewById(R.id.ll_upload);
        rl = findViewById(R.id.rl);

        tvType.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        llUpload.setOnClickListener(this);

        image = new ArrayList<>();
        imageUrl = new ArrayList<>();//用于上传的集合
        imageFile = new ArrayList<>();//用于压缩的集合
        // The placeholder starts as the only entry, so the grid first shows just the add tile.
        imageUrl.add("add");

        adapter = new MyRlImageAdapter(this, imageUrl);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3); //竖向3列
        rl.addItemDecoration(new RecyclerItemDecoration(5, 3));
        rl.setLayoutManager(gridLayoutManager);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);//禁止滑动
        rl.setFocusable(false);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the add tile goes through the same selectPhoto limit check as the
                // separate upload button.
                if (view.getId() == R.id.ll_upload) {
                    selectPhoto();
                } else if (view.getId() == R.id.iv_del) {
                    // The same position is removed from the picked paths and from the displayed
                    // URLs, each bounds-checked because the two lists can differ in length.
                    if (image.size() > position) {
                        image.remove(position);
                    }
                    if (imageUrl.size() > position) {
                        imageUrl.remove(position);
                        adapter.notifyItemRemoved(position);
                        // When the grid was full (three URLs, no placeholder), a delete brings it
                        // to two, so the placeholder is appended again at the end to restore the
                        // add tile.
                        if (imageUrl.size() < 3 && !imageUrl.contains("add")) {
                            imageUrl.add("add");
                            adapter.notifyItemInserted(imageUrl.size() - 1);
                        }
                    }
                }
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current character count against 120; the watcher only reports the
                // length and does not cut the text.
                tvLength.setText(MessageFormat.format("{0}/120", editable.length()));
            }
        });
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        switch (v.getId()) {
            case R.id.tv_type: {
                // A fresh popup is built on every tap with the six fixed types and the last
                // selected index.
                popupRefundReason = new PopupFeedbackType(this,
                        R.layout.activity_suggest,
                        getTypes(),
                        defPosition,
                        new PopupFeedbackType.GetDataCallback() {
                            @Override
                            public void getData(RefundReasonRoot mRefundReasonRoot, int selectedP) {
                                tvType.setText(mRefundReasonRoot.getContent());
                                // The callback stores both the index for the next opening and the
                                // text that submit sends.
                                defPosition = selectedP;
                                mSelectType = mRefundReasonRoot.getContent();
                            }
                        });
                popupRefundReason.onStart();
                break;
            }
            case R.id.ll_upload: {
                selectPhoto();
                break;
            }
            case R.id.btn_submit: {
                // Type is checked before content, so with both missing only the type message
                // appears.
                if (TextUtils.isEmpty(mSelectType)) {
                    ToastUtils.showToast(mContext, "请选择问题类型");
                    return;
                }
                String content = etContent.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(mContext, "请输入您的意见内容");
                    return;
                }
                submit(content);
                break;
            }
        }
    }

    private List<RefundReasonRoot> getTypes() {
        List<RefundReasonRoot> mRefundReasonRoots = new ArrayList<>();
        mRefundReasonRoots.add(new RefundReasonRoot("注册登录"));
        mRefundReasonRoots.add(new RefundReasonRoot("优化建议"));
        mRefundReasonRoots.add(new RefundReasonRoot("功能异常"));
        mRefundReasonRoots.add(new RefundReasonRoot("商品使用异常"));
        mRefundReasonRoots.add(new RefundReasonRoot("支付和提现"));
        mRefundReasonRoots.add(new RefundReasonRoot("其他"));
        return mRefundReasonRoots;
    }

    private void selectPhoto() {
        // The placeholder is present only while fewer than three pictures are uploaded, so its
        // absence means the limit is reached.
        if (imageUrl.contains("add")) {
            // The picker opens only if both permission checks return true; otherwise this call
            // does nothing further here.
            if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                // Request code 1 is the one onActivityResult matches; maxSelectable(4 -
                // imageUrl.size()) counts the placeholder, so with one URL uploaded the list holds
                // two entries and two more may be picked, keeping the total at three.
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.example.xnkd.fileprovider"))
                        .countable(true)
                        .maxSelectable(4 - imageUrl.size())
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .theme(R.style.Matisse_Zhihu)
                        .imageEngine(new PicassoEngine())
                        .forResult(1);
            }
        } else {
            ToastUtils.showToast(mContext, "最多只能选3张图片");
        }
    }

    private void submit(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // The phone number is sent as typed, empty included, since nothing validates it.
        String phone = etPhone.getText().toString();
        map.put("type", mSelectType);
        map.put("phone", phone);
        StringBuilder sb = new StringBuilder();
        // Builds a comma-separated list from all entries except the placeholder, e.g. ["u1", "u2",
        // "add"] gives "u1,u2"; with no pictures an empty string is sent.
        for (int i = 0; i < imageUrl.size(); i++) {
            if ("add".equals(imageUrl.get(i))) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(imageUrl.get(i));
        }
        map.put("img", sb.toString());
        HttpUtil.loadOk(this, "https://shop.example/api/order/saveFeedBack",
                new JSONObject(map).toString(), this, "SaveFeedBack", true);
    }

    private void uploadImg() {
        // Sends the contents of imageFile, which lubanImg has just set to one compressed file, and
        // the reply comes back under the tag GetImgFile.
        HttpUtil.loadOk(this, "https://shop.example/api/common/upload", this, "GetImgFile", imageFile);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "SaveFeedBack": {
                //提交
                ToastUtils.showToast(mContext, "提交成功");
                // The screen closes after the success toast, discarding the form.
                finish();
                break;
            }
            case "GetImgFile": {
                //上传
                ImgFileRoot mImgFileRoot = JSON.parseObject(json, ImgFileRoot.class);
                // Each uploaded URL is inserted just before the last entry, the placeholder, so
                // the placeholder stays at the end; when this makes four entries, e.g. two URLs
                // plus the new one plus the placeholder, the last entry is dropped and the grid
                // holds three URLs with no add tile.
                imageUrl.add(imageUrl.size() - 1, mImgFileRoot.getData());
                if (imageUrl.size() > 3) {
                    imageUrl.remove(imageUrl.size() - 1);
                }
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker result sent with request code 1 is handled, and only when a selection
        // was confirmed.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<String> images = Matisse.obtainPathResult(data);
            for (String s : images) {
                // A path picked before is skipped, so the same picture is not compressed and
                // uploaded twice; each new one starts its own compress-then-upload chain.
                if (!image.contains(s)) {
                    image.add(s);
                    lubanImg(s);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void lubanImg(final String img) {
        // The target folder under the app's private files is created first so Luban has a
        // directory to write into.
        final File file = new File(getApplicationContext().getFilesDir() + "/xnkd/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // ignoreBy(100) sets Luban's size threshold in kilobytes below which it skips compression;
        // the filter passes every non-empty path except GIFs.
        Luban.with(this)
                .load(img)
                .ignoreBy(100)
                .setTargetDir(getApplicationContext().getFilesDir() + "/xnkd/")
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File outfile) {
                        // 压缩成功后上传压缩后的图片文件
                        imageFile.clear();
                        // Compressed output is uploaded right away, one request per picture, so
                        // picking several pictures produces several GetImgFile replies.
                        imageFile.add(outfile);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + outfile.length());
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // Forgetting the path lets the user pick the same picture again after a
                        // failure; nothing is added to imageUrl in this case.
                        image.remove(img);
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }
}
