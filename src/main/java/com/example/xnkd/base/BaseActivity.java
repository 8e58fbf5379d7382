/*
 * Common base for the app's screens. onCreate registers the activity with ActivityCollector, sets
 * up swipe-back, opens three SharedPreferences files, reads the login flag, builds slide
 * animations and makes the status bar transparent. Most listener interfaces are implemented with
 * empty bodies so subclasses override only what they need and can pass themselves as listeners.
 * The HTTP callbacks stop a SmartRefreshLayout registered through setSmartRefreshLayout, matched
 * by request tag. It also offers title-bar, empty-view, keyboard, dialing and version helpers, and
 * keeps the font scale at 1.
 */
package com.example.xnkd.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.example.xnkd.R;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.ActivityCollector;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.SwipeBackActivityHelper;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.consts.Constant;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.autolayout.AutoLayoutActivity;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.Utils;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;

@SuppressLint("Registered")
public class BaseActivity extends AutoLayoutActivity implements
        HttpUtil.CallBack,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        Constant,
        TextWatcher,
        View.OnFocusChangeListener,
        LabelsView.OnLabelClickListener,
        BaseQuickAdapter.OnItemClickListener, SwipeBackActivityBase, OnRefreshLoadMoreListener,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the application context rather than the activity, so it stays valid after this screen
     * is gone.
     */
    protected Context mContext;
    /**
     * Read once in onCreate; a later login or logout is not seen until the activity is created
     * again.
     */
    protected boolean isLogin;
    public SharedPreferences sp;
    public SharedPreferences sp_login;
    public SharedPreferences sp_remain;
    /**
     * Created in onCreate, so onPostCreate and the swipe-back accessors require onCreate to have
     * run first.
     */
    private SwipeBackActivityHelper mHelper;
    /**
     * Request tag whose responses end the refresh animation; the value "1" makes every tag match.
     */
    private String flag;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // mHelper is null-checked because lookups can happen before onCreate has created it; views
        // missing from the content fall back to the helper.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return (T) v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // The window is made translucent first so the activity underneath shows while this one
        // slides away.
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any popup left open when leaving the screen is closed on return.
        if (w != null && w.isShowing()) {
            w.dismiss();
        }
    }

    private SmartRefreshLayout srl;
    //显示时的动画
    protected Animation mShowAction;
    //隐藏时的动画
    protected Animation mHiddenAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, hence before super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mContext = getApplicationContext();
        sp = getSharedPreferences("userData", MODE_PRIVATE);
        sp_login = getSharedPreferences("login", MODE_PRIVATE);
        sp_remain = getSharedPreferences("remain", MODE_PRIVATE);
        isLogin = sp_login.getBoolean("isLogin", false);
        //动画
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // mShowAction slides the view down from one full height above its place, and mHiddenAction
        // reverses it; both take 300 ms.
        mShowAction.setDuration(300);
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(300);
        StatusBarUtil.transparencyBar(BaseActivity.this);
        Log.d("currentActivity", this.getClass().getName());
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onLabelClick(TextView label, Object data, int position) {
    }

    @Override
    public void flush(String json, String tag) {
        if (srl != null) {
            // With flag "list", a response tagged "banner" leaves the spinner running, while one
            // tagged "list" stops both refresh and load-more.
            if (TextUtils.equals(flag, tag) || TextUtils.equals(flag, "1")) {
                srl.finishRefresh().finishLoadMore();
            }
        }
    }

    @Override
    public void flush(byte[] bytes, String tag) {
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        if (srl != null) {
            if (TextUtils.equals(flag, tag) || TextUtils.equals(flag, "1")) {
                srl.finishRefresh().finishLoadMore();
            }
        }
    }

    @Override
    public void timeOut(String msg, String tag) {
        ToastUtils.showToast(getApplicationContext(), msg);
        if (srl != null) {
            // A timeout stops the refresh and load-more animations whatever the tag, so the
            // spinner never hangs after a failed request.
            srl.finishRefresh().finishLoadMore();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }


    /**
     * Formats to two decimals with DecimalFormat's default half-even rounding, so 1.125 gives
     * "1.12"; the grouping and decimal symbols follow the default locale.
     */
    public String getDouble(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        // "0.00" keeps the leading zero, so 0.5 gives "0.50"; 3.1 gives "3.10".
        return d == 0 ? "0.00" : df.format(d);
    }

    public void goBack(View view) {

    }

    //统一处理正则
    public InputFilter inputFilter = new InputFilter() {
        // Matches any character other than ASCII letters, digits, underscore or CJK ideographs in
        // the range U+4E00 to U+9FA5.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {

            Matcher matcher = pattern.matcher(source);
            // Returning null keeps the input as typed; returning "" drops the whole inserted
            // chunk, so pasting "ab!" inserts nothing rather than "ab".
            if (!matcher.find()) {
                return null;
            } else {
                ToastUtils.showToast(BaseActivity.this.mContext, "只能输入汉字,英文，数字");
                return "";
            }
        }
    };

    protected PopupWindow w;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideInput();
        // Removing the activity from the collector means it is no longer tracked once it has been
        // destroyed.
        ActivityCollector.removeActivity(this);
    }


    //获取权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled, and only its first result is checked; an empty result
        // array, as when the request is interrupted, is ignored silently.
        switch (requestCode) {
            case 1:
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(BaseActivity.this, "获取权限失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    //页面头标题文字
    public void setTitle(Activity activity, String txt) {
        ((TextView) activity.findViewById(R.id.tv_title)).setText(txt);
    }

    //刷新事件
    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout, String tag) {
        // Only one refresh layout and tag are kept; a second call replaces the first, and the
        // earlier layout is no longer stopped by the callbacks.
        this.srl = smartRefreshLayout;
        this.flag = tag;
        smartRefreshLayout.setEnableOverScrollDrag(true);
    }

    //返回按钮：结束当前页面
    public void setBtnBackEnable() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
    }

    /**
     * Hides the keyboard before finishing; subclasses can override this to change what the back
     * button does.
     */
    protected void finishPage() {
        hideInput();
        finish();
    }

    /**
     * These view helpers assume the current layout contains the named ids; otherwise findViewById
     * returns null and the call throws.
     */
    public void setTitleTxt(String txt) {
        ((TextView)findViewById(R.id.tv_head_title)).setText(txt);
    }

    public void setEmptyTxt(String txt) {
        ((TextView)findViewById(R.id.tv_empty)).setText(txt);
    }

    public void setEmptyVisible(boolean bool) {
        ((LinearLayout)findViewById(R.id.ll_empty)).setVisibility(bool?View.VISIBLE:View.GONE);
    }

    public void setEmptyImgVisible(boolean bool) {
        ((ImageView)findViewById(R.id.iv_empty)).setVisibility(bool?View.VISIBLE:View.GONE);
    }

    public void setEmptyImg(int res) {
        ((ImageView)findViewById(R.id.iv_empty)).setImageResource(res);
    }

    public void setTitleGone() {
        ((TextView)findViewById(R.id.tv_head_title)).setVisibility(View.GONE);
    }

    public void setTitleRightTxt(String txt) {
        TextView tv = findViewById(R.id.tv_right_text);
        tv.setText(txt);
        tv.setVisibility(View.VISIBLE);
    }

    public void setTitleRightBgTxt(String txt) {
        TextView textView = findViewById(R.id.tv_right_text_bg);
        textView.setText(txt);
        textView.setVisibility(View.VISIBLE);
    }

    public void setRightImgVisible() {
        ImageView im = findViewById(R.id.iv_right_icon);
        im.setVisibility(View.VISIBLE);
    }

    /**
     * 拨打电话方法
     *
     * @param phone 电话号码
     */
    public void callPhone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so no
        // call permission is required.
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 返回 versionCode 版本号
     */
    public static String getAppVersionCode(Context context) {
        // Falls back to 0, so the method returns "0" when the package info cannot be read.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionCode + "";
    }

    /**
     * 返回 versionName 版本号
     */
    public static String getAppVersionName(Context context) {
        // Stays null when the lookup fails, so callers must handle a null name.
        String versionName = null;
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * 以下代码用来判断用户是否更改系统字体大小，强制使APP运行时系统字体大小一致
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // When the system font scale differs from 1 it is reset to 1 so sp text sizes match the
        // default. On API 17 and above, resources from a new configuration context are returned
        // and scaledDensity is set to density; with density 3 and a scale of 1.3 this resets it
        // from 3.9 to 3.0. Older versions update the resources in place.
        if (resources != null && configuration.fontScale != 1) {
            configuration.fontScale = 1;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context context = createConfigurationContext(configuration);
                resources = context.getResources();
                displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
            } else {
                resources.updateConfiguration(configuration, displayMetrics);
            }
        }

        return resources;
    }


    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    public float getStatusBarHeight() {
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 when the platform has no such resource, since getIdentifier then returns 0; the
        // value is in pixels.
        float statusBarHeight = 0;
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimension(resourceId);
        }
        return statusBarHeight;
    }

    //收起键盘
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token so the keyboard closes whichever view holds
            // focus.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
