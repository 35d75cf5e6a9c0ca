/*
 * Receives the WeChat SDK's callback for a share: the IWXAPI made in onCreate parses the launching
 * intent and calls onResp, which broadcasts the result code and finishes the activity. onNewIntent
 * passes a later intent through the same api.
 */
package com.norvinex.learn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norvinex.learn.utils.ConstantUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享结果回调页面：把分享结果(errCode)以广播 wechatShareStatusChangeAction 发给分享页面后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ConstantUtil.WECHAT_APP_ID);
        // handleIntent 返回 false 时没有可处理的结果，直接关闭
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent rather than the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are forwarded.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode: 0 成功，-1 失败，-2 用户取消
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.i("微信分享结果：", String.valueOf(resp.errCode));
        Intent intent = new Intent("wechatShareStatusChangeAction");
        intent.putExtra("wechatShareStatus", resp.errCode);
        sendBroadcast(intent);
        finish();
    }
}
