/*
 * Displays a list of ParamRoot entries in a bottom sheet PopupWindow that spans the full screen
 * width and three fifths of the display height. An empty-state label appears when the list has no
 * items. The constructor inflates item_pop_detail, decides the empty label and prepares a vertical
 * RecyclerView. onStart dims the host, shows the sheet, wires the close icon and only then
 * attaches a MyRlDetailAdapter over the list. The close icon and outside taps dismiss the sheet,
 * and the dismiss listener restores full window alpha.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.xnkd.R;
import com.example.xnkd.adapter.MyRlDetailAdapter;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.root.ParamRoot;
import com.example.xnkd.utils.Tools;

import java.util.List;

public class PopupDetail implements View.OnClickListener {

    private BaseActivity mContext;
    private PopupWindow w;
    private int rootView;

    private TextView tvEmpty;
    private RecyclerView rl;
    private ImageView iv_close;

    private List<ParamRoot> param;

    public PopupDetail(BaseActivity context,int rootView,List<ParamRoot> param) {
        this.mContext=context;
        this.rootView=rootView;
        this.param=param;

        View view=View.inflate(context, R.layout.item_pop_detail,null);

        iv_close=view.findViewById(R.id.iv_close);
        rl=view.findViewById(R.id.rl);
        tvEmpty=view.findViewById(R.id.tv_empty);
        // The list must be non-null. The empty label is decided once here from its size, so items
        // added to the list later do not hide it.
        tvEmpty.setVisibility(param.size()>0?View.GONE:View.VISIBLE);

        LinearLayoutManager manager=new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        rl.setLayoutManager(manager);

        //设置窗口显示的参数
        w = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, context.getWindowManager().getDefaultDisplay().getHeight()*3/5);
        w.setFocusable(true);
        // 点击空白处时，隐藏掉pop窗口
        w.setBackgroundDrawable(new ColorDrawable());
        w.setAnimationStyle(R.style.pop_anim_chose_map);
        // 是否响应触摸和返回键
        w.setOutsideTouchable(true);
    }

    public PopupWindow onStart(){

        Tools.closeJp(mContext);

        View view=View.inflate(mContext,rootView,null);

        backgroundAlpha(0.5f);

        //设置窗口显示的位置
        w.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        w.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        iv_close.setOnClickListener(this);

        // A new adapter is built on each onStart call, so the list is read afresh every time the
        // sheet is shown.
        rl.setAdapter(new MyRlDetailAdapter(mContext,param));

        return w;
    }

    @Override
    public void onClick(View v) {

        int id=v.getId();
        switch (id){
            // The close icon is the only view with a handler here; outside taps are handled by the
            // window itself.
            case R.id.iv_close:
                w.dismiss();
                break;
        }

    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

}
