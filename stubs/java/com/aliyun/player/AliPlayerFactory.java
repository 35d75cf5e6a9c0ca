// Stand-in for the Aliyun player SDK class com.aliyun.player.AliPlayerFactory. The player it makes
// decodes nothing: it accepts a source, reports prepared, then playing, position and completion
// from a clock on the main looper, and paints its surface plain black.
package com.aliyun.player;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

/**
 * Makes an AliPlayer that, unlike the Aliyun SDK player, decodes nothing. setDataSource resets
 * position and state. prepare posts a step on the main looper that sets the fixed DURATION,
 * reports prepared and starts when auto-play is on. start then ticks every TICK (500 ms),
 * reporting CurrentPosition info until the duration is reached, when it loops to zero or reports
 * completion. The position comes from SystemClock.uptimeMillis, so a test moves playback by
 * advancing the main looper's clock.
 */
public class AliPlayerFactory {

    /** Every source plays for this long (ms): nothing is decoded to learn its real length. */
    public static final long DURATION = 10 * 60 * 1000;

    private static final long TICK = 500;

    public static AliPlayer createAliPlayer(Context context) {
        return new ClockPlayer();
    }

    private static class ClockPlayer implements AliPlayer, Runnable {

        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private Object mSource;
        private SurfaceHolder mHolder;
        private OnPreparedListener mPreparedListener;
        private OnInfoListener mInfoListener;
        private OnStateChangedListener mStateListener;
        private boolean mAutoPlay;
        private boolean mLoop;
        private int mState = idle;
        private long mDuration;
        private long mPosition;
        private long mStartedAt;

        @Override
        public void setDataSource(VidSts vidSts) {
            setSource(vidSts);
        }

        @Override
        public void setDataSource(UrlSource urlSource) {
            setSource(urlSource);
        }

        private void setSource(Object source) {
            mHandler.removeCallbacksAndMessages(null);
            mSource = source;
            mPosition = 0;
            setState(initalized);
        }

        @Override
        public void prepare() {
            if (mSource == null) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDuration = DURATION;
                    setState(prepared);
                    if (mPreparedListener != null) {
                        mPreparedListener.onPrepared();
                    }
                    if (mAutoPlay && mState == prepared) {
                        start();
                    }
                }
            });
        }

        @Override
        public void start() {
            if (mState != prepared && mState != paused && mState != completion) {
                return;
            }
            if (mState == completion) {
                mPosition = 0;
            }
            mStartedAt = SystemClock.uptimeMillis();
            paint();
            setState(started);
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this, TICK);
        }

        @Override
        public void pause() {
            if (mState == started) {
                mPosition = position();
                mHandler.removeCallbacks(this);
                setState(paused);
            }
        }

        @Override
        public void stop() {
            mHandler.removeCallbacksAndMessages(null);
            mPosition = 0;
            if (mState != idle) {
                setState(stopped);
            }
        }

        @Override
        public void seekTo(long position) {
            mPosition = Math.max(0, Math.min(position, mDuration));
            mStartedAt = SystemClock.uptimeMillis();
            info(mPosition);
        }

        @Override
        public long getDuration() {
            return mDuration;
        }

        @Override
        public void release() {
            stop();
            mSource = null;
            mPreparedListener = null;
            mInfoListener = null;
            mStateListener = null;
        }

        /** One clock tick: reports the position, and completion once the duration is reached. */
        @Override
        public void run() {
            long position = position();
            if (position >= mDuration) {
                if (mLoop) {
                    mPosition = 0;
                    mStartedAt = SystemClock.uptimeMillis();
                    position = 0;
                } else {
                    mPosition = mDuration;
                    info(mDuration);
                    setState(completion);
                    return;
                }
            }
            info(position);
            mHandler.postDelayed(this, TICK);
        }

        private long position() {
            if (mState != started) {
                return mPosition;
            }
            return Math.min(mDuration, mPosition + SystemClock.uptimeMillis() - mStartedAt);
        }

        private void info(long position) {
            if (mInfoListener != null) {
                InfoBean bean = new InfoBean();
                bean.setCode(InfoCode.CurrentPosition);
                bean.setExtraValue(position);
                mInfoListener.onInfo(bean);
            }
        }

        private void setState(int state) {
            mState = state;
            if (mStateListener != null) {
                mStateListener.onStateChanged(state);
            }
        }

        /** The plain surface: filled black when a video starts. */
        private void paint() {
            if (mHolder != null && mHolder.getSurface() != null && mHolder.getSurface().isValid()) {
                Canvas canvas = mHolder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.BLACK);
                    mHolder.unlockCanvasAndPost(canvas);
                }
            }
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
            mHolder = holder;
        }

        @Override
        public void setAutoPlay(boolean autoPlay) {
            mAutoPlay = autoPlay;
        }

        @Override
        public void setLoop(boolean loop) {
            mLoop = loop;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            mPreparedListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            mInfoListener = listener;
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            mStateListener = listener;
        }
    }
}
