/*
 * Supplies banner pages. Each page loads one URL from the list into a circle image view through
 * GlideUtils and reports taps with the index of that URL. The item count is the list size, or 0
 * when the list is null.
 */
package com.norvinex.learn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvinex.learn.R;
import com.norvinex.learn.utils.GlideUtils;
import com.norvinex.learn.view.BannerLayout;
import com.norvinex.learn.view.DefineCircleImageView;

import java.util.List;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.MzViewHolder> {

    private Context context;
    private List<String> urlList;

    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public BannerAdapter(Context context, List<String> urlList) {
        this.context = context;
        this.urlList = urlList;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item layout's own params are used.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_image, parent, false);
        return new MzViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder, int position) {
        // A null or empty list binds nothing. getItemCount is 0 in those cases, so no rows are
        // asked for.
        if (urlList != null && !urlList.isEmpty()) {
            // The modulo keeps the index inside the list. For example, with 3 URLs position 4 maps
            // to 1. With the count given here, positions stay below the size, so the index equals
            // the position.
            final int index = position % urlList.size();
            GlideUtils.glideBannerView(urlList.get(index), holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(index);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return urlList != null ? urlList.size() : 0;
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    class MzViewHolder extends RecyclerView.ViewHolder {

        DefineCircleImageView imageView;

        MzViewHolder(View view) {
            super(view);
            imageView = (DefineCircleImageView) view.findViewById(R.id.banner_image);
        }

    }

}
