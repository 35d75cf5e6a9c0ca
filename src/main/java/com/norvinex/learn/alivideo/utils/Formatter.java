/*
 * Turns milliseconds into clock text and byte counts into size text with one decimal; both methods
 * are static and keep no state.
 */
package com.norvinex.learn.alivideo.utils;

import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 时长、文件大小格式化
 */
public class Formatter {

    /**
     * 毫秒转为 mm:ss，超过一小时为 hh:mm:ss。例如 95000 为 "01:35"
     */
    public static String getStringTime(long ms) {
        // Negative input counts as zero, and division truncates, so 1999 ms shows as 00:01.
        long seconds = Math.max(0, ms) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            // Example: 3725000 ms is 3725 s, giving 01:02:05.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 字节数转为 B/KB/MB/GB。例如 1572864 为 "1.5MB"
     */
    public static String getFileSizeDescription(long size) {
        DecimalFormat format = new DecimalFormat("0.0");
        // The limits are computed as long values, so the GB limit does not overflow int.
        if (size >= 1024L * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
        } else if (size >= 1024L * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        } else if (size >= 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        // Below 1024 no decimal is shown, and a negative size prints as 0B.
        return Math.max(0, size) + "B";
    }
}
