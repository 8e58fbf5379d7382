/*
 * Shows the user's forum level: avatar, name, level name, experience progress and title, plus
 * three links to rule pages. onCreateView inflates once, init binds the views and click handlers,
 * and getData posts the user id under the tag GetUserForumLevel. onSuccess fills every view from
 * the parsed UserForumLevelRoot. Two of the links switch pages of the host HomeLevelRuleActivity,
 * so the fragment must be hosted there.
 */
package com.example.xnkd.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeLevelRuleActivity;
import com.example.xnkd.base.BaseFragment;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.UserForumLevelRoot;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.moos.library.HorizontalProgressView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class HomeLevelRuleFragment extends BaseFragment {
    private View rootView;
    private String flag;
    private RoundedImageView ivAvator;
    private TextView tvName;
    private TextView tvLevel;
    private HorizontalProgressView hpv;
    private TextView tvTotal;
    private TextView tvDesc;
    private TextView tvNick;
    private TextView tvSignInRule;
    private TextView tvLevelRule;
    private TextView tvTaskRule;

    public static HomeLevelRuleFragment newInstance(String flag) {
        Bundle args = new Bundle();
        args.putString("flag", flag);

        HomeLevelRuleFragment fragment = new HomeLevelRuleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Because rootView is cached, the request runs only on first inflation, not each time the
        // view is reattached.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_home_level_rule, null);
            init(rootView);
            getData();
        }
        return rootView;
    }

    private void init(View view) {
        flag = getArguments().getString("flag");
        ivAvator = view.findViewById(R.id.iv_avator);
        tvName = view.findViewById(R.id.tv_name);
        tvLevel = view.findViewById(R.id.tv_level);
        hpv = view.findViewById(R.id.hpv);
        tvTotal = view.findViewById(R.id.tv_total);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvNick = view.findViewById(R.id.tv_nick);
        tvSignInRule = view.findViewById(R.id.tv_sign_in_rule);
        tvLevelRule = view.findViewById(R.id.tv_level_rule);
        tvTaskRule = view.findViewById(R.id.tv_task_rule);
        // The fragment itself is the click listener, and onClick dispatches on the view id.
        tvSignInRule.setOnClickListener(this);
        tvLevelRule.setOnClickListener(this);
        tvTaskRule.setOnClickListener(this);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        // fastjson serializes the one-entry map into the JSON body.
        String body = JSON.toJSONString(map);
        HttpUtil.loadOk(getActivity(), "https://app.example/api/activityController/getUserForumLevel", body, this, "GetUserForumLevel", false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The sign-in and task links move the host's pager to pages 0 and 2, while the level
            // link opens its own activity instead; the cast throws if the host is any other
            // activity.
            case R.id.tv_sign_in_rule: {
                ((HomeLevelRuleActivity) (getActivity())).setVpItem(0);
                break;
            }
            case R.id.tv_level_rule: {
                SkipUtils.toHomeBbsLevelRuleActivity(getActivity());
                break;
            }
            case R.id.tv_task_rule: {
                ((HomeLevelRuleActivity) (getActivity())).setVpItem(2);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetUserForumLevel": {
                UserForumLevelRoot bean = JSON.parseObject(root.getData(), UserForumLevelRoot.class);
                ImgUtils.loader(getActivity(), bean.getUserAvator(), ivAvator);
                tvName.setText(bean.getUserName());
                tvLevel.setText(bean.getLevelName());
                // String.valueOf keeps MessageFormat from applying locale number grouping, so
                // 12000 of 15000 shows as 12000/15000 rather than 12,000/15,000.
                tvTotal.setText(MessageFormat.format("{0}/{1}", String.valueOf(bean.getHaveExp()), String.valueOf(bean.getNeedexp())));
                // experience still missing for the next level
                long n = bean.getNeedexp() - bean.getHaveExp();
                // With 30 of 120 the line reports 90 missing; once the requirement is met or
                // passed, the line is hidden.
                if (n > 0) {
                    tvDesc.setVisibility(View.VISIBLE);
                    tvDesc.setText(MessageFormat.format("距{0}还差{1}经验值", bean.getLevelName(), String.valueOf(n)));
                } else {
                    tvDesc.setVisibility(View.GONE);
                }
                tvNick.setText(bean.getTitle());
                hpv.setStartProgress(0);
                hpv.setEndProgress(100);
                // Casting to float before dividing avoids integer division: 30 of 120 gives 0.25
                // times 100, a progress of 25 on the 0 to 100 range set just above.
                hpv.setProgress((float) bean.getHaveExp() / (float) bean.getNeedexp() * 100);
                break;
            }
            default: {
                break;
            }
        }
    }
}
