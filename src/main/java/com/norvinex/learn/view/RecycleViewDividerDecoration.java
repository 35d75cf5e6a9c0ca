/*
 * Adds a divider after every item of a RecyclerView: getItemOffsets reserves size px below each
 * item, or to its right in the vertical mode, and onDraw fills exactly that strip for each
 * laid-out child. The strip is drawn with the theme drawable when one was loaded, otherwise with
 * the Paint.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider after each item. (context) and (context, orientation) draw the theme's list divider as
 * horizontal lines (LinearLayoutManager.HORIZONTAL, the default) or vertical ones;
 * (context, height, colorRes) leaves a gap of height px below each item in that color.
 */
public class RecycleViewDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();
    /**
     * Stays null with the (context, height, colorRes) constructor, which makes onDraw use paint
     * instead.
     */
    private Drawable divider;
    private int orientation = LinearLayoutManager.HORIZONTAL;
    private final int size;

    public RecycleViewDividerDecoration(Context context) {
        this(context, LinearLayoutManager.HORIZONTAL);
    }

    public RecycleViewDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        int intrinsic = divider == null ? 0
                : orientation == LinearLayoutManager.HORIZONTAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        // A drawable without an intrinsic size reports -1 and a missing one gives 0 here; the max
        // keeps the divider at least 1 px so it stays visible.
        size = Math.max(intrinsic, 1);
        // Only used when the theme has no listDivider drawable.
        paint.setColor(0xFFE5E5E5);
    }

    public RecycleViewDividerDecoration(Context context, int dividerHeight, int dividerColor) {
        // orientation keeps its HORIZONTAL default here, so this gap always goes below the item.
        size = dividerHeight;
        paint.setColor(ContextCompat.getColor(context, dividerColor));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getDecoratedBoundsWithMargins(parent.getChildAt(i), bounds);
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                // The decorated bounds include the offset from getItemOffsets; keeping only the
                // last size px leaves just that strip, e.g. a row bounded 0..120 with size 2 is
                // painted over 118..120.
                bounds.top = bounds.bottom - size;
            } else {
                bounds.left = bounds.right - size;
            }
            if (divider != null) {
                divider.setBounds(bounds);
                divider.draw(canvas);
            } else {
                canvas.drawRect(bounds, paint);
            }
        }
    }
}
