/*
 * Stand-in for com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient (Polyv VOD SDK): no VOD
 * service here; the configuration calls are accepted and nothing connects.
 */
package com.easefun.polyv.businesssdk.vodplayer;

public class PolyvVodSDKClient {
    private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();

    public static PolyvVodSDKClient getInstance() {
        return INSTANCE;
    }

    public void setConfig(String config, String aeskey, String iv) {
    }

    public void initConfig(String appId, String appSecret) {
    }
}
