/*
 * Stand-in for com.alipay.pushsdk.push.PushAppInfo (mPaaS push): keeps the push token the app
 * hands over in the app's preferences; there is no push channel here to use it.
 */
package com.alipay.pushsdk.push;

import android.content.Context;

public class PushAppInfo {
    private final Context context;

    public PushAppInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAppToken(String token) {
        context.getSharedPreferences("mpaas_push", Context.MODE_PRIVATE).edit().putString("appToken", token).apply();
    }
}
