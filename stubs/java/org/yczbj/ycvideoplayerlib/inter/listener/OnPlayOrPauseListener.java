/*
 * Stand-in for org.yczbj.ycvideoplayerlib.inter.listener.OnPlayOrPauseListener (YCVideoPlayer library):
 * called by the player controller when the user pauses (false) or resumes (true) by tapping the player.
 */
package org.yczbj.ycvideoplayerlib.inter.listener;

public interface OnPlayOrPauseListener {
    void onPlayOrPauseClick(boolean status);
}
