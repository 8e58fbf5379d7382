package com.example.xnkd.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.HomeActivity;
import com.example.xnkd.activity.KdUserHomeActivity;
import com.example.xnkd.activity.MineMemberBlogDetailActivity;
import com.example.xnkd.activity.MsgCommentActivity;
import com.example.xnkd.activity.MsgFocusActivity;
import com.example.xnkd.activity.MsgLikeActivity;
import com.example.xnkd.activity.MsgReplyActivity;
import com.example.xnkd.activity.MsgSystemActivity;
import com.example.xnkd.community.UiTest;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** M1 the unread counts, M2 to M6 the messages of each kind and the inline replies. */
public class MessagesTest extends UiTest {

    private void msgTab() {
        open(HomeActivity.class);
        click(R.id.nav_msg);
    }

    @Test
    public void theMessagesTabCountsEachKindAndTheServiceChatAndReadingAKindClearsIt() {
        saveUser("1", "13800000001");
        ChatClient.getInstance().chatManager().getConversation("KEFU_IM_SERVICE_ID").markAllMessagesAsRead();
        msgTab();
        assertTrue(screen().toString(), shows("你有2条系统消息"));
        assertTrue(screen().containsAll(Arrays.asList("你有1条关注消息", "你有1条评论消息", "你有1条回复消息", "你有1条被赞消息")));
        ChatClient.getInstance().chatManager().receiveMessage(Message.createTxtSendMessage("您好", "KEFU_IM_SERVICE_ID"));
        assertTrue(shows("你有1条客服消息"));

        click(R.id.ll_system);
        assertEquals(MsgSystemActivity.class, next().getClass());
        assertTrue(shows("系统通知：欢迎来到示例钓鱼商城，新人专享券已发放。"));
        assertTrue(screen().contains("中奖通知：恭喜您在福星高照第20240603期中奖，请尽快填写收货地址。"));
        msgTab();
        assertTrue(shows("你有1条关注消息"));
        assertTrue(screen().contains("暂无消息"));
        assertTrue(!screen().contains("你有2条系统消息"));
    }

    @Test
    public void anotherUsersCommentLikeAndFollowEachMakeAMessageForTheAuthor() {
        saveUser("9", "13800000009");
        open(new android.content.Intent(RuntimeEnvironment.getApplication(), MineMemberBlogDetailActivity.class).putExtra("blogId", "4"));
        shows("水库夜钓记录");
        ((EditText) view(R.id.et_comment)).setText("官方点赞");
        click(R.id.tv_send);
        click(R.id.tv_like_num);
        click(R.id.tv_focus);
        click(R.id.tv_like_num);
        click(R.id.tv_like_num);
        saveUser("1", "13800000001");
        msgTab();
        assertTrue(screen().toString(), shows("你有2条关注消息"));
        assertTrue(screen().containsAll(Arrays.asList("你有2条评论消息", "你有2条被赞消息")));
    }

    @Test
    public void followMessagesListTheFollowerWhoseHomeOpensFromTheAvatar() {
        saveUser("1", "13800000001");
        open(MsgFocusActivity.class);
        assertTrue(shows("江边小李关注了你"));
        click(row(R.id.rl, 0).findViewById(R.id.iv_avator));
        KdUserHomeActivity home = next();
        assertEquals("2", home.getIntent().getStringExtra("memberId"));
    }

    @Test
    public void commentMessagesTakeAnInlineReplyThatJoinsTheCommentsThread() {
        saveUser("1", "13800000001");
        open(MsgCommentActivity.class);
        assertTrue(shows("这条青鱼真大！"));
        assertTrue(screen().containsAll(Arrays.asList("江边小李", "钓鱼老张", "水库夜钓记录")));
        EditText reply = row(R.id.rl, 0).findViewById(R.id.et_reply);
        reply.setText("八斤多");
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        assertEquals("回复成功", toast());
        JSONObject r = where("replies", "commentId", "3").getJSONObject(0);
        assertEquals("八斤多", r.getString("content"));
        assertEquals("2", r.getString("toUserId"));
        assertEquals(4, where("messages", "userId", "2").getJSONObject(0).getIntValue("kind"));
    }

    @Test
    public void replyMessagesTakeAnInlineReplyToThatReply() {
        saveUser("1", "13800000001");
        open(MsgReplyActivity.class);
        assertTrue(shows("大坝左边的回水湾"));
        assertTrue(screen().contains("周末水库爆护"));
        EditText reply = row(R.id.rl, 0).findViewById(R.id.et_reply);
        reply.setText("收到");
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        assertEquals("回复成功", toast());
        JSONObject r = where("replies", "content", "收到").getJSONObject(0);
        assertEquals("2", r.getString("commentId"));
        assertEquals("2", r.getString("toUserId"));
    }

    @Test
    public void likeMessagesShowWhoLikedWhichPost() {
        saveUser("1", "13800000001");
        open(MsgLikeActivity.class);
        assertTrue(shows("点赞了你"));
        assertTrue(screen().containsAll(Arrays.asList("江边小李", "水库夜钓记录")));
        assertTrue(((JSONObject) where("messages", "kind", 5).get(0)).getBooleanValue("read"));
    }
}
