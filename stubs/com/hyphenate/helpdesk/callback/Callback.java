package com.hyphenate.helpdesk.callback;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): hears
// how a call went.
public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
