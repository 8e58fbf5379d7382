// Replacement for BaseRecyclerViewAdapterHelper 2.x (not served): the members this app calls, written from its callers.
package com.chad.library.adapter.base.entity;

import java.util.List;

/** An item whose sub items expandAll() shows right after it. */
public interface IExpandable<T> {
    List<T> getSubItems();
}
