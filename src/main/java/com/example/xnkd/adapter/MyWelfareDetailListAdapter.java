/*
 * Binds participant rows of a welfare activity: name, quantity as "x" plus num, and province and
 * city, with a null part becoming empty. It also sets the time, the avatar and the participation
 * numbers in an ExpandableTextView. The avatar click is registered as a child click. The numbers
 * are laid out with three on the first line and four on each later line. Exceptions are only
 * printed.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eric.android.view.ExpandableTextView;
import com.example.xnkd.R;
import com.example.xnkd.root.ActivityUserListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyWelfareDetailListAdapter extends BaseQuickAdapter<ActivityUserListRoot.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyWelfareDetailListAdapter(Context mContext, @Nullable List<ActivityUserListRoot.ListBean> data) {
        super(R.layout.item_fu_detail_list, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActivityUserListRoot.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);
            StringBuilder stringBuilder = new StringBuilder();
            if (item.getNumbers() != null) {
                for (int i = 0; i < item.getNumbers().size(); i++) {
                    String number = (String) item.getNumbers().get(i);
                    // The first number is appended with no separator. Every later number gets
                    // either a space or a line break before it.
                    if(stringBuilder.length()==0){
                        stringBuilder.append(number);
                    }else {
                        //第一行一直追加空格分隔
                        if (i < 3) {
                            if (i % 3 == 0) {
                                stringBuilder.append("\n");
                                stringBuilder.append(number);
                            } else {
                                stringBuilder.append(" ");
                                stringBuilder.append(number);
                            }
                        }
                        //从第二行第一个开始算区间，以4为一组，
                        else {
                            // Line breaks come before indexes 3, 7, 11 and so on. Eight numbers a
                            // to h give "a b c", then "d e f g", then "h".
                            if ((i - 3) % 4 == 0) {
                                stringBuilder.append("\n");
                                stringBuilder.append(number);
                            } else {
                                stringBuilder.append(" ");
                                stringBuilder.append(number);
                            }

                        }
                    }
                }
            }

            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_num_buy, "x"+item.getNum())
                    .setText(R.id.tv_city, (item.getProvince()==null?"":item.getProvince()) + " " + (item.getCity()==null?"":item.getCity()))
                    .setText(R.id.tv_time, item.getCaAt())
                    .addOnClickListener(R.id.iv_avator);

            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.getView(R.id.iv_avator));

            ExpandableTextView mExTvAutoFributor = (ExpandableTextView)helper.getView(R.id.tv_num);
            // The label is put in front of the first line only, so that line is longer than the
            // three numbers alone suggest.
            mExTvAutoFributor.setText("参与号码："+stringBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
