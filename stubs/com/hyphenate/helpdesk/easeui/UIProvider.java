package com.hyphenate.helpdesk.easeui;

// Plain stand-in for the Hyphenate kefu EaseUI (not served; no chat service here). It posts no
// new-message notifications, so the notifier has no count to reset.
public class UIProvider {
    private static final UIProvider INSTANCE = new UIProvider();
    private final Notifier notifier = new Notifier();

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public static class Notifier {
        public void reset() {
        }
    }
}
