/*
 * Cubic ease-in-out timing curve: inputs 0.25, 0.5 and 0.75 give 0.0625, 0.5 and 0.9375.
 */
package com.norvinex.learn.interpolator;

import android.animation.TimeInterpolator;

/**
 * 三次方缓入缓出插值器
 */
public class EaseInOutCubicInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float x) {
        if ((x *= 2.0f) < 1) return 0.5f * x * x * x;
        return 0.5f * ((x -= 2) * x * x + 2);
    }
}
