/*
 * Single-method callback a list uses to ask for its next page.
 */
package com.lorrovia.jihustore.views.irecycleview;

/**
 * Called when the list is scrolled to its load-more footer.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
