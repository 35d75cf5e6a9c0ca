/*
 * Keeps the items in one adapter-owned list and gives RecyclerView a single view type, inflated
 * from getLayoutId. Each mutating method changes the list first and then sends the matching notify
 * call, so the notifications agree with getItemCount.
 */
package com.norvinex.learn.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over mDataList: subclasses name the item layout and bind one item. A bind with
 * payloads goes to onBindItemHolder(holder, position, payloads), a full one to
 * onBindItemHolder(holder, position).
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    /**
     * getDataList hands out this live list, so a change made through it needs its own notify call.
     */
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    public abstract void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads);

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the item layout params from the parent
        // without adding it to the parent.
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full bind, which goes through the two-argument onBindItemHolder.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindItemHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setDataList(Collection<T> list) {
        // Copies into the existing list rather than keeping the caller's collection; null leaves
        // the list empty.
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addAll(Collection<T> list) {
        if (list == null) {
            return;
        }
        int start = mDataList.size();
        // addAll returns false for an empty collection, so nothing is notified. With 3 items,
        // adding 2 notifies an insert of 2 at position 3.
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void remove(int position) {
        // An out-of-range position makes List.remove throw before any notify call.
        mDataList.remove(position);
        notifyItemRemoved(position);
        // The items after the removed one shift down, so they are rebound. For example, removing
        // position 1 of 5 leaves 4 items and notifies a change over positions 1 to 3. Removing the
        // last item skips this step.
        if (position != mDataList.size()) {
            notifyItemRangeChanged(position, mDataList.size() - position);
        }
    }

    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
