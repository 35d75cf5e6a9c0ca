/*
 * Reads the current display width in pixels from the context's resources for the playback page.
 */
package com.norvinex.learn.alivideo.common.utils;

import android.content.Context;

/**
 * 播放页面使用的屏幕尺寸工具
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素），随横竖屏变化
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
