/*
 * Stand-in for com.easefun.polyv.cloudclass.net.PolyvApiManager (Polyv live SDK): there is no
 * Polyv live service here, so the live-status request answers for any channel id it is asked about
 * as a room that is live and joined through the app's own room ("live,join"; no standalone
 * link-mic), and fails for a missing channel id.
 */
package com.easefun.polyv.cloudclass.net;

import android.text.TextUtils;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class PolyvApiManager {
    private static final PolyvLiveStatusApi LIVE_STATUS_API = new PolyvLiveStatusApi();

    public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
        return LIVE_STATUS_API;
    }

    public static class PolyvLiveStatusApi {
        public Observable<PolyvLiveStatusVO> geLiveStatusJson(final String channelId) {
            return Observable.fromCallable(new Callable<PolyvLiveStatusVO>() {
                @Override
                public PolyvLiveStatusVO call() {
                    if (TextUtils.isEmpty(channelId)) {
                        throw new IllegalArgumentException("频道号不能为空");
                    }
                    return new PolyvLiveStatusVO("live,join");
                }
            });
        }
    }
}
