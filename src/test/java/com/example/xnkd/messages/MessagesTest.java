/*
 * Checks the message tab's per-kind unread counts and the comment, reply, like and follow message
 * screens against server.state. msgTab logs a user in, opens home and switches to the message tab.
 * replyInline fills the first list row's reply box, sends it through the IME send action and
 * expects the success toast.
 */
package com.example.xnkd.messages;

import static org.junit.Assert.*;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.community.UiTest;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;

import org.junit.Test;

/** The unread counts, the messages of each kind and the inline replies. */
public class MessagesTest extends UiTest {

    private void msgTab(String user) {
        as(user);
        open(HomeActivity.class);
        click(R.id.nav_msg);
    }

    private void replyInline(String text) {
        EditText reply = row(R.id.rl, 0).findViewById(R.id.et_reply);
        reply.setText(text);
        reply.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle();
        assertEquals("回复成功", toast());
    }

    @Test
    public void theTabCountsEachKindReadingClearsItNewOnesCountOnce() {
        // Marking the conversation read first means only the message received next is counted,
        // giving exactly one customer-service message.
        ChatClient.getInstance().chatManager().getConversation("YOUR_SERVICE_IM_NUMBER").markAllMessagesAsRead();
        msgTab("1");
        assertTrue(shows("你有2条系统消息", "你有1条关注消息", "你有1条评论消息", "你有1条回复消息", "你有1条被赞消息"));
        ChatClient.getInstance().chatManager().receiveMessage(Message.createTxtSendMessage("您好", "YOUR_SERVICE_IM_NUMBER"));
        assertTrue(shows("你有1条客服消息"));

        click(R.id.ll_system);
        assertEquals(MsgSystemActivity.class, next().getClass());
        assertTrue(shows("中奖通知：恭喜您在福星高照第20240603期中奖，请尽快填写收货地址。"));
        // After the system messages were read, reopening the tab must drop that count and show
        // "暂无消息" in its place.
        msgTab("1");
        assertTrue(shows("你有1条关注消息", "暂无消息"));
        assertFalse(screen().contains("你有2条系统消息"));

        saveUser("9", "");
        open(intent(MineMemberBlogDetailActivity.class).putExtra("blogId", "4"));
        type(view(R.id.et_comment), "官方点赞");
        // As user "9": send the comment, like three times and follow three times; an odd number of
        // toggles leaves both on, and each kind must count only once, taking follow, comment and
        // like from 1 to 2.
        for (int id : new int[]{R.id.tv_send, R.id.tv_like_num, R.id.tv_focus, R.id.tv_like_num, R.id.tv_like_num, R.id.tv_focus, R.id.tv_focus}) {
            click(id);
        }
        msgTab("1");
        assertTrue(shows("你有2条关注消息", "你有2条评论消息", "你有2条被赞消息"));
    }

    @Test
    public void followAndLikeMessagesShowWhoAndWhat() {
        saveUser("1", "");
        open(MsgLikeActivity.class);
        assertTrue(shows("点赞了你", "江边小李", "水库夜钓记录"));
        // Opening the like list marks the first kind-5 message read on the server.
        assertTrue(first("messages", "kind", 5).getBooleanValue("read"));
        open(MsgFocusActivity.class);
        assertTrue(shows("江边小李关注了你"));
        click(row(R.id.rl, 0).findViewById(R.id.iv_avator));
        assertEquals("2", next().getIntent().getStringExtra("memberId"));
    }

    @Test
    public void commentAndReplyMessagesTakeAnInlineReply() {
        saveUser("1", "");
        open(MsgCommentActivity.class);
        assertTrue(shows("这条青鱼真大！", "江边小李", "钓鱼老张", "水库夜钓记录"));
        replyInline("八斤多");
        // Joins content and toUserId, so "八斤多2" is the reply text going to user "2"; the first
        // message stored for user "2" must then be of kind 4.
        assertEquals("八斤多2", first("replies", "commentId", "3").getString("content") + first("replies", "commentId", "3").getString("toUserId"));
        assertEquals(4, first("messages", "userId", "2").getIntValue("kind"));

        open(MsgReplyActivity.class);
        assertTrue(shows("大坝左边的回水湾", "周末水库爆护"));
        replyInline("收到");
        // Joins commentId and toUserId of the new reply: "22" means comment "2", to user "2".
        assertEquals("22", first("replies", "content", "收到").getString("commentId") + first("replies", "content", "收到").getString("toUserId"));
    }
}
