/*
 * Handles the tap and swipe-away broadcasts that NotificationHelper attaches to push
 * notifications. Any broadcast first cancels the notification whose id came in the "type" extra. A
 * tap then reads the BDataBean from the "data" extra, parses its params as JSON and opens a screen
 * chosen by noticeType: notice detail for 1 to 3, live detail for 4, live evaluation for 5, or
 * MainActivity when params has no noticeType. A dismissal is only logged.
 */
package com.norvinex.learn.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alipay.pushsdk.data.BDataBean;
import com.tencent.mm.opensdk.utils.Log;
import com.norvinex.learn.activity.LiveDetailActivity;
import com.norvinex.learn.activity.LiveVideoEvaluateActivity;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.activity.MineNoticeDetailActivity;

/**
 * 通知点击事件广播
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Extra keys shared with NotificationHelper; TYPE carries the notification id, which
     * NotificationHelper also uses as the PendingIntent request code.
     */
    public static final String DATA = "data";
    public static final String TYPE = "type";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // -1 means no id was sent, so nothing is cancelled.
        int notificationId = intent.getIntExtra(TYPE, -1);
        if (notificationId != -1) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(notificationId);
        }
        if (action.equals("notification_clicked")) {
            Log.i("NotificationBroadcastReceiver", "notification_clicked");
            // 处理点击事件
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                BDataBean bean = bundle.getParcelable(DATA);
                if (bean != null) {
                    // The bean's params must be a JSON object string, since its keys are read
                    // right after parsing.
                    JSONObject json = JSONObject.parseObject(bean.getParams());
                    if (json.containsKey("noticeType")) {
                        // noticeId is handed on as the id for every target screen, under
                        // "notice_id" or "liveId".
                        Integer noticeId = json.getInteger("noticeId");
                        int noticeType = json.getInteger("noticeType");
                        // A noticeType outside 1 to 5 opens nothing.
                        switch (noticeType) {
                            case 1:
                            case 2:
                            case 3:
                                Intent intent2 = new Intent(context, MineNoticeDetailActivity.class);
                                intent2.putExtra("notice_id", noticeId);
                                // A receiver's context is not an activity, so
                                // FLAG_ACTIVITY_NEW_TASK is needed to start one from here.
                                context.startActivity(intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            case 4:
                                Intent intent3 = new Intent(context, LiveDetailActivity.class);
                                intent3.putExtra("liveId", noticeId);
                                context.startActivity(intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                            case 5:
                                // Only the evaluation screen also gets the course name, passed as
                                // its title.
                                String courseName = json.getString("courseName");
                                Intent intent4 = new Intent(context, LiveVideoEvaluateActivity.class);
                                intent4.putExtra("liveId", noticeId);
                                intent4.putExtra("liveTitle", courseName);
                                context.startActivity(intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                break;
                        }
                    } else {
                        // Params without noticeType fall back to the home screen.
                        Intent intent1 = new Intent(context, MainActivity.class);
                        context.startActivity(intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                }
            }
        }
        if (action.equals("notification_cancelled")) {
            //处理滑动清除和点击删除事件
            Log.i("NotificationBroadcastReceiver", "notification_cancelled");
        }
    }
}
