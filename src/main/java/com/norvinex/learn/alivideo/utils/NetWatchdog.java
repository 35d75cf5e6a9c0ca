/*
 * Watches connectivity broadcasts and tells one listener when the active network changes between
 * WIFI, mobile and none. startWatch records the current network type and registers the receiver.
 * Each broadcast then recomputes the type and compares it with the last one, so a broadcast that
 * repeats the known state is dropped. stopWatch unregisters the receiver, and the mWatching flag
 * makes a repeated start or stop do nothing.
 */
package com.norvinex.learn.alivideo.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化监听：在 startWatch 与 stopWatch 之间，把连接变化（WIFI、移动网络、断开）报给监听者。
 * 只报告与上次状态不同的变化。
 */
public class NetWatchdog {

    /**
     * Internal network types: any connected network that is not WIFI counts as MOBILE.
     */
    private static final int NONE = 0;
    private static final int WIFI = 1;
    private static final int MOBILE = 2;

    private final Context mContext;
    private NetChangeListener mNetChangeListener;
    private int mLastType = NONE;
    private boolean mWatching = false;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread for each connectivity broadcast while the receiver is
            // registered.
            int type = currentType();
            if (type == mLastType) {
                return;
            }
            // The last type is updated even without a listener, so a listener set later only hears
            // changes after this point.
            mLastType = type;
            if (mNetChangeListener == null) {
                return;
            }
            if (type == MOBILE) {
                mNetChangeListener.onWifiTo4G();
            } else if (type == WIFI) {
                mNetChangeListener.on4GToWifi();
            } else {
                mNetChangeListener.onNetDisconnected();
            }
        }
    };

    public NetWatchdog(Context context) {
        // The application context is kept so that registering the receiver is not tied to one
        // screen's lifetime.
        mContext = context.getApplicationContext();
    }

    public void setNetChangeListener(NetChangeListener listener) {
        mNetChangeListener = listener;
    }

    /**
     * 开始监听，以当前网络为起点
     */
    public void startWatch() {
        if (!mWatching) {
            // Seeding from the current state means a broadcast that only reports the state already
            // seen gets no callback.
            mLastType = currentType();
            mContext.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            mWatching = true;
        }
    }

    public void stopWatch() {
        if (mWatching) {
            mContext.unregisterReceiver(mReceiver);
            mWatching = false;
        }
    }

    private int currentType() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        // No connectivity service, no active network, or a network that is not connected all count
        // as NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
    }

    public interface NetChangeListener {
        /**
         * 切换到移动网络
         */
        void onWifiTo4G();

        /**
         * 切换到WIFI
         */
        void on4GToWifi();

        /**
         * 网络断开
         */
        void onNetDisconnected();
    }
}
