package com.example.xnkd.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MsgFragment extends BaseFragment {
    private View rootView;
    private SmartRefreshLayout srl;
    private LinearLayout llRoot, llMsgServer, llMsgSystem, llMsgFocus, llMsgComment, llMsgReply, llMsgLike;
    private TextView tvTitle, tvNumServer, tvNumSystem, tvNumFocus, tvNumComment, tvNumReply, tvNumLike, tvServer,
            tvSystem, tvFocus, tvComment, tvReply, tvLike;

    public static MsgFragment newInstance() {
        return new MsgFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_msg, null);
            EventBus.getDefault().register(this);
            init(rootView);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            llRoot.setPadding(0, (int) getStatusBarHeight(), 0, 0);
            llRoot.setLayoutParams(lp);
        }
        return rootView;
    }

    private void init(View rootView) {
        srl = rootView.findViewById(R.id.srl);
        llRoot = rootView.findViewById(R.id.ll_root);
        llMsgServer = rootView.findViewById(R.id.ll_server);
        llMsgSystem = rootView.findViewById(R.id.ll_system);
        llMsgFocus = rootView.findViewById(R.id.ll_focus);
        llMsgComment = rootView.findViewById(R.id.ll_comment);
        llMsgReply = rootView.findViewById(R.id.ll_reply);
        llMsgLike = rootView.findViewById(R.id.ll_like);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvNumServer = rootView.findViewById(R.id.tv_num_server);
        tvNumSystem = rootView.findViewById(R.id.tv_num_system);
        tvNumFocus = rootView.findViewById(R.id.tv_num_focus);
        tvNumComment = rootView.findViewById(R.id.tv_num_comment);
        tvNumReply = rootView.findViewById(R.id.tv_num_reply);
        tvNumLike = rootView.findViewById(R.id.tv_num_like);
        tvServer = rootView.findViewById(R.id.tv_server);
        tvSystem = rootView.findViewById(R.id.tv_system);
        tvFocus = rootView.findViewById(R.id.tv_focus);
        tvComment = rootView.findViewById(R.id.tv_comment);
        tvReply = rootView.findViewById(R.id.tv_reply);
        tvLike = rootView.findViewById(R.id.tv_like);
        llMsgServer.setOnClickListener(this);
        llMsgSystem.setOnClickListener(this);
        llMsgFocus.setOnClickListener(this);
        llMsgComment.setOnClickListener(this);
        llMsgReply.setOnClickListener(this);
        llMsgLike.setOnClickListener(this);
        setSmartRefreshLayout(srl, "1");
        srl.setEnableRefresh(true);
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (ChatClient.getInstance().isLoggedInBefore()) {
                    kefuNum();
                } else {
                    login();
                }
                getData();
            }
        });
        getKefuNum();
        getData();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_server:// 客服
                SkipUtils.toServiceActivity(getActivity());
                break;
            case R.id.ll_system:// 系统
                SkipUtils.toMsgSystemActivity(getActivity());
                break;
            case R.id.ll_focus:// 关注
                SkipUtils.toMsgFocusActivity(getActivity());
                break;
            case R.id.ll_comment:// 评论
                SkipUtils.toMsgCommentActivity(getActivity());
                break;
            case R.id.ll_reply:// 回复
                SkipUtils.toMsgReplyActivity(getActivity());
                break;
            case R.id.ll_like:// 喜欢
                SkipUtils.toMsgLikeActivity(getActivity());
                break;
        }
    }

    /**
     * 获取未读消息数
     */
    private void getKefuNum() {
        if (ChatClient.getInstance().isLoggedInBefore()) {
            kefuNum();
        } else {
            login();
        }
    }

    private void kefuNum() {
        int num = ChatClient.getInstance().chatManager().getConversation("YOUR_SERVICE_IM_NUMBER").unreadMessagesCount();
        initNum(num, tvServer, "你有{0}条客服消息", tvNumServer);
    }

    private void login() {
        String phone = SharedPreferencesUtils.getUserPhone(mContext);
        ChatClient.getInstance().login(phone, phone, new Callback() {
            @Override
            public void onSuccess() {
                kefuNum();// 获取未读消息
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    private void getData() {
        Map<String, String> m = new HashMap<>();
        m.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String s = JSON.toJSONString(m);
        String url = "https://shop.example/api/member/getMyNotice";
        HttpUtil.loadOk(getActivity(), url, s, this, "GetMyNotice", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        if ("GetMyNotice".equals(tag)) {
            JSONObject ony = JSONObject.parseObject(root.getData());
            initNum(ony.getInteger("count1"), tvSystem, "你有{0}条系统消息", tvNumSystem);
            initNum(ony.getInteger("count2"), tvFocus, "你有{0}条关注消息", tvNumFocus);
            initNum(ony.getInteger("count3"), tvComment, "你有{0}条评论消息", tvNumComment);
            initNum(ony.getInteger("count4"), tvReply, "你有{0}条回复消息", tvNumReply);
            initNum(ony.getInteger("count5"), tvLike, "你有{0}条被赞消息", tvNumLike);
        }
    }

    private void initNum(int num, TextView tv, String text, TextView tvNum) {
        if (num > 0) {
            String s = MessageFormat.format(text, num);
            tv.setText(s);
            String ns = num > 99 ? "99+" : String.valueOf(num);
            tvNum.setText(ns);
            tvNum.setVisibility(View.VISIBLE);
        } else {
            tv.setText("暂无消息");
            tvNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void event(String msg) {
        if ("kefu_msg".equals(msg)) {
            getKefuNum();
        }
    }
}
