/*
 * Working replacement for the Polyv SDK's bundled com.easefun.polyv.thirdpart.blankj.utilcode.util
 * StringUtils (AndroidUtilCode): string checks.
 */
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
