/*
 * Reports free space on external storage when it is mounted, otherwise on the data partition. The
 * threshold checks get the value in KB and the UI gets it as a formatted size string. Every
 * reading goes through availableBytes, which multiplies StatFs's free blocks by the block size.
 */
package com.norvinex.learn.alivideo.utils.download;

import android.os.Environment;
import android.os.StatFs;

import com.norvinex.learn.alivideo.utils.Formatter;

import java.io.File;

/**
 * 存储空间工具。可用空间以KB为单位，与 DownloadUtils 中 size / 1024 的比较一致
 */
public class StorageUtil {

    /**
     * 低于此值（500MB）不再开始下载
     */
    public static final long MIN_STORAGE_SIZE = 500 * 1024;

    /**
     * 下载剩余部分后至少保留的空间（100MB）
     */
    public static final long MINIST_STORAGE_SIZE = 100 * 1024;

    /**
     * 低于此值（200MB）提示空间不足
     */
    public static final long MIN_WARNING_STORAGE_SIZE = 200 * 1024;

    /**
     * 路径是否在外部存储上
     */
    public static boolean isExternalMemoryPath(String path) {
        // This is a plain prefix test against the absolute path of the external storage root.
        return path != null && externalMemoryAvailable()
                && path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * 外部存储可用空间（KB），不可用时为 -1
     */
    public static long getAvailableExternalMemorySize() {
        // The result is -1 while storage is unmounted, so it falls below every threshold. For
        // example, 600 MB free gives 614400 KB, which is above MIN_STORAGE_SIZE of 500 * 1024 =
        // 512000.
        return externalMemoryAvailable() ? availableBytes(Environment.getExternalStorageDirectory()) / 1024 : -1;
    }

    /**
     * 内部存储可用空间（KB）
     */
    public static long getAvailableInternalMemorySize() {
        return availableBytes(Environment.getDataDirectory()) / 1024;
    }

    /**
     * 可用空间描述，如 "12.5GB"
     */
    public static String getAvailableSize() {
        File dir = externalMemoryAvailable() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        // The formatter receives bytes here, not KB like the two size getters return.
        return Formatter.getFileSizeDescription(availableBytes(dir));
    }

    private static boolean externalMemoryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static long availableBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            // A path that StatFs rejects counts as having no free space.
            return 0;
        }
    }
}
