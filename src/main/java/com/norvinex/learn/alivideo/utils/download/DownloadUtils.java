/*
 * Storage checks for downloads. Each method reads free space from external or internal memory,
 * depending on whether the download directory from `AliyunDownloadManager` lies on an external
 * path. It then compares that free space with thresholds from `StorageUtil`. Sizes are divided by
 * 1024 before the comparison, so free space is taken in units 1024 times larger than the size's
 * unit. A free-space value of zero or less makes each check return false.
 */
package com.norvinex.learn.alivideo.utils.download;

import android.content.Context;

/**
 * Des : 下载逻辑工具
 */
public class DownloadUtils {


    /**
     * 剩余存储空间是否足够下载该课节
     *
     * @param section 课节数据
     * @return 下载剩余部分后可用空间是否仍大于最小值
     */
    public static boolean isStorageAlarm(Context context,CourseSectionMediaInfo section) {

        long systemAvailable = 0L;

        if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
            systemAvailable = StorageUtil.getAvailableExternalMemorySize();
        } else {
            systemAvailable = StorageUtil.getAvailableInternalMemorySize();
        }

        if (systemAvailable <= 0) {
            return false;
        }

        //剩余待下载大小 = (100 - 进度) * 文件的size / 100

        long mediaSize = (100 - section.getProgress()) * section.getSize() / 100;
        // The remaining bytes are computed before dividing by 1024. Example: progress 40 and size
        // 1,000,000 give 60 * 1,000,000 / 100 = 600,000, then 600,000 / 1024 = 585. The method
        // returns true, meaning enough room remains, when free space minus 585 still exceeds
        // `MINIST_STORAGE_SIZE`.
        if ((systemAvailable - mediaSize / 1024) > StorageUtil.MINIST_STORAGE_SIZE) {
            return true;
        }
        return false;
    }

    /**
     * 是否存储空间不够
     *
     * @return 存储空间是否告警
     */
    public static boolean isStorageAlarm(Context context) {

        long systemAvailable = 0L;

        if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
            systemAvailable = StorageUtil.getAvailableExternalMemorySize();
        } else {
            systemAvailable = StorageUtil.getAvailableInternalMemorySize();
        }

        // Returns true only for a positive free space below `MIN_STORAGE_SIZE`; the requested
        // download size plays no part.
        if (systemAvailable > 0 && systemAvailable < StorageUtil.MIN_STORAGE_SIZE) {// 只判断剩余值
            return true;
        }
        return false;
    }

    /**
     * 是否存储空间不够
     *
     * @return 存储空间是否告警
     */
    public static boolean isStorageLessWarning(Context context) {

        long systemAvailable = 0L;

        if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
            systemAvailable = StorageUtil.getAvailableExternalMemorySize();
        } else {
            systemAvailable = StorageUtil.getAvailableInternalMemorySize();
        }

        if (systemAvailable <= 0) {
            return false;
        }

        // Uses `MIN_WARNING_STORAGE_SIZE` rather than the `MIN_STORAGE_SIZE` used by
        // `isStorageAlarm(Context)`.
        if ((systemAvailable < StorageUtil.MIN_WARNING_STORAGE_SIZE)) {
            return true;
        }

        return false;
    }



    /**
     * 剩余存储空间是否不足以存放指定大小
     */
    public static boolean isStorageLess(Context context,long size) {

        long systemAvailable = 0L;

        if (StorageUtil.isExternalMemoryPath(getSaveDir(context))) {
            systemAvailable = StorageUtil.getAvailableExternalMemorySize();
        } else {
            systemAvailable = StorageUtil.getAvailableInternalMemorySize();
        }

        if (systemAvailable <= 0) {
            return false;
        }

        // The size is added to the warning threshold; for example, a size of 2048 raises the
        // threshold by 2.
        if ((systemAvailable < StorageUtil.MIN_WARNING_STORAGE_SIZE + size /1024)) {
            return true;
        }

        return false;
    }

    public  static String getSaveDir(Context context){

        // Every check above depends on this path to choose between external and internal space.
        String defaultSDPath = AliyunDownloadManager.getInstance(context).getDownloadDir();

        return defaultSDPath;
    }

}
