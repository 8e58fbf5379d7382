/*
 * Shows the member level rules: a rules image and an arc dial with the user's progress through the
 * experience tiers. initData fires two requests, and onSuccess tells the replies apart by tag. The
 * "GetMemberExp" reply sorts the tier list and labels the dial with each tier's experience
 * threshold and level name. It then places the user's experience on the dial and names the current
 * and next level, with the amount still to spend. The "GetSlideList" reply supplies the image, and
 * only its first entry is loaded into ivRules.
 */
package com.example.xnkd.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.MemberExpRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.root.SlideListRoot;
import com.example.xnkd.root.enums.VipLevelEnum;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.Tools;
import com.example.xnkd.widget.ArcProgress;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembershipRulesActivity extends BaseActivity {
    private ImageView ivRules;
    private TextView tvVipLevel;
    private ArcProgress progress;
    private TextView tvUpgradeNeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_rules);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        ivRules = (ImageView) findViewById(R.id.iv_rules);
        tvVipLevel = (TextView) findViewById(R.id.tv_vip_level);
        tvUpgradeNeed = (TextView) findViewById(R.id.tv_upgrade_need);
        progress = (ArcProgress) findViewById(R.id.progress);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("会员规则");
        getMemberExp();
        getSlideList();

    }

    /**
     * Asks for the tier thresholds, the user's experience and the spend needed for the next level,
     * all of which are read in onSuccess.
     */
    private void getMemberExp() {
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("userId", SharedPreferencesUtils.getUserId(mContext));

        HttpUtil.loadOk(this, "https://api.app.example/api/member/getMemberExp", JSON.toJSONString(paraMap), this, "GetMemberExp", false);
    }

    private void getSlideList() {
        Map<String, String> paraMap = new HashMap<>();
        // Slide type "6" is sent as given; the first image in the reply becomes the rules picture.
        paraMap.put("type", "6");
        HttpUtil.loadOk(this, "https://api.app.example/api/cms/slide/list", JSON.toJSONString(paraMap), this, "GetSlideList", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        if ("GetMemberExp".equals(tag)) {
            MemberExpRoot memberExpRoot = JSON.parseObject(root.getData(), MemberExpRoot.class);
            if (memberExpRoot != null) {
                List<MemberExpRoot.ListBean> list = memberExpRoot.getList();
                // The search below takes the first tier whose exp reaches the user's, so it
                // depends on this sort ordering the tiers by ascending exp.
                Collections.sort(list);
                List<String> dialTexts = new ArrayList<>();
                List<String> dialDescTexts = new ArrayList<>();
                // The dial starts at "0" followed by one threshold per tier, so it has one more
                // label than there are tiers. dialDescTexts gets one level name per tier, and
                // unknown statuses fall back to the status 0 name.
                dialTexts.add("0");
                for (int i = 0; i < list.size(); i++) {
                    dialTexts.add(String.valueOf(list.get(i).getExp()));
                    switch (list.get(i).getStatus()) {
                        case 0:
                            dialDescTexts.add("普通");
                            break;
                        case 1:
                            dialDescTexts.add("黑铁");
                            break;
                        case 2:
                            dialDescTexts.add("青铜");
                            break;
                        case 3:
                            dialDescTexts.add("白银");
                            break;
                        case 4:
                            dialDescTexts.add("黄金");
                            break;
                        case 5:
                            dialDescTexts.add("钻石");
                            break;
                        default:
                            dialDescTexts.add("普通");
                            break;
                    }
                }
                progress.setDialTexts(dialTexts);
                progress.setDialDescTexts(dialDescTexts);
                // One dial point per tier, matching dialDescTexts.
                progress.setDialPointNum(dialTexts.size() - 1);
                // -1 means no point has been passed yet. It stays that way when exp is 0, and is
                // set to i + 1 once the user's tier is found.
                progress.setPassPoint(-1);
                progress.setMaxProgress(100);
                long exp = memberExpRoot.getExpNum();
                // Zero experience skips the tier search and always names the first paid level as
                // the next one.
                if (exp == 0) {
                    tvVipLevel.setText("普通会员");
                    tvUpgradeNeed.setText(MessageFormat.format("再消费{0}元升级{1}", Tools.format(memberExpRoot.getMoneyNeed()), "黑铁会员"));
                } else {
                    // Clamping to the top threshold makes the last tier satisfy the >= test, so
                    // for any non-zero exp the loop finds a tier.
                    if (exp > list.get(list.size() - 1).getExp()) {
                        exp = list.get(list.size() - 1).getExp();
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getExp() >= exp) {
                            long lastExp = 0;
                            if (i != 0) {
                                lastExp = list.get(i - 1).getExp();
                            }
                            // Each fully passed tier adds 100 / size points (integer division),
                            // and the position between the previous and current threshold adds up
                            // to 20 more. Example with thresholds 100, 500, 1000, 3000, 10000 and
                            // exp 700: i is 2 and lastExp is 500, so pro = 20 * 2 + 200 * 20 / 500
                            // = 40 + 8 = 48. An exp of 1000 gives 40 + 20 = 60.
                            int pro = 100 / list.size() * i + (int) (1.0f * (exp - lastExp) * 20 / (list.get(i).getExp() - lastExp));

                            Log.d("pro", ">>>>" + pro);
                            progress.setProgress(pro);
                            progress.setPassPoint(i + 1);
                            int status = list.get(i).getStatus();
                            String currentLeve = "";
                            // Reaching a threshold exactly means the user holds that tier's level.
                            // Otherwise they are still one status below it, and this tier is the
                            // next one.
                            if (list.get(i).getExp() == exp) {
                                currentLeve = VipLevelEnum.getInstance(status).getVipName();
                            } else {
                                currentLeve = VipLevelEnum.getInstance(status - 1).getVipName();
                            }
                            String nextLevel = VipLevelEnum.getInstance(status).getVipName();
                            tvVipLevel.setText(currentLeve);
                            // At or above the top threshold there is no next level, so the upgrade
                            // hint is hidden.
                            if (exp >= list.get(list.size() - 1).getExp()) {
                                tvUpgradeNeed.setVisibility(View.GONE);
                            } else {
                                tvUpgradeNeed.setText(MessageFormat.format("再消费{0}元升级{1}", Tools.format(memberExpRoot.getMoneyNeed()), nextLevel));
                                tvUpgradeNeed.setVisibility(View.VISIBLE);
                            }
                            break;
                        }

                    }
                }
            }
        } else if ("GetSlideList".equals(tag)) {
            List<SlideListRoot> dataList = JSON.parseArray(root.getData(), SlideListRoot.class);
            if (dataList != null && dataList.size() > 0) {
                // The image is loaded as a bitmap into a custom target, so it is set directly on
                // ivRules when ready.
                Glide.with(mContext).asBitmap().load(dataList.get(0).getImgUrl())
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                ivRules.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
            }
        }
    }
}
