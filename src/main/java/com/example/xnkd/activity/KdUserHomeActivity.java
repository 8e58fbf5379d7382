/*
 * Shows a member's profile page: header details, tag chips, follow counts and a list of their
 * posts grouped under parent rows. onCreate binds the views, then initData reads the member id
 * from the intent and sends requests through HttpUtil, each labelled with a tag string. Responses
 * come back to onSuccess, which switches on that tag to fill the header or rebuild the list. A
 * follow or like posts to the server and, when the result code is zero, re-requests the affected
 * data and sends a "refreshBlog" EventBus message. If the intent has a "flag" extra, the page
 * shows a fixed official identity with most header parts hidden, and only the post list is
 * requested.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.xnkd.R;
import com.example.xnkd.adapter.KdUserHomeBlogAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.KdUserBlogRoot;
import com.example.xnkd.root.MineRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.UserBlogChildRoot;
import com.example.xnkd.root.UserBlogParentRoot;
import com.example.xnkd.root.enums.BlogLevelEnum;
import com.example.xnkd.root.enums.VipLevelEnum;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.StringUtils;
import com.example.xnkd.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 用户主页
 */
public class KdUserHomeActivity extends BaseActivity {
    /**
     * Base address; each request appends its endpoint path to it.
     */
    private static final String API = "https://app-server.example/api/";

    private TextView tvUserName;
    private TextView tvLevel;
    private TextView tvVip;
    private TextView tvSexCity;
    private TextView tvFishingAge;
    private TextView tvFishingFrequent;
    private TextView tvFishingHarvest;
    private TextView tvFishingBig;
    private TextView tvIntro;
    private TextView tvFocus;
    private TextView tvFocusNum;
    private TextView tvFansNum;
    private TextView tvCountBlogNum;
    private RoundedImageView ivAvator;
    private RecyclerView rl;
    private KdUserHomeBlogAdapter adapter;
    /**
     * Id of the profile being shown, read from the "memberId" intent extra. It is null when the
     * extra is absent, and all four requests send it.
     */
    private String memberId;
    /**
     * These three containers, together with the single text views, are the parts that initOffical
     * hides for the official profile.
     */
    private LinearLayout llCondition;
    private LinearLayout llSkill;
    private LinearLayout llNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kd_user_home);
        StatusBarUtil.StatusBarLightMode(this);
        // initView must run before initData, because initData and initOffical write to the views
        // it looks up.
        initView();
        initData();
    }

    private void initView() {
        ivAvator = findViewById(R.id.iv_avator);
        tvUserName = findViewById(R.id.tv_user_name);
        tvLevel = findViewById(R.id.tv_level);
        tvSexCity = findViewById(R.id.tv_sex_city);
        tvVip = findViewById(R.id.tv_vip);
        llCondition = findViewById(R.id.ll_condition);
        tvFishingAge = findViewById(R.id.tv_fishing_age);
        tvFishingFrequent = findViewById(R.id.tv_fishing_frequent);
        tvFishingHarvest = findViewById(R.id.tv_fishing_harvest);
        tvFishingBig = findViewById(R.id.tv_fishing_big);
        llSkill = findViewById(R.id.ll_skill);
        tvIntro = findViewById(R.id.tv_intro);
        llNum = findViewById(R.id.ll_num);
        tvFocusNum = findViewById(R.id.tv_focus_num);
        tvFansNum = findViewById(R.id.tv_fans_num);
        tvCountBlogNum = findViewById(R.id.tv_count_blog_num);
        tvFocus = findViewById(R.id.tv_focus);
        rl = findViewById(R.id.rl);
        // The activity itself is the listener, so clicks on the follow button arrive in onClick.
        tvFocus.setOnClickListener(this);

        rl.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new KdUserHomeBlogAdapter(new ArrayList<>());
        // expandAll here acts on an empty list. Whenever posts arrive, onSuccess calls setNewData
        // and then expandAll again, so the child rows are shown.
        adapter.bindToRecyclerView(rl);
        adapter.expandAll();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item at the clicked position is cast to a child post row. Its id and stype
                // are what the like request and the detail screen need.
                UserBlogChildRoot userBlogChildRoot = (UserBlogChildRoot) KdUserHomeActivity.this.adapter.getItem(position);
                if (userBlogChildRoot != null) {
                    if (view.getId() == R.id.ll_is_like) {
                        saveBlogLike(userBlogChildRoot.getId());
                    } else if (view.getId() == R.id.ll_comment) {
                        Bundle bundle = new Bundle();
                        bundle.putString("blogId", userBlogChildRoot.getId());
                        // "from" and "stype" go to the detail screen together with the post id, so
                        // it knows where it was opened from and what kind of post it is.
                        bundle.putString("from", "user");
                        bundle.putInt("stype", userBlogChildRoot.getStype());
                        SkipUtils.toMemberBlogDetailActivity(KdUserHomeActivity.this, bundle);
                    }
                }
            }
        });
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("用户主页");
        Intent intent = getIntent();
        // Read before either branch, because both the user-info and blog requests send this id.
        memberId = intent.getStringExtra("memberId");
        // Only the presence of "flag" matters; its value is never read. With it present the header
        // is filled locally and no user-info request is made, but the post list is still loaded
        // below.
        if (intent.hasExtra("flag")) {
            initOffical();
            tvUserName.setText("酷钓官方");
        } else {
            getkdUserinfo();
        }
        getKdUserBlog();
    }

    private void initOffical() {
        ivAvator.setImageResource(R.mipmap.icon_blog_head_d);
        tvLevel.setVisibility(View.GONE);
        tvVip.setVisibility(View.GONE);
        tvSexCity.setVisibility(View.GONE);
        tvIntro.setVisibility(View.GONE);
        llCondition.setVisibility(View.GONE);
        llSkill.setVisibility(View.GONE);
        llNum.setVisibility(View.GONE);
        tvFocus.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.tv_focus: {
                // Follows the profile being viewed, not a post author. The success branch in
                // onSuccess re-requests user info, so the button's text and enabled state come
                // from the server's new status.
                saveFollow(memberId);
            }
        }
    }

    private void saveFollow(String userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("memberId", userId);
        // The body is built with org.json here, while the two fetch requests use fastjson. The
        // "SaveFollow" tag routes the reply to its case in onSuccess.
        HttpUtil.loadOk(this, API + "memberFollow/saveFollow", new JSONObject(map).toString(), this, "SaveFollow", true);
    }

    private void saveBlogLike(String blogId) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("blogId", blogId);
        // Succeeds or fails per post id. On success the whole post list is fetched again instead
        // of updating one row.
        HttpUtil.loadOk(this, API + "memberBlog/saveBlogLike", new JSONObject(map).toString(), this, "SaveBlogLike", true);
    }

    private void getkdUserinfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("memberId", memberId);
        // The current user's id goes under "userId" and the viewed member's id under "memberId".
        // The returned status field controls whether the follow button is enabled.
        HttpUtil.loadOk(this, API + "member/getkdUserinfo", JSON.toJSONString(map), this, "GetkdUserinfo", false);
    }

    private void getKdUserBlog() {
        Map<String, String> map = new HashMap<>();
        // In this request the keys carry the values the other way round: the logged-in user's id
        // is sent as "memberId" and the viewed profile's id as "userId".
        map.put("memberId", SharedPreferencesUtils.getUserId(mContext));
        map.put("userId", memberId);
        HttpUtil.loadOk(this, API + "memberBlog/getKdUserBlog", JSON.toJSONString(map), this, "GetKdUserBlog", false);
    }

    @Override
    public void onSuccess(Root root, String requestTag) throws Exception {
        super.onSuccess(root, requestTag);
        switch (requestTag) {
            case "GetkdUserinfo":
                // If data parses to null, nothing in the header changes and any earlier text
                // stays.
                MineRoot.DataBean dataBean = JSON.parseObject(root.getData(), MineRoot.DataBean.class);
                if (dataBean != null) {
                    tvUserName.setText(dataBean.getName());
                    ImgUtils.loader(mContext, dataBean.getAvator(), ivAvator);
                    // Both level labels are looked up from numeric codes through the enums. An
                    // empty name hides the view instead of showing a blank badge.
                    setVisible(tvLevel, BlogLevelEnum.getInstance(dataBean.getBlog_level()).getBlogLevelName());
                    setVisible(tvVip, VipLevelEnum.getInstance(dataBean.getLevel()).getVipName());
                    // A sex code of 0 picks the first label, 1 the second, and any other value the
                    // unknown label. The city follows after a bar, so code 1 with city "X" shows
                    // the second label, then "|X".
                    tvSexCity.setText(MessageFormat.format("{0}|{1}", dataBean.getSex() == 0 ? "男" : dataBean.getSex() == 1 ? "女" : "未知", StringUtils.conversionNull(dataBean.getCity())));
                    // The age is checked as a string. Null or empty gives null, which makes
                    // setVisible hide the view; otherwise "5" is wrapped into the age phrase with
                    // that number.
                    String fishingAge = TextUtils.isEmpty(dataBean.getFishing_age()) ? null : MessageFormat.format("钓龄{0}年", dataBean.getFishing_age());
                    setVisible(tvFishingAge, fishingAge);
                    setVisible(tvFishingFrequent, dataBean.getFishing_frequent());
                    setVisible(tvFishingHarvest, dataBean.getFishing_harvest());
                    setVisible(tvFishingBig, dataBean.getFishing_big());
                    tvIntro.setText(dataBean.getIntro());
                    // If these counts are numeric, MessageFormat applies locale number grouping,
                    // so 12345 shows as "12,345" in an English locale, not "12345".
                    tvFocusNum.setText(MessageFormat.format("{0}",dataBean.getFocus()));
                    tvFansNum.setText(MessageFormat.format("{0}",dataBean.getFans()));
                    tvCountBlogNum.setText(MessageFormat.format("{0}",dataBean.getCountBlog()));
                    // Only status 0 means not yet followed. Any other value shows the followed
                    // label and disables the button, so a follow cannot be sent again from here.
                    if (dataBean.getStatus() == 0) {
                        tvFocus.setText("+关注");
                        tvFocus.setEnabled(true);
                    } else {
                        tvFocus.setText("已关注");
                        tvFocus.setEnabled(false);
                    }

                    String tag = dataBean.getTag();
                    if (!TextUtils.isEmpty(tag)) {
                        llSkill.setVisibility(View.VISIBLE);
                        // Clearing first matters because a follow success reloads user info;
                        // without it the chips would be added a second time.
                        llSkill.removeAllViews();
                        String[] split = tag.split(",");
                        int[] strings = new int[]{R.drawable.bg_rec_apricot_r2, R.drawable.bg_rec_azure_r2, R.drawable.bg_rec_cyan_r2};
                        for (int i = 0; i < split.length; i++) {
                            TextView textView = createTextView();
                            // Backgrounds cycle through the three drawables by index. For tags
                            // "a,b,c,d", tag "d" at index 3 gets 3 % 3 = 0, the first background
                            // again.
                            textView.setBackgroundResource(strings[i % 3]);
                            textView.setText(split[i]);
                            llSkill.addView(textView);
                        }
                    } else {
                        llSkill.setVisibility(View.GONE);
                    }
                }
                break;
            case "SaveFollow":
                // Both branches toast the server message; only code 0 triggers the refresh and the
                // broadcast to other subscribers.
                if (root.getCode() == 0) {
                    ToastUtils.showToast(mContext, root.getMsg());
                    getkdUserinfo();
                    EventBus.getDefault().post(new EventMsg("refreshBlog"));
                } else {
                    ToastUtils.showToast(mContext, root.getMsg());
                }
                break;
            case "SaveBlogLike":
                if (root.getCode() == 0) {
                    ToastUtils.showToast(mContext, root.getMsg());
                    getKdUserBlog();
                    EventBus.getDefault().post(new EventMsg("refreshBlog"));
                } else {
                    ToastUtils.showToast(mContext, root.getMsg());
                }
                break;
            case "GetKdUserBlog":
                KdUserBlogRoot kdUserBlogRoot = JSON.parseObject(root.getData(), KdUserBlogRoot.class);
                if (kdUserBlogRoot != null) {
                    List<KdUserBlogRoot.ListBean> list = kdUserBlogRoot.getList();
                    // A null or empty list leaves the adapter's current rows in place. After a
                    // like, the old list therefore stays visible if the server returns nothing.
                    if (list != null && list.size() > 0) {
                        List<MultiItemEntity> res = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Each list entry becomes one parent row keyed by its blog time, with
                            // that entry's posts added as its children in order.
                            UserBlogParentRoot userBlogParentRoot = new UserBlogParentRoot(list.get(i).getBlogTime());
                            for (int j = 0; j < list.get(i).getMemberBlogList().size(); j++) {
                                userBlogParentRoot.addSubItem(list.get(i).getMemberBlogList().get(j));
                            }
                            res.add(userBlogParentRoot);
                        }
                        // setNewData replaces all rows. expandAll must follow it, or the new
                        // parents would show without their posts.
                        adapter.setNewData(res);
                        adapter.expandAll();
                    }
                }
                break;
        }

    }

    /**
     * Shows the text only when it is non-null and non-empty. Hiding does not clear the old text,
     * which is harmless because the view is gone.
     */
    private void setVisible(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(text);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one tag chip: a fixed 15dp height, 5dp start margin and 5dp side padding. The text is
     * white at size 10, which setTextSize reads as sp. The background is set by the caller.
     */
    private TextView createTextView() {
        TextView textView = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dip2px(mContext, 15));
        layoutParams.setMarginStart(ScreenUtils.dip2px(mContext, 5));
        textView.setLayoutParams(layoutParams);
        textView.setPadding(ScreenUtils.dip2px(mContext, 5), 0, ScreenUtils.dip2px(mContext, 5), 0);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(10);
        return textView;
    }
}
