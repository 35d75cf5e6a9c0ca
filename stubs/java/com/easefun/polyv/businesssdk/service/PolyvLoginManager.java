/*
 * Stand-in for com.easefun.polyv.businesssdk.service.PolyvLoginManager (Polyv live SDK): there is
 * no Polyv live service here, so the token check itself gives a chat domain for any channel id it
 * is asked about (a missing one fails), asynchronously on the main thread like the network call
 * would; disposing the result drops the answer.
 */
package com.easefun.polyv.businesssdk.service;

import android.text.TextUtils;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PolyvLoginManager {

    public static Disposable checkLoginToken(String userId, String appSecret, String appId, final String channelId,
                                             String nickName, final PolyvrResponseCallback<PolyvChatDomain> callback) {
        return Observable.just(channelId == null ? "" : channelId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String channel) {
                        if (TextUtils.isEmpty(channel)) {
                            callback.onFailure(new PolyvResponseBean<PolyvChatDomain>(400, "频道号不能为空"));
                        } else {
                            callback.onSuccess(new PolyvChatDomain());
                        }
                    }
                });
    }
}
