package com.example.xnkd.fragment;

import com.hyphenate.helpdesk.easeui.ui.ChatFragment;

/**
 * 客服聊天: what ChatActivity hosts; the message list and input are ChatFragment's.
 */
public class ServiceChatFragment extends ChatFragment {

    /** Keeps the title ("商城客服") showing: ChatActivity's layout has no title bar of its own. */
    @Override
    public void hideTitleBar() {
    }
}
