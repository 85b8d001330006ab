/*
 * Single-method callback that starts reloading the list's content from scratch.
 */
package com.lorrovia.jihustore.views.irecycleview;

/**
 * Called when the list is pulled down far enough, or setRefreshing(true) is called.
 */
public interface OnRefreshListener {
    void onRefresh();
}
