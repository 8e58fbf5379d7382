/*
 * Shows a product's reviews as a paged list that can be filtered by a three-choice label bar, with
 * each review openable for detail. Pull-to-refresh, load-more and label selection all reset or
 * advance the shared pageNum and type fields, then call getData, which posts them to the review
 * endpoint. onSuccess receives the reply tagged GetGoodComment, clears the list when it is page
 * one, appends the page, and toggles load-more and the empty view. The goods id and the displayed
 * review count come from the launching intent.
 */
package com.example.xnkd.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.donkingliang.labels.LabelsView;
import com.example.xnkd.R;
import com.example.xnkd.adapter.MyEvaluateListAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.GoodCommentRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodsCommentActivity extends BaseActivity {

    /**
     * Used only as the tag for the label-selection debug log.
     */
    private static final String TAG = "onLabelSelectChange";
    private SmartRefreshLayout srl;
    private TextView tv_comment_num;
    private LabelsView lab_comment_tag;
    private RecyclerView rl;
    private MyEvaluateListAdapter commentAdapter;
    private String id;
    /**
     * 1-based page index sent with each request; onSuccess reads it to decide whether to replace
     * or append rows, so it must be set before getData is called.
     */
    private int pageNum = 1;
    private String type = ""; // 评价标签：0好评,1差评,""全部

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_all_comment);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        srl = findViewById(R.id.srl);
        tv_comment_num = findViewById(R.id.tv_comment_num);
        lab_comment_tag = findViewById(R.id.lab_comment_tag);
        rl = findViewById(R.id.rl);


        setSmartRefreshLayout(srl, "1");
        rl.setLayoutManager(new LinearLayoutManager(mContext));
        rl.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(mContext, R.color.grey_f6), 0, ScreenUtils.dip2px(mContext, 8)));


        commentAdapter = new MyEvaluateListAdapter(mContext, new ArrayList<>());
        commentAdapter.bindToRecyclerView(rl);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the list, and the guard skips
                // navigation in that case.
                GoodCommentRoot.ListBean.ChildListBean item = commentAdapter.getItem(position);
                if (item != null) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("comment", item);
                    // The launching extras are forwarded whole so the detail screen can read the
                    // product name, price and image from this bundle.
                    mBundle.putBundle("goods", getIntent().getExtras());
                    SkipUtils.toGoodsCommentDetailActivity(GoodsCommentActivity.this, mBundle);
                }
            }
        });

        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances before fetching, so when the reply arrives pageNum is no longer 1 and
                // onSuccess keeps the existing rows.
                pageNum++;
                getData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageNum = 1;
                getData();
            }
        });

        lab_comment_tag.setLabels(Arrays.asList("全部评价", "好评", "差评"), new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
        lab_comment_tag.setOnLabelSelectChangeListener(new LabelsView.OnLabelSelectChangeListener() {
            @Override
            public void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position) {
                Log.d(TAG, position + ">>>>>>>>");
                // Label positions map to the server filter: 0 ("全部评价") clears type so no filter is
                // sent, 1 ("好评") sends "0", and 2 ("差评") sends "1"; any other position leaves type
                // unchanged.
                if (position == 0)
                    type = "";
                else if (1 == position)
                    type = "0";
                else if (2 == position)
                    type = "1";


                // The listener also fires on deselection, but only the label being selected
                // triggers a reload from page one, so switching filter replaces the rows rather
                // than appending to them.
                if (isSelect) {
                    pageNum = 1;
                    getData();
                }
            }
        });
    }

    private void initData() {
        setBtnBackEnable();
        setTitleTxt("全部评价");

        // id is the goodsId sent on every request, and every refresh or page reuses it.
        id = getIntent().getStringExtra("id");
        String comentSize = getIntent().getStringExtra("comentSize");
        // The count comes from the intent rather than from the reply, so paging or filtering never
        // updates it; for example "25" is shown as （25）.
        tv_comment_num.setText(MessageFormat.format("（{0}）", comentSize));

        getData();
    }


    private void getData() {


        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", SharedPreferencesUtils.getUserId(mContext));
        paramMap.put("goodsId", id);
        // When type is empty the key is left out entirely rather than sent blank.
        if (!TextUtils.isEmpty(type)) {
            paramMap.put("type", type);
        }

        paramMap.put("pageNum", pageNum + "");
        // Each request asks for a fixed page of 10 rows.
        paramMap.put("pageSize", "10");

        // The map becomes the JSON request body, with every value sent as a string, including the
        // page number.
        JSONObject jsonObject = new JSONObject(paramMap);

        HttpUtil.loadOk(this, "https://shop.example/api/goods/getGoodsComent", jsonObject.toString(), this, "GetGoodComment", false);

    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        super.onSuccess(root, tag);
        if ("GetGoodComment".equals(tag)) {
            GoodCommentRoot goodCommentRoot = JSON.parseObject(root.getData(), GoodCommentRoot.class);
            // Clearing on page one covers both refresh and a filter change; without it, a new
            // filter's rows would be appended below the old ones.
            if (pageNum == 1) {
                commentAdapter.setNewData(null);
            }

            // Load-more is switched off as soon as the reply reports there is no next page.
            srl.setEnableLoadMore(goodCommentRoot.getList().isHasNextPage());


            commentAdapter.addData(goodCommentRoot.getList().getList());

            // The empty view shows only when no rows remain after appending, such as a filter with
            // zero reviews on page one.
            setEmptyVisible(commentAdapter.getItemCount() > 0 ? false : true);

        }
    }


}
