/*
 * Spaces the items of a RecyclerView into an even grid and paints those gaps. getItemOffsets
 * reserves the room around each item, and onDraw fills the room reserved for each laid-out child
 * with one Paint, colored once from the resource given to the constructor.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of space px between the columns of a grid and below each row, in the given color.
 */
public class RecycleViewCourseDividerDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    public RecycleViewCourseDividerDecoration(Context context, int space, int colorRes) {
        this.space = space;
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position (negative, e.g. while it is being removed) gets no
        // space here.
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        // The space is split so every item gives up the same width and the facing sides of
        // neighbours add up to space. With space 30 and 3 columns: column 0 gets left 0, right 20;
        // column 1 left 10, right 10; column 2 left 20, right 0. Without a GridLayoutManager
        // spanCount is 1, so only the bottom gap remains.
        outRect.set(column * space / spanCount, 0, space - (column + 1) * space / spanCount, space);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Three strips: the full width below the child, then the left and right gaps down to
            // the child's bottom, so the corners are painted once.
            canvas.drawRect(bounds.left, child.getBottom(), bounds.right, bounds.bottom, paint);
            canvas.drawRect(bounds.left, bounds.top, child.getLeft(), child.getBottom(), paint);
            canvas.drawRect(child.getRight(), bounds.top, bounds.right, child.getBottom(), paint);
        }
    }
}
