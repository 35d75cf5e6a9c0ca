// Stand-in for the Aliyun player SDK class com.aliyun.player.source.UrlSource: a URL or local file
// path to play.
package com.aliyun.player.source;

public class UrlSource {

    private String mUri;

    public String getUri() {
        return mUri;
    }

    public void setUri(String uri) {
        mUri = uri;
    }
}
