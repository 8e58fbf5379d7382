/*
 * Hosts a customer-service chat screen: it puts a ServiceChatFragment in the container, passes
 * every intent extra on as the fragment's arguments and hides the fragment's title bar. The
 * fragment is first looked up by tag, so it is added only once, not again when the fragment
 * manager restores it after recreation. When the extra bundle has isOrder set to true, a text
 * message with an order card built from that bundle's name, price, title and imgUrl is stored in
 * the conversation. Coming back to the foreground resets the notifier's unread count.
 */
package com.example.xnkd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.example.xnkd.R;
import com.example.xnkd.base.BaseActivity;
import com.example.xnkd.fragment.ServiceChatFragment;
import com.example.xnkd.utils.StatusBarUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.ui.ChatFragment;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;

public class ChatActivity extends BaseActivity {
    private FrameLayout container;

    private ChatFragment chatFragment;
    String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
    }

    private void initView() {
        container = (FrameLayout) findViewById(R.id.container);
        // Agent IM number from the launching intent; it is the recipient of every message built
        // here.
        toChatUsername = getIntent().getStringExtra("extra_service_im_number");
        // 添加chatFragment
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("chatFragment");
        if (chatFragment == null) {
            chatFragment = new ServiceChatFragment();
            // arguments 透传到 chatfragment
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment, "chatFragment").commit();
            chatFragment.hideTitleBar();
            // This sits inside the first-add branch, so recreating the activity does not add the
            // order message again.
            Bundle bundle = getIntent().getBundleExtra("extra_bundle");
            if (bundle != null) {
                boolean isOrder = bundle.getBoolean("isOrder", false);
                if (isOrder) {
                    // 发送一笔订单信息
                    sendOrderMessage();
                }
            }
        }
    }

    /*
     * 在会话中保存一条订单信息消息
     */
    private void sendOrderMessage() {
        Bundle bundle = getIntent().getBundleExtra("extra_bundle");
        if (bundle != null) {
            Message message = Message.createTxtSendMessage(bundle.getString("name"), toChatUsername);
            message.addContent(createOrderInfo(bundle));
            // Uses saveMessage, while sendTrackMessage uses sendMessage.
            ChatClient.getInstance().chatManager().saveMessage(message);
        }
    }

    /*
     * 发送一条访客足迹消息
     */
    private void sendTrackMessage() {
        // Name, price, title and imgUrl are read straight from the intent extras, not from the
        // extra bundle.
        Message message = Message.createTxtSendMessage(getIntent().getStringExtra("name"), toChatUsername);
        message.addContent(createVisitorTrack(this));
        ChatClient.getInstance().chatManager().sendMessage(message);
    }

    public OrderInfo createOrderInfo(Bundle bundle) {
        OrderInfo orderInfo = ContentFactory.createOrderInfo(null);
        // The price is joined to "¥" by string concatenation, so a missing price gives "¥null".
        orderInfo.title("我正在看")
                .price("¥" + bundle.getString("price"))
                .desc(bundle.getString("title"))
                .imageUrl(bundle.getString("imgUrl"));
        return orderInfo;
    }

    public VisitorTrack createVisitorTrack(Context context) {
        Intent intent = getIntent();
        VisitorTrack visitorTrack = ContentFactory.createVisitorTrack(null);
        visitorTrack.title("我正在看")
                .price("¥" + intent.getStringExtra("price"))
                .desc(intent.getStringExtra("title"))
                .imageUrl(intent.getStringExtra("imgUrl"));
        return visitorTrack;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台，重置小气泡未读数
        UIProvider.getInstance().getNotifier().reset();
    }
}
