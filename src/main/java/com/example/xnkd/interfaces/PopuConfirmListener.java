/*
 * Single no-argument callback used to signal a confirmation to a listener.
 */
package com.example.xnkd.interfaces;

public interface PopuConfirmListener {
    void confirm();
}
