/*
 * Shows one member post, either images and text or a video, with its author, fishing details, like
 * and comment counts and a paged comment list. The user can follow the author, like, comment,
 * reply and share, and can delete the post if it is their own. onCreate wires the views, reads the
 * post id and type from the launching intent and sends the detail request and the first
 * comment-page request. Each request goes through HttpUtil.loadOk with a tag string, and onSuccess
 * switches on that tag to fill the screen or trigger follow-up reloads. Shared state is blogId,
 * the current stype, the comment pageNum and the last parsed detail; EventBus registration and the
 * GSY player follow the activity lifecycle.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.BlogRecommendVideoAdapter;
import com.example.xnkd.adapter.MineMemberBlogCommentAdapter;
import com.example.xnkd.adapter.MineMemberBlogContentAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupComment;
import com.example.xnkd.root.BlogCommentRoot;
import com.example.xnkd.root.MemberBlogDetailRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.example.xnkd.utils.Tools;
import com.example.xnkd.widget.BoxDialog;
import com.example.xnkd.widget.CommTipDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MineMemberBlogDetailActivity extends BaseActivity {
    private TextView tvRightText, tvTitle, tvUserName, tvLabel, tvLevel, tvCaCat, tvFishingTime,
            tvAdress, tvWeather, tvTemperature, tvTool, tvLine, tvBait, tvSend, tvLikeNum, tvCommentNum, tvFocus;
    private LinearLayout llCondition, llRecommendVideo;
    private RoundedImageView ivAvatorImg;
    private NormalGSYVideoPlayer video;
    private ImageView ivRightIcon;
    private EditText etComment;
    private RecyclerView rvContent, rvComment, rvRecommendVideo;
    private SmartRefreshLayout srl;
    private PopupComment popupComment;
    private MineMemberBlogContentAdapter contentAdapter;
    private MineMemberBlogCommentAdapter mineMemberBlogCommentAdapter;
    private BlogRecommendVideoAdapter recommendVideoAdapter;
    /**
     * pageNum is the 1-based comment page requested next. initStype treats stype 0 as an
     * image-and-text post and any other value as a video post, while initBlogInfo loads video
     * content only when stype is exactly 1. stype is first read from the intent and then replaced
     * by the server's value.
     */
    private int pageNum = 1, stype;
    /**
     * blogId is sent with every post-level request; it stays null if the intent has no "blogId"
     * extra.
     */
    private String blogId;
    private View vLine;
    /**
     * Holds the last detail payload parsed in onSuccess; the avatar and follow clicks read the
     * author's user id from it and do nothing while it is still null.
     */
    private MemberBlogDetailRoot memberBlogDetailRoot;
    private BoxDialog boxDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_member_blog_detail);
        // Registration here is paired with unregister in onDestroy; without it the event method
        // below would never receive "refresh_comment".
        EventBus.getDefault().register(this);
        //设置状态栏颜色浅色模式
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }


    private void initView() {
        tvRightText = findViewById(R.id.tv_right_text);
        ivRightIcon = findViewById(R.id.iv_right_icon);
        vLine = findViewById(R.id.v_line);
        // The title bar's right side is reused: the icon becomes the share button and the text
        // becomes a small delete button with an icon above it, hidden until initBlogInfo finds
        // that the viewer owns the post.
        ivRightIcon.setVisibility(View.VISIBLE);
        ivRightIcon.setImageResource(R.mipmap.share);
        tvRightText.setText("删除");
        tvRightText.setTextSize(9);
        tvRightText.setVisibility(View.GONE);
        tvRightText.setCompoundDrawablesWithIntrinsicBounds(0,R.mipmap.icon_del,0,0);
        tvRightText.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
        srl = findViewById(R.id.srl);
        ivAvatorImg = findViewById(R.id.iv_avator_img);
        video = findViewById(R.id.video);
        tvTitle = findViewById(R.id.tv_title);
        tvUserName = findViewById(R.id.tv_user_name);
        tvLabel = findViewById(R.id.tv_label);
        tvLevel = findViewById(R.id.tv_level);
        tvCaCat = findViewById(R.id.tv_ca_cat);
        tvFishingTime = findViewById(R.id.tv_fishing_time);
        tvAdress = findViewById(R.id.tv_adress);
        llCondition = findViewById(R.id.ll_condition);
        tvWeather = findViewById(R.id.tv_weather);
        tvTemperature = findViewById(R.id.tv_temperature);
        tvTool = findViewById(R.id.tv_tool);
        tvLine = findViewById(R.id.tv_line);
        tvBait = findViewById(R.id.tv_bait);
        rvContent = findViewById(R.id.rv_content);
        rvComment = findViewById(R.id.rv_comment);
        etComment = findViewById(R.id.et_comment);
        tvSend = findViewById(R.id.tv_send);
        tvLikeNum = findViewById(R.id.tv_like_num);
        tvCommentNum = findViewById(R.id.tv_comment_num);
        llRecommendVideo = findViewById(R.id.ll_recommend_video);
        rvRecommendVideo = findViewById(R.id.rv_recommend_video);
        tvFocus = findViewById(R.id.tv_focus);
        tvFocus.setOnClickListener(this);
        ivAvatorImg.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvLikeNum.setOnClickListener(this);

        // The refresh layout calls back into this activity's onRefresh and onLoadMore; load more
        // is later switched on or off from each comment page's hasNextPage flag.
        setSmartRefreshLayout(srl, "1");
        srl.setOnRefreshListener(this);
        srl.setOnLoadMoreListener(this);
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        contentAdapter = new MineMemberBlogContentAdapter();
        contentAdapter.bindToRecyclerView(rvContent);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        mineMemberBlogCommentAdapter = new MineMemberBlogCommentAdapter();
        mineMemberBlogCommentAdapter.bindToRecyclerView(rvComment);
        rvRecommendVideo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        //设置水平分隔线
        DefaultItemDecoration decoration = new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), 0);
        rvRecommendVideo.addItemDecoration(decoration);
        recommendVideoAdapter = new BlogRecommendVideoAdapter();
        recommendVideoAdapter.bindToRecyclerView(rvRecommendVideo);

        contentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap builds the list of image urls from items of type 0 only and opens the
                // image viewer at the tapped url's position; for example, with items image A, a
                // type-1 item and image B, tapping B gives the list [A, B] and index 1.
                MemberBlogDetailRoot.TestListBean item = contentAdapter.getItem(position);
                if (item != null) {
                    ArrayList<String> list = new ArrayList<>();
                    for (MemberBlogDetailRoot.TestListBean testListBean : contentAdapter.getData()) {
                        if (testListBean.getType() == 0) {
                            list.add(testListBean.getImgurl());
                        }
                    }
                    int index = list.indexOf(item.getImgurl());
                    SkipUtils.toLookImgActivity(MineMemberBlogDetailActivity.this, index, list);
                }
            }
        });

        recommendVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens another detail screen for the tapped recommended video, passing its id and
                // its own stype so the new screen chooses the matching layout.
                MemberBlogDetailRoot.MemberlBlogVideoBean item = recommendVideoAdapter.getItem(position);
                if (item != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("blogId", item.getId());
                    bundle.putString("from", "user");
                    bundle.putInt("stype", item.getStype());
                    SkipUtils.toMemberBlogDetailActivity(MineMemberBlogDetailActivity.this, bundle);
                }
            }
        });

        mineMemberBlogCommentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BlogCommentRoot.ListBean item = mineMemberBlogCommentAdapter.getItem(position);
                if (item != null) {
                    // Avatar taps in a comment row are ignored. The comment-count area opens the
                    // full reply screen for that comment, and a tap on the row or its reply button
                    // opens a reply popup labelled with the commenter's name.
                    if (view.getId() == R.id.iv_avator_img) {
                        //头像点击不做处理
                    } else if (view.getId() == R.id.ll_comment_num) {
                        SkipUtils.toMineMemberBlogCommentActivity(MineMemberBlogDetailActivity.this, item);
                    } else if (view.getId() == R.id.ll_root || view.getId() == R.id.tv_reply) {
                        popupComment = new PopupComment(MineMemberBlogDetailActivity.this, R.layout.activity_mine_member_blog_comment);
                        popupComment.setOnSendClickListener(new PopupComment.OnSendClickListener() {
                            @Override
                            public void send(String comment) {
                                // The comment's own id is passed both as the comment id and as the
                                // reply target, with status "0".
                                saveBlogCommentReply("0", item.getId(), item.getId(), comment);
                            }
                        }).setName(item.getName()).onStart();
                    }
                }
            }
        });
    }

    private void initData() {
        setBtnBackEnable();

        Intent intent = getIntent();
        // stype defaults to 0, so a launch without it starts in the image-and-text layout until
        // the detail response supplies the real type.
        stype = intent.getIntExtra("stype", 0);
        initStype();
        if (intent.hasExtra("blogId")) blogId = intent.getStringExtra("blogId");

        String blogTitle = intent.getStringExtra("blogTitle");
        if (!TextUtils.isEmpty(blogTitle)) tvLevel.setText(blogTitle);

        // Any "flag" extra, whatever its value, marks an official post: the fishing conditions,
        // level, time and place lines are hidden and the author name is fixed text. The avatar
        // click forwards "official" for the same reason.
        if (intent.hasExtra("flag")) {
            llCondition.setVisibility(View.GONE);
            tvLevel.setVisibility(View.GONE);
            tvFishingTime.setVisibility(View.GONE);
            tvAdress.setVisibility(View.GONE);
            tvUserName.setText("示例官方");
        } else {
            tvFishingTime.setVisibility(View.VISIBLE);
            tvAdress.setVisibility(View.VISIBLE);
            llCondition.setVisibility(View.VISIBLE);
            tvLevel.setVisibility(View.VISIBLE);
        }
        setEmptyTxt("暂无评论");
        // Both requests run without a loading indicator; their answers reach onSuccess under the
        // tags GetBlogInfo and GetBlogCommentList.
        getBlogData(false);
        getBlogComment();
    }

    /**
     * Switches between the video layout (player and recommended videos shown, content list hidden)
     * and the image-and-text layout. It runs once with the intent's type and again from
     * initBlogInfo once the server's type is known.
     */
    private void initStype() {
        if (stype == 0) {//帖子
            setTitleTxt("帖子详情");
            video.setVisibility(View.GONE);
            llRecommendVideo.setVisibility(View.GONE);//gone图文不需要显示推荐视频
            rvContent.setVisibility(View.VISIBLE);//图文
        } else {//视频
            setTitleTxt("视频详情");
            video.setVisibility(View.VISIBLE);
            llRecommendVideo.setVisibility(View.VISIBLE);
            rvContent.setVisibility(View.GONE);//隐藏图文
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Like the follow branch below, this waits for the detail response, because the author's
        // user id comes only from it.
        if (v.getId() == R.id.iv_avator_img) {
            if (memberBlogDetailRoot != null && memberBlogDetailRoot.getMemberBloginfo() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("memberId", memberBlogDetailRoot.getMemberBloginfo().getUser_id());
                if (getIntent().hasExtra("flag")) bundle.putString("flag", "official"); //跳转官方主页
                SkipUtils.toKdUserHomeActivity(MineMemberBlogDetailActivity.this, bundle);
            }
        } else if (v.getId() == R.id.tv_send) {//发送评论
            saveBlogComment();
        } else if (v.getId() == R.id.tv_like_num) {//点赞
            saveBlogLike();
        } else if (v.getId() == R.id.tv_right_text) {//删除
            showDelDialog();
        } else if (v.getId() == R.id.tv_focus) {//关注
            if (memberBlogDetailRoot != null && memberBlogDetailRoot.getMemberBloginfo() != null) {
                saveFollow(memberBlogDetailRoot.getMemberBloginfo().getUser_id());
            }
        } else if (v.getId() == R.id.iv_right_icon) {//分享
            SkipUtils.share(this);
        }
    }

    /**
     * 文章详情
     */
    private void getBlogData(boolean isShowloading) {
        // Each request body is a flat string map turned into a JSON object. The tag argument names
        // the onSuccess branch that handles the answer, and the last argument chooses whether a
        // loading indicator is shown.
        Map<String, String> m = new HashMap<>();
        m.put("userId", SharedPreferencesUtils.getUserId(mContext));
        m.put("blogId", blogId);
        String s = new JSONObject(m).toString();
        HttpUtil.loadOk(this, "https://api.example/api/memberBlog/getBlogInfo", s, this, "GetBlogInfo", isShowloading);
    }

    private void saveFollow(String memberId) {
        Map<String, String> m = new HashMap<>();
        m.put("userId", SharedPreferencesUtils.getUserId(mContext));
        m.put("memberId", memberId);
        String s = new JSONObject(m).toString();
        HttpUtil.loadOk(this, "https://api.example/api/memberFollow/saveFollow", s, this, "SaveFollow", true);
    }

    /**
     * 文章评论列表
     */
    private void getBlogComment() {
        // Requests page pageNum with 10 comments per page; for example, 25 comments arrive as
        // pages 1, 2 and 3 holding 10, 10 and 5, and hasNextPage then turns load more off after
        // the third page.
        Map<String, String> m = new HashMap<>();
        m.put("blogId", blogId);
        m.put("pageNum", pageNum + "");
        m.put("pageSize", "10");
        String s = new JSONObject(m).toString();
        HttpUtil.loadOk(this, "https://api.example/api/memberBlog/getBlogCommentList", s, this, "GetBlogCommentList", false);
    }

    /**
     * 发送评论
     */
    private void saveBlogComment() {
        Map<String, String> m = new HashMap<>();
        m.put("userId", SharedPreferencesUtils.getUserId(mContext));
        m.put("blogId", blogId);
        m.put("status", "0");
        m.put("content", etComment.getText().toString());
        String s = new JSONObject(m).toString();
        HttpUtil.loadOk(this, "https://api.example/api/memberBlog/saveBlogComment", s, this, "SaveBlogComment", true);
    }

    /**
     * 发送评论回复
     *
     * @param commentId 评论id
     */
    private void saveBlogCommentReply(String status, String commentId, String replayId, String content) {
        // Replies go to a separate endpoint, tagged SaveVideoCommentReply, for both post types.
        Map<String, String> m = new HashMap<>();
        m.put("userId", SharedPreferencesUtils.getUserId(mContext));
        m.put("replyId", replayId);
        m.put("commentId", commentId);
        m.put("status", status);
        m.put("content", content);
        String s = new JSONObject(m).toString();
        HttpUtil.loadOk(this, "https://api.example/api/memberBlog/saveVideoCommentReply", s, this, "SaveVideoCommentReply", false);
    }

    /**
     * 点赞
     */
    private void saveBlogLike() {
        Map<String, String> m = new HashMap<>();
        m.put("userId", SharedPreferencesUtils.getUserId(mContext));
        m.put("blogId", blogId);
        String s = new JSONObject(m).toString();
        HttpUtil.loadOk(this, "https://api.example/api/memberBlog/saveBlogLike", s, this, "SaveBlogLike", true);
    }

    /**
     * 删除帖子
     */
    private void delBlog() {
        // Only the blog id is sent; showDelDialog's confirm button is the only caller.
        Map<String, String> m = new HashMap<>();
        m.put("blogId", blogId);
        String s = new JSONObject(m).toString();
        HttpUtil.loadOk(this, "https://api.example/api/memberBlog/deleteBlog", s, this, "DeleteBlog", true);
    }


    /**
     * 确定是否删除的dialog
     */
    private void showDelDialog() {
        CommTipDialog.getInstance().init(this)
                .setMsg("确定删除这条动态？")
                .setOnClickView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delBlog();
                    }
                }).show();
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetBlogInfo":// 文章详情
                // The parsed detail is stored in the field before rendering so the click handlers
                // can read the author id.
                memberBlogDetailRoot = JSON.parseObject(root.getData(), MemberBlogDetailRoot.class);
                initBlogInfo(memberBlogDetailRoot);
                break;
            case "GetBlogCommentList"://评论列表
                BlogCommentRoot blogCommentRoot = JSON.parseObject(root.getData(), BlogCommentRoot.class);
                if (blogCommentRoot != null) {
                    // On page 1 the adapter is cleared before appending, so a refresh replaces the
                    // list, while later pages are added below the existing rows. The empty text
                    // shows only when no rows remain.
                    if (pageNum == 1) mineMemberBlogCommentAdapter.setNewData(null);
                    srl.setEnableLoadMore(blogCommentRoot.isHasNextPage());
                    mineMemberBlogCommentAdapter.addData(blogCommentRoot.getList());
                    setEmptyVisible(mineMemberBlogCommentAdapter.getItemCount() > 0 ? false : true);
                }
                break;
            case "SaveFollow"://用户关注
                // A successful follow posts a plain "refreshBlog" string for other screens and
                // reloads the detail so the follow button reflects the new status.
                if (root != null && root.getCode() == 0) {
                    ToastUtils.showToast(this, root.getMsg());
                    EventBus.getDefault().post("refreshBlog");//刷新论坛列表
                    getBlogData(false);//刷新关注状态
                } else {
                    ToastUtils.showToast(this, "关注失败");
                }
                break;
            case "SaveBlogComment"://发送评论
                // After a new comment the list restarts from page 1 so the new comment appears
                // with fresh paging, and an EventMsg tells other subscribers to refresh.
                if (root.getCode() == 0) {
                    ToastUtils.showToast(mContext, root.getMsg());
                    pageNum = 1;
                    getBlogComment();
                    EventBus.getDefault().post(new EventMsg("refreshBlog"));
                } else {
                    ToastUtils.showToast(mContext, root.getMsg());
                }
                break;
            // The posted "refresh_comment" string also reaches this activity's own event method,
            // which resets to page 1 and reloads, alongside the direct getBlogComment call here.
            case "SaveVideoCommentReply":
                ToastUtils.showToast(this, root.getMsg());
                EventBus.getDefault().post("refresh_comment");//刷新所有评论列表
                getBlogComment();
                break;
            case "SaveBlogLike"://点赞
                if (root.getCode() == 0) {
                    ToastUtils.showToast(mContext, root.getMsg());
                    getBlogData(false);
                    EventBus.getDefault().post(new EventMsg("refreshBlog"));
                } else {
                    ToastUtils.showToast(mContext, root.getMsg());
                }
                break;
            // Any response reaching this branch counts as a successful delete; the caller receives
            // RESULT_OK and this screen closes.
            case "DeleteBlog"://删除帖子
                ToastUtils.showToast(mContext, "删除成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * A null payload is ignored. If the blog info block is missing, the header is skipped, but the
     * recommended videos and the content list are still processed using the stype already held.
     */
    private void initBlogInfo(MemberBlogDetailRoot memberBlogDetailRoot) {
        if (memberBlogDetailRoot == null) return;
        MemberBlogDetailRoot.MemberBloginfoBean memberBloginfo = memberBlogDetailRoot.getMemberBloginfo();
        if (memberBloginfo != null) {
            int status = memberBloginfo.getStatus();
            String userId = SharedPreferencesUtils.getUserId(this);
            // The viewer owns the post when the stored user id equals the author's id. Owners get
            // the delete button and its divider but no follow button; other viewers get a follow
            // button whose style depends on status, where 0 shows the follow prompt and any other
            // value shows the followed style.
            if (TextUtils.equals(memberBloginfo.getUser_id(),userId)){
                tvFocus.setVisibility(View.GONE);
                tvRightText.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
            }else {
                tvFocus.setVisibility(View.VISIBLE);
                tvRightText.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                if (status == 0) {
                    tvFocus.setText("关注+");
                    tvFocus.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
                    tvFocus.setBackgroundResource(R.drawable.bg_btn_code_default);
                } else {
                    tvFocus.setText("已关注");
                    tvFocus.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9a));
                    tvFocus.setBackgroundResource(R.drawable.bg_btn_line_grey);
                }
            }
            // The server's stype replaces the intent value before initStype runs again below, so
            // the layout and the video and content branches that follow use the real post type.
            stype = memberBloginfo.getStype();
            tvTitle.setText(memberBloginfo.getTitle());
            if (!TextUtils.isEmpty(memberBloginfo.getAvator()))
                ImgUtils.loader(this, memberBloginfo.getAvator(), ivAvatorImg);
            if (!TextUtils.isEmpty(memberBloginfo.getName())) tvUserName.setText(memberBloginfo.getName());
            if (!TextUtils.isEmpty(memberBloginfo.getBlogTitle())) tvLevel.setText(memberBloginfo.getBlogTitle());
            tvCaCat.setText(memberBloginfo.getCa_at());
            tvFishingTime.setText(MessageFormat.format("作钓时间：{0}", memberBloginfo.getFishing_time()));
            tvAdress.setText(MessageFormat.format("作钓地点：{0}", memberBloginfo.getAddress()));
            tvWeather.setText(MessageFormat.format("天气：{0}", memberBloginfo.getWeather()));
            tvTemperature.setText(MessageFormat.format("温度：{0}", memberBloginfo.getTemperature()));
            tvTool.setText(MessageFormat.format("渔具：{0}", memberBloginfo.getTool()));
            tvLine.setText(MessageFormat.format("线组：{0}", memberBloginfo.getLine()));
            tvBait.setText(MessageFormat.format("鱼饵：{0}", memberBloginfo.getBait()));
            tvCommentNum.setText(MessageFormat.format("{0}", memberBloginfo.getComment_num()));
            tvLikeNum.setText(MessageFormat.format("{0}", memberBloginfo.getLike_num()));
            // isLike equal to 1 shows the filled praise icon; any other value shows the outline
            // icon.
            tvLikeNum.setCompoundDrawablesWithIntrinsicBounds(0, memberBloginfo.getIsLike() == 1 ? R.mipmap.icon_praise_s : R.mipmap.icon_praise_d, 0, 0);
            initStype();
        }

        List<MemberBlogDetailRoot.MemberlBlogVideoBean> memberlBlogVideo = memberBlogDetailRoot.getMemberlBlogVideo();
        // Recommended videos and the player are filled only when stype is exactly 1. For such a
        // post the first content item's url goes to the player and the rest of the list is not
        // shown; any other type fills the image-and-text list instead.
        if (memberlBlogVideo != null && memberlBlogVideo.size() > 0 && stype == 1) {
            recommendVideoAdapter.setNewData(memberlBlogVideo);
        }

        List<MemberBlogDetailRoot.TestListBean> testList = memberBlogDetailRoot.getTestList();
        if (testList != null && testList.size() > 0) {
            if (stype == 1) {
                Tools.initGsyVideoPlayer(this, video, testList.get(0).getImgurl(), 0);
            } else {
                contentAdapter.setNewData(testList);
            }
        }

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Pull to refresh reloads both the detail and page 1 of the comments.
        pageNum = 1;
        getBlogData(false);
        getBlogComment();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        super.onLoadMore(refreshLayout);
        // The page number advances before the request, so the page-1 check in onSuccess fails for
        // this answer and its rows are appended.
        pageNum++;
        getBlogComment();
    }

    /**
     * Receives every String posted on EventBus; only "refresh_comment" is acted on, and other
     * strings are ignored.
     */
    @Subscribe
    public void event(String msg) {
        switch (msg) {
            case "refresh_comment":
                pageNum = 1;
                getBlogComment();
                break;
        }
    }

    @Override
    public void goBack(View view) {
        // The title-bar back button always returns RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // While the player is in full screen, back only leaves full screen and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the player and stops event delivery before the base class tears down the
        // activity.
        GSYVideoManager.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
