/*
 * Working replacement for com.handmark.pulltorefresh.library.PullToRefreshBase
 * (Android-PullToRefresh library): a vertical LinearLayout holding a loading header and the
 * refreshable view. Pulling down while the view is at its top, past the header height, or
 * setRefreshing(), shows the header and calls the refresh listener; onRefreshComplete hides it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two modes exist in this stub, whereas the library's Mode also has PULL_FROM_END, BOTH
     * and MANUAL_REFRESH_ONLY, so code that uses those values will not compile against it.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private final ImageView header;
    private final int headerHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerHeight = (int) (50 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ImageView(context);
        header.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context);

    /** Children inflated from the layout belong to the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, params);
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Accepted; over-scroll flings do not show the header here, only pulls do. */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
    }

    public void setLoadingDrawable(Drawable drawable) {
        header.setImageDrawable(drawable);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the header and calls the refresh listener, unless a refresh is running. */
    public void setRefreshing(boolean doScroll) {
        // The doScroll argument is ignored here and the header jumps to full height at once,
        // whereas the library, when doScroll is true, first scrolls the header into view and calls
        // the refresh listener once that scroll ends.
        if (refreshing) {
            return;
        }
        refreshing = true;
        setHeaderHeight(headerHeight);
        if (header.getDrawable() instanceof Animatable) {
            ((Animatable) header.getDrawable()).start();
        }
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (header.getDrawable() instanceof Animatable) {
            ((Animatable) header.getDrawable()).stop();
        }
        setHeaderHeight(0);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
    }

    private boolean canPull() {
        return mode == Mode.PULL_FROM_START && !refreshing && onRefreshListener != null
                && !mRefreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && canPull() && e.getRawY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = e.getRawY();
        } else if (action == MotionEvent.ACTION_MOVE && canPull()) {
            setHeaderHeight(Math.max(0, (int) ((e.getRawY() - downY) / 2)));
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !refreshing) {
            if (action == MotionEvent.ACTION_UP && header.getLayoutParams().height >= headerHeight) {
                setRefreshing(true);
            } else {
                setHeaderHeight(0);
            }
        }
        return true;
    }
}
