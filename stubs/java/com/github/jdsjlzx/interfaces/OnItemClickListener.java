/*
 * Working replacement for com.github.jdsjlzx.interfaces.OnItemClickListener (LRecyclerView library):
 * called by LRecyclerViewAdapter with the item's position in the wrapped adapter.
 */
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
