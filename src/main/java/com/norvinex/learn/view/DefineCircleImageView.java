package com.norvinex.learn.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round-cornered or circular image (see NiceImageView) that can also keep an aspect ratio: with
 * setType(type, ratioHeight, ratioWidth) its height follows its width, e.g. (1, 3, 5) gives a
 * 5:3 cover.
 */
public class DefineCircleImageView extends NiceImageView {

    private int ratioHeight;
    private int ratioWidth;

    public DefineCircleImageView(Context context) {
        super(context);
    }

    public DefineCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type, int ratioHeight, int ratioWidth) {
        this.ratioHeight = ratioHeight;
        this.ratioWidth = ratioWidth;
        setType(type);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioWidth > 0 && ratioHeight > 0 && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * ratioHeight / ratioWidth;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
