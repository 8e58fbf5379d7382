/*
 * Tests the customer-service chat: the messages tab's service row, opening the chat from a goods
 * detail, the unread badge, a failed login and logout. The chat client is a process-wide
 * singleton. So each test first logs out and clears the service conversation, then checks messages
 * both on screen and in that conversation. Opening the chat passes through ChatLoginActivity
 * before ChatActivity, which is why the tests call next twice.
 */
package com.example.xnkd.home;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.example.xnkd.R;
import com.example.xnkd.activity.*;
import com.example.xnkd.utils.*;
import com.hyphenate.chat.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ChatTest extends HomeBase {
    /**
     * The conversation id used for the service chat in every test.
     */
    private static final String SERVICE = "YOUR_SERVICE_IM_NUMBER";

    private static Conversation conversation() {
        return ChatClient.getInstance().chatManager().getConversation(SERVICE);
    }

    @Before
    public void freshChat() {
        ChatClient.getInstance().logout(true, null);
        conversation().getAllMessages().clear();
    }

    /**
     * Saves the user with the given phone, which the chat login depends on, and a user name, which
     * prefixes sent messages. Then it opens the home messages tab.
     */
    private void openMsgTab(String phone) {
        saveUser("1", phone);
        SharedPreferencesUtils.saveUserName(RuntimeEnvironment.getApplication(), "钓鱼老张");
        open(HomeActivity.class);
        tap(current.findViewById(R.id.nav_msg));
    }

    @Test
    public void theMessagesTabsServiceRowOpensTheChatWhereASentMessageShows() {
        openMsgTab("13800000001");
        tap(find("在线客服"));
        assertEquals(ChatLoginActivity.class, next().getClass());
        assertEquals(ChatActivity.class, next().getClass());
        assertTrue(screen().contains("商城客服"));
        ((EditText) all(current.getWindow().getDecorView(), v -> v instanceof EditText).get(0)).setText("鱼竿有货吗");
        tap(find("发送"));
        assertTrue(screen().toString(), screen().contains("钓鱼老张：鱼竿有货吗"));
        assertEquals("鱼竿有货吗", conversation().getAllMessages().get(0).toString());
    }

    @Test
    public void fromAGoodsDetailALoggedOutUserIsLoggedInAndTheGoodsCardIsSaved() {
        saveUser("1", "13800000001");
        open(HomeActivity.class);
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        JSONObject g = server.state.find("goods", "1");
        Bundle b = new Bundle(); // as ShopDetailActivity's 客服 builds it
        b.putString("name", g.getString("name"));
        // Tools.format turns the price 168 into 168.00, which the card shows as ¥168.00.
        b.putString("price", Tools.format(g.getDoubleValue("price")));
        b.putString("title", g.getString("title"));
        b.putString("imgUrl", g.getString("imgurl"));
        b.putBoolean("isOrder", true);
        SkipUtils.toServiceActivity(current, b);
        next();
        assertEquals(ChatActivity.class, next().getClass());
        assertTrue(ChatClient.getInstance().isLoggedInBefore());
        // The logged-out user is logged in on the way, and the goods card is saved as the only
        // message, prefixed 我：.
        assertTrue(screen().toString(), screen().contains("我：碳素台钓竿\n我正在看 ¥168.00 超轻超硬28调 手竿"));
        assertEquals(1, conversation().getAllMessages().size());
    }

    @Test
    public void aMessageFromTheServiceShowsItsUnreadCountUntilTheChatIsRead() {
        openMsgTab("13800000001");
        HomeActivity home = (HomeActivity) current;
        TextView num = current.findViewById(R.id.tv_num_server);
        assertFalse(num.isShown());
        // One received message shows a badge of 1. Opening the chat clears the unread count, and
        // refreshing home hides the badge.
        ChatClient.getInstance().chatManager().receiveMessage(Message.createTxtSendMessage("您好，有什么可以帮您？", SERVICE));
        settle();
        assertTrue(num.isShown());
        assertEquals("1", num.getText().toString());
        tap(find("在线客服"));
        next();
        next();
        assertTrue(screen().contains("客服：您好，有什么可以帮您？"));
        assertEquals(0, conversation().unreadMessagesCount());
        current = home;
        // Walks up from the badge to the enclosing refresh layout so it can be refreshed.
        View srl = num;
        while (!(srl instanceof SmartRefreshLayout)) srl = (View) srl.getParent();
        ((SmartRefreshLayout) srl).autoRefresh();
        assertTrue(animating(() -> !num.isShown()));
    }

    @Test
    public void aUserWhoCannotLogInToTheChatIsTold() {
        // With an empty phone the chat login fails, shows a toast and finishes without starting
        // the chat.
        openMsgTab("");
        tap(find("在线客服"));
        assertEquals(ChatLoginActivity.class, next().getClass());
        assertEquals("客服登录失败", toast());
        assertTrue(current.isFinishing());
        assertNull(started());
    }

    @Test
    public void loggingOutAlsoLogsOutOfTheChatService() {
        saveUser("1", "13800000001");
        // Logging in to the chat first lets the checks below show that logging out of the app also
        // logs out of the chat, clears the user id and starts the login screen.
        ChatClient.getInstance().login("13800000001", "13800000001", null);
        open(MineSettingActivity.class);
        tap(current.findViewById(R.id.btn_logout));
        popup().findViewById(R.id.tv_yes).performClick();
        settle();
        assertFalse(ChatClient.getInstance().isLoggedInBefore());
        assertEquals("", SharedPreferencesUtils.getUserId(current));
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
    }
}
