/*
 * Draws the text and its left compound drawable as one centred block by shifting the canvas. It
 * keeps start gravity so the pair is laid out from the left padding before the shift.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * TextView whose left drawable and text are centred together.
 */
public class DrawableCenterTextView extends AppCompatTextView {

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Start gravity places the block at the left padding, which is the origin the translate in
        // onDraw assumes.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left == null) {
            super.onDraw(canvas);
            return;
        }
        // Width of the drawable, its padding and the text, with the text measured as a single
        // line.
        float bodyWidth = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
        int save = canvas.save();
        // Moves the block from the left padding to the middle. A width of 200, padding of 10 and
        // body of 80 give a shift of 50, so the block spans 60 to 140.
        canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
