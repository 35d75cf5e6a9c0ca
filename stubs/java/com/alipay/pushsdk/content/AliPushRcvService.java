/*
 * Stand-in for com.alipay.pushsdk.content.AliPushRcvService (mPaaS push): the push channel can't
 * run here, so no token or message ever arrives from it. A message can still be handed to the
 * service as an Intent with the extras "msg_id", "msg" (the message JSON) and "pass_through"; it
 * reaches the callbacks like a received one: useDefaultNotification first, and handleActionReceived
 * when that returns false (there is no default notification here).
 */
package com.alipay.pushsdk.content;

import android.app.IntentService;
import android.content.Intent;

public abstract class AliPushRcvService extends IntentService {

    public AliPushRcvService() {
        super("AliPushRcvService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra("msg")) {
            return;
        }
        String msgId = intent.getStringExtra("msg_id");
        String msg = intent.getStringExtra("msg");
        if (!useDefaultNotification(msgId, msg)) {
            handleActionReceived(msgId, msg, intent.getBooleanExtra("pass_through", false));
        }
    }

    protected abstract boolean useDefaultNotification(String msgId, String msg);

    protected abstract void handleActionReceived(String msgId, String msg, boolean isPassThrough);

    protected abstract void handleActionId(String adToken);

    protected abstract void handleActionThirdId(String adToken, int platformType);
}
