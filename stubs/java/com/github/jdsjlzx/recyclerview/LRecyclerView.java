/*
 * Working replacement for com.github.jdsjlzx.recyclerview.LRecyclerView (LRecyclerView library):
 * a RecyclerView with a pull-to-refresh header and a load-more footer. Pulling down at the top past
 * the header height, or refresh(), starts a refresh; scrolling to the last item starts a load-more.
 * Both end with refreshComplete(int). A refresh clears the no-more state.
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private LRecyclerViewAdapter wrapper;
    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY;
    private final int headerHeight;
    private final LinearLayout header;
    private final ImageView arrow;
    private final ProgressBar headerProgress;
    private final LinearLayout footer;
    private final ProgressBar footerProgress;
    private final TextView footerText;
    private String loadingHint = "";
    private String noMoreHint = "";

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        // The header built here holds only the arrow and a small spinner. The library's arrow
        // header also shows a status text and the last refresh time.
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        arrow = new ImageView(context);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headerProgress.setVisibility(GONE);
        header.addView(arrow);
        header.addView(headerProgress);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerText = new TextView(context);
        footerText.setPadding(headerHeight / 5, headerHeight / 5, 0, headerHeight / 5);
        footer.addView(footerProgress);
        footer.addView(footerText);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (wrapper != null) {
            wrapper.setRefreshHeader(header);
            wrapper.setFooterView(footer);
        }
        super.setAdapter(adapter);
        fixSpans();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        fixSpans();
    }

    /** In a grid the header and footer rows take the full width. */
    private void fixSpans() {
        if (getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return wrapper != null && wrapper.isFixedView(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        updateFooter();
    }

    /** Every style is shown with the platform's small ProgressBar. */
    public void setRefreshProgressStyle(int style) {
    }

    /** Every style is shown with the platform's small ProgressBar. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    /** Colour resources of the footer's indicator, hint text and background. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        Context c = getContext();
        footerProgress.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(c, indicatorColor)));
        footerText.setTextColor(ContextCompat.getColor(c, hintColor));
        footer.setBackgroundColor(ContextCompat.getColor(c, backgroundColor));
    }

    /** The network-error hint is kept out: nothing in the app puts the footer in that state. */
    public void setFooterViewHint(String loading, String noMore, String noNetwork) {
        loadingHint = loading;
        noMoreHint = noMore;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loadingMore = false;
        updateFooter();
    }

    /** Starts a refresh unless one is running: shows the header and calls the refresh listener. */
    public void refresh() {
        if (refreshing) {
            return;
        }
        scrollToPosition(0);
        startRefresh();
    }

    /** Ends the running refresh or load-more; the app marks the last page itself with setNoMore. */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            setHeight(header, 0);
            headerProgress.setVisibility(GONE);
            arrow.setVisibility(VISIBLE);
        }
        loadingMore = false;
        updateFooter();
    }

    private void startRefresh() {
        refreshing = true;
        loadingMore = false;
        noMore = false;
        setHeight(header, headerHeight);
        arrow.setVisibility(GONE);
        headerProgress.setVisibility(VISIBLE);
        updateFooter();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void updateFooter() {
        boolean data = wrapper != null && wrapper.dataCount() > 0;
        boolean show = loadMoreEnabled && (loadingMore || (noMore && data));
        footerProgress.setVisibility(loadingMore ? VISIBLE : GONE);
        footerText.setText(loadingMore ? loadingHint : noMoreHint);
        setHeight(footer, show ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean canPull = pullRefreshEnabled && !refreshing && onRefreshListener != null;
        int action = e.getActionMasked();
        if (canPull && action == MotionEvent.ACTION_MOVE) {
            int pulled = (int) ((e.getRawY() - downY) / 2);
            // at the top: the first child shown is the 0 px header or the item right below it, unscrolled
            View first = getChildAt(0);
            if (pulled > 0 && (first == null || getChildAdapterPosition(first) <= 1 && first.getTop() >= getPaddingTop())) {
                setHeight(header, pulled);
                // The arrow flips straight to 180 degrees once the pull reaches the header height,
                // where the library's header animates the turn.
                arrow.setRotation(pulled >= headerHeight ? 180 : 0);
                return true;
            }
        } else if (canPull && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && header.getLayoutParams().height > 0) {
            if (action == MotionEvent.ACTION_UP && header.getLayoutParams().height >= headerHeight) {
                startRefresh();
            } else {
                // A pull that falls short, or is cancelled, snaps the header back to 0 px at once,
                // where the library's header animates back.
                setHeight(header, 0);
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /** Calls the load-more listener once the last item of the wrapped adapter is on screen. */
    private void checkLoadMore() {
        if (onLoadMoreListener == null || !loadMoreEnabled || refreshing || loadingMore || noMore
                || wrapper == null || wrapper.dataCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= wrapper.top() + wrapper.dataCount() - 1) {
            loadingMore = true;
            updateFooter();
            onLoadMoreListener.onLoadMore();
        }
    }
}
