// Replacement for SmartRefreshLayout 1.x names (not served): the members this app calls, handing on to the served 2.x kernel.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
