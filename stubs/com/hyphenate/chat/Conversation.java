package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): the
// messages kept for one service number.
public class Conversation {
    final List<Message> messages = new ArrayList<>();

    public List<Message> getAllMessages() {
        return messages;
    }

    public int unreadMessagesCount() {
        int n = 0;
        for (Message m : messages) if (m.unread) n++;
        return n;
    }

    public void markAllMessagesAsRead() {
        for (Message m : messages) m.unread = false;
    }
}
