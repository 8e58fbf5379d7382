/*
 * Displays a single review picked from the review list, together with the product it belongs to.
 * initData reads two extras. The first is a serialized review object, which initComment draws into
 * the user, time, text, spec and image views. The second is a nested bundle holding the product
 * name, price and image, which initGoods draws. Either part is skipped when its extra is absent.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xnkd.R;
import com.example.xnkd.adapter.MyEvaluateImgAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.GoodCommentRoot;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.RecyclerItemDecoration;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.MessageFormat;

public class GoodsCommentDetailActivity extends BaseActivity {
    private RoundedImageView ivUserImg;
    private TextView tvUserName;
    private TextView tvTime;
    private TextView tvContent;
    private RecyclerView rlEvaluateImg;
    private TextView tvSpec;
    private RoundedImageView ivGoodImg;
    private TextView tvGoodName;
    private TextView tvPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment_detail);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        ivUserImg = findViewById(R.id.iv_user_img);
        tvUserName = findViewById(R.id.tv_user_name);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
        rlEvaluateImg = findViewById(R.id.rl_evaluate_img);
        tvSpec = findViewById(R.id.tv_spec);
        ivGoodImg = findViewById(R.id.iv_good_img);
        tvGoodName = findViewById(R.id.tv_good_name);
        tvPrice = findViewById(R.id.tv_price);
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("评价详情");

        Intent intent = getIntent();


        // The cast matches the type the list screen stores under "comment"; a missing extra yields
        // null, which initComment ignores.
        GoodCommentRoot.ListBean.ChildListBean comment = (GoodCommentRoot.ListBean.ChildListBean) intent.getSerializableExtra("comment");
        initComment(comment);
        Bundle goods = intent.getBundleExtra("goods");
        initGoods(goods);
    }

    private void initComment(GoodCommentRoot.ListBean.ChildListBean bean) {
        // Without a review, the user, text and image views keep their layout defaults.
        if (bean == null)
            return;

        ImgUtils.loader(this, bean.getAvator(), ivUserImg);

        tvUserName.setText(bean.getName());
        tvTime.setText(bean.getCreate_at());
        tvContent.setText(bean.getContent());
        tvSpec.setText(bean.getSpec());

        // The review's images appear as a vertical list inside the page, with a new adapter built
        // over the bean's image list each time this runs.
        rlEvaluateImg.setLayoutManager(new LinearLayoutManager(this));
        rlEvaluateImg.addItemDecoration(new RecyclerItemDecoration(ScreenUtils.dip2px(this, 10), 1));
        MyEvaluateImgAdapter myEvaluateImgAdapter = new MyEvaluateImgAdapter(mContext, bean.getImgList());
        myEvaluateImgAdapter.bindToRecyclerView(rlEvaluateImg);


    }

    private void initGoods(Bundle bundle) {

        // A missing "goods" bundle leaves the product card unfilled.
        if (bundle == null)
            return;

        tvGoodName.setText(bundle.getString("goodsName"));
        // A missing price falls back to 0 and shows as ¥0. MessageFormat applies locale number
        // formatting, so 1234.5 appears as ¥1,234.5 in an English locale.
        tvPrice.setText(MessageFormat.format("¥{0}", bundle.getDouble("price", 0)));
        ImgUtils.loader(this, bundle.getString("goodsImg"), ivGoodImg);
    }


}
