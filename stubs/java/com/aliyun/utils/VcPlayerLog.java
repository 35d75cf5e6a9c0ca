// Stand-in for the Aliyun player SDK class com.aliyun.utils.VcPlayerLog: the SDK's log switch over
// android.util.Log.
package com.aliyun.utils;

import android.util.Log;

public class VcPlayerLog {

    private static boolean sEnableLog = true;

    public static void disableLog() {
        sEnableLog = false;
    }

    public static void d(String tag, String msg) {
        if (sEnableLog) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sEnableLog) {
            Log.e(tag, msg);
        }
    }
}
