/*
 * Working replacement for com.github.jdsjlzx.interfaces.OnRefreshListener (LRecyclerView library):
 * called by LRecyclerView when a pull-to-refresh or refresh() starts.
 */
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
