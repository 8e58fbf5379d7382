/*
 * Shows a bottom popup for choosing which shipping address to attach to the activity given by
 * activityId, then sends that choice to the server. The constructor registers with EventBus and
 * requests the user's default address. onSuccess fills the name, phone and address views and keeps
 * the address id in addressId. While the popup is registered, an 'area' EventMsg replaces the
 * shown address in the same way. Confirm dismisses the popup, which restores window opacity and
 * unregisters, and then posts activityId with addressId. A response with code 0 calls
 * DataCallBack.addAddressOver.
 */
package com.example.xnkd.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.example.xnkd.R;
import com.example.xnkd.root.AddressRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.SkipUtils;
import com.example.xnkd.utils.Tools;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加活动收货地址
 */
public class PopupAddAddress implements View.OnClickListener, HttpUtil.CallBack {
    private FragmentActivity mContext;
    private int rootView;
    private PopupWindow popupWindow;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvAddAddress;
    private TextView tvCanel;
    private TextView tvConfirm;
    private String activityId;
    /**
     * Id of the address currently shown. It is set by the default-address response or by an 'area'
     * event, and sent as memberAddressId on confirm.
     */
    private String addressId;
    private RoundedImageView ivAvator;
    private DataCallBack mCallBack;

    public PopupAddAddress(FragmentActivity context, int rootView, String activityId, DataCallBack callBack) {
        this.mContext = context;
        this.rootView = rootView;
        this.activityId = activityId;
        this.mCallBack = callBack;
        // The unregister that pairs with this call is in the dismiss listener that onStart
        // installs.
        EventBus.getDefault().register(this);
        View view = View.inflate(context, R.layout.item_pop_add_address, null);
        ivAvator = view.findViewById(R.id.iv_avator);
        tvName = view.findViewById(R.id.tv_name);
        tvAddress = view.findViewById(R.id.tv_address);
        tvAddAddress = view.findViewById(R.id.tv_add_address);
        tvCanel = view.findViewById(R.id.tv_canel);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvAddAddress.setOnClickListener(this);
        tvCanel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        // The result comes back through onSuccess under the tag GetDefault.
        getDefaultAddress();
        ImgUtils.loader(context,SharedPreferencesUtils.getAvator(context),ivAvator);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A non-null background, together with focusable and outside-touchable, lets taps outside
        // the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置动画效果
        popupWindow.setAnimationStyle(R.style.pop_anim_kf_map);
        //设置点击外边可消失
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 显示弹窗
     */
    public PopupWindow onStart() {

        Tools.closeJp(mContext);
        // A freshly inflated copy of the rootView layout is passed as the anchor. The popup
        // appears at the bottom while the activity window is dimmed to half opacity.
        View vp = View.inflate(mContext, rootView, null);
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(vp, Gravity.BOTTOM, 0, 0);
        // Every dismissal, whether by a button, an outside tap or back, restores full opacity and
        // unregisters from EventBus, so later 'area' events no longer reach this popup.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                EventBus.getDefault().unregister(PopupAddAddress.this);
            }
        });
        return popupWindow;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // There is no break here: cancel falls through to the close case, so both buttons only
            // dismiss.
            case R.id.tv_canel:

            case R.id.iv_close:
                popupWindow.dismiss();
                break;

            case R.id.tv_add_address:
                // Opens the address page through SkipUtils. What updates this popup is a DataBean
                // delivered as an 'area' EventMsg to event().
                SkipUtils.toShopAreaActivity(mContext,true);
                break;

            case R.id.tv_confirm:
                // Dismiss runs first and unregisters from EventBus. The request then goes out with
                // the current addressId, and its HTTP callback still targets this object.
                popupWindow.dismiss();
                addActivityAddress();
                break;
        }
    }

    //设置透明度
    private void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 获取用户默认地址
     */
    private void getDefaultAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        String s3 = JSON.toJSONString(map);
        HttpUtil.loadOk(mContext, "https://api.example/api/member/address/getDefault", s3, this, "GetDefault", false);
    }

    /**
     * 添加活动地址
     */
    private void addActivityAddress() {
        Map<String, String> map = new HashMap<>();
        map.put("activityId", activityId);
        map.put("memberAddressId", addressId);
        String s3 = JSON.toJSONString(map);
        HttpUtil.loadOk(mContext, "https://api.example/api/activityController/addActivityAddress", s3, this, "AddActivityAddress", false);

    }

    @Override
    public void flush(String json, String tag) throws Exception {

    }

    @Override
    public void flush(byte[] bytes, String tag) throws Exception {

    }

    @Override
    public void onSuccess(Root root, String tag) throws Exception {
        // Responses are told apart by the tag string passed to HttpUtil.loadOk.
        switch (tag) {

            case "GetDefault":
                // root.getData() is parsed as a single address. When parsing yields null, the
                // views and addressId keep their previous values.
                AddressRoot.DataBean dataBean = JSON.parseObject(root.getData(), AddressRoot.DataBean.class);
                if (dataBean != null) {
                    // For example, full name A and phone B are shown as 'A B'.
                    tvName.setText(MessageFormat.format("{0} {1}", dataBean.getFullName(), dataBean.getPhone()));
                    tvAddress.setText(MessageFormat.format("收货地址：{0}", dataBean.getAddress()));
                    addressId = dataBean.getId();
                }
                break;

            case "AddActivityAddress":
                // Only code 0 counts as success, and the callback is skipped when none was
                // supplied.
                if (root.getCode() == 0 && mCallBack != null) {
                    mCallBack.addAddressOver();
                }
                break;
        }
    }

    @Override
    public void timeOut(String msg, String tag) {

    }


    @Subscribe
    public void event(EventMsg eventMsg) {
        // Only the 'area' flag is handled. Its payload is cast to AddressRoot.DataBean, so
        // anything sent with that flag must carry one.
        switch (eventMsg.getFlag()) {
            case "area":
                AddressRoot.DataBean dataBean = (AddressRoot.DataBean) eventMsg.getO();
                if (dataBean != null) {
                    tvName.setText(MessageFormat.format("{0} {1}", dataBean.getFullName(), dataBean.getPhone()));
                    tvAddress.setText(MessageFormat.format("收货地址：{0}", dataBean.getAddress()));
                    addressId = dataBean.getId();
                }
                break;
        }
    }

    /**
     * Implemented by the caller to learn that the address was saved for the activity.
     */
    public interface DataCallBack {

        void addAddressOver();
    }


}
