/*
 * Stand-in for org.yczbj.ycvideoplayerlib.inter.listener.OnStartListener (YCVideoPlayer library):
 * called by the player controller when playback starts or resumes.
 */
package org.yczbj.ycvideoplayerlib.inter.listener;

public interface OnStartListener {
    void onStart();
}
