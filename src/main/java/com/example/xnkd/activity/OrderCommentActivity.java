/*
 * A review screen for one ordered item: the user picks a 1 to 5 star grade, writes text and
 * attaches up to six photos, then submits. Picked photo paths go into image, and each one is
 * compressed with Luban and uploaded on its own. The server path from each upload is inserted into
 * imageUrl ahead of a trailing "add" entry, which the grid shows as the upload tile. On submit,
 * the uploaded paths are joined with commas and posted with the grade and text; the "SetComent"
 * response posts two EventBus events and closes the screen. All network replies arrive in flush,
 * keyed by the tag passed with each request.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlImageAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.ImgFileRoot;
import com.example.xnkd.root.OrderDetailRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 订单评价
 */

public class OrderCommentActivity extends BaseActivity {

    private ImageView ivGood;
    private TextView tvGoodName;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private TextView tv_pj_ok;
    private EditText et_msg;
    private LinearLayout llUpload;//上传图片按钮
    private RecyclerView rl;//上传图片列表
    private MyRlImageAdapter adapter;
    /**
     * Local paths returned by the picker. They are used to skip duplicates and to count the free
     * slots (6 minus size); they are not sent to the server.
     */
    private ArrayList<String> image;//图片uri列表
    /**
     * Uploaded server paths followed by the literal "add" entry. It holds at most 6 entries, and
     * "add" is dropped when six paths are present.
     */
    private ArrayList<String> imageUrl;//图片路径列表
    /**
     * Holds only the latest compressed file. It is cleared before each add, so every upload sends
     * exactly one file.
     */
    private ArrayList<File> imageFile;//图片File列表
    private ImageView iv_pic;//照片
    private String orderId;
    private OrderDetailRoot.DataBean.GoodsListBean bean;
    /**
     * Sent to the server as "start"; star taps keep it between 1 and 5.
     */
    private int grade = 1; //默认1星

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_edit);
        StatusBarUtil.StatusBarLightMode(this);
        init();
        // The lists are built after init(), and "add" is seeded so the empty grid shows only the
        // upload tile.
        image = new ArrayList<>();
        imageUrl = new ArrayList<>();
        imageFile = new ArrayList<>();
        imageUrl.add("add");
        adapter = new MyRlImageAdapter(this, imageUrl);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        rl.addItemDecoration(new RecyclerItemDecoration(5, 3));
        rl.setLayoutManager(layoutManager);
        adapter.bindToRecyclerView(rl);
        rl.setNestedScrollingEnabled(false);
        rl.setFocusable(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_upload) {
                    selectPhoto();
                } else if (view.getId() == R.id.iv_del) {
                    // Bounds checks keep removal by position from throwing when image and imageUrl
                    // differ in length; imageUrl carries the extra "add" entry.
                    if (image.size() > position) {
                        image.remove(position);
                    }
                    if (imageUrl.size() > position) {
                        imageUrl.remove(position);
                        adapter.notifyItemRemoved(position);
                        // Re-adds the upload tile after a delete from a full grid, e.g. six paths
                        // minus one leaves 5, and appending "add" makes 6 entries.
                        if (imageUrl.size() < 6 && !imageUrl.contains("add")) {
                            imageUrl.add("add");
                            adapter.notifyItemInserted(imageUrl.size() - 1);
                        }
                    }
                }
            }
        });
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("评价");
        // commentOk reads bean.getDetailId(), so submitting requires this extra.
        bean = (OrderDetailRoot.DataBean.GoodsListBean) getIntent().getSerializableExtra("bean");
        orderId = getIntent().getStringExtra("orderId");
        ivGood = (ImageView) findViewById(R.id.iv_good);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        iv1 = (ImageView) findViewById(R.id.iv1);
        iv2 = (ImageView) findViewById(R.id.iv2);
        iv3 = (ImageView) findViewById(R.id.iv3);
        iv4 = (ImageView) findViewById(R.id.iv4);
        iv5 = (ImageView) findViewById(R.id.iv5);
        tvGoodName = (TextView) findViewById(R.id.tv_good_name);
        tv_pj_ok = (TextView) findViewById(R.id.tv_pj_ok);
        et_msg = (EditText) findViewById(R.id.et_msg);
        llUpload = (LinearLayout) findViewById(R.id.ll_upload);
        rl = (RecyclerView) findViewById(R.id.rl);
        if (bean != null) {
            ImgUtils.loaderSquare(mContext, bean.getImgurl(), ivGood);
            tvGoodName.setText(bean.getGoodsName());
        }
        llUpload.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        tv_pj_ok.setOnClickListener(this);
        // Draws the default single star before any tap.
        Tools.setStar(this, grade);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv1://一星
                grade = 1;
                Tools.setStar(this, grade);
                break;
            case R.id.iv2://二星
                grade = 2;
                Tools.setStar(this, grade);
                break;
            case R.id.iv3://三星
                grade = 3;
                Tools.setStar(this, grade);
                break;
            case R.id.iv4://四星
                grade = 4;
                Tools.setStar(this, grade);
                break;
            case R.id.iv5://五星
                grade = 5;
                Tools.setStar(this, grade);
                break;
            case R.id.ll_upload://上传图片
                selectPhoto();
                break;
            case R.id.tv_pj_ok://确定发布
                // Blank or whitespace-only text blocks submit, but commentOk sends the text
                // untrimmed.
                if (TextUtils.isEmpty(et_msg.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "您还没有填写评价内容");
                } else {
                    commentOk();
                }
                break;
        }
    }

    /**
     * 点击按钮选择照片
     */
    private void selectPhoto() {
        // The free slot count also caps the picker, e.g. with 2 photos picked, maxSelectable is 4.
        if (6 - image.size() > 0) {
            //再次判断是否有权限
            if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                // Request code 1 here is matched in onActivityResult.
                Matisse.from(this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.example.xnkd.fileprovider"))
                        .countable(true)
                        .maxSelectable(6 - image.size())
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .theme(R.style.Matisse_Zhihu)
                        .imageEngine(new PicassoEngine())
                        .forResult(1);
            }
        } else {
            ToastUtils.showToast(mContext, "最多只能选6张图片");
        }
    }

    /**
     * 获取用户对当前订单商品的评价信息
     */
    private void getMyCommentByOrderDetailId() {
        // Sends userId and orderId as a JSON body with the tag "GetMyCommentByOrderDetailId".
        Map<String, String> map = new HashMap<>();//这里写上参数的名字和值
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);//订单编号
        JSONObject jsonObject = new JSONObject(map);
        HttpUtil.loadOk(OrderCommentActivity.this, "https://api.shop.example/api/order/getMyCommentByOrderDetailId",
                jsonObject.toString(), this, "GetMyCommentByOrderDetailId", true);
    }

    /**
     * 发布评价
     */
    private void commentOk() {
        // Payload shape: userId, orderId and comentList, a one-item list of {start, content,
        // detailId, imgurls}.
        Map<String, Object> map = new HashMap<>();//这里写上参数的名字和值
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("orderId", orderId);
        List<Map<String, String>> comentList = new ArrayList<>();
        Map<String, String> map1 = new HashMap<>();//这里写上参数的名字和值

        map1.put("start", String.valueOf(grade));
        map1.put("content", et_msg.getText().toString());
        map1.put("detailId", bean.getDetailId());
        StringBuilder imgs = new StringBuilder();
        List<String> del = new ArrayList<>();
        // Takes the uploaded paths without the "add" entry: a size of 1 means only "add" remains,
        // giving an empty imgurls, and a list with no "add" means six paths are taken in full.
        if (imageUrl.size() > 1) {//有图片
            if (imageUrl.contains("add")) {
                del.addAll(imageUrl.subList(0, imageUrl.size() - 1));
            } else {//6张图片情况
                del.addAll(imageUrl);
            }
        }
        // Comma join with no trailing comma, e.g. [a, b, c] gives "a,b,c".
        for (int i = 0; i < del.size(); i++) {
            imgs.append(del.get(i));
            if (i == del.size() - 1)
                imgs.append("");
            else
                imgs.append(",");
        }
        map1.put("imgurls", imgs.toString());
        comentList.add(map1);
        map.put("comentList", comentList);

        JSONObject jsonObject = new JSONObject(map);
        // The "SetComent" tag routes the reply to the matching case in flush.
        HttpUtil.loadOk(OrderCommentActivity.this, "https://api.shop.example/api/order/setComent", jsonObject.toString(),
                this, "SetComent", true);
    }

    /**
     * @param image1 上传图片
     */
    private void uploadImg(String image1) {
        // Uploads a single path string under the same "GetImgFile" tag, so flush handles its reply
        // like the file upload.
        HttpUtil.loadOk(OrderCommentActivity.this, "https://api.shop.example/api/common/upload", this, "GetImgFile", image1, true);
    }

    /**
     * 上传压缩后的图片
     */
    private void uploadImg() {
        // Sends the one-file imageFile list, and the reply comes back to flush as "GetImgFile".
        HttpUtil.loadOk(OrderCommentActivity.this, "https://api.shop.example/api/common/upload", this, "GetImgFile", imageFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only handles a completed picker request (code 1) that carries data.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = Matisse.obtainPathResult(data);
            for (String uri : pathList) {
                // A path already picked is skipped, and each new path starts its own compression
                // and upload.
                if (!image.contains(uri)) {
                    image.add(uri);
                    lubanImg(uri);
                }
            }
            // Refreshes the grid now, though new thumbnails come from imageUrl, which changes
            // later in flush as uploads return.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
        switch (tag) {
            case "SetComent":
                // Plain string events for any subscribers, sent before the toast and finish().
                EventBus.getDefault().post("goodComment");
                EventBus.getDefault().post("userMsg");
                ToastUtils.showToast(mContext, "发布成功");
                finish();
                break;
            case "GetImgFile":
                ImgFileRoot root = JSON.parseObject(json, ImgFileRoot.class);
                // Inserts the returned path before the last entry, e.g. [u1, "add"] becomes [u1,
                // u2, "add"]; at [u1..u6, "add"], size 7 drops the trailing "add" so the tile
                // disappears.
                imageUrl.add(imageUrl.size() - 1, root.getData());
                if (imageUrl.size() > 6) {
                    imageUrl.remove(imageUrl.size() - 1);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 鲁班压缩
     *
     * @param path 文件地址
     */
    public void lubanImg(String path) {
        // The target directory must exist before Luban writes into it.
        File file = new File(getApplicationContext().getFilesDir() + "/xnkd/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The filter's path parameter shadows the method's path, and the onError callback below
        // uses the outer one.
        Luban.with(this)
                .load(path)                                   //传人要压缩的图片
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .setTargetDir(getApplicationContext().getFilesDir() + "/xnkd/")                        //设置压缩后文件存储位置
                .filter(new CompressionPredicate() {        //设置当前图片压缩是否执行
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and .gif files, so Luban does not compress
                        // them.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Compressions finishing close together share this list, and each callback
                        // uploads whatever it has just put in.
                        imageFile.clear();
                        imageFile.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());
                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);
                        // Frees the slot and the duplicate check, so the same photo can be picked
                        // again after a failed compression.
                        image.remove(path);
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }
}
