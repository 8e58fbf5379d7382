/*
 * Binds one participant record to item_fu_detail_list: name, joined count, province and city,
 * time, avatar, and the participant's numbers. The numbers are laid out three on the first line
 * and four per line after that. Avatar taps go to the adapter's child-click listener.
 */
package com.example.xnkd.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eric.android.view.ExpandableTextView;
import com.example.xnkd.R;
import com.example.xnkd.root.ActivityUserListRoot;
import com.example.xnkd.utils.ImgUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class MyFuDetailListAdapter extends BaseQuickAdapter<ActivityUserListRoot.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyFuDetailListAdapter(Context mContext, @Nullable List<ActivityUserListRoot.ListBean> list) {
        super(R.layout.item_fu_detail_list, list);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityUserListRoot.ListBean item) {
        try{
            AutoUtils.autoSize(helper.itemView);
            // Line breaks follow the index: index 0 starts the text, indices 1 and 2 join with
            // spaces, and from index 3 on every fourth (3, 7, 11…) starts a new line. For eight
            // numbers a…h the result is "a b c\nd e f g\nh". A null list leaves the prefix with no
            // numbers after it.
            StringBuilder str = new StringBuilder();
            if(item.getNumbers()!=null){
                for (int i = 0; i < item.getNumbers().size(); i++) {
                    String s = item.getNumbers().get(i);
                    if(str.length()==0){
                        str.append(s);
                    }else{
                        if(i<3){
                            if(i%3==0){
                                str.append("\n");
                                str.append(s);
                            }else {
                                str.append(" ");
                                str.append(s);
                            }
                        }else {
                            if((i-3)%4==0){
                                str.append("\n");
                                str.append(s);
                            }else {
                                str.append(" ");
                                str.append(s);
                            }
                        }
                    }
                }
            }
            helper.setText(R.id.tv_name,item.getName())
                    .setText(R.id.tv_num_buy,"x"+item.getNum())
                    .setText(R.id.tv_city,(item.getProvince()==null?"":item.getProvince())+" "+(item.getCity()==null?"":item.getCity()))
                    .setText(R.id.tv_time,item.getCaAt())
                    .addOnClickListener(R.id.iv_avator);
            ExpandableTextView tv_num = helper.getView(R.id.tv_num);
            tv_num.setText("参与号码："+str.toString());
            ImgUtils.loaderSquare(mContext,item.getAvator(),(ImageView) helper.getView(R.id.iv_avator));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
