/*
 * Clips all drawing of an image view, background included, to a circle or a round rectangle by
 * overriding draw rather than onDraw. The clip path is rebuilt from the current size on every
 * draw, so it follows resizes. setType and setRoundRadius only store their value and invalidate.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView clipped to a circle (type 0) or to a rectangle with round corners (type 1, the
 * default, radius 5dp). The clip covers the background too.
 */
public class NiceImageView extends AppCompatImageView {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    /**
     * Any type other than TYPE_CIRCLE draws as a round rectangle.
     */
    private int type = TYPE_ROUND;
    private float roundRadius;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        roundRadius = 5 * getResources().getDisplayMetrics().density;
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    /**
     * @param radius corner radius in dp
     */
    public void setRoundRadius(int radius) {
        // Converts dp to px: 8 at density 2 gives a 16px radius.
        roundRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        path.reset();
        if (type == TYPE_CIRCLE) {
            // The circle is centred in the view with half the shorter side as its radius, so a
            // 100x60 view shows a 60px disc.
            path.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
        } else {
            rect.set(0, 0, width, height);
            path.addRoundRect(rect, roundRadius, roundRadius, Path.Direction.CW);
        }
        // Saving and restoring the canvas keeps the clip limited to this view's own drawing.
        int save = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
