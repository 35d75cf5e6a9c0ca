/*
 * Stand-in for org.yczbj.ycvideoplayerlib.inter.listener.OnVideoBackListener (YCVideoPlayer library):
 * called for the full-screen back button, which the controller stand-in lacks, so never here.
 */
package org.yczbj.ycvideoplayerlib.inter.listener;

public interface OnVideoBackListener {
    void onBackClick();
}
