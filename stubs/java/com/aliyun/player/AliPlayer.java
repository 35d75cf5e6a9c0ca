// Stand-in for the Aliyun player SDK interface com.aliyun.player.AliPlayer (the VOD player with
// its two data sources).
package com.aliyun.player;

import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

public interface AliPlayer extends IPlayer {

    void setDataSource(VidSts vidSts);

    void setDataSource(UrlSource urlSource);
}
