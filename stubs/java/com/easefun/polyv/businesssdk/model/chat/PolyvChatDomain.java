/*
 * Stand-in for com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain (Polyv live SDK): the chat
 * server address a successful token check would return; no live service here, so none is made.
 */
package com.easefun.polyv.businesssdk.model.chat;

public class PolyvChatDomain {
}
