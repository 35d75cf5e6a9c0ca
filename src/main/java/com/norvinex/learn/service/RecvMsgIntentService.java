/*
 * Receives callbacks from the Alipay push SDK by overriding hooks of AliPushRcvService and passes
 * them on inside the app. The default-notification and token callbacks send a local broadcast on
 * PUSH_SERVICE_ACTION tagged with a push_type of TYPE_MSG, TYPE_INNER_PUSH_INIT or
 * TYPE_THIRD_PUSH_INIT, and the token callbacks also store their tokens in static fields. A
 * received non-empty message sets the launcher badge, then either opens MainActivity with the
 * message's url and params when it is pass-through, or posts it through NotificationHelper.
 */
package com.norvinex.learn.service;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.pushsdk.content.AliPushRcvService;
import com.alipay.pushsdk.data.BDataBean;
import com.alipay.pushsdk.push.PushAppInfo;
import com.norvinex.learn.R;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.utils.BadgeUtil;

public class RecvMsgIntentService extends AliPushRcvService {

    private static final String TAG = "pushTag";

    public static final String PUSH_SERVICE_ACTION = "tt-action";

    /**
     * push_type values are negative so the three kinds of local broadcast can be told apart by one
     * int extra.
     */
    public static final int TYPE_MSG = -1;

    // 初始化回调
    public static final int TYPE_INNER_PUSH_INIT = -2;
    public static final int TYPE_THIRD_PUSH_INIT = -3;

    /**
     * Shared static state: mAdToken, mThirdToken and platformType are overwritten by the token
     * callbacks, and useDefault is what useDefaultNotification returns.
     */
    public static String mUserId = "com_norvinex_learn";
    public static String mAdToken = "";
    public static String mThirdToken = "";
    public static int platformType = 0;
    public static boolean useDefault = false;

    @Override
    protected boolean useDefaultNotification(String msgId, String msg) {
        // The broadcast goes out before the flag is returned, so local listeners get every message
        // whatever useDefault holds.
        Intent intent = new Intent(PUSH_SERVICE_ACTION);
        intent.putExtra("push_type", TYPE_MSG);
        intent.putExtra("push_key", msgId);
        intent.putExtra("push_value", msg);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        Log.i(TAG, "onHandleIntent" + intent.toString());
        LoggerFactory.getTraceLogger().debug(TAG, "onHandleIntent sendLocalBroadcast: " + intent.toString());
        // Returns the static flag, which is false as initialized.
        return useDefault;
    }

    /**
     * 收到消息：设置角标，透传时直接打开首页，否则弹出通知
     */
    @Override
    protected void handleActionReceived(String msgId, String msg, boolean isPassThrough) {
        // A null or empty message sets no badge and shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        } else {
            // The badge is set to 1 rather than incremented, so it reads 1 no matter how many
            // messages arrive.
            BadgeUtil.setBadgeCount(this.getApplicationContext(), 1, R.mipmap.ic_launcher);
        }
        BDataBean bDataBean = BDataBean.create(msg);

        // 通知转变为透传
        if (isPassThrough) {
            try {
                // A bad url or a failed start is caught and only logged; that message then gets no
                // activity and no notification.
                Uri intentUri = Uri.parse(bDataBean.getUrl());
                Intent startIntent = new Intent(this.getApplicationContext(), MainActivity.class);
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                //针对uri属性的方式
                startIntent.setData(intentUri);
                //针对数据属性的方式
                startIntent.putExtra("data", bDataBean.getParams());
                startActivity(startIntent);
            } catch (Exception e) {
                Log.e(TAG, "Unable start activity due to wrong format uri", e);
            }
        } else {
            // The helper is built on the application context, and building it registers the
            // channel on O and later before posting.
            NotificationHelper helper = new NotificationHelper(this.getApplicationContext());
            helper.notify(bDataBean);
        }
    }

    /**
     * 初始化回调——推送服务成功通知（对应自建渠道），返回用户身份 token
     *
     * @param adToken 获取到的参与消息通道的数字鉴权令牌
     */
    @Override
    protected void handleActionId(String adToken) {
        // The token is stored in PushAppInfo before listeners are told of it.
        PushAppInfo appInfo = new PushAppInfo(this.getApplicationContext());
        appInfo.setAppToken(adToken);

        LoggerFactory.getTraceLogger().debug(TAG, "自建渠道的adToken: " + adToken);
        Intent intent = new Intent(PUSH_SERVICE_ACTION);
        intent.putExtra("push_type", TYPE_INNER_PUSH_INIT);
        intent.putExtra("push_token", adToken);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        // Kept in a static field so it can be read after the broadcast.
        mAdToken = adToken;
    }

    /**
     * 初始化回调——推送服务成功通知（对应第三方渠道），返回用户身份 token
     *
     * @param adToken      获取到的参与消息通道的数字鉴权令牌
     * @param platformType 通道平台类型
     */
    @Override
    protected void handleActionThirdId(String adToken, int platformType) {
        LoggerFactory.getTraceLogger().debug(TAG, "第三方渠道的adToken: " + adToken + "platformType: " + platformType);
        Intent intent = new Intent(PUSH_SERVICE_ACTION);
        intent.putExtra("push_type", TYPE_THIRD_PUSH_INIT);
        intent.putExtra("push_thirdToken", adToken);
        intent.putExtra("push_channel", platformType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        mThirdToken = adToken;
        // Qualified with the class name because the parameter of the same name hides the static
        // field.
        RecvMsgIntentService.platformType = platformType;
    }
}
