/*
 * Working replacement for com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter (LRecyclerView library):
 * wraps the app's adapter and adds the refresh header, header views and the load-more footer around
 * its items. Item clicks report the position inside the wrapped adapter.
 */
package com.github.jdsjlzx.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_REFRESH = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = TYPE_REFRESH + 1;
    private static final int TYPE_HEADER = TYPE_REFRESH + 2;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();
    private View refreshHeader;
    private View footer;
    private OnItemClickListener onItemClickListener;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        // The wrapped adapter's own notifications are passed on, shifted past the headers.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + top(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + top(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + top(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + top(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    void setRefreshHeader(View view) {
        refreshHeader = view;
    }

    void setFooterView(View view) {
        footer = view;
    }

    /** Number of rows before the wrapped adapter's first item. */
    int top() {
        return (refreshHeader != null ? 1 : 0) + headers.size();
    }

    int dataCount() {
        return inner.getItemCount();
    }

    boolean isFixedView(int position) {
        return position < top() || position >= top() + inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return top() + inner.getItemCount() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (refreshHeader != null && position == 0) {
            return TYPE_REFRESH;
        }
        int header = position - (refreshHeader != null ? 1 : 0);
        if (header < headers.size()) {
            return TYPE_HEADER + header;
        }
        int item = position - top();
        return item < inner.getItemCount() ? inner.getItemViewType(item) : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH) {
            return new FixedHolder(refreshHeader);
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedHolder(footer);
        }
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            return new FixedHolder(headers.get(viewType - TYPE_HEADER));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int item = position - top();
        if (isFixedView(position)) {
            return;
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition() - top();
                    if (p >= 0 && onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, p);
                    }
                }
            });
        }
        inner.onBindViewHolder(holder, item, payloads);
    }

    private static class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
        }
    }
}
