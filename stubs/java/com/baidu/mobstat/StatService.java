/*
 * Stand-in for com.baidu.mobstat.StatService (Baidu mobile statistics): no statistics service
 * here, so settings are accepted, nothing is traced or sent, and there is no test device id (null).
 */
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void setAppKey(String key) {
    }

    public static void setStartType(boolean autoStart) {
    }

    public static void autoTrace(Context context) {
    }

    public static String getTestDeviceId(Context context) {
        return null;
    }
}
