/*
 * Wraps a horizontal RecyclerView in a snap helper so it pages one item at a time, and overlays a
 * row of dots marking the current page. current is shared by the auto-play runnable, the scroll
 * listener and the data observer. Auto-play advances it and scrolls, a finished user swipe sets it
 * from the visible item, and a full data change resets it to the first page. The loop starts on
 * attach and stops on detach, and pages and dots appear only after setAdapter.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Banner: a horizontal RecyclerView that snaps page by page and turns to the next page every
 * four seconds while attached, with one dot per page at the bottom.
 */
public class BannerLayout extends FrameLayout {

    private static final long INTERVAL = 4000;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicator;
    private final int dotSize;
    private int current;

    /**
     * Reschedules itself on every run, even with zero or one page, so paging starts once enough
     * pages exist. With three pages current goes 0, 1, 2, 0, scrolling back from the last page to
     * the first.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            if (count > 1) {
                current = (current + 1) % count;
                recyclerView.smoothScrollToPosition(current);
                updateIndicator();
            }
            postDelayed(this, INTERVAL);
        }
    };

    /**
     * Only whole-set changes through notifyDataSetChanged reset current and refresh the dots.
     * Range notifications fall to the observer's empty default methods.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            current = 0;
            updateIndicator();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotSize = (int) (6 * getResources().getDisplayMetrics().density);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Returns -1 while no item is fully visible. Only a settled state with a known
                // item updates current, which keeps the dots in step with manual swipes.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && position >= 0) {
                    current = position;
                    updateIndicator();
                }
            }
        });
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dot size also sets the gap below the dots: 6dp.
        params.bottomMargin = dotSize;
        addView(indicator, params);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter old = recyclerView.getAdapter();
        // The observer moves from the old adapter to the new one, so only the shown adapter
        // updates this banner.
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        adapter.registerAdapterDataObserver(observer);
        recyclerView.setAdapter(adapter);
        current = 0;
        updateIndicator();
    }

    private int getCount() {
        return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
    }

    private void updateIndicator() {
        int count = getCount();
        // Dots are rebuilt only when the page count changes; otherwise only their alpha is
        // updated.
        if (indicator.getChildCount() != count) {
            indicator.removeAllViews();
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(0xFFFFFFFF);
                dot.setBackground(shape);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                // Half a dot of margin on each side leaves one dot width between neighbours: 3dp
                // plus 3dp.
                params.setMargins(dotSize / 2, 0, dotSize / 2, 0);
                indicator.addView(dot, params);
            }
        }
        // Zero or one page shows no dots.
        indicator.setVisibility(count > 1 ? VISIBLE : GONE);
        for (int i = 0; i < count; i++) {
            // The current dot is opaque and the others are half transparent.
            indicator.getChildAt(i).setAlpha(i == current ? 1f : 0.5f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single loop running if the view is attached again while a post is
        // still pending.
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the auto-play loop so no page turns are scheduled while the view is detached.
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
