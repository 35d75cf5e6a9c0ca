/*
 * Stand-in for com.easefun.polyv.linkmic.PolyvLinkMicClient (Polyv link-mic SDK): no live service
 * here; the app id and secret are accepted and nothing connects.
 */
package com.easefun.polyv.linkmic;

public class PolyvLinkMicClient {
    private static final PolyvLinkMicClient INSTANCE = new PolyvLinkMicClient();

    public static PolyvLinkMicClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
    }
}
