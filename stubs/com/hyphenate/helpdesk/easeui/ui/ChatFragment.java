/*
 * Shows the conversation as plain text lines and sends typed text only, with its views built in
 * code. Unlike the EaseUI chat screen, it has no image, voice or emoji input and no message
 * bubbles.
 */
package com.hyphenate.helpdesk.easeui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.VisitorInfo;

import java.util.ArrayList;
import java.util.List;

// Plain stand-in for the Hyphenate kefu EaseUI chat screen (not served; no chat service here):
// a title, the conversation's messages and an input with 发送. Settings come from its arguments
// (IntentBuilder's extras).
public class ChatFragment extends Fragment implements ChatManager.MessageListener {
    private boolean titleHidden;
    private TextView title;
    private ArrayAdapter<String> adapter;
    private Conversation conversation;
    private String serviceNumber, nick = "我";

    public void hideTitleBar() {
        titleHidden = true;
        if (title != null) title.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        serviceNumber = args.getString(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);
        VisitorInfo visitor = (VisitorInfo) args.getSerializable(IntentBuilder.EXTRA_VISITOR_INFO);
        if (args.getBoolean(IntentBuilder.EXTRA_SHOW_NICK) && visitor != null && !TextUtils.isEmpty(visitor.getNickName())) {
            nick = visitor.getNickName();
        }
        conversation = ChatClient.getInstance().chatManager().getConversation(serviceNumber);
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(inflater.getContext());
        title.setText(args.getString(IntentBuilder.EXTRA_TITLE_NAME));
        title.setPadding(30, 30, 30, 30);
        title.setVisibility(titleHidden ? View.GONE : View.VISIBLE);
        root.addView(title);
        ListView list = new ListView(inflater.getContext());
        list.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(inflater.getContext());
        EditText input = new EditText(inflater.getContext());
        input.setHint("请输入消息");
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(inflater.getContext());
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            // No message leaves the device here: ChatManager.sendMessage only stores the message
            // in its local conversation and tells the listeners, which redraws this list.
            ChatClient.getInstance().chatManager().sendMessage(Message.createTxtSendMessage(text, serviceNumber));
            input.setText("");
        });
        bar.addView(send);
        root.addView(bar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatClient.getInstance().chatManager().addMessageListener(this);
        refresh();
    }

    @Override
    public void onPause() {
        ChatClient.getInstance().chatManager().removeMessageListener(this);
        super.onPause();
    }

    /** Shows every message of the conversation, which marks them read. */
    private void refresh() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            conversation.markAllMessagesAsRead();
            adapter.clear();
            for (Message m : conversation.getAllMessages()) {
                adapter.add((m.isReceived() ? "客服" : nick) + "：" + m);
            }
        });
    }

    @Override
    public void onMessage(List<Message> messages) {
        refresh();
    }

    @Override
    public void onCmdMessage(List<Message> messages) {
    }

    @Override
    public void onMessageSent() {
        refresh();
    }

    @Override
    public void onMessageStatusUpdate() {
        refresh();
    }
}
