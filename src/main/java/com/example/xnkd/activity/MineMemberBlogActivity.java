/*
 * Lists the blog posts fetched for the stored user id, page by page, and handles actions on each
 * item. Taps on an item's follow views or delete view send a follow or delete request, and a tap
 * on the item itself opens its detail screen. Each request goes through HttpUtil.loadOk with a
 * tag, and onSuccess dispatches on that tag. "MemberBlog" fills the adapter, while "SaveFollow"
 * and "DeleteBlog" show a toast and reload from page 1. pageNumber is shared by the refresh
 * handlers, getData and onSuccess, and a RESULT_OK from a started activity also reloads page 1.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyMineMemberBlogAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MemberBlogRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的动态
 */
public class MineMemberBlogActivity extends BaseActivity {

    private SmartRefreshLayout srl;
    private RecyclerView rl;

    private MyMineMemberBlogAdapter adapter;
    /**
     * 1-based page index. Every reload sets it to 1 before calling getData, and onSuccess relies
     * on that value to clear the adapter.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycle);
        StatusBarUtil.StatusBarLightMode(this);

        init();

        adapter = new MyMineMemberBlogAdapter(0);
        adapter.bindToRecyclerView(rl);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is looked up by adapter position; if it is null, the click is ignored.
                MemberBlogRoot.MemberBlogListBean.ListBean bean = (MemberBlogRoot.MemberBlogListBean.ListBean) adapter.getItem(position);
                if (bean != null) {
                    if (view.getId() == R.id.ll_is_like || view.getId() == R.id.ll_comment) {

                    } else if (view.getId() == R.id.tv_focus || view.getId() == R.id.tv_focus_alreadly) {
                        // Both the follow view and the already-followed view send the same request
                        // with status 0, and its response reloads the list so the view reflects
                        // the server's state.
                        saveFollow(bean.getMemberId());
                    }else if (view.getId() == R.id.iv_del) {
                        // Deletes by the post's id; the list is refreshed only when the DeleteBlog
                        // response arrives.
                        delBlog(bean.getId());
                    }
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MemberBlogRoot.MemberBlogListBean.ListBean bean = (MemberBlogRoot.MemberBlogListBean.ListBean) MineMemberBlogActivity.this.adapter.getItem(position);
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives the post id, the origin marker "mine" and the
                    // post's stype through this Bundle.
                    bundle.putString("blogId", bean.getId());
                    bundle.putString("from", "mine");
                    bundle.putInt("stype", bean.getStype());
                    SkipUtils.toMemberBlogDetailActivity(MineMemberBlogActivity.this, bundle);
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                getData(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                getData(false);
            }
        });

        getData(false);
    }

    private void init() {
        setBtnBackEnable();
        setTitleTxt("我的动态");


        srl = findViewById(R.id.srl);
        setSmartRefreshLayout(srl, "1");
        rl = findViewById(R.id.rl);
        // The empty-state text and image are set once here; onSuccess only toggles their
        // visibility.
        setEmptyTxt("暂无数据");
        setEmptyImg(R.mipmap.empty_focus);

        srl.setEnableOverScrollDrag(true);
        // Load-more stays off until a MemberBlog response reports a next page, so no page-2
        // request can come before page 1.
        srl.setEnableLoadMore(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl.setLayoutManager(linearLayoutManager);

    }

    /**
     * Posts the stored user id, status 1, pageNum and a page size of 10 under the tag MemberBlog.
     * Every caller in this class passes false for showProgress.
     */
    private void getData(boolean showProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("status", "1");
        map.put("pageNum", String.valueOf(pageNumber));
        map.put("pageSize", "10");
        HttpUtil.loadOk(this, "https://api.app.example/api/cms/memberBlog", new JSONObject(map).toString(), this, "MemberBlog", showProgress);
    }

    private void saveFollow(String id) {
        // Sends the member id taken from the tapped item with status 0 under the tag SaveFollow,
        // with progress shown.
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("memberId", id);
        map.put("status", "0");
        HttpUtil.loadOk(this, "https://api.app.example/api/memberFollow/saveFollow", new JSONObject(map).toString(), this, "SaveFollow", true);
    }

    private void delBlog(String id) {
        Map<String, String> map = new HashMap<>();
        // Only the blog id goes in the body, posted under the tag DeleteBlog with progress shown.
        map.put("blogId", id);
        HttpUtil.loadOk(this, "https://api.app.example/api/memberBlog/deleteBlog", new JSONObject(map).toString(), this, "DeleteBlog", true);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "MemberBlog": {
                MemberBlogRoot r = JSON.parseObject(root.getData(), MemberBlogRoot.class);
                srl.setEnableLoadMore(r.getMemberBlogList().isHasNextPage());
                // On page 1, setNewData(null) empties the adapter so addData starts from nothing.
                // Later pages append, so page 2 with 10 items after page 1 with 10 leaves 20.
                if (pageNumber == 1) adapter.setNewData(null);
                adapter.addData(r.getMemberBlogList().getList());
                // The empty state shows only when the adapter holds no items after the append.
                setEmptyVisible(adapter.getItemCount() > 0 ? false : true);
            }
            break;
            case "SaveFollow": {
                ToastUtils.showToast(mContext, root.getMsg());
                // Reset to page 1 so the reload replaces the list rather than appending a second
                // copy.
                pageNumber = 1;
                getData(false);
            }
            break;
            case "DeleteBlog":{
                ToastUtils.showToast(mContext, "删除成功");
                // Same reload as after a follow, so the deleted post drops out of the replaced
                // list.
                pageNumber = 1;
                getData(false);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void flush(String json, String tag) {
        super.flush(json, tag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with RESULT_OK reloads page 1, whatever the request code.
        if (resultCode == RESULT_OK) {
            pageNumber = 1;
            getData(false);
        }
    }

    @Override
    public void goBack(View view) {
        finish();
    }
}
