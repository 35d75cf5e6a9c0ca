/*
 * Stand-in for com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient (Polyv live SDK): no live
 * service here; the set-up calls are accepted and nothing connects.
 */
package com.easefun.polyv.cloudclass.config;

import android.content.Context;

public class PolyvLiveSDKClient {
    private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();

    public static PolyvLiveSDKClient getInstance() {
        return INSTANCE;
    }

    public void initContext(Context context) {
    }

    public void enableHttpDns(boolean enable) {
    }

    public void setAppIdSecret(String appId, String appSecret) {
    }
}
