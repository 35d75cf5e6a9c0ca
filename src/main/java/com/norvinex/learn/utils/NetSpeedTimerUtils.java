/*
 * Polls NetSpeedUtils once a second on a background timer for the app's traffic rate and posts
 * each reading to the handler; the handler's looper decides which thread handles it.
 * startSpeedTimer and stopSpeedTimer can be called repeatedly and in any order.
 */
package com.norvinex.learn.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Measures the download speed once a second and sends it to the handler as message 101010
 * with the text ("12KB/s") in obj.
 */
public class NetSpeedTimerUtils {

    public static final int NET_SPEED_WHAT = 101010;

    private final Context context;
    private final NetSpeedUtils netSpeedUtils;
    private final Handler handler;
    private Timer timer;

    public NetSpeedTimerUtils(Context context, NetSpeedUtils netSpeedUtils, Handler handler) {
        this.context = context;
        this.netSpeedUtils = netSpeedUtils;
        this.handler = handler;
    }

    public void startSpeedTimer() {
        // Cancels any running timer first, so repeated starts never leave two timers sending.
        stopSpeedTimer();
        final int uid = context.getApplicationInfo().uid;
        // A daemon timer does not keep the process alive. The first reading comes after one
        // second, then one every second.
        timer = new Timer(true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread and passes the app's own uid to getNetSpeed.
                Message message = handler.obtainMessage(NET_SPEED_WHAT, netSpeedUtils.getNetSpeed(uid));
                handler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    public void stopSpeedTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
