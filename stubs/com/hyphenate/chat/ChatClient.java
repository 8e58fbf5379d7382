package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): the
// login state lives in memory; any non-empty user and password log in (or register) at once.
public class ChatClient {
    private static final int INVALID_USER_OR_PASSWORD = 202;
    private static final ChatClient INSTANCE = new ChatClient();
    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public void login(String user, String password, Callback callback) {
        if (valid(user, password, callback)) {
            currentUser = user;
            if (callback != null) callback.onSuccess();
        }
    }

    public void register(String user, String password, Callback callback) {
        if (valid(user, password, callback) && callback != null) callback.onSuccess();
    }

    private static boolean valid(String user, String password, Callback callback) {
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) return true;
        if (callback != null) callback.onError(INVALID_USER_OR_PASSWORD, "用户名或密码为空");
        return false;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        if (callback != null) callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
