/*
 * Stand-in for com.easefun.polyv.foundationsdk.log.PolyvCommonLog (Polyv SDK logging): exceptions
 * go to logcat whatever the debug setting.
 */
package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

public class PolyvCommonLog {

    public static void setDebug(boolean on) {
    }

    public static void exception(Throwable e) {
        Log.e("PolyvCommonLog", "exception", e);
    }
}
