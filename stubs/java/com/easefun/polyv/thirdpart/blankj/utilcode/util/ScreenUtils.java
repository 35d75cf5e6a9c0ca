/*
 * Working replacement for the Polyv SDK's bundled com.easefun.polyv.thirdpart.blankj.utilcode.util
 * ScreenUtils (AndroidUtilCode): screen size in pixels.
 */
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
