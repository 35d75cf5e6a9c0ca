/*
 * Handles the WeChat payment callback through the inherited onCreate and onNewIntent; only onResp
 * differs, sending the result code under the pay action and extra instead of the share ones.
 */
package com.norvinex.learn.wxapi;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付结果回调页面：把支付结果(errCode)以广播 wechatPayStatusChangeAction 发给下单/订单详情页面后关闭
 */
public class WXPayEntryActivity extends WXEntryActivity {

    /**
     * errCode: 0 成功，-1 失败，-2 用户取消
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.i("微信支付结果：", String.valueOf(resp.errCode));
        Intent intent = new Intent("wechatPayStatusChangeAction");
        intent.putExtra("wechatPayStatus", resp.errCode);
        sendBroadcast(intent);
        finish();
    }
}
