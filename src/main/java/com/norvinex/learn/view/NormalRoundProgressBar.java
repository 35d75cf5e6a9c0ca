/*
 * Draws a circular progress indicator with a base ring, an optional filled background disc, a
 * centred percentage label, and an arc or pie wedge for progress out of max. Colours, widths, text
 * size, max, style and start angle come from the NormalRoundProgressBar styled attributes, with
 * defaults, and some can be changed later through setters. setProgress clamps the value to max and
 * calls postInvalidate, so it can be called off the UI thread. setMax and the colour and width
 * setters only store their values and take effect on the next redraw.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.norvinex.learn.R;

public class NormalRoundProgressBar extends View {
    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 圆环的颜色
     */
    private int normalRoundColor;

    /**
     * 圆环进度的颜色
     */
    private int normalRoundProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int normalTextColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float normalTextSize;

    /**
     * 圆环的宽度
     */
    private float normalRoundWidth;

    /**
     * 圆环进度的宽度
     */
    private float normalRoundProgressWidth;

    /**
     * 最大进度
     */
    private int normalMax;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 是否显示中间的进度
     */
    private boolean normalTextIsDisplayable;

    /**
     * 进度的风格，实心或者空心
     */
    private int normalStyle;


    /**
     * 进度的起始角度
     */
    private int normalStartAngle;


    /**
     * 背景填充颜色
     */
    private int normalBackColor;

    /**
     * Values for normalStyle. STROKE draws progress as an arc along the ring with the label; FILL
     * draws a pie wedge and no label.
     */
    public static final int STROKE = 0;
    public static final int FILL = 1;

    public NormalRoundProgressBar(Context context) {
        this(context, null);
    }

    public NormalRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint();
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.NormalRoundProgressBar);
        // 获取自定义属性和默认值
        normalRoundColor = mTypedArray.getColor(R.styleable.NormalRoundProgressBar_normalRoundColor, Color.RED);
        normalRoundProgressColor = mTypedArray.getColor(R.styleable.NormalRoundProgressBar_normalRoundProgressColor, Color.GREEN);
        normalTextColor = mTypedArray.getColor(R.styleable.NormalRoundProgressBar_normalTextColor, Color.GREEN);
        // The defaults 15, 5 and 5 are pixels, since getDimension returns pixel values.
        normalTextSize = mTypedArray.getDimension(R.styleable.NormalRoundProgressBar_normalTextSize, 15);
        normalRoundWidth = mTypedArray.getDimension(R.styleable.NormalRoundProgressBar_normalRoundWidth, 5);
        normalRoundProgressWidth = mTypedArray.getDimension(R.styleable.NormalRoundProgressBar_normalRoundProgressWidth, 5);
        normalMax = mTypedArray.getInteger(R.styleable.NormalRoundProgressBar_normalMax, 100);
        normalTextIsDisplayable = mTypedArray.getBoolean(R.styleable.NormalRoundProgressBar_normalTextIsDisplayable, true);
        normalStyle = mTypedArray.getInt(R.styleable.NormalRoundProgressBar_normalStyle, 0);
        // Style 0 equals STROKE. The -90 default starts the arc at the top, because Canvas angles
        // run clockwise from the 3 o'clock position.
        normalStartAngle = mTypedArray.getInt(R.styleable.NormalRoundProgressBar_normalStartAngle, -90);
        normalBackColor = mTypedArray.getColor(R.styleable.NormalRoundProgressBar_normalBackColor, Color.TRANSPARENT);
        mTypedArray.recycle();

    }

    /**
     * Only the width is read for both the centre and the radius, so the circle assumes a square
     * view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The radius is inset by half the progress stroke width so the progress arc stays inside
        // the view. Example: width 200 and progress width 10 give centre 100 and radius 95.
        int radius = (int) (centre - normalRoundProgressWidth / 2); // 圆环的半径
        paint.setColor(normalRoundColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(normalRoundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        // The fill is drawn after the base ring, over the inner half of its stroke.
        if (normalBackColor != Color.TRANSPARENT) {
            // 背景颜色填充
            paint.setAntiAlias(true);  // 消除锯齿
            paint.setColor(normalBackColor);
            paint.setStyle(Paint.Style.FILL);  // 设置填充
            canvas.drawCircle(centre, centre, radius, paint);  // 画出填充圆
        }
        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(normalTextColor);
        paint.setTextSize(normalTextSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // Example: progress 37 with max 150 gives 0.2466…, then 24.66 after multiplying by 100,
        // which truncates to 24.
        int percent = (int) (((float) progress / normalMax) * 100);  // 中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%");   // 测量字体宽度，用于把文字放在圆环中间
        // The label is drawn only when it is enabled, the percentage is non-zero and the style is
        // STROKE, so 0% shows no text.
        if (normalTextIsDisplayable && percent != 0 && normalStyle == STROKE) {
            // The baseline sits half a text size below the centre, which roughly centres the
            // digits vertically.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + normalTextSize / 2, paint); // 画出进度百分比
        }

        /**
         * 画圆弧 ，画圆环的进度
         */
        paint.setStrokeWidth(normalRoundProgressWidth); // 设置圆环的宽度
        paint.setColor(normalRoundProgressColor);  // 设置进度的颜色
        // These are the bounds of the same circle as the base ring, so the arc lies on top of it.
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  // 用于定义的圆弧的形状和大小的界限

        // 设置进度是实心还是空心
        switch (normalStyle) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE);
                // The sweep uses integer math. Example: 360 * 37 = 13320, and 13320 / 150 = 88
                // degrees. The normalMax == 0 test avoids dividing by zero.
                canvas.drawArc(oval, normalStartAngle, normalMax == 0 ? 0 : 360 * progress / normalMax, false, paint);  //根据进度画圆弧
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0)
                    canvas.drawArc(oval, normalStartAngle, normalMax == 0 ? 0 : 360 * progress / normalMax, true, paint);  //根据进度画圆弧
                break;
            }
        }

    }

    public synchronized int getMax() {
        return normalMax;
    }

    /**
     * 设置进度的最大值
     *
     * @param max
     */
    public synchronized void setMax(int max) {
        // Accepts 0; the normalMax == 0 checks in onDraw then give a zero sweep. No redraw is
        // requested here.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.normalMax = max;
    }

    /**
     * 获取进度.需要同步
     *
     * @return
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     *
     * @param progress
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped to max, so the check that follows always passes. Example:
        // with max 100, setProgress(130) stores 100.
        if (progress > normalMax) {
            progress = normalMax;
        }
        if (progress <= normalMax) {
            this.progress = progress;
            // postInvalidate schedules the redraw on the UI thread, which is why this method can
            // be called from another thread.
            postInvalidate();
        }

    }

    public int getNormalRoundColor() {
        return normalRoundColor;
    }

    /**
     * Colour and size setters only store their values; the view shows them after its next redraw,
     * such as the one a later setProgress requests.
     */
    public void setNormalRoundColor(int normalRoundColor) {
        this.normalRoundColor = normalRoundColor;
    }

    public int getNormalRoundProgressColor() {
        return normalRoundProgressColor;
    }

    public void setNormalRoundProgressColor(int normalRoundProgressColor) {
        this.normalRoundProgressColor = normalRoundProgressColor;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public float getNormalTextSize() {
        return normalTextSize;
    }

    public void setNormalTextSize(float normalTextSize) {
        this.normalTextSize = normalTextSize;
    }

    public float getNormalRoundWidth() {
        return normalRoundWidth;
    }

    public void setNormalRoundWidth(float normalRoundWidth) {
        this.normalRoundWidth = normalRoundWidth;
    }


}
