/*
 * Stand-in for com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain (Polyv live SDK): the chat
 * domain a successful token check returns, here only the channel it was given for.
 */
package com.easefun.polyv.businesssdk.model.chat;

public class PolyvChatDomain {
    private final String channelId;

    public PolyvChatDomain(String channelId) {
        this.channelId = channelId;
    }
}
