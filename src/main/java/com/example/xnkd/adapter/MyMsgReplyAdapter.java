/*
 * Shows reply notifications in item_msg_comment rows, each with an inline reply box whose keyboard
 * action key carries a fixed label. convert fills the texts and two square images, passes avatar
 * taps to the adapter's child-click listener, and wires the box to saveBlogComment. That method
 * posts the reply as JSON with status "1". On response code 0 it toasts the server message, asks
 * the host MsgReplyActivity to refresh and posts a "refreshBlog" EventMsg; otherwise it only
 * toasts. The context must be that activity.
 */
package com.example.xnkd.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.xnkd.R;
import com.example.xnkd.activity.MsgReplyActivity;
import com.example.xnkd.root.MsgAllCommentRoot;
import com.example.xnkd.root.Root;
import com.example.xnkd.utils.EventMsg;
import com.example.xnkd.utils.HttpUtil;
import com.example.xnkd.utils.ImgUtils;
import com.example.xnkd.utils.SharedPreferencesUtils;
import com.example.xnkd.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyMsgReplyAdapter extends BaseQuickAdapter<MsgAllCommentRoot.DataBean.ListBean, BaseViewHolder> {
    private Context mContext;

    public MyMsgReplyAdapter(Context context, @Nullable List<MsgAllCommentRoot.DataBean.ListBean> data) {
        super(R.layout.item_msg_comment, data);
        this.mContext = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MsgAllCommentRoot.DataBean.ListBean item) {
        try {
            AutoUtils.autoSize(helper.itemView);

            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_time, item.getCa_at())
                    .setText(R.id.tv_comment, item.getContent())
                    .setText(R.id.tv_author, item.getToName())
                    .setText(R.id.tv_content, item.getTitle())
                    .addOnClickListener(R.id.iv_avator);

            ImgUtils.loaderSquare(mContext, item.getAvator(), (ImageView) helper.getView(R.id.iv_avator));
            ImgUtils.loaderSquare(mContext, item.getTest(), (ImageView) helper.getView(R.id.iv_img));

            EditText editText = helper.getView(R.id.et_reply);
            editText.setHint("回复" + item.getName() + "：");

            // Gives the action key a fixed label and the id IME_ACTION_SEND, so pressing it
            // reaches the listener below with that id.
            editText.setImeActionLabel("回复", EditorInfo.IME_ACTION_SEND);
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // The event test comes first: a null event (the soft keyboard's action) or
                    // ACTION_DOWN passes. A key-up is therefore rejected before the id is compared
                    // with the reply resource value, IME_NULL or IME_ACTION_SEND.
                    if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                            && (actionId == mContext.getResources().getInteger(R.integer.action_reply)
                            || actionId == EditorInfo.IME_NULL
                            || actionId == EditorInfo.IME_ACTION_SEND)) {
                        // The listener is replaced on every bind, so the id sent belongs to the
                        // item the row now shows. The text goes as typed and is not cleared.
                        saveBlogComment(item.getId(), editText.getText().toString());
                        // Handled, so the editor sends no Enter key of its own after the action.
                        return true;
                    }
                    return false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //保存评论回复
    private void saveBlogComment(String commentId, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", SharedPreferencesUtils.getUserId(mContext));
        map.put("replyId", commentId);
        map.put("commentId", commentId);
        // Status is "1" here, where the comment screen sends "0". As there, the clicked id fills
        // both replyId and commentId.
        map.put("status", "1");
        map.put("content", content);
        String DATA = new JSONObject(map).toString();
        HttpUtil.loadOk((Activity) mContext, "https://api.example/api/memberBlog/saveVideoCommentReply", DATA, new HttpUtil.CallBack() {
            // Timeouts and flush payloads are ignored; only onSuccess reports back to the user.
            @Override
            public void timeOut(String msg, String tag) {
            }

            @Override
            public void onSuccess(Root root, String tag) throws Exception {
                // On code 0 the context must be MsgReplyActivity, or the cast throws.
                if (root.getCode() == 0) {
                    ToastUtils.showToast(mContext, root.getMsg());
                    ((MsgReplyActivity) mContext).refreshData();
                    EventBus.getDefault().post(new EventMsg("refreshBlog"));
                } else {
                    ToastUtils.showToast(mContext, root.getMsg());
                }
            }

            @Override
            public void flush(String json, String tag) throws Exception {
            }

            @Override
            public void flush(byte[] bytes, String tag) throws Exception {
            }
        }, "SaveBlogComment", true);
    }
}
