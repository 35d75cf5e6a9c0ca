/*
 * Stand-in for com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain (Polyv live SDK): the chat
 * domain a successful token check returns; the app only hands it on to PolyvChatDomainManager.
 */
package com.easefun.polyv.businesssdk.model.chat;

public class PolyvChatDomain {
}
