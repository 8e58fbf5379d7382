/*
 * Shows one comment, passed in through the Intent as a Serializable extra under "bean", together
 * with the paged list of its replies. It lets the user reply either to the comment or to a single
 * reply. initView wires the views, the reply adapter and the refresh handlers. initData then fills
 * the header from the comment and starts the first fetch, so it must run after initView. getData
 * requests replies and saveBlogCommentReply posts one. For "GetReplyByCommentId", onSuccess
 * refills the list. After "SaveVideoCommentReply" it posts "refresh_comment" on the default
 * EventBus and reloads page 1. commentBean and pageNum are the state these methods share.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MineMemberBlogReplyAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.popup.PopupComment;
import com.example.xnkd.root.BlogCommentRoot;
import com.example.xnkd.root.ReplyByCommentRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MineMemberBlogCommentActivity extends BaseActivity {
    private LinearLayout llComment;
    private RoundedImageView ivAvatorImg;
    private TextView tvName, tvCity, tvLevel, tvContent, tvCaCat;
    private RecyclerView rv;
    private TextView tvEmpty;
    private SmartRefreshLayout srl;
    /**
     * The comment read from the Intent in initData. getData and both reply paths read its id, so
     * they depend on it having been set.
     */
    private BlogCommentRoot.ListBean commentBean;
    private MineMemberBlogReplyAdapter replyAdapter;
    /**
     * 1-based page of replies. Refresh resets it to 1, as does a saved reply, and onSuccess clears
     * the list when it is 1.
     */
    private int pageNum = 1;
    /**
     * Each reply tap builds a new popup and overwrites this field.
     */
    private PopupComment popupComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_member_blog_comment);
        StatusBarUtil.StatusBarLightMode(this);

        initView();
        initData();
    }

    private void initView() {
         llComment = findViewById(R.id.ll_comment);

        ivAvatorImg = findViewById(R.id.iv_avator_img);
         tvName = findViewById(R.id.tv_name);
         tvCity = findViewById(R.id.tv_city);
         tvLevel = findViewById(R.id.tv_level);
         tvContent = findViewById(R.id.tv_content);
         tvCaCat = findViewById(R.id.tv_ca_cat);
         rv = findViewById(R.id.rv);
         tvEmpty = findViewById(R.id.tv_empty);
         srl = findViewById(R.id.srl);

        ivAvatorImg.setOnClickListener(this);
        llComment.setOnClickListener(this);

        setSmartRefreshLayout(srl,"1");

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // Adds a 1 dp divider in the grey_f6 colour, converted to pixels with dip2px.
        rv.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(mContext, R.color.grey_f6), 0, ScreenUtils.dip2px(mContext, 1)));
        replyAdapter = new MineMemberBlogReplyAdapter();
        replyAdapter.bindToRecyclerView(rv);
        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped reply is looked up by position; a null item is ignored.
                ReplyByCommentRoot.ListBean bean = replyAdapter.getItem(position);
                if (bean != null) {
                    if (view.getId() == R.id.iv_avator_img) {

                    } else if (view.getId() == R.id.ll_root) {//回复
                        popupComment = new PopupComment(MineMemberBlogCommentActivity.this, R.layout.activity_mine_member_blog_comment);
                        popupComment.setOnSendClickListener(new PopupComment.OnSendClickListener() {
                            @Override
                            public void send(String msg) {
                                // A reply to a reply sends status 1, with the comment's id as
                                // commentId and the tapped reply's id as replyId. The listener
                                // captures bean and reads it when send fires.
                                saveBlogCommentReply("1", commentBean.getId(), bean.getId(), msg);
                            }
                        }).setName(bean.getName()).onStart();
                    }
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNum++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getData(false);
            }
        });

    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("评论详情");

        commentBean = (BlogCommentRoot.ListBean) getIntent().getSerializableExtra("bean");
        // With no comment in the Intent, the header stays blank and no reply page is requested.
        if (commentBean != null) {
            tvName.setText(commentBean.getName());
            tvLevel.setText(commentBean.getBlogTitle());
            tvContent.setText(commentBean.getContent());
            tvCaCat.setText(MessageFormat.format("{0} {1}",commentBean.getCity(),commentBean.getCaAt()));
            ImgUtils.loader(mContext,commentBean.getAvator(),ivAvatorImg);

            // Only this first fetch shows progress; refreshes and reloads pass false.
            getData(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_avator_img) {
            //跳转用户主页
            Bundle bundle = new Bundle();
            SkipUtils.toKdUserHomeActivity(this, bundle);
        } else if (v.getId() == R.id.ll_comment) {
            popupComment = new PopupComment(this, R.layout.activity_mine_member_blog_comment);
            popupComment.setOnSendClickListener(new PopupComment.OnSendClickListener() {
                @Override
                public void send(String msg) {
                    // A reply to the comment itself sends status 0, with the comment's id in both
                    // id fields.
                    saveBlogCommentReply("0", commentBean.getId(), commentBean.getId(), msg);
                }
            }).setName(commentBean.getName()).onStart();
        }
    }

    //获取回复列表
    private void getData(boolean showProgress) {
        // The body carries the comment id, page size 20 and pageNum as a string. It is serialized
        // with fastjson, which gives the same flat JSON object that org.json gives elsewhere.
        Map<String, String> map = new HashMap<>();
        map.put("commentId", commentBean.getId());
        map.put("pageSize", "20");
        map.put("pageNum", pageNum + "");
        HttpUtil.loadOk(this, "https://api.app.example/api/memberBlog/getReplyByCommentId", JSON.toJSONString(map), this, "GetReplyByCommentId", showProgress);
    }

    //保存评论回复
    private void saveBlogCommentReply(String status, String commentId, String replyId, String connetent) {
        // Posts the stored user id, status, both ids and the text under the tag
        // SaveVideoCommentReply, without progress.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("replyId", replyId);//回复类型为0时，是commentId，为1时，是回复Id
        map.put("commentId", commentId);//评论的Id
        map.put("status", status);
        map.put("content", connetent);
        HttpUtil.loadOk(this, "https://api.app.example/api/memberBlog/saveVideoCommentReply", new JSONObject(map).toString(), this, "SaveVideoCommentReply", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        if ("GetReplyByCommentId".equals(tag)) {
            ReplyByCommentRoot r = JSON.parseObject(root.getData(), ReplyByCommentRoot.class);
            // A null parse result leaves the list and the load-more state unchanged.
            if (r != null) {
                // Page 1 clears the adapter before appending, so a refresh replaces the list. Page
                // 2 with 20 replies after page 1 with 20 leaves 40 rows.
                if (pageNum == 1) {
                    replyAdapter.setNewData(null);
                }
                // Load-more is turned off when the response reports no next page, so onLoadMore
                // cannot request beyond the end.
                srl.setEnableLoadMore(r.isHasNextPage());
                replyAdapter.addData(r.getList());
                // The empty label reflects the accumulated replies, not only this page.
                tvEmpty.setVisibility(replyAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        } else if ("SaveVideoCommentReply".equals(tag)) {
            ToastUtils.showToast(this, root.getMsg());
            // Posted on the default EventBus after a saved reply, so subscribers waiting for the
            // string "refresh_comment" can reload their comments.
            EventBus.getDefault().post("refresh_comment");
            // Reload from page 1 so the new reply appears in a freshly replaced list.
            pageNum = 1;
            getData(false);
        }
    }

}
