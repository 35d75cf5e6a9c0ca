/*
 * Reads the active network from ConnectivityManager to report whether the device is connected and
 * which connection type it has, using the three constants as codes and 0 for none or unknown.
 */
package com.norvinex.learn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtil {

    public final static int NETTYPE_CMWAP = 0x02; // 移动联通WAP

    public final static int NETTYPE_CMNET = 0x03; // 移动联通NET

    public final static int NETTYPE_WIFI = 0x01; // wifi连接

    /**
     * 判断网络是否已连接
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm != null ? cm.getActiveNetworkInfo() : null;

        // A network that is still connecting counts as connected.
        return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null) {
            return 0;
        }
        int type = info.getType();
        int netType = 0;
        if (type == ConnectivityManager.TYPE_MOBILE) {
            // Mobile networks are split by their extra info: "CMNET" in any case gives
            // NETTYPE_CMNET, any other non-empty value gives NETTYPE_CMWAP, and empty or null info
            // leaves 0.
            String extraInfo = info.getExtraInfo();
            if (!TextUtils.isEmpty(extraInfo)) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    netType = NETTYPE_CMNET;
                } else {
                    netType = NETTYPE_CMWAP;
                }
            }
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            netType = NETTYPE_WIFI;
        }
        // Types other than mobile and Wi-Fi also return 0.
        return netType;
    }
}
