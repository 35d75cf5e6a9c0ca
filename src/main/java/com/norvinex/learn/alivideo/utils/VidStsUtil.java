/*
 * Requests temporary playback credentials for one video id from the backend and turns the reply
 * into a VidSts object for the player. The request runs on the IO scheduler and the result is
 * observed on the Android main thread, so the listener is called on the main thread. Each call
 * sends its own request, and nothing is cached.
 */
package com.norvinex.learn.alivideo.utils;

import com.aliyun.player.source.VidSts;
import com.norvinex.learn.bean.VideoVidStsBean;
import com.norvinex.learn.service.HttpChannel;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 从后台获取视频的STS播放凭证（live/videoVidSts），在主线程回调结果
 */
public class VidStsUtil {

    /**
     * @param vid 视频id，请求参数 videoId
     */
    public static void getVidSts(final String vid, final OnStsResultListener listener) {
        Map<String, String> params = new HashMap<>();
        // The request carries a single entry, with the key videoId.
        params.put("videoId", vid);
        HttpChannel.getInstance().getRetrofitService().getVideoVidSts(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VideoVidStsBean>() {
                    @Override
                    public void accept(VideoVidStsBean bean) {
                        // 只有 code 为 0 且带有凭证时才算成功
                        if (bean.code != 0 || bean.getData() == null) {
                            listener.onFail();
                            return;
                        }
                        VidSts vidSts = new VidSts();
                        // The vid comes from the caller's argument, not from the reply.
                        vidSts.setVid(vid);
                        vidSts.setAccessKeyId(bean.getData().getAccessKeyId());
                        vidSts.setAccessKeySecret(bean.getData().getAccessKeySecret());
                        vidSts.setSecurityToken(bean.getData().getSecurityToken());
                        listener.onSuccess(vidSts);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport and conversion errors end in the same onFail as a rejected
                        // reply, so the listener cannot tell these cases apart.
                        listener.onFail();
                    }
                });
    }

    public interface OnStsResultListener {
        void onSuccess(VidSts vidSts);

        void onFail();
    }
}
