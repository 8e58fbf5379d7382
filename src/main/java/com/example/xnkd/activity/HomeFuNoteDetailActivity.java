/*
 * Shows the details of one activity entry for the user, identified by the "id" extra. init binds
 * the views and sizes the images, then getData posts that id under the "GetActivityByUserInfo"
 * tag. onSuccess parses the reply into listBean, and initInfo fills the screen from it. The
 * activity type picks the coupon or report wording, and the status picks between a progress panel
 * and a result panel. listBean is shared with onClick, which opens the activity, sale or logistics
 * screens using its activity and order ids. onActivityResult fetches everything again whenever a
 * screen it started returns RESULT_OK.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.eric.android.view.ExpandableTextView;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.ActivityListByUserRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.Tools;
import com.moos.library.HorizontalProgressView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFuNoteDetailActivity extends BaseActivity {
    /**
     * Id of the entry taken from the "id" intent extra. It is sent to the server as
     * "ActivityUserId".
     */
    private String id;
    private FrameLayout flAddress;
    private TextView tvAddressName;
    private TextView tvAddressPhone;
    private TextView tvAddressDetail;
    private TextView tvTitle;
    private TextView tvFuDesc;
    private TextView tvFuDesc2;
    private TextView tvShareRule;
    private TextView tvGoodName;
    private TextView tvGoodPrice;
    private TextView tvStatus;
    private TextView tvNum;
    private TextView tvTime;
    private ExpandableTextView tvNumGet;
    private ImageView ivGood;
    private ImageView ivStatus;
    private LinearLayout llOperate;
    private FrameLayout flStatus;
    private LinearLayout llStatusIng;
    private HorizontalProgressView hpv;
    private TextView tvNumPeople;
    private TextView tvNumTotal;
    private TextView tvPrice;
    private TextView tvDescNum;
    private ImageView ivCoupon;
    private FrameLayout llFishCoupon;
    /**
     * Last parsed server reply. It stays null until the first successful load, and onClick ignores
     * taps while it is null.
     */
    private ActivityListByUserRoot.ListBean listBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_fu_note_detail);
        StatusBarUtil.StatusBarLightMode(this);
        init();
    }

    /**
     * Views must be bound before initHeight and getData run, because the response handler writes
     * into them.
     */
    private void init() {
        setBtnBackEnable();
        setTitleTxt("记录详情");
        id = getIntent().getStringExtra("id");
        flAddress = findViewById(R.id.fl_address);
        tvAddressName = findViewById(R.id.tv_address_name);
        tvAddressPhone = findViewById(R.id.tv_address_phone);
        tvAddressDetail = findViewById(R.id.tv_address_detail);
        tvTitle = findViewById(R.id.tv_title);
        tvFuDesc = findViewById(R.id.tv_fu_desc);
        tvShareRule = findViewById(R.id.tv_share_rule);
        tvFuDesc2 = findViewById(R.id.tv_fu_desc2);
        tvDescNum = findViewById(R.id.tv_desc_num);
        tvGoodName = findViewById(R.id.tv_good_name);
        tvGoodPrice = findViewById(R.id.tv_good_price);
        tvStatus = findViewById(R.id.tv_status);
        tvNum = findViewById(R.id.tv_num);
        tvTime = findViewById(R.id.tv_time);
        tvNumGet = findViewById(R.id.tv_num_get);
        ivGood = findViewById(R.id.iv_good);
        ivStatus = findViewById(R.id.iv_status);
        llOperate = findViewById(R.id.ll_operate);
        ivCoupon = findViewById(R.id.iv_coupon);
        flStatus = findViewById(R.id.fl_status);
        llStatusIng = findViewById(R.id.ll_status_ing);
        hpv = findViewById(R.id.hpv);
        tvNumPeople = findViewById(R.id.tv_num_people);
        tvNumTotal = findViewById(R.id.tv_num_total);
        tvPrice = findViewById(R.id.tv_price);
        llFishCoupon = findViewById(R.id.ll_fish_coupon);
        Tools.setTextBold(tvPrice, true);
        // initHeight then overwrites the heights of ivCoupon and ivGood, so their final size comes
        // from initHeight.
        Tools.initImgHeight(this, 90, new View[]{ivCoupon, ivGood});
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_logistic).setOnClickListener(this);
        findViewById(R.id.ll_activity_info).setOnClickListener(this);
        findViewById(R.id.tv_sale).setOnClickListener(this);
        initHeight();
        getData();
    }

    /**
     * Gives two images side by side the same height, equal to half of the screen width minus 90dp.
     * For example, a 1080px-wide screen at density 3 gives 90dp = 270px, so the height is (1080 -
     * 270) / 2 = 405px. The layout params are cast to the parent type of each view, so the casts
     * only hold while those parents stay a FrameLayout and a LinearLayout.
     */
    private void initHeight() {
        int imgHeight = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 90)) / 2;
        ((FrameLayout.LayoutParams) ivCoupon.getLayoutParams()).height = imgHeight;
        ((FrameLayout.LayoutParams) llFishCoupon.getLayoutParams()).height = imgHeight;
        ((LinearLayout.LayoutParams) ivGood.getLayoutParams()).height = imgHeight;
    }

    @Override
    public void onClick(View v) {
        Tools.closeJp(this);
        // Taps that arrive before the data has loaded do nothing, since every branch below needs
        // ids from listBean.
        if (listBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_activity_info:
                // Type 1 and type 2 each open their own detail screen. Any other type opens the
                // award detail screen, which gets the activity id through a Bundle.
                int type = listBean.getType();
                if (1 == type) {
                    SkipUtils.toHomeWelfareDetailActivity(this, listBean.getActivityId());
                } else if (2 == type) {
                    SkipUtils.toHomeFuDetailActivity(this, listBean.getActivityId());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", listBean.getActivityId());
                    SkipUtils.toHomeFishAwardDetailActivity(this, bundle);
                }
                break;
            case R.id.tv_delete:
                break;
            case R.id.tv_sale:
                SkipUtils.toHomeFuSaleActivity(this, listBean.getOrderId(), true);
                break;
            case R.id.tv_logistic:
                SkipUtils.toLogisticsActivity(this, listBean.getOrderId());
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started from here that finishes with RESULT_OK causes a full reload. initInfo
        // then redraws the views from the new data.
        if (resultCode == RESULT_OK) {
            getData();
        }
    }

    private void getData() {
        Map<String, Object> paramsMap = new HashMap<>();
        // The server expects the key "ActivityUserId". The map goes through org.json's JSONObject
        // to build the request body.
        paramsMap.put("ActivityUserId", id);
        HttpUtil.loadOk(this, "https://app.example/api/activityController/getActivityByUserInfo",
                new JSONObject(paramsMap).toString(),
                this, "GetActivityByUserInfo", false);
    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        switch (tag) {
            case "GetActivityByUserInfo":
                // fastjson maps the data field straight onto ListBean. If the result is null, the
                // views keep whatever they last showed.
                listBean = JSON.parseObject(root.getData(), ActivityListByUserRoot.ListBean.class);
                if (listBean != null) {
                    initInfo(listBean);
                }
                break;
        }
    }

    /**
     * Fills every view from one ListBean. Type decides the wording and the coupon or report panel,
     * and status decides which status panel is visible.
     */
    private void initInfo(ActivityListByUserRoot.ListBean listBean) {
        // If getIssueNumber returns a number, MessageFormat applies locale grouping. For example,
        // 1234 would show as "1,234" in an English locale, and the same applies to every numeric
        // {0} below.
        tvTitle.setText(MessageFormat.format("第{0}期", listBean.getIssueNumber()));
        int atype = listBean.getType();
        if (1 == atype) {
            tvFuDesc.setText(MessageFormat.format("商城购物所赠上鱼令{0}枚兑换1个参与号码",
                    listBean.getNum()));
            tvFuDesc2.setText(MessageFormat.format("商城购物所赠上鱼令{0}枚兑换1个参与号码",
                    listBean.getNum()));
            tvDescNum.setText(MessageFormat.format("{0}枚上鱼令", listBean.getNum()));
            ivCoupon.setImageResource(R.mipmap.welfare_coupon);
            ivCoupon.setVisibility(View.VISIBLE);
            llFishCoupon.setVisibility(View.GONE);
        } else if (2 == atype) {
            tvFuDesc.setText(MessageFormat.format("商城购物所赠福星券{0}张兑换1个参与号码",
                    listBean.getNum()));
            tvFuDesc2.setText(MessageFormat.format("商城购物所赠福星券{0}张兑换1个参与号码",
                    listBean.getNum()));
            tvDescNum.setText(MessageFormat.format("{0}张福星券",
                    listBean.getNum()));
            ivCoupon.setImageResource(R.mipmap.fu_coupon);
            ivCoupon.setVisibility(View.VISIBLE);
            llFishCoupon.setVisibility(View.GONE);
        } else {
            // Types 3 to 6 map to the words for two to five stars, and any other type falls back
            // to one star. For example, type 4 gives the word for three.
            String text;
            if (3 == atype) {
                text = "二";
            } else if (4 == atype) {
                text = "三";
            } else if (5 == atype) {
                text = "四";
            } else if (6 == atype) {
                text = "五";
            } else {
                text = "一";
            }
            tvFuDesc.setText(MessageFormat.format("发布{0}星作钓报告，获得中奖机会", text));
            tvFuDesc2.setText(MessageFormat.format("发布{0}星作钓报告，获得中奖机会", text));
            tvDescNum.setText(MessageFormat.format("{0}星作钓报告", text));
            // The fish_rule string resource is used as a MessageFormat pattern, with the star word
            // as its {0} argument.
            tvShareRule.setText(MessageFormat.format(getResources().getString(R.string.fish_rule), text));
            ivCoupon.setVisibility(View.GONE);
            llFishCoupon.setVisibility(View.VISIBLE);
        }

        ImgUtils.loader(mContext, listBean.getGoodsImg(), ivGood);
        tvGoodName.setText(listBean.getGoodsName());
        tvGoodPrice.setText(MessageFormat.format("￥{0}",
                Tools.format(listBean.getGoodsPrcie())));
        int status = listBean.getStatus();
        if (status == 0) {
            llStatusIng.setVisibility(View.VISIBLE);
            flStatus.setVisibility(View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            // The cast turns joinNum into a float before the division, so the division is not
            // integer division. For example, 30 joined out of 120 needed gives 30f / 120 * 100 =
            // 25.
            float pro = (float) listBean.getJoinNum() / listBean.getNeedNum() * 100;
            hpv.setProgress(pro);
            tvNumPeople.setText(MessageFormat.format("{0}人已参与，满{1}人揭晓",
                    listBean.getJoinNum(), listBean.getNeedNum()));
            tvNumTotal.setText(MessageFormat.format("{0}/{1}",
                    listBean.getJoinNum(), listBean.getNeedNum()));
            // This repeats the type split from above, so that the exchange count uses the same
            // unit as the description.
            if (1 == atype) {
                tvPrice.setText(MessageFormat.format("{0}枚上鱼令",
                        listBean.getExchangeNum()
                ));
            } else if (2 == atype) {
                tvPrice.setText(MessageFormat.format("{0}张福星券",
                        listBean.getExchangeNum()
                ));
            } else {
                tvPrice.setText(MessageFormat.format("发布了{0}篇作钓报告",
                        listBean.getExchangeNum()
                ));
            }
        } else if (status == 1) {
            llStatusIng.setVisibility(View.GONE);
            flStatus.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.GONE);
            ivStatus.setImageResource(R.mipmap.bg_note_main);
            tvStatus.setText(MessageFormat.format("预计{0}开奖", listBean.getEndTime()));
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.mainColor));
        } else if (status == 2) {
            llStatusIng.setVisibility(View.GONE);
            flStatus.setVisibility(View.VISIBLE);
            tvGoodPrice.setVisibility(View.GONE);
            tvDescNum.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            if (listBean.getOrderStatus() == -1) {
                tvStatus.setText("很遗憾，福星未降临");
                ivStatus.setImageResource(R.mipmap.bg_note_grey);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.grey_9a));
            } else {
                tvStatus.setText("恭喜您，福星高照");
                // The sale button is shown only when orderStatus is exactly 20.
                findViewById(R.id.tv_sale).setVisibility(listBean.getOrderStatus() == 20 ? View.VISIBLE : View.GONE);
                ivStatus.setImageResource(R.mipmap.bg_note_yellow);
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.activity_status_win));
            }
        }
        // The same exchange count also appears in tvPrice while the activity is in progress. Here
        // it is shown without a unit.
        tvNum.setText(MessageFormat.format("{0}", listBean.getExchangeNum()));
        tvTime.setText(listBean.getJoinDate());
        List<String> list = listBean.getNumbers();
        StringBuilder builder = new StringBuilder();
        // Joins the numbers four per line, with spaces inside each line. For example, a to f
        // becomes "a b c d", a newline, then "e f". A null list leaves the text empty.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                if (builder.length() == 0) {
                    builder.append(str);
                } else if (i % 4 == 0) {
                    builder.append("\n");
                    builder.append(str);
                } else {
                    builder.append(" ");
                    builder.append(str);
                }
            }
        }
        tvNumGet.setText(builder.toString());
        ActivityListByUserRoot.ListBean.AddressBean address = listBean.getAddress();
        // The address block and the operation row are shown or hidden together, based only on
        // whether an address came back.
        if (address != null) {
            flAddress.setVisibility(View.VISIBLE);
            llOperate.setVisibility(View.VISIBLE);
            tvAddressName.setText(address.getReceiverName());
            tvAddressPhone.setText(address.getReceiverPhone());
            // The four address parts are joined with no separator.
            tvAddressDetail.setText(MessageFormat.format("{0}{1}{2}{3}",
                    address.getReceiverProvince(),
                    address.getReceiverCity(),
                    address.getReceiverCounty(),
                    address.getReceiverAddress()));
        } else {
            flAddress.setVisibility(View.GONE);
            llOperate.setVisibility(View.GONE);
        }
    }
}
