/*
 * Lets the user pick up to three tags from a fixed list of seven, shown in a five-column grid.
 * Tags whose text appears in the "cContet" intent extra start out selected. Confirming returns the
 * selected tags, comma-joined in list order, as "extra_data" with RESULT_OK.
 */
package com.example.xnkd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.xnkd.R;
import com.example.xnkd.adapter.SkipSelectAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.TagRoot;
import com.example.xnkd.utils.ScreenUtils;
import com.example.xnkd.utils.StatusBarUtil;
import com.example.xnkd.utils.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 擅长领域选择界面
 */
public class SkipSelectActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private Button btnConfirm;
    private SkipSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_select);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        setBtnBackEnable();
        setTitleTxt("擅长领域");

        recyclerView = findViewById(R.id.recyclerview);
        btnConfirm = findViewById(R.id.btn_confirm);
        // The activity itself is the listener. onClick builds and returns the result without
        // checking which view was clicked.
        btnConfirm.setOnClickListener(this);

        // Five columns for seven tags gives two rows, the second holding two tags.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DefaultItemDecoration(Color.TRANSPARENT, ScreenUtils.dip2px(mContext, 10), ScreenUtils.dip2px(mContext, 10)));
    }

    private void initData() {
        String cContet = getIntent().getStringExtra("cContet");
        List<String> tags = Arrays.asList("台钓", "路亚", "筏钧", "海钓", "野钓", "传统", "箱椅");
        List<TagRoot> list = new ArrayList<>();
        for (String tag : tags) {
            // This is a substring test, so a tag starts selected if its text occurs anywhere in
            // the extra, with no delimiter needed. A null extra leaves every tag unselected.
            if (cContet != null && cContet.contains(tag)) {
                list.add(new TagRoot(tag, true));
            } else {
                list.add(new TagRoot(tag, false));
            }
        }
        adapter = new SkipSelectAdapter(0, list);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                TagRoot tagRoot = (TagRoot) adapter.getItem(position);
                if (tagRoot != null) {
                    // Tapping a selected tag always clears it, because the negation of true is
                    // false, so deselecting is never limited.
                    if (tagRoot.isSelect()) {
                        tagRoot.setSelect(!tagRoot.isSelect());
                        SkipSelectActivity.this.adapter.notifyItemChanged(position);
                    } else {
                        // Counts the tags already selected before allowing a new one. With 2
                        // selected the count is 2 and the tap goes through. With 3 selected the
                        // count is 3, which is above 2, so a toast is shown and nothing changes.
                        int selectCount = 0;
                        for (int i = 0; i < SkipSelectActivity.this.adapter.getData().size(); i++) {
                            if (SkipSelectActivity.this.adapter.getData().get(i).isSelect()) {
                                selectCount++;
                            }
                        }
                        if (selectCount > 2) {
                            ToastUtils.showToast(mContext, "最多选择3个");
                        } else {
                            tagRoot.setSelect(true);
                            SkipSelectActivity.this.adapter.notifyItemChanged(position);
                        }

                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Joins the selected tags in list order, not tap order. Picking "海钓" and then "台钓" returns
        // "台钓,海钓". With nothing selected, an empty string is returned.
        StringBuilder selectStr = new StringBuilder();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                if (selectStr.length() == 0) {
                    selectStr.append(adapter.getData().get(i).getTag());
                } else {
                    selectStr.append(",");
                    selectStr.append(adapter.getData().get(i).getTag());
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("extra_data", selectStr.toString());
        // The caller receives RESULT_OK even when the returned string is empty.
        setResult(RESULT_OK, intent);
        finish();
    }
}
