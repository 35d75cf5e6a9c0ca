/*
 * Measures and empties the app's internal and external cache folders by walking them recursively;
 * either folder may be null when it is not available.
 */
package com.norvinex.learn.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) {
        // Sums both folders in bytes, then formats the total into a short string.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    // The cache folders themselves stay
    private static void deleteContents(File dir) {
        // Each child folder is emptied first because File.delete fails on a non-empty folder.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static long getFolderSize(File file) {
        // A null or missing path adds 0, and a plain file adds its length.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 1536 -> "1.5KB"; under 1 KB -> "0K".
     */
    private static String getFormatSize(double size) {
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        if (value < 1) {
            return "0K";
        }
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit is TB: 5242880 bytes gives
        // 5120 KB, then 5 with i = 1, shown as "5MB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Rounds half up to two decimals, then strips trailing zeros, so 1.50 prints as 1.5.
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
