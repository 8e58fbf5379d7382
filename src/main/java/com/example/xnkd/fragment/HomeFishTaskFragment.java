/*
 * Shows the user's tasks in three sections, each with its own heading, list and adapter.
 * onCreateView inflates the layout once, wires the lists and their click handlers in init, then
 * calls getData, which posts the user id under the tag GetFishTaskList. onSuccess receives the
 * reply under that tag, sorts tasks by status into the three adapters and writes finished/total
 * counts into the headings. Pulling the refresh layout repeats the same request, and a child click
 * routes by task id to another screen, a page of the host activity, or finish().
 */
package com.example.xnkd.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeSignInActivity;
import com.example.xnkd.adapter.HomeFishTaskAdapter;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.HomeFishTaskRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class HomeFishTaskFragment extends BaseFragment {
    private View rootView;
    private String flag;
    private SmartRefreshLayout srl;
    private TextView tvNewUserTask;
    private RecyclerView rvNewUserTask;
    private TextView tvDailyTask;
    private RecyclerView rvDailyTask;
    private TextView tvContributionTask;
    private RecyclerView rvContributionTask;
    private HomeFishTaskAdapter newAdapter;
    private HomeFishTaskAdapter dailyAdapter;
    private HomeFishTaskAdapter contributionAdapter;

    /**
     * Attaches an empty argument bundle; nothing in this fragment reads arguments back.
     */
    public static HomeFishTaskFragment newInstance() {
        Bundle args = new Bundle();

        HomeFishTaskFragment fragment = new HomeFishTaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView caches the inflated tree, so only the first call inflates, wires and loads;
        // later calls return the same views without a new request.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_home_fish_task, null);
            init(rootView);
            getData(false);
        }
        return rootView;
    }

    private void init(View view) {
        srl = (SmartRefreshLayout) view.findViewById(R.id.srl);
        tvNewUserTask = (TextView) view.findViewById(R.id.tv_new_user_task);
        rvNewUserTask = (RecyclerView) view.findViewById(R.id.rv_new_user_task);
        tvDailyTask = (TextView) view.findViewById(R.id.tv_daily_task);
        rvDailyTask = (RecyclerView) view.findViewById(R.id.rv_daily_task);
        tvContributionTask = (TextView) view.findViewById(R.id.tv_contribution_task);
        rvContributionTask = (RecyclerView) view.findViewById(R.id.rv_contribution_task);
        setSmartRefreshLayout(srl, "1");
        rvDailyTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvNewUserTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContributionTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each list gets a transparent decoration with 0 width and 10dp height, which leaves a
        // 10dp empty gap between rows; dip2px converts the 10 for screen density.
        rvDailyTask.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, 0, ScreenUtils.dip2px(getActivity(), 10)));
        rvNewUserTask.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, 0, ScreenUtils.dip2px(getActivity(), 10)));
        rvContributionTask.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, 0, ScreenUtils.dip2px(getActivity(), 10)));
        // Each section has its own adapter so onSuccess can replace one list without touching the
        // others; bindToRecyclerView attaches each adapter to its RecyclerView.
        newAdapter = new HomeFishTaskAdapter();
        newAdapter.bindToRecyclerView(rvNewUserTask);
        dailyAdapter = new HomeFishTaskAdapter();
        dailyAdapter.bindToRecyclerView(rvDailyTask);
        contributionAdapter = new HomeFishTaskAdapter();
        contributionAdapter.bindToRecyclerView(rvContributionTask);
        // Child-click listeners fire for child views the adapter registers as clickable, not for
        // taps on the row itself. getItem returns null for a position outside the data, hence the
        // null check before dispatching on the task id string.
        newAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeFishTaskRoot bean = newAdapter.getItem(position);
                if (bean != null) {
                    // Ids are compared with "x".equals, so a null id matches no branch and the tap
                    // does nothing.
                    if ("3".equals(bean.getId())) {
                        SkipUtils.toSaveBlogActivity(getActivity());
                    } else if ("2".equals(bean.getId())) {
                        SkipUtils.toMineMessageActivity(getActivity());
                    } else if ("1".equals(bean.getId())) {
                        finish();
                    } else if ("0".equals(bean.getId())) {
                        SkipUtils.toSetAccountActivity(getActivity());
                    }
                }
            }
        });
        dailyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeFishTaskRoot bean = dailyAdapter.getItem(position);
                if (bean != null) {
                    // Ids "6" and "7" open the same screen, and "5" and "8" both call finish(). Id
                    // "4" casts the host to HomeSignInActivity and moves its pager to page 0, so
                    // this fragment must live inside that activity: requireNonNull throws if it is
                    // detached, and the cast throws under any other host.
                    if ("8".equals(bean.getId())) {
                        finish();
                    } else if ("7".equals(bean.getId())) {
                        SkipUtils.toSaveBlogActivity(getActivity());
                    } else if ("6".equals(bean.getId())) {
                        SkipUtils.toSaveBlogActivity(getActivity());
                    } else if ("5".equals(bean.getId())) {
                        finish();
                    } else if ("4".equals(bean.getId())) {
                        ((HomeSignInActivity) Objects.requireNonNull(getActivity())).setVp(0);
                    }
                }
            }
        });
        contributionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeFishTaskRoot bean = contributionAdapter.getItem(position);
                if (bean != null) {
                    // Any id other than "9", including a null id, opens the invite screen.
                    if ("9".equals(bean.getId())) {
                        SkipUtils.toSaveBlogActivity(getActivity());
                    } else {
                        SkipUtils.toInviteActivity(getActivity());
                    }
                }
            }
        });
        // Load-more is off because the request sends no paging data and the whole task list comes
        // back in one reply; over-scroll drag stays enabled.
        srl.setEnableLoadMore(false);
        srl.setEnableOverScrollDrag(true);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh passes withDialog false, as the first load does, and the reply is
                // handled by onSuccess.
                getData(false);
            }
        });
    }

    /**
     * Builds a JSON body holding only the user id from SharedPreferencesUtils and sends it through
     * HttpUtil.loadOk with this fragment as the callback; onSuccess matches the tag
     * GetFishTaskList to handle the reply.
     */
    private void getData(boolean withDialog) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String s = new JSONObject(map).toString();
        HttpUtil.loadOk(getActivity(), "https://app.example/api/activityController/getFishTaskList", s, this, "GetFishTaskList", withDialog);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default: {
                break;
            }
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetFishTaskList": {
                // fastjson parses the data string into task beans; a null or empty list leaves the
                // headings and adapters showing whatever they held before.
                List<HomeFishTaskRoot> list = JSON.parseArray(root.getData(), HomeFishTaskRoot.class);
                if (list != null && list.size() > 0) {
                    int n1 = 0;
                    int n2 = 0;
                    int n3 = 0;
                    List<HomeFishTaskRoot> list1 = new ArrayList<>();
                    List<HomeFishTaskRoot> list2 = new ArrayList<>();
                    List<HomeFishTaskRoot> list3 = new ArrayList<>();
                    // status 0: new-user tasks, 1: daily tasks, 2: contribution tasks; counters track finished ones
                    for (int i = 0; i < list.size(); i++) {
                        HomeFishTaskRoot bean = list.get(i);
                        if (bean.getStatus() == 0) {
                            list1.add(bean);
                            // TextUtils.equals treats a null fullStatus as not finished instead of
                            // throwing.
                            if (TextUtils.equals(bean.getFullStatus(), "1")) {
                                n1++;
                            }
                        } else if (bean.getStatus() == 1) {
                            list2.add(bean);
                            if (TextUtils.equals(bean.getFullStatus(), "1")) {
                                n2++;
                            }
                        } else if (bean.getStatus() == 2) {
                            list3.add(bean);
                            if (TextUtils.equals(bean.getFullStatus(), "1")) {
                                n3++;
                            }
                        }
                    }
                    // Each heading shows finished over total: three status-0 tasks, two with
                    // fullStatus "1", give (2/3), and an empty section shows (0/0).
                    tvNewUserTask.setText(MessageFormat.format("新手任务（{0}/{1}）", n1, list1.size()));
                    tvDailyTask.setText(MessageFormat.format("日常任务（{0}/{1}）", n2, list2.size()));
                    tvContributionTask.setText(MessageFormat.format("贡献任务（{0}/{1}）", n3, list3.size()));
                    // setNewData replaces each adapter's data outright, so repeated refreshes
                    // never append duplicates.
                    newAdapter.setNewData(list1);
                    dailyAdapter.setNewData(list2);
                    contributionAdapter.setNewData(list3);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
