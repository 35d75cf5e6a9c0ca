/*
 * Stand-in for org.yczbj.ycvideoplayerlib.inter.listener.OnCompletedListener (YCVideoPlayer library):
 * called by the player controller when playback reaches the end.
 */
package org.yczbj.ycvideoplayerlib.inter.listener;

public interface OnCompletedListener {
    void onCompleted();
}
