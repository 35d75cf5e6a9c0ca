/*
 * Working replacement for com.github.jdsjlzx.interfaces.OnLoadMoreListener (LRecyclerView library):
 * called by LRecyclerView when the list is scrolled to its last item.
 */
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
