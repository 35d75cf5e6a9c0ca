/*
 * Stand-in for com.mpaas.mps.adapter.api.MPPush (mPaaS push): there is no push gateway here, so
 * setup and init connect to nothing and no token callback follows; badge options are accepted;
 * bind/unbind of a user to a push token answer false (nothing bound).
 */
package com.mpaas.mps.adapter.api;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class MPPush {

    private MPPush() {
    }

    public static void setup(Application application) {
    }

    public static void init(Context context) {
        Log.i("MPPush", "no push gateway in this build: no token will arrive");
    }

    public static void setBadgeAutoClearEnabled(Context context, boolean enabled) {
    }

    public static void setBadgeActivityClassName(Context context, String className) {
    }

    public static boolean bind(Context context, String userId, String token) {
        return false;
    }

    public static boolean unbind(Context context, String userId, String token) {
        return false;
    }
}
