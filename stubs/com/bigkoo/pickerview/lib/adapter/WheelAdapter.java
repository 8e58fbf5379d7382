package com.bigkoo.pickerview.lib.adapter;

// Replacement for Android-PickerView (not served): the items a WheelView shows, written from its callers.
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}
