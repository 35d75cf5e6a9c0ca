/*
 * Looks up package info through PackageManager, either for this app or for the store package named
 * in TREASURE_PACKAGE. A missing package turns into null and then into a default.
 */
package com.norvinex.learn.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own version, and whether the Tencent app store (应用宝) is installed to update from.
 */
public class APPControllUtils {

    private static final String TREASURE_PACKAGE = "com.tencent.android.qqdownloader";

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        // A missing package or version name both give "", never null.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * PackageInfo.versionCode is deprecated on newer API levels; the method returns 0 when the
     * lookup fails.
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, context.getPackageName());
        return info == null ? 0 : info.versionCode;
    }

    public static boolean installationTreasure(Context context) {
        return getPackageInfo(context, TREASURE_PACKAGE) != null;
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
