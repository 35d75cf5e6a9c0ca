/*
 * Turns Wi-Fi state and connectivity broadcasts into one boolean callback on the static
 * BaseActivity.netEvent listener. Wi-Fi disabling or disabled reports false. A connectivity
 * broadcast reports true only when the network is connected, available and of Wi-Fi or mobile
 * type, and reports false when it is not connected or not available. Each callback is skipped
 * while no listener is set, and a connectivity broadcast without network info reports nothing.
 */
package com.norvinex.learn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.norvinex.learn.base.BaseActivity;

public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra falls back to 0, the value of WIFI_STATE_DISABLING, so it is handled
            // as a lost network.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            Log.e("TAG", "wifiState:" + wifiState);
            // Enabling and enabled states give no callback here; the connectivity broadcast
            // reports true once a connection is made.
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLING:
                    if (BaseActivity.netEvent != null)
                        BaseActivity.netEvent.onNetChange(false);
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    if (BaseActivity.netEvent != null)
                        BaseActivity.netEvent.onNetChange(false);
                    break;
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                // 网络可用
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    // A connected network of any other type gives no callback at all, neither true
                    // nor false.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.i("TAG", getConnectionType(networkInfo.getType()) + "连上");
                        if (BaseActivity.netEvent != null)
                            BaseActivity.netEvent.onNetChange(true);
                    }
                } else {
                    // 网络不可用
                    if (BaseActivity.netEvent != null)
                        BaseActivity.netEvent.onNetChange(false);
                }
            }
        }
    }

    /**
     * Builds only a log label: mobile and Wi-Fi get their names, and any other type gives an empty
     * string.
     */
    private String getConnectionType(int type) {
        String connType = "";
        if (type == ConnectivityManager.TYPE_MOBILE) {
            connType = "手机网络数据";
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            connType = "WIFI网络";
        }
        return connType;
    }

    public interface NetChangeListener {
        void onNetChange(boolean netWorkState);
    }
}
