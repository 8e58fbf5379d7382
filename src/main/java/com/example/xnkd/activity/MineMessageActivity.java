/*
 * Lets the logged-in user view and edit their fishing profile. It loads the current profile from
 * the server via the GetMyinfo request, fills the views, and then sends the whole profile again
 * through changeData after each confirmed change: a dialog confirm, the sex toggle, adding or
 * removing a tag, an area pick, a skill pick, the fishing-age wheel, an avatar upload, or the
 * intro done/save actions. Every server reply comes back through flush, which branches on the
 * request tag. The avatar path is Matisse pick, then Luban compression, then upload, then the
 * GetImgFile reply stores the URL in userImgNew, then changeData. Edited values live in the views
 * and in fields such as arrTab, sexType, mProvince/mCity/mArea and userImgNew, which changeData
 * reads at send time.
 */
package com.example.xnkd.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.lib.WheelView;
import com.example.xnkd.R;
import com.example.xnkd.adapter.ArrayWheelAdpater;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupSelectArea;
import com.example.xnkd.root.ImgFileRoot;
import com.example.xnkd.root.MineRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.ActivityCollector;
import com.example.xnkd.utils.FloatBtnUtil;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.PermissionUtils;
import com.example.xnkd.utils.Power;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.example.xnkd.widget.BoxDialog;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * @Description 编辑资料
 */
public class MineMessageActivity extends BaseActivity implements PermissionUtils.PermissionCallbacks, PopupSelectArea.AreaCallBack {

    /**
     * Request code for the fishing-method picker launched from ll_fish_goodat; onActivityResult
     * matches it with the literal 1001, so changing this value means changing that check too.
     */
    private int SHOW_PICTURE = 1001;
    private int CUT_PICTURE = 1002;

    private TextView etNick;
    private TextView etWx;
    private EditText etIntro;
    private ImageView ivUserImg;

    private LinearLayout llUserImg;
    private LinearLayout llUserCity;
    private LinearLayout llUserAddress;
    private LinearLayout llFishAge;
    private LinearLayout llFiseFreq;
    private LinearLayout llFishGet;
    private LinearLayout llFishOneMax;
    private LinearLayout llFishGoodAt;
    private LinearLayout llSuggest;
    private TextView tvSexMan;
    private TextView tvSexWomen;

    private TextView tvCity;
    private TextView tvFishAge;
    private TextView tvFishFreq;
    private TextView tvFishGet;
    private TextView tvFishOneMax;
    private TextView tvFishGoodAt;
    private TextView tvAdd;
    private TextView tvLength;
    private TagFlowLayout tagFlowLayout;
    private LinearLayout flFloat;
    private FloatBtnUtil floatBtnUtil;
    /**
     * Starts as the "bean" intent extra and is replaced by the data of each GetMyinfo reply, which
     * may be null.
     */
    private MineRoot.DataBean mineRoot;
    //0男 1女
    private int sexType = 0;

    /**
     * Holds at most one file: first the picked image, then the compressed copy that replaces it;
     * uploadImg reads index 0.
     */
    private ArrayList<File> image;
    /**
     * Avatar URL sent as "avator" in changeData; set from the loaded profile or from the
     * GetImgFile upload reply.
     */
    private String userImgNew;
    private String userNameNew;

    /**
     * Source list for the fishing-age wheel; the confirm handler maps the wheel's current index
     * back into it.
     */
    private List<String> fishAgeList;
    /**
     * Shared by the wheel dialog and the edit dialog; holds whichever dialog was created last,
     * which is why both dismiss paths check isShowing first.
     */
    private BoxDialog boxDialog;

    /**
     * Tags shown in the flow layout and backing tagAdapter directly. changeData joins them with
     * commas and the GetMyinfo handler splits them on commas. The tv_add click caps manual adds at
     * three, but a loaded tag string is not capped.
     */
    private List<String> arrTab = new ArrayList<>();

    private TagAdapter<String> tagAdapter;
    private PopupSelectArea popupSelectArea;

    /**
     * Location permissions that must be granted before the area popup opens.
     */
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Sent as province/city/area in every changeData call; they stay empty until a profile load or
     * an area pick fills them.
     */
    private String mProvince = ""; //省
    private String mCity = ""; //市
    private String mArea = ""; //区


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration here is paired with unregister in onDestroy. init runs before
        // initData because the GetMyinfo handler writes into the views and tagAdapter that init
        // sets up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        StatusBarUtil.StatusBarLightMode(MineMessageActivity.this);
        //注册事件
        EventBus.getDefault().register(this);
        init();
        initData();
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("编辑资料");

        // Unchecked cast of the serializable extra; a missing extra leaves the field null until
        // the profile load fills it.
        mineRoot = (MineRoot.DataBean) getIntent().getSerializableExtra("bean");

        image = new ArrayList<>();

        etNick = findViewById(R.id.et_nick);
        etWx = findViewById(R.id.et_wx);
        etIntro = findViewById(R.id.et_intro);

        llUserImg = findViewById(R.id.ll_user_img);
        llUserCity = findViewById(R.id.ll_user_city);
        llFishAge = findViewById(R.id.ll_fish_age);
        llFiseFreq = findViewById(R.id.ll_fish_freq);
        llFishGet = findViewById(R.id.ll_fish_get);
        llFishOneMax = findViewById(R.id.ll_fish_one_max);
        llFishGoodAt = findViewById(R.id.ll_fish_goodat);

        tvSexMan = findViewById(R.id.tv_sex_man);
        tvSexWomen = findViewById(R.id.tv_sex_women);
        tvCity = findViewById(R.id.tv_city);
        tvFishAge = findViewById(R.id.tv_fish_age);
        tvFishFreq = findViewById(R.id.tv_fish_freq);
        tvFishGet = findViewById(R.id.tv_fish_get);
        tvFishOneMax = findViewById(R.id.tv_fish_one_max);
        tvFishGoodAt = findViewById(R.id.tv_fish_goodat);
        tvAdd = findViewById(R.id.tv_add);

        ivUserImg = findViewById(R.id.iv_user_img);
        tagFlowLayout = findViewById(R.id.flowlayout);
        tvLength = findViewById(R.id.tv_length);

        flFloat = findViewById(R.id.fl_float);
        // Attaches flFloat to the root view; showEditDialog detaches it and the dialog's dismiss
        // listener reattaches it.
        floatBtnUtil = new FloatBtnUtil(this);
        floatBtnUtil.setFloatView(findViewById(R.id.root_view), flFloat);


        // Nickname and WeChat are display-only TextViews; tapping them opens the edit dialog
        // instead of typing in place.
        etNick.setOnClickListener(this);
        etWx.setOnClickListener(this);
        tvSexMan.setOnClickListener(this);
        tvSexWomen.setOnClickListener(this);
        llUserImg.setOnClickListener(this);
        llUserCity.setOnClickListener(this);
        llFishAge.setOnClickListener(this);
        llFiseFreq.setOnClickListener(this);
        llFishGet.setOnClickListener(this);
        llFishOneMax.setOnClickListener(this);
        llFishGoodAt.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        findViewById(R.id.tv_float).setOnClickListener(this);


        // Lets the intro wrap over at most two lines while keeping a done action on the keyboard
        // instead of a newline.
        etIntro.setHorizontallyScrolling(false);//可以换行
        etIntro.setMaxLines(2);
        etIntro.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etIntro.setImeActionLabel("完成", getResources().getInteger(R.integer.action_complete));
        etIntro.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Accepts both the standard DONE id and the custom id assigned by
                // setImeActionLabel. An empty or whitespace-only intro only shows a toast, and
                // returning true consumes the action either way.
                if (i == EditorInfo.IME_ACTION_DONE || i == getResources().getInteger(R.integer.action_complete)) {
                    if (TextUtils.isEmpty(etIntro.getText().toString().trim())) {
                        ToastUtils.showToast(mContext, "请输入您的自我介绍");
                    } else {
                        changeData();
                    }
                    return true;
                }
                return false;
            }
        });


        etIntro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Live counter such as "12/50"; it only displays the length and does not cut input
                // at 50.
                tvLength.setText(MessageFormat.format("{0}/50", editable.length()));
            }
        });


        // Paints the default sexType 0 so the buttons look right before the profile arrives.
        changeSexStyle();

        // Builds the labels "1年" through "10年": i=0 gives "1年" and i=9 gives "10年".
        if (fishAgeList == null) {
            fishAgeList = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                fishAgeList.add((i + 1) + "年");
            }
        }

        initTagFloaLayout();
    }


    private void initTagFloaLayout() {

        // The adapter wraps the same arrTab list, so changing arrTab and then calling
        // notifyDataChanged redraws the tags.
        tagAdapter = new TagAdapter<String>(arrTab) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                FrameLayout inflate = (FrameLayout) LayoutInflater.from(mContext)
                        .inflate(R.layout.item_flow_tag, parent, false);
                TextView tvName = inflate.findViewById(R.id.tv_name);
                tvName.setText(o);
                ImageView ivDelete = inflate.findViewById(R.id.iv_delete);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is fixed when the view is built; notifyDataChanged rebuilds
                        // every tag view, so the remaining tags get fresh positions before the
                        // next delete. The reduced tag list is then sent to the server.
                        arrTab.remove(position);
                        tagAdapter.notifyDataChanged();
                        changeData();
                    }
                });
                return inflate;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);
    }

    @Override
    public void onClick(View v) {
        // Hides the soft keyboard before any click is handled.
        Tools.closeJp(MineMessageActivity.this);

        int i = v.getId();

        //点击头像
        if (i == R.id.ll_user_img) {
            //打开相册
            if (Power.getCameraPower(this) && Power.getWritePower(this)) {
                // Request code 1 is matched in onActivityResult. maxSelectable(1) is why only the
                // first returned path is used there.
                Matisse.from(MineMessageActivity.this)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                        .capture(true)
                        .captureStrategy(new CaptureStrategy(true, "com.example.xnkd.fileprovider"))  // 拍照的图片路径
                        .countable(true)
                        .maxSelectable(1)
                        .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .theme(R.style.Matisse_Zhihu)
                        .imageEngine(new PicassoEngine())
                        .forResult(1);
            }

        }
        //性别男
        else if (i == R.id.tv_sex_man) {
            sexType = 0;
            changeSexStyle();
            changeData();

        }
        //性别女
        else if (i == R.id.tv_sex_women) {
            sexType = 1;
            changeSexStyle();
            changeData();

        }
        //选择地区
        else if (i == R.id.ll_user_city) {
            // The popup is created once and reused. Without the permissions, request code 1002 is
            // sent, and onPermissionsAllGranted opens a popup on grant.
            if (PermissionUtils.hasPermissions(mContext, permissions)) {
                if (popupSelectArea == null) {
                    popupSelectArea = new PopupSelectArea(this, R.layout.activity_home_save_blog, this);
                }
                popupSelectArea.onStart();
            } else {
                //没有权限
                PermissionUtils.requestPermissions(this, 1002, permissions);
            }

        } else if (i == R.id.et_nick) {
            showEditDialog(etNick, "昵称", "请输入昵称");

        } else if (i == R.id.et_wx) {
            showEditDialog(etWx, "微信号", "请输入微信号");

        }
        //钓龄
        else if (i == R.id.ll_fish_age) {
            showFishAgeDialog();

        }
        //钓鱼频次
        else if (i == R.id.ll_fish_freq) {
            showEditDialog(tvFishFreq, "钓鱼频次", "如 30次/月");

        }
        //最佳钓获
        else if (i == R.id.ll_fish_get) {
            showEditDialog(tvFishGet, "最佳钓获", "如 90斤/8小时");

        }
        //单尾最大
        else if (i == R.id.ll_fish_one_max) {
            showEditDialog(tvFishOneMax, "单尾最大", "如 18.5斤青鱼/条");

        }
        //擅长钓法
        else if (i == R.id.ll_fish_goodat) {
            // Passes the current skill text to the picker so it can preselect; the chosen value
            // comes back in onActivityResult under code 1001.
            SkipUtils.toSkipSelectActivity(MineMessageActivity.this, tvFishGoodAt.getText().toString(), SHOW_PICTURE);

        }
        //设置标签
        else if (i == R.id.tv_add) {
            // Lets the user add a new tag only while fewer than three are present.
            if (arrTab.size() < 3) {
                // No target view is passed because showEditDialog recognises the tag title and
                // appends to arrTab instead of setting a view's text.
                showEditDialog(null, "设置标签", "如 野钓");
            } else {
                ToastUtils.showToast(mContext, "最多可添加三个标签");
            }

        }
        //保存
        else if (i == R.id.tv_float) {
            // The floating save button follows the same rule as the keyboard done action: it
            // refuses an empty intro.
            if (TextUtils.isEmpty(etIntro.getText().toString().trim())) {
                ToastUtils.showToast(mContext, "请输入您的自我介绍");
            } else {
                changeData();
            }

        }
    }


    /**
     * 展示钓龄对话框
     */
    private void showFishAgeDialog() {

        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottom_list, null, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        WheelView wheelView = view.findViewById(R.id.wheelview);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);

        wheelView.setAdapter(new ArrayWheelAdpater(fishAgeList));

        // The dialog cannot be cancelled by back or an outside tap, so only the close icon or
        // confirm dismisses it.
        boxDialog = new BoxDialog(this, view, BoxDialog.LocationView.BOTTOM, true);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boxDialog != null && boxDialog.isShowing()) {
                    boxDialog.dismiss();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefixes the chosen label, e.g. wheel index 2 gives "钓龄3年". A value loaded from
                // the server is shown as stored, without this prefix being added.
                tvFishAge.setText("钓龄" + fishAgeList.get(wheelView.getCurrentItem()));
                changeData();
                if (boxDialog != null && boxDialog.isShowing()) {
                    boxDialog.dismiss();
                }
            }
        });

    }

    /**
     * 展示编辑对话框
     */
    private void showEditDialog(TextView v, String title, String hints) {

        // The floating button is removed while the dialog is up and restored by the dismiss
        // listener below.
        floatBtnUtil.clearFloatView();

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null, false);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        EditText etContent = inflate.findViewById(R.id.et_content);
        Button btnConfirm = inflate.findViewById(R.id.btn_confirm);

        tvTitle.setText(title);
        etContent.setHint(hints);
        // Prefills the input with the field's current text so the user edits rather than retypes
        // it.
        if (v != null && !TextUtils.isEmpty(v.getText().toString())) {
            etContent.setText(v.getText().toString());
        }

        boxDialog = new BoxDialog(this, inflate);
        boxDialog.setCancelable(false);
        boxDialog.setCanceledOnTouchOutside(false);
        boxDialog.show();
        boxDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                floatBtnUtil.setFloatView(findViewById(R.id.root_view), flFloat);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length entry is rejected; the toast reuses the dialog title, e.g.
                // "请输入昵称".
                if (TextUtils.isEmpty(etContent.getText().toString())) {

                    ToastUtils.showToast(mContext, "请输入" + title);
                    return;
                }


                // The title string is the switch between adding a tag and setting a field; v is
                // null only on the tag path.
                if ("设置标签".equals(title)) {
                    arrTab.add(etContent.getText().toString());
                    tagAdapter.notifyDataChanged();
                } else {
                    v.setText(etContent.getText().toString());
                }
                changeData();

                if (boxDialog != null && boxDialog.isShowing()) {
                    boxDialog.dismiss();
                }
            }
        });
    }


    /**
     * 修改性别的背景
     */
    public void changeSexStyle() {
        // The selected option gets mainColor text and the selected drawable, and the other option
        // gets grey text with a grey outline.
        tvSexMan.setTextColor(getResources().getColor(sexType == 0 ? R.color.mainColor : R.color.grey_5c));
        tvSexWomen.setTextColor(getResources().getColor(sexType == 1 ? R.color.mainColor : R.color.grey_5c));

        tvSexMan.setBackgroundResource(sexType == 0 ? R.drawable.bg_btn_sex_sel : R.drawable.bg_btn_line_greyd8);
        tvSexWomen.setBackgroundResource(sexType == 1 ? R.drawable.bg_btn_sex_sel : R.drawable.bg_btn_line_greyd8);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK, so cancelled pickers change nothing.
        if (resultCode == -1) {
            if (requestCode == 1) {

                if (data != null) {
                    //获取选择器返回的数据
                    List<String> mSelected = Matisse.obtainPathResult(data);

                    image.clear();
                    image.add(new File(mSelected.get(0)));

                    // Compression runs asynchronously; the upload starts from its success
                    // callback, not here.
                    lubanImg();

                }

            }
            //选择擅长钓法
            else if (requestCode == 1001) {
                if (data != null) {
                    String extra_data = data.getStringExtra("extra_data");
                    tvFishGoodAt.setText(extra_data);
                    changeData();
                }
            }
        }
    }

    /**
     * 上传图片
     */
    private void uploadImg() {

        String userUrl = "https://api.example/api/common/upload";

        // Sends the absolute path of image[0] under the tag GetImgFile; the resulting URL arrives
        // in flush.
        HttpUtil.loadOk(MineMessageActivity.this, userUrl, MineMessageActivity.this,
                "GetImgFile", image.get(0).getAbsolutePath(), true);
    }

    /**
     * 获取用户资料
     */
    private void initData() {

        // Fetches the profile for the userId stored in preferences; the reply is handled under the
        // tag GetMyinfo.
        String url = "https://api.example/api/member/getMyinfo";

        HashMap<String, String> s = new HashMap<>();
        s.put("userId", SharedPreferencesUtils.getUserId(mContext));

        HttpUtil.loadOk(MineMessageActivity.this,
                url,
                new JSONObject(s).toString(),
                MineMessageActivity.this,
                "GetMyinfo",
                false);

    }


    public void lubanImg() {
        // Makes sure Luban's target directory exists before compression writes into it.
        File files = new File(getApplicationContext().getFilesDir() + "/xnkd/");
        if (!files.exists()) {
            files.mkdirs();
        }
        // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter skips empty paths
        // and GIFs.
        Luban.with(this)
                .load(image)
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
                    public void onSuccess(File file) {
                        // Swaps the original for the compressed file so uploadImg, which reads
                        // index 0, sends the smaller one.
                        image.clear();
                        image.add(file);
                        Log.e("mCamera", "image-------chenggong------------" + image.size() + "-------" + file.length());

                        uploadImg();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("mCamera", "onError-------e------------" + e);

                        // On failure the user sees a toast and no upload happens.
                        ToastUtils.showToast(mContext, "图片过大，请重新拍照");
                    }
                }).launch();
    }

    /**
     * 修改用户信息
     */
    private void changeData() {

        // Sends the full profile read from the current views and fields, not only the field that
        // changed, so every field must hold a valid value when this runs.
        String mUrl = "https://api.example/api/member/editUser";

        HashMap<String, String> s = new HashMap<>();
        s.put("userId", SharedPreferencesUtils.getUserId(mContext));
        s.put("name", etNick.getText().toString());
        s.put("avator", userImgNew);
        s.put("sex", sexType + "");
        s.put("province", mProvince);
        s.put("city", mCity);
        s.put("area", mArea);
        s.put("wechat", etWx.getText().toString());
        s.put("fishingAge", tvFishAge.getText().toString());
        s.put("fishingFrequent", tvFishFreq.getText().toString());
        s.put("fishingHarvest", tvFishGet.getText().toString());
        s.put("fishingBig", tvFishOneMax.getText().toString());
        s.put("skilled", tvFishGoodAt.getText().toString());
        s.put("intro", etIntro.getText().toString());

        // Joins tags with commas, e.g. ["野钓","路亚"] becomes "野钓,路亚"; an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (String string : arrTab) {
            if (sb.length() == 0) {
                sb.append(string);
            } else {
                sb.append(",");
                sb.append(string);
            }
        }

        s.put("tag", sb.toString());

        HttpUtil.loadOk(MineMessageActivity.this,
                mUrl,
                new JSONObject(s).toString(),
                MineMessageActivity.this,
                "EditUser",
                true);

    }


    @Override
    public void flush(String json, String requestTag) {
        // Each reply is routed by the tag given when its request was made.
        super.flush(json, requestTag);

        switch (requestTag) {

            case "EditUser":

                Root root = JSON.parseObject(json, Root.class);
                // On code 0 the server message is shown, the profile is reloaded so the views hold
                // server values, and "userMsg" is posted for other subscribers.
                if (root.getCode() == 0) {

                    ToastUtils.showToast(mContext, root.getMsg());
                    initData();
                    EventBus.getDefault().post("userMsg");

                }

                break;

            case "GetImgFile":

                // The reply's data is the uploaded image URL. It is stored and then sent as the
                // new avatar through changeData.
                ImgFileRoot imgFileRoot = JSON.parseObject(json, ImgFileRoot.class);
                userImgNew = imgFileRoot.getData();
                changeData();


                break;

            // Reloads the avatar image from userImgNew and tells other subscribers that user data
            // changed.
            case "UpdateMineImg":


                ImgUtils.loaderSquare(mContext, userImgNew, ivUserImg);
                EventBus.getDefault().post("userMsg");

                break;

            case "GetMyinfo":

                MineRoot mineRoot = JSON.parseObject(json, MineRoot.class);
                this.mineRoot = mineRoot.getData();
                // Code 666 signals that the account was used on another device. The stored userId
                // is cleared, all tracked activities are finished, and login opens in a new task.
                // Returning here skips filling the views.
                if (mineRoot.getCode() == 666) {

                    ToastUtils.showToast(mContext, "你的账号在另一台设备登录，可能密码已泄露");
                    //清空登录
                    SharedPreferencesUtils.saveUserId(mContext, "");


                    if (ActivityCollector.activitys.size() > 0) {

                        ActivityCollector.finishAll();

                    }
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return;
                }

                // A reply without data leaves every view as it is.
                if (this.mineRoot != null) {
                    ImgUtils.loaderSquare(mContext, this.mineRoot.getAvator(), ivUserImg);
                    userImgNew = this.mineRoot.getAvator();
                    etNick.setHint("未设置");
                    etNick.setText(this.mineRoot.getName());
                    sexType = this.mineRoot.getSex();

                    changeSexStyle();

                    // Shows province, city and area run together, each passed through
                    // StringUtils.conversionNull first.
                    tvCity.setText(MessageFormat.format("{0}{1}{2}",
                            StringUtils.conversionNull(this.mineRoot.getProvince()),
                            StringUtils.conversionNull(this.mineRoot.getCity()),
                            StringUtils.conversionNull(this.mineRoot.getArea())));
                    // These fields are kept in step with the loaded profile so the next changeData
                    // sends them back unchanged.
                    mProvince = this.mineRoot.getProvince();
                    mCity = this.mineRoot.getCity();
                    mArea = this.mineRoot.getArea();

                    etWx.setText(this.mineRoot.getWechat());
                    tvFishAge.setText(this.mineRoot.getFishing_age());
                    tvFishFreq.setText(this.mineRoot.getFishing_frequent());
                    tvFishGet.setText(this.mineRoot.getFishing_harvest());
                    tvFishOneMax.setText(this.mineRoot.getFishing_big());
                    tvFishGoodAt.setText(this.mineRoot.getSkilled());
                    etIntro.setText(this.mineRoot.getIntro());

                    if (this.mineRoot.getIntro() != null) {
                        tvLength.setText(MessageFormat.format("{0}/50", this.mineRoot.getIntro().length()));
                    }

                    //填充标签
                    String tag = this.mineRoot.getTag();
                    // Replaces the tag list only when a tag string is present, e.g. "野钓,路亚" gives
                    // two tags; an empty string keeps the current tags.
                    if (!TextUtils.isEmpty(tag)) {
                        String[] strings = tag.split(",");
                        arrTab.clear();
                        arrTab.addAll(Arrays.asList(strings));
                        tagAdapter.notifyDataChanged();
                    }

                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        //反注册事件
        EventBus.getDefault().unregister(MineMessageActivity.this);
    }

    /**
     * Receives every String posted on the default EventBus, including this screen's own "userMsg",
     * but acts only on "userPhone" and only logs it.
     */
    @Subscribe
    public void event(String userPhone) {
        switch (userPhone) {
            case "userPhone":
                Log.e("event", "绑定手机号--------------");


                break;
        }
    }

    /**
     * 获取地址信息
     *
     * @param mProvince
     * @param mCity
     * @param mArea
     * @param areaCodes
     */
    @Override
    public void getAreaData(String mProvince, String mCity, String mArea, int[] areaCodes) {
        // Stores the picked area, shows it as one joined string, and sends the updated profile.
        this.mProvince = mProvince;
        this.mCity = mCity;
        this.mArea = mArea;

        tvCity.setText(mProvince + mCity + mArea);
        changeData();
    }

    /**
     * 权限
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to PermissionUtils, passing this activity so that
        // onPermissionsAllGranted or onPermissionsDenied below can run.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, MineMessageActivity.this);
    }

    @Override
    public void onPermissionsAllGranted(int requestCode, List<String> perms, boolean isGranted) {
        if (isGranted) {
            if (requestCode == 1002) {
                // After a grant this creates a new popup rather than using the popupSelectArea
                // field.
                new PopupSelectArea(this, R.layout.activity_home_save_blog, this).onStart();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanently denied permission leads to the app-settings dialog; otherwise the location
        // rationale is shown again.
        if (PermissionUtils.somePermissionPermanentlyDenied(MineMessageActivity.this, perms)) {
            PermissionUtils.showDialogGoToAppSettting(this);
        } else {
            PermissionUtils.showPermissionReason(requestCode, MineMessageActivity.this, permissions, "需要定位权限");
        }
    }
}
