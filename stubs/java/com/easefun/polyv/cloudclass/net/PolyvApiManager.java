/*
 * Stand-in for com.easefun.polyv.cloudclass.net.PolyvApiManager (Polyv live SDK): there is no
 * Polyv live service here, so the live-status request fails with an IOException when subscribed.
 */
package com.easefun.polyv.cloudclass.net;

import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;

import java.io.IOException;

import io.reactivex.Observable;

public class PolyvApiManager {
    private static final PolyvLiveStatusApi LIVE_STATUS_API = new PolyvLiveStatusApi();

    public static PolyvLiveStatusApi getPolyvLiveStatusApi() {
        return LIVE_STATUS_API;
    }

    public static class PolyvLiveStatusApi {
        public Observable<PolyvLiveStatusVO> geLiveStatusJson(String channelId) {
            return Observable.error(new IOException("直播服务不可用"));
        }
    }
}
