/*
 * Shows the picked images and an add-photo tile for a popup grid. Each row is a map: a "tag" value
 * of "1" marks a chosen image whose file path is under "img", shown with its delete button. Any
 * other tag shows the camera icon with the delete button hidden. Taps on the delete button reach
 * the adapter's child-click listener.
 */
package com.example.xnkd.adapter;

import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.ToastUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class MyRlImgPopAdapter extends BaseQuickAdapter<HashMap<String,String>, BaseViewHolder> {
    private int width;
    private android.widget.FrameLayout.LayoutParams lp1;
    private android.widget.FrameLayout.LayoutParams lp2;
    public MyRlImgPopAdapter(BaseActivity context, @Nullable List<HashMap<String,String>> data) {
        super(R.layout.item_rl_pop_image, data);
        this.mContext=context;
        width = context.getWindowManager().getDefaultDisplay().getWidth();
        // Sizes scale from a 720-px-wide design. On a 1080-px screen, 150*1080/720 gives 225 px
        // for the frame and 140 gives 210 px for the image. Multiplying before dividing keeps
        // 150/720 from truncating to 0. Every row shares these two LayoutParams objects.
        lp1 = new android.widget.FrameLayout.LayoutParams(width * 150 / 720,width * 150 / 720);
        lp1.gravity = Gravity.CENTER;

        lp2 = new android.widget.FrameLayout.LayoutParams(width * 140 / 720,width * 140 / 720);
        lp2.gravity = Gravity.CENTER;
    }

    private BaseActivity mContext;

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String,String> item) {
        try {
            helper.getView(R.id.fl_v).setLayoutParams(lp1);
            ImageView iv = helper.getView(R.id.iv_img);
            iv.setLayoutParams(lp2);

            // A row without a "tag" key throws here, and the catch turns it into a toast.
            helper.addOnClickListener(R.id.iv_del)
                    .setVisible(R.id.iv_del,item.get("tag").equals("1"));

            if(item.get("tag").equals("1")){
                ImgUtils.loaderSquare(mContext,new File(item.get("img")),iv);
            }else {
                helper.setImageResource(R.id.iv_img,R.mipmap.baojingxiangji);
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext,e.getMessage());
            e.printStackTrace();
        }
    }
}
