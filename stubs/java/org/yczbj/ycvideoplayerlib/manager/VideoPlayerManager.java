/*
 * Stand-in for org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager (YCVideoPlayer library):
 * tracks the player that last started (starting another releases the previous one), pauses it
 * while the screen is stopped and resumes it afterwards. There is no full-screen or small-window
 * mode here, so back is never consumed.
 */
package org.yczbj.ycvideoplayerlib.manager;

import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoPlayerManager {
    private static final VideoPlayerManager INSTANCE = new VideoPlayerManager();
    private VideoPlayer current;
    private boolean suspended;

    public static VideoPlayerManager instance() {
        return INSTANCE;
    }

    public void setCurrentVideoPlayer(VideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
        suspended = false;
    }

    public void clearCurrentVideoPlayer(VideoPlayer player) {
        if (current == player) {
            current = null;
        }
    }

    public void suspendVideoPlayer() {
        if (current != null && current.isPlaying()) {
            current.pause();
            suspended = true;
        }
    }

    public void resumeVideoPlayer() {
        if (current != null && suspended) {
            current.restart();
        }
        suspended = false;
    }

    public void releaseVideoPlayer() {
        if (current != null) {
            current.release();
        }
    }

    public boolean onBackPressed() {
        return false;
    }
}
