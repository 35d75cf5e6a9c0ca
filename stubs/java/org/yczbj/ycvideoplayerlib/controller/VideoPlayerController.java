/*
 * Stand-in for org.yczbj.ycvideoplayerlib.controller.VideoPlayerController (YCVideoPlayer library):
 * the overlay on the VideoPlayer stand-in: cover image, title and a state hint. A tap starts
 * playback (or restarts it after completion or an error), pauses it or resumes it, and the player's
 * state changes reach the app's start and completion listeners.
 */
package org.yczbj.ycvideoplayerlib.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.yczbj.ycvideoplayerlib.inter.listener.OnCompletedListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnPlayOrPauseListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnStartListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoBackListener;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

public class VideoPlayerController extends FrameLayout {
    private final ImageView cover;
    private final TextView title;
    private final TextView hint;
    private VideoPlayer player;
    private OnCompletedListener onCompletedListener;
    private OnPlayOrPauseListener onPlayOrPauseListener;
    private OnStartListener onStartListener;
    private OnVideoBackListener onVideoBackListener;

    public VideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                    if (onPlayOrPauseListener != null) {
                        onPlayOrPauseListener.onPlayOrPauseClick(false);
                    }
                } else if (player.isPaused()) {
                    player.restart();
                    if (onPlayOrPauseListener != null) {
                        onPlayOrPauseListener.onPlayOrPauseClick(true);
                    }
                } else {
                    player.start();
                }
            }
        });
        reset();
    }

    public void setVideoPlayer(VideoPlayer player) {
        this.player = player;
    }

    public ImageView imageView() {
        return cover;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnCompletedListener(OnCompletedListener listener) {
        onCompletedListener = listener;
    }

    public void setOnPlayOrPauseListener(OnPlayOrPauseListener listener) {
        onPlayOrPauseListener = listener;
    }

    public void setmOnStartListener(OnStartListener listener) {
        onStartListener = listener;
    }

    /** Kept for the full-screen back button, which this stand-in does not have. */
    public void setOnVideoBackListener(OnVideoBackListener listener) {
        onVideoBackListener = listener;
    }

    /** Back to the first look: cover shown, ready to start. */
    public void reset() {
        cover.setVisibility(VISIBLE);
        hint.setText("▶");
    }

    /** Called by the player on every state change. */
    public void onPlayStateChanged(int state) {
        switch (state) {
            case VideoPlayer.STATE_PREPARING:
                hint.setText("加载中…");
                break;
            case VideoPlayer.STATE_PLAYING:
                cover.setVisibility(GONE);
                hint.setText("");
                if (onStartListener != null) {
                    onStartListener.onStart();
                }
                break;
            case VideoPlayer.STATE_PAUSED:
                hint.setText("▶");
                break;
            case VideoPlayer.STATE_COMPLETED:
                hint.setText("↻");
                if (onCompletedListener != null) {
                    onCompletedListener.onCompleted();
                }
                break;
            case VideoPlayer.STATE_ERROR:
                cover.setVisibility(VISIBLE);
                hint.setText("播放失败");
                break;
            default:
                reset();
        }
    }
}
