/*
 * Stand-in for com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback (Polyv SDK networking):
 * the answer callback; the default onFailure and onError only log.
 */
package com.easefun.polyv.foundationsdk.net;

import android.util.Log;

public abstract class PolyvrResponseCallback<T> {
    private static final String TAG = "PolyvrResponseCallback";

    public abstract void onSuccess(T data);

    public void onFailure(PolyvResponseBean<T> responseBean) {
        Log.w(TAG, "failure: " + responseBean.getCode() + " " + responseBean.getMessage());
    }

    public void onError(Throwable e) {
        Log.w(TAG, "error", e);
    }
}
