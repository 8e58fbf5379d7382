/*
 * Shared registry that passes string-keyed events with a payload to every registered IListener,
 * reached through a lazily created single instance.
 */
package com.example.xnkd.utils;

import com.example.xnkd.interfaces.IListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerManager {

    public static ListenerManager instance;
    /**
     * Copy-on-write iteration works on a snapshot, so a listener can register or unregister during
     * sendBroadCast without a ConcurrentModificationException.
     */
    private List<IListener> iListenerList = new CopyOnWriteArrayList<>();

    public static ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    // 注册监听
    public void registerListener(IListener iListener) {
        // The contains check keeps each listener in the list at most once, so one broadcast
        // notifies it once.
        if (!iListenerList.contains(iListener)) {
            iListenerList.add(iListener);
        }
    }

    // 取消监听
    public void unRegisterListener(IListener iListener) {
        if (iListenerList.contains(iListener)) {
            iListenerList.remove(iListener);
        }
    }

    // 发送通知
    public void sendBroadCast(String event, Object data) {
        for (IListener listener : iListenerList) {
            listener.notifyEvent(event, data);
        }
    }
}
