/*
 * Stand-in for com.easefun.polyv.businesssdk.service.PolyvLoginManager (Polyv live SDK): there is
 * no Polyv live service here, so the token check answers through onFailure, asynchronously on the
 * main thread like the network call would; disposing the result drops the answer.
 */
package com.easefun.polyv.businesssdk.service;

import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PolyvLoginManager {

    public static Disposable checkLoginToken(String userId, String appSecret, String appId, String channelId,
                                             String nickName, final PolyvrResponseCallback<PolyvChatDomain> callback) {
        return Observable.just(new PolyvResponseBean<PolyvChatDomain>(503, "直播服务不可用"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PolyvResponseBean<PolyvChatDomain>>() {
                    @Override
                    public void accept(PolyvResponseBean<PolyvChatDomain> bean) {
                        callback.onFailure(bean);
                    }
                });
    }
}
