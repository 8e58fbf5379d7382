package com.example.xnkd.fragment;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/**
 * 客服聊天: what ChatActivity hosts; the message list and input are ChatFragment's.
 */
public class ServiceChatFragment extends ChatFragment {
}
