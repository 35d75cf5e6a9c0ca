/*
 * Passes broadcasts with the logout action to the listener held in
 * MainActivity.onLoginStatusChange, giving it the intent's "message" extra as the status; other
 * actions, or no listener set, do nothing.
 */
package com.norvinex.learn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvinex.learn.activity.MainActivity;

/**
 * 登录状态切换推送
 */
public class LogoutBroadcastReceiver extends BroadcastReceiver {

    public interface LoginStatusChangeListener {
        void onLoginStatusChange(String status);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.norvinex.learn.logout".equals(intent.getAction())) {
            if (MainActivity.onLoginStatusChange != null)
                MainActivity.onLoginStatusChange.onLoginStatusChange(intent.getStringExtra("message"));
        }
    }
}
