package com.hyphenate.chat;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): one
// local conversation per service number; sent, saved and received messages are kept there and
// the listeners are told.
public class ChatManager {
    public interface MessageListener {
        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageSent();

        void onMessageStatusUpdate();
    }

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public Conversation getConversation(String id) {
        return conversations.computeIfAbsent(id, k -> new Conversation());
    }

    public void saveMessage(Message message) {
        getConversation(message.conversationId).messages.add(message);
    }

    public void sendMessage(Message message) {
        saveMessage(message);
        for (MessageListener l : listeners) l.onMessageSent();
    }

    /**
     * Where a message from the service arrives (no service is reached here, so only tests call
     * it): it is kept unread in its conversation and the listeners hear of it.
     */
    public void receiveMessage(Message message) {
        message.received = true;
        message.unread = true;
        saveMessage(message);
        for (MessageListener l : listeners) l.onMessage(Collections.singletonList(message));
    }

    public void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }
}
