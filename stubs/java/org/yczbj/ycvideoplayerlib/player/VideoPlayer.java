/*
 * Stand-in for org.yczbj.ycvideoplayerlib.player.VideoPlayer (YCVideoPlayer library): no decoder
 * runs here. The view is a plain black surface under its controller; start() reads the source's
 * duration from its metadata off the main thread (an unreadable source is an error), then reports
 * prepared and playing, advances the position by the clock from the skip-to position, and
 * completes when the duration is reached (never when the duration is unknown).
 */
package org.yczbj.ycvideoplayerlib.player;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;

import java.util.HashMap;
import java.util.Map;

public class VideoPlayer extends FrameLayout {
    /**
     * This stub has no prepared or buffering states, which the library defines and reports between
     * preparing and playing, so code waiting for them never sees them here.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_COMPLETED = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            basePosition = duration;
            setState(STATE_COMPLETED);
        }
    };
    private VideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int playerType;
    private int state = STATE_IDLE;
    private int generation;
    private long skipToPosition;
    private long duration;
    private long basePosition;
    private long startedAt;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setPlayerType(int playerType) {
        // In this stub the type is only stored and never read, whereas in the library it chooses
        // the media player behind the view (IjkPlayer or the platform MediaPlayer).
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(VideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller.getParent() != null) {
            ((ViewGroup) controller.getParent()).removeView(controller);
        }
        controller.setVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSkipToPosition(long position) {
        skipToPosition = position;
    }

    /** Starts from idle, completed or error; other states are left as they are. */
    public void start() {
        if (state != STATE_IDLE && state != STATE_COMPLETED && state != STATE_ERROR) {
            return;
        }
        VideoPlayerManager.instance().setCurrentVideoPlayer(this);
        if (TextUtils.isEmpty(url)) {
            setState(STATE_ERROR);
            return;
        }
        final int myGeneration = ++generation;
        final String source = url;
        final Map<String, String> sourceHeaders = headers == null ? new HashMap<String, String>() : headers;
        setState(STATE_PREPARING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long length = -1;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(source, sourceHeaders);
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    length = value == null ? 0 : Long.parseLong(value);
                } catch (RuntimeException e) {
                    length = -1;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final long found = length;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myGeneration != generation || state != STATE_PREPARING) {
                            return;
                        }
                        if (found < 0) {
                            setState(STATE_ERROR);
                            return;
                        }
                        duration = found;
                        basePosition = duration > 0 ? Math.min(skipToPosition, duration) : skipToPosition;
                        play();
                    }
                });
            }
        }).start();
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            basePosition = getCurrentPosition();
            handler.removeCallbacks(completion);
            setState(STATE_PAUSED);
        }
    }

    public void restart() {
        if (state == STATE_PAUSED) {
            play();
        }
    }

    private void play() {
        startedAt = SystemClock.elapsedRealtime();
        if (duration > 0) {
            handler.postDelayed(completion, duration - basePosition);
        }
        setState(STATE_PLAYING);
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    /** Milliseconds. */
    public long getCurrentPosition() {
        if (state == STATE_PLAYING) {
            long position = basePosition + SystemClock.elapsedRealtime() - startedAt;
            return duration > 0 ? Math.min(position, duration) : position;
        }
        return state == STATE_PAUSED || state == STATE_COMPLETED ? basePosition : 0;
    }

    public void release() {
        generation++;
        handler.removeCallbacks(completion);
        basePosition = 0;
        duration = 0;
        setState(STATE_IDLE);
        VideoPlayerManager.instance().clearCurrentVideoPlayer(this);
    }

    private void setState(int newState) {
        state = newState;
        if (controller != null) {
            controller.onPlayStateChanged(newState);
        }
    }
}
