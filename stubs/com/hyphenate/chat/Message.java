package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.Content;

import java.util.ArrayList;
import java.util.List;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): a
// text message of one conversation, with any cards added to it.
public class Message {
    final String conversationId;
    private final String text;
    private final List<Content> contents = new ArrayList<>();
    boolean received, unread;

    private Message(String text, String conversationId) {
        this.text = text;
        this.conversationId = conversationId;
    }

    public static Message createTxtSendMessage(String text, String toChatUsername) {
        return new Message(text, toChatUsername);
    }

    public void addContent(Content content) {
        contents.add(content);
    }

    /** True for a message that came from the service, false for one the visitor sent. */
    public boolean isReceived() {
        return received;
    }

    /** The text, then one line per card. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(text == null ? "" : text);
        for (Content c : contents) sb.append('\n').append(c);
        return sb.toString();
    }
}
