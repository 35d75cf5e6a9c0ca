package com.norvinex.learn.utils;

import android.content.Context;

/**
 * dp and px conversion for the screen's density.
 */
public class PixAndDpUtil {

    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
