/*
 * Exposes a list to a picker wheel: the count is the list size and index i returns element i. The
 * list reference is kept as given, so later changes to it show up in the wheel.
 */
package com.example.xnkd.adapter;

import com.bigkoo.pickerview.lib.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter over a list of items.
 */
public class ArrayWheelAdpater<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdpater(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}
