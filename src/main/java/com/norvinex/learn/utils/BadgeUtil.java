/*
 * Sets the launcher icon badge by one of two routes, chosen by Build.MANUFACTURER, and addresses
 * the badge to the app's launch activity; resetBadgeCount just sets 0.
 */
package com.norvinex.learn.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Number on the launcher icon: Huawei/Honor through their launcher's provider, other launchers
 * (Samsung, LG, Sony, HTC, ...) through the common BADGE_COUNT_UPDATE broadcast. iconResId is the
 * icon the badge belongs to.
 */
public class BadgeUtil {

    public static void setBadgeCount(Context context, int count, int iconResId) {
        // Clamped into 0..99: 150 becomes 99, -3 becomes 0.
        count = Math.max(0, Math.min(count, 99));
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        // Without a launch activity there is no component to name, so nothing is sent.
        if (component == null) {
            return;
        }
        String maker = Build.MANUFACTURER;
        if ("huawei".equalsIgnoreCase(maker) || "honor".equalsIgnoreCase(maker)) {
            try {
                Bundle extra = new Bundle();
                extra.putString("package", context.getPackageName());
                extra.putString("class", component.getClassName());
                extra.putInt("badgenumber", count);
                // Errors from the content provider call, such as when the launcher lacks that
                // provider, are caught and only printed.
                context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                        "change_badge", null, extra);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A plain broadcast: launchers that don't listen for this action ignore it, and no
            // error comes back.
            Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
            intent.putExtra("badge_count", count);
            intent.putExtra("badge_count_package_name", context.getPackageName());
            intent.putExtra("badge_count_class_name", component.getClassName());
            context.sendBroadcast(intent);
        }
    }

    public static void resetBadgeCount(Context context, int iconResId) {
        setBadgeCount(context, 0, iconResId);
    }
}
