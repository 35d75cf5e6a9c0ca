/*
 * Working replacement for com.alipay.mobile.common.utils.StringUtils (mPaaS common utils):
 * null-safe string checks.
 */
package com.alipay.mobile.common.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /** False when either argument is null. */
    public static boolean contains(String str, String searchStr) {
        return str != null && searchStr != null && str.contains(searchStr);
    }

    /** True when both are null or both hold the same characters. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
