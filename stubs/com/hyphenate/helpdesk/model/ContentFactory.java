package com.hyphenate.helpdesk.model;

// Plain stand-in for the Hyphenate customer-service SDK (not served; no chat service here): makes
// the cards and visitor info. The app passes null each time, and gets a new, empty one.
public class ContentFactory {
    public static OrderInfo createOrderInfo(Object from) {
        return new OrderInfo();
    }

    public static VisitorTrack createVisitorTrack(Object from) {
        return new VisitorTrack();
    }

    public static VisitorInfo createVisitorInfo(Object from) {
        return new VisitorInfo();
    }
}
