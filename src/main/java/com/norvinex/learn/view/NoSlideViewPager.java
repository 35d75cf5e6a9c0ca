/*
 * A ViewPager whose touch swiping is disabled. It never consumes touch events itself, and setSlide
 * decides whether it intercepts the events bound for its children.
 */
package com.norvinex.learn.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoSlideViewPager extends ViewPager {

    /**
     * false by default, so touches pass through to the page contents.
     */
    private boolean isSlide = false;

    public NoSlideViewPager(Context context) {
        super(context);
    }


    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isSlide;// 是否拦截由 isSlide 决定
    }

    /**
     * Because touches are never consumed here, even intercepted gestures do not move pages; pages
     * change only through code.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;// 不处理触摸事件
    }

}
