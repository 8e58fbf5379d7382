/*
 * Builds and publishes a fishing post made of a title, seven report fields, and either
 * text-and-image blocks or one video. Picked images are compressed with Luban and uploaded, while
 * videos are uploaded as they are. Each upload reply in flush turns the returned URL into a block:
 * images go to contentAdapter followed by a fresh text block, and the video goes into slot 1 of
 * videoAdapter. saveBlog checks the title, gathers the blocks that fit the chosen stype, adds the
 * report fields and posts them. On success it broadcasts refresh events and closes with RESULT_OK.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MineSaveMemberBlogContentAdapter;
import com.example.xnkd.adapter.VideoAddAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.BlogContentParams;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.Power;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布钓鱼贴 / 作钓报告：标题、作钓信息，图文（文字段 + 图片）或视频
 */
public class HomeSaveBlogActivity extends BaseActivity {
    private static final String UPLOAD = "https://shop.example/api/common/upload";
    /**
     * Runs parallel to REPORT_KEYS: the view at index i is sent under the key at index i. Both
     * arrays must therefore keep the same length and order, seven entries each.
     */
    private static final int[] REPORT_IDS = {R.id.et_fishing_time, R.id.et_address, R.id.et_weather,
            R.id.et_temperature, R.id.et_tool, R.id.et_line, R.id.et_bait};
    private static final String[] REPORT_KEYS = {"fishing_time", "address", "weather", "temperature", "tool", "line", "bait"};
    /**
     * Limit on image blocks across all picks; each pick is restricted to whatever room is left
     * under it.
     */
    private static final int MAX_IMG = 9;
    private EditText etTitle;
    private View tvAddImg;
    private RecyclerView rvVideo;
    /**
     * Holds the content blocks, type 0 for images and type 2 for text, starting with one type-2
     * block whose imgurl is empty.
     */
    private MineSaveMemberBlogContentAdapter contentAdapter;
    /**
     * Slot 0 is the add-video cell and slot 1, once present, is the uploaded video, so a size of 2
     * means a video exists.
     */
    private VideoAddAdapter videoAdapter;
    private int stype = 0;//0 图文 1 视频

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_save_blog_post);
        StatusBarUtil.StatusBarLightMode(this);
        setBtnBackEnable();
        setTitleTxt("发布钓鱼贴");
        setTitleRightTxt("发布");
        findViewById(R.id.tv_right_text).setOnClickListener(this);
        etTitle = findViewById(R.id.et_title);
        tvAddImg = findViewById(R.id.tv_add_img);
        tvAddImg.setOnClickListener(this);
        rvVideo = findViewById(R.id.rv_video);
        ((RadioGroup) findViewById(R.id.rg_type)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than rb_video counts as image-and-text mode. Switching only
                // changes which add control is visible and never drops blocks already added.
                stype = checkedId == R.id.rb_video ? 1 : 0;
                rvVideo.setVisibility(stype == 1 ? View.VISIBLE : View.GONE);
                tvAddImg.setVisibility(stype == 1 ? View.GONE : View.VISIBLE);
            }
        });
        RecyclerView rvContent = findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setNestedScrollingEnabled(false);
        contentAdapter = new MineSaveMemberBlogContentAdapter();
        contentAdapter.bindToRecyclerView(rvContent);
        contentAdapter.addData(block(2, ""));
        contentAdapter.setOnItemChildClickListener(this);
        rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        videoAdapter = new VideoAddAdapter();
        videoAdapter.bindToRecyclerView(rvVideo);
        videoAdapter.addData(new BlogContentParams());//第0格为添加视频
        videoAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Makes one block of the given type (0 image, 1 video, 2 text) with imgurl set as given.
     */
    private static BlogContentParams block(int type, String imgurl) {
        BlogContentParams params = new BlogContentParams();
        params.setType(type);
        params.setImgurl(imgurl);
        return params;
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        if (v.getId() == R.id.tv_add_img) {
            // Counts the image blocks already present. For example, 7 images leave room for 2 in
            // the picker, and 9 stop with a toast.
            int count = 0;
            for (BlogContentParams p : contentAdapter.getData()) {
                if (p.getType() == 0) count++;
            }
            if (count >= MAX_IMG) {
                ToastUtils.showToast(mContext, "最多只能选" + MAX_IMG + "张图片");
            } else {
                selectMedia(false, MAX_IMG - count);
            }
        } else if (v.getId() == R.id.tv_right_text) {
            saveBlog();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Serves both adapters. iv_close removes the row at that position from whichever adapter
        // reported it, and any other child at position 0 opens the picker for one video.
        if (view.getId() == R.id.iv_close) {
            adapter.getData().remove(position);
            adapter.notifyDataSetChanged();
        } else if (position == 0) {//添加视频
            selectMedia(true, 1);
        }
    }

    private void selectMedia(boolean video, int max) {
        // The picker opens only when both permission checks return true; otherwise this does
        // nothing.
        if (Power.getCameraPower(this) && Power.getWritePower(this)) {
            // Capture is offered only for images. The request code tells onActivityResult which
            // kind came back: 1 for images, 2 for video.
            Matisse.from(this)
                    .choose(video ? MimeType.ofVideo() : MimeType.of(MimeType.JPEG, MimeType.PNG))
                    .capture(!video)
                    .captureStrategy(new CaptureStrategy(true, "com.example.xnkd.fileprovider"))
                    .countable(true)
                    .maxSelectable(max)
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .theme(R.style.Matisse_Zhihu)
                    .imageEngine(new PicassoEngine())
                    .forResult(video ? 2 : 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data is ignored. Each returned path is handled on its own,
        // so picking three images starts three separate compress-and-upload chains.
        if (resultCode != RESULT_OK || data == null) return;
        for (String path : Matisse.obtainPathResult(data)) {
            if (requestCode == 1) {
                lubanImg(path);
            } else if (requestCode == 2) {
                HttpUtil.loadOk(this, UPLOAD, this, "GetVideoFile", path, true);
            }
        }
    }

    //压缩后上传图片
    private void lubanImg(String img) {
        // The target folder is created first because Luban writes its output into it.
        String dir = getApplicationContext().getFilesDir() + "/xnkd/";
        new File(dir).mkdirs();
        // ignoreBy(100) leaves files below 100 KB uncompressed.
        Luban.with(this)
                .load(img)
                .ignoreBy(100)
                .setTargetDir(dir)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Uploads the compressed file's path; the reply arrives in flush under
                        // GetImgFile.
                        HttpUtil.loadOk(HomeSaveBlogActivity.this, UPLOAD, HomeSaveBlogActivity.this, "GetImgFile", file.getPath(), true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed compression drops that image with a toast, and nothing is
                        // uploaded for it.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }

    private void saveBlog() {
        String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(mContext, "请输入标题");
            return;
        }
        List<BlogContentParams> content = new ArrayList<>();
        if (stype == 1) {
            // A video post needs the uploaded video in slot 1, and that video becomes the first
            // content block.
            if (videoAdapter.getData().size() < 2) {
                ToastUtils.showToast(mContext, "请上传视频");
                return;
            }
            content.add(videoAdapter.getItem(1));//视频贴的第一段是视频
        }
        for (BlogContentParams p : contentAdapter.getData()) {
            // Type-2 blocks count only when their imgurl is non-empty, and all other blocks count
            // only in image-and-text mode. Example: in video mode with [type 2 with imgurl "a",
            // image, empty type 2], the list becomes [video, the "a" block] and the image is left
            // out.
            if (p.getType() == 2 ? !TextUtils.isEmpty(p.getImgurl()) : stype == 0) content.add(p);
        }
        // In image mode with only empty text blocks, nothing is collected and the post is refused.
        if (content.isEmpty()) {
            ToastUtils.showToast(mContext, "请输入内容");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("title", title);
        map.put("stype", stype);
        map.put("contentList", content);
        // Report fields are sent trimmed and may be empty; none of them is required.
        for (int i = 0; i < REPORT_IDS.length; i++) {
            map.put(REPORT_KEYS[i], ((EditText) findViewById(REPORT_IDS[i])).getText().toString().trim());
        }
        HttpUtil.loadOk(this, "https://api.example/api/memberBlog/saveBlog", JSON.toJSONString(map), this, "SaveBlog", true);
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "GetImgFile":
                // Order matters here: the image block goes in first, then a new empty text block
                // after it.
                contentAdapter.addData(block(0, JSON.parseObject(json, Root.class).getData()));
                contentAdapter.addData(block(2, ""));//图片后可继续写文字
                break;
            case "GetVideoFile":
                BlogContentParams video = block(1, JSON.parseObject(json, Root.class).getData());
                // A second upload replaces the video already in slot 1, so the post never holds
                // more than one.
                if (videoAdapter.getData().size() > 1) {
                    videoAdapter.setData(1, video);
                } else {
                    videoAdapter.addData(video);
                }
                break;
            case "SaveBlog":
                ToastUtils.showToast(mContext, "发布成功");
                // The refresh flag goes out both as a plain value and wrapped in EventMsg, so
                // subscribers of either type receive it. "userMsg" is posted as well.
                EventBus.getDefault().post(Event_refresh_blog);
                EventBus.getDefault().post(new EventMsg(Event_refresh_blog));
                EventBus.getDefault().post("userMsg");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
