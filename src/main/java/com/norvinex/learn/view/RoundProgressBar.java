/*
 * Draws a circular progress indicator: setProgress clamps and stores a value, and onDraw turns it
 * into a grey ring, a colored arc over it and centered percentage text, reusing one Paint and one
 * RectF on every draw.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring with the progress (0..100) as an arc from twelve o'clock and the percentage in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int roundColor = Color.parseColor("#E5E5E5");
    private int circleProgressColor = Color.parseColor("#24CF74");
    private int textColor = Color.parseColor("#24CF74");
    private float textSize;
    private final float roundWidth;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Text is 12sp, scaled by the user's font setting, and the ring is 3dp wide.
        textSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        roundWidth = 3 * density;
    }

    public synchronized void setProgress(int progress) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0; synchronized with postInvalidate
        // so another thread may call it, while the color and size setters call invalidate and
        // belong on the UI thread.
        this.progress = Math.max(0, Math.min(progress, 100));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setCircleProgressColor(int color) {
        circleProgressColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * @param size text size in px
     */
    public void setTextSize(int size) {
        textSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke lies outside the path, so the radius is pulled in by half its width; on
        // a 100 px square with a 6 px stroke the radius is 47 and the ring covers 44..50 px from
        // the centre.
        float radius = Math.min(cx, cy) - roundWidth / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(circleProgressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Start angle -90 is twelve o'clock; progress 25 gives a 90 degree sweep clockwise.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        String text = progress + "%";
        // Ascent is negative, so subtracting half of descent plus ascent puts the text's middle on
        // cy.
        canvas.drawText(text, cx - paint.measureText(text) / 2, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
