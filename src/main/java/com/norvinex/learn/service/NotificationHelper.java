/*
 * Builds and posts push notifications whose tap and swipe-away actions come back to
 * NotificationBroadcastReceiver. Construction registers a high-importance channel on Android O and
 * later. Each notify call takes the current Unix time in seconds as one id that serves as
 * notification id, PendingIntent request code and "type" extra, so the receiver can cancel exactly
 * that notification. The two getNotification variants differ only in their source: a plain title
 * and content, or a BDataBean whose title and content are shown and which is also attached to both
 * intents under the "data" key.
 */
package com.norvinex.learn.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.alipay.pushsdk.data.BDataBean;
import com.norvinex.learn.R;
import com.norvinex.learn.receiver.NotificationBroadcastReceiver;

public class NotificationHelper extends ContextWrapper {

    /**
     * Filled on first use by getManager and reused afterwards.
     */
    private NotificationManager mManager;
    /**
     * The O-and-later builders name this same id, so it must match the channel registered in the
     * constructor.
     */
    private static final String CHANNEL_ID = "pushChannel";
    private static final String CHANNEL_NAME = "push渠道";

    public NotificationHelper(Context base) {
        super(base);
        // NotificationChannel exists only from API 26, so older devices skip registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createNotificationChannel(String id, String name, int importance) {
        NotificationChannel channel = new NotificationChannel(id, name, importance);
        channel.setLightColor(Color.GRAY); //指示灯颜色
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); //锁屏显示通知
        getManager().createNotificationChannel(channel);
    }

    private Notification getNotification(int type, String title, String content) {
        // 每条通知使用各自的请求码，避免复用旧的 PendingIntent
        int requestCode = type;

        Intent intent = new Intent(this, NotificationBroadcastReceiver.class);
        intent.setAction("notification_clicked");
        intent.putExtra(NotificationBroadcastReceiver.TYPE, type);
        // Tap and dismiss intents share the request code but have different actions, so they stay
        // two separate PendingIntents; FLAG_ONE_SHOT lets each be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        Intent dismissIntent = new Intent(this, NotificationBroadcastReceiver.class);
        dismissIntent.setAction("notification_cancelled");
        dismissIntent.putExtra(NotificationBroadcastReceiver.TYPE, type);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(this, requestCode, dismissIntent, PendingIntent.FLAG_ONE_SHOT);

        // From O on a notification must name a channel, so this branch sets CHANNEL_ID; the compat
        // branch runs only below O and sets none.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Notification.Builder builder = new Notification.Builder(this)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(dismissPendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setChannelId(CHANNEL_ID)
                    .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true);
            return builder.build();

        } else {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext())
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(dismissPendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true);
            return builder.build();
        }
    }

    /**
     * bean must not be null, since its title and content are read to fill the notification.
     */
    private Notification getNotification(int type, BDataBean bean) {

        // 每条通知使用各自的请求码，避免复用旧的 PendingIntent
        int requestCode = type;

        Bundle bundle = new Bundle();
        // The bean rides in a Bundle on both intents so the receiver's tap branch can read it back
        // with getParcelable.
        bundle.putParcelable(NotificationBroadcastReceiver.DATA, bean);

        Intent intent = new Intent(this, NotificationBroadcastReceiver.class).setAction("notification_clicked");
        intent.putExtra(NotificationBroadcastReceiver.TYPE, type);
        intent.putExtras(bundle);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);

        Intent dismissIntent = new Intent(this, NotificationBroadcastReceiver.class).setAction("notification_cancelled");
        dismissIntent.putExtra(NotificationBroadcastReceiver.TYPE, type);
        dismissIntent.putExtras(bundle);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(this, requestCode, dismissIntent, PendingIntent.FLAG_ONE_SHOT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Notification.Builder builder = new Notification.Builder(this)
                    .setContentTitle(bean.getTitle())
                    .setContentText(bean.getContent())
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(dismissPendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setChannelId(CHANNEL_ID)
                    .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true);
            return builder.build();

        } else {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext())
                    .setContentTitle(bean.getTitle())
                    .setContentText(bean.getContent())
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(dismissPendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(getApplicationContext().getApplicationInfo().icon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                    .setAutoCancel(true);
            return builder.build();
        }
    }

    public void notify(String title, String content) {
        // Milliseconds are divided to seconds before the int cast, e.g. 5,000,999 ms gives id
        // 5000; two notifications posted in the same second get the same id, and the second
        // replaces the first.
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        getManager().notify(unixTime, getNotification(unixTime, title, content));
    }
    
    public void notify(BDataBean bean) {
        // Same id scheme as the title and content variant.
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        getManager().notify(unixTime, getNotification(unixTime, bean));
    }

    /**
     * The system service is looked up once and cached in mManager.
     */
    private NotificationManager getManager() {
        if (mManager == null) {
            mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return mManager;
    }
}
