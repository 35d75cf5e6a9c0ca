/*
 * WebView subclass that drops three built-in script bridges at construction, before any page
 * loads.
 */
package com.norvinex.learn.polyv.chat.liveInfo;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 直播介绍使用的WebView：移除系统自带的 JS 接口，防止网页通过它们调用 Java 方法
 */
public class PolyvSafeWebView extends WebView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public PolyvSafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        removeJavascriptInterface("searchBoxJavaBridge_");
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }
}
