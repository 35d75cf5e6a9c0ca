// Stand-in for the Aliyun player SDK class com.aliyun.player.nativeclass.TrackInfo: one VOD track of
// a prepared video, here only its play URL.
package com.aliyun.player.nativeclass;

public class TrackInfo {

    public String vodPlayUrl;

    public String getVodPlayUrl() {
        return vodPlayUrl;
    }
}
