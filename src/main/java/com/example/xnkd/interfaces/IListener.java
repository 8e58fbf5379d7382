/*
 * Callback contract that passes a command string and an arbitrary tag object to a listener.
 */
package com.example.xnkd.interfaces;

public interface IListener {
    /**
     * 发送通知
     */
    void notifyEvent(String cmd, Object tag);
}
