/*
 * Builds a video player view entirely in code and drives one AliPlayer with it. The player's
 * listeners push their state into the view: prepared hides the loading tip, position reports
 * refresh the time text, and state changes swap the play/pause icon and reach the page's status
 * listener. One shared click listener routes taps on the back bar, the screen-mode button, the
 * play button and the cover. A source comes either from a local path or from a video id whose STS
 * credentials are fetched first, and both paths end in prepare(). The host page forwards onResume,
 * onStop, onDestroy and back-key events, and onDestroy releases the player for good.
 */
package com.norvinex.learn.alivideo.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;
import com.aliyun.utils.VcPlayerLog;
import com.bumptech.glide.Glide;
import com.norvinex.learn.alivideo.utils.Formatter;
import com.norvinex.learn.alivideo.utils.VidStsUtil;

/**
 * 阿里云点播播放器视图：画面、封面（标题和播放按钮）、全屏时的返回标题栏、
 * 底部播放/暂停按钮、播放进度和全屏切换按钮。
 * 播放状态值与 IPlayer 相同：3 播放中，4 暂停，6 播放完成。
 */
public class AliyunVodPlayerView extends FrameLayout {

    /**
     * 皮肤颜色
     */
    public enum Theme {
        /**
         * This is the only Theme, and setTheme applies the same time-text color whichever value it
         * gets.
         */
        Blue
    }

    /**
     * The field is null after onDestroy. The surface callbacks, the STS callbacks and getDuration
     * check for that; the other methods dereference it directly.
     */
    private AliPlayer mPlayer;
    private final TextView mTitleView;
    private final TextView mTipView;
    private final FrameLayout mCoverView;
    private final ImageView mCoverImage;
    private final TextView mCoverTitle;
    private final ImageView mPlayButton;
    private final TextView mTimeView;
    private final ImageView mScreenModeButton;

    /**
     * Mirrors the last state from the state listener. The click handler, onResume and onStop
     * decide from this copy rather than asking the player.
     */
    private int mPlayerState = IPlayer.idle;
    /**
     * Holds the last position reported through InfoCode.CurrentPosition. prepare resets it to 0,
     * so a new source's time text starts from zero.
     */
    private int mCurrentPosition = 0;
    /**
     * Holds the id of the latest playByVideoId request, and STS replies for any other id are
     * dropped. Local playback sets it to null, so every pending reply is dropped.
     */
    private String mVid;
    /**
     * Set only when onStop paused a running video, so onResume restarts just that case.
     */
    private boolean mPausedByStop = false;
    private AliyunScreenMode mScreenMode = AliyunScreenMode.Small;

    private IPlayer.OnPreparedListener mOnPreparedListener;
    private OnButtonBackClickListener mOnButtonBackClickListener;
    private VideoPlayerPlayStatusListener mVideoPlayerPlayStatusListener;
    private VideoPlayerStartPlayCliclListener mVideoPlayerStartPlayCliclListener;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        // Density is truncated to an int pixel factor. At density 3.0, for example, the 40 * dp
        // buttons become 120 px square.
        int dp = (int) getResources().getDisplayMetrics().density;

        // Children stack in the order they are added. The title bar and the cover, added later,
        // draw above the surface, the tip and the control bar. When the cover is visible, it hides
        // and catches taps for everything under it.
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        mTipView.setVisibility(GONE);
        addView(mTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 底部控制栏
        LinearLayout controlBar = new LinearLayout(context);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        // This ARGB color has alpha 0x66, which is about 40 percent opaque black, so the video
        // shows through the bar.
        controlBar.setBackgroundColor(0x66000000);
        mPlayButton = new ImageView(context);
        mPlayButton.setImageResource(android.R.drawable.ic_media_play);
        controlBar.addView(mPlayButton, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        // Zero width with weight 1 lets the time text take all the width left between the two 40
        // dp buttons.
        controlBar.addView(mTimeView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mScreenModeButton = new ImageView(context);
        mScreenModeButton.setImageResource(android.R.drawable.ic_menu_crop);
        controlBar.addView(mScreenModeButton, new LinearLayout.LayoutParams(40 * dp, 40 * dp));
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // 全屏时的返回标题栏
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        mTitleView.setText("<");
        mTitleView.setVisibility(GONE);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // 封面
        mCoverView = new FrameLayout(context);
        mCoverView.setBackgroundColor(Color.BLACK);
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mCoverView.addView(mCoverImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCoverTitle = new TextView(context);
        mCoverTitle.setTextColor(Color.WHITE);
        mCoverTitle.setPadding(12 * dp, 12 * dp, 12 * dp, 12 * dp);
        mCoverView.addView(mCoverTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        ImageView coverPlay = new ImageView(context);
        coverPlay.setImageResource(android.R.drawable.ic_media_play);
        mCoverView.addView(coverPlay, new LayoutParams(56 * dp, 56 * dp, Gravity.CENTER));
        mCoverView.setVisibility(GONE);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The player holds the application context rather than the page, and it lives until
        // onDestroy releases it.
        mPlayer = AliPlayerFactory.createAliPlayer(context.getApplicationContext());
        mPlayer.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Hides the loading tip that prepare showed; updateTime then picks up the duration
                // of the prepared source.
                mTipView.setVisibility(GONE);
                updateTime();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared();
                }
            }
        });
        mPlayer.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    // The value is narrowed to int and kept for getCurrentPosition and the time
                    // text. Other info codes are ignored.
                    mCurrentPosition = (int) infoBean.getExtraValue();
                    updateTime();
                }
            }
        });
        mPlayer.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                mPlayerState = newState;
                // Only the started state shows the pause icon; prepared, paused, completion and
                // every other state show play.
                mPlayButton.setImageResource(newState == IPlayer.started
                        ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                if (mVideoPlayerPlayStatusListener != null) {
                    mVideoPlayerPlayStatusListener.getVideoPlayerStatus(newState);
                }
            }
        });
        // The player draws only while the surface exists: the display is attached when the surface
        // is created and detached when it is destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mPlayer != null) {
                    mPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mPlayer != null) {
                    mPlayer.setDisplay(null);
                }
            }
        });

        // The branches are tried in order. For example, a tap on the play button while idle
        // matches neither play-button branch. Like any tap on the cover, it then falls to the
        // start-play listener, so the page can pick a source.
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == mTitleView) {
                    if (mOnButtonBackClickListener != null) {
                        mOnButtonBackClickListener.onButtonBackClick();
                    }
                } else if (view == mScreenModeButton) {
                    changeScreenMode(mScreenMode == AliyunScreenMode.Full ? AliyunScreenMode.Small : AliyunScreenMode.Full, true);
                } else if (view == mPlayButton && mPlayerState == IPlayer.started) {
                    mPlayer.pause();
                } else if (view == mPlayButton && (mPlayerState == IPlayer.prepared
                        || mPlayerState == IPlayer.paused || mPlayerState == IPlayer.completion)) {
                    // This branch covers a prepared source that did not auto-play, a paused video
                    // and a finished one.
                    start();
                } else if (mVideoPlayerStartPlayCliclListener != null) {
                    // 还没有视频源：由页面决定播放哪个视频
                    mVideoPlayerStartPlayCliclListener.startPlayListener();
                }
            }
        };
        mTitleView.setOnClickListener(clickListener);
        mScreenModeButton.setOnClickListener(clickListener);
        mPlayButton.setOnClickListener(clickListener);
        mCoverView.setOnClickListener(clickListener);
        // Fills the time text once, before any source is set, with position 0 and the duration the
        // new player reports.
        updateTime();
    }

    private void updateTime() {
        // Both sides are redrawn on every call; getDuration reads the player each time and gives 0
        // once the player is released.
        mTimeView.setText(Formatter.getStringTime(mCurrentPosition) + "/" + Formatter.getStringTime(getDuration()));
    }

    private void showTip(String tip) {
        mTipView.setText(tip);
        // The tip stays visible until onPrepared hides it, so a failed STS fetch leaves its
        // failure text on screen.
        mTipView.setVisibility(VISIBLE);
    }

    public void setTheme(Theme theme) {
        mTimeView.setTextColor(0xFF00C1DE);
    }

    /**
     * 是否循环播放
     */
    public void setCirclePlay(boolean circlePlay) {
        mPlayer.setLoop(circlePlay);
    }

    /**
     * 准备完成后是否自动播放
     */
    public void setAutoPlay(boolean autoPlay) {
        // Without auto-play, the state stops at prepared, and the play button's start branch
        // begins playback.
        mPlayer.setAutoPlay(autoPlay);
    }

    /**
     * 显示或隐藏全屏切换按钮
     */
    public void hideOrShowScreenMode(boolean show) {
        // Uses GONE rather than INVISIBLE, so the weighted time text takes over the freed width.
        mScreenModeButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * 切换小屏/全屏，全屏时显示返回标题栏
     *
     * @param rotate 是否同时请求页面横竖屏
     */
    public void changeScreenMode(AliyunScreenMode mode, boolean rotate) {
        // Only the stored mode and the title bar change here; the view's own size is left to the
        // page.
        mScreenMode = mode;
        mTitleView.setVisibility(mode == AliyunScreenMode.Full ? VISIBLE : GONE);
        // Orientation is requested only when rotate is set and the context is an Activity;
        // otherwise only the title bar toggles.
        if (rotate && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void setOnButtonBackClickListener(OnButtonBackClickListener listener) {
        mOnButtonBackClickListener = listener;
    }

    public void setVideoPlayerPlayStatusListener(VideoPlayerPlayStatusListener listener) {
        mVideoPlayerPlayStatusListener = listener;
    }

    public void setVideoPlayerStartPlayCliclListener(VideoPlayerStartPlayCliclListener listener) {
        mVideoPlayerStartPlayCliclListener = listener;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * 关闭播放器SDK日志
     */
    public void disableNativeLog() {
        VcPlayerLog.disableLog();
    }

    /**
     * 显示封面（标题、封面图和播放按钮），点击后回调 VideoPlayerStartPlayCliclListener
     */
    public void addVideoCoverView(String title, String coverUrl) {
        mCoverTitle.setText(title);
        // Glide loads the image asynchronously, while the title and the visibility change at once.
        Glide.with(getContext()).load(coverUrl).into(mCoverImage);
        // A tap on the visible cover goes to the start-play listener, and the cover stays until
        // hideVideoCoverView is called.
        mCoverView.setVisibility(VISIBLE);
    }

    public void hideVideoCoverView() {
        mCoverView.setVisibility(GONE);
    }

    /**
     * 播放本地文件
     */
    public void setLocalSourceUrl(String path, String title) {
        // Clearing mVid makes any STS reply still on its way fail the vid.equals check, so that
        // reply cannot replace this file.
        mVid = null;
        // Keeps the back arrow in front of the title on the full-screen bar.
        mTitleView.setText("<  " + title);
        UrlSource source = new UrlSource();
        source.setUri(path);
        prepare(source, null);
    }

    /**
     * 按视频id播放：先从后台获取STS凭证
     */
    public void playByVideoId(final String vid) {
        mVid = vid;
        // Stops the current video first, so it does not keep playing while the credentials are
        // fetched.
        mPlayer.stop();
        showTip("正在加载...");
        // A reply may arrive after another playByVideoId call, a local source or onDestroy, so
        // each callback checks both conditions first. For example, if ids a and then b are
        // requested and a's reply arrives while mVid is b, that reply is dropped.
        VidStsUtil.getVidSts(vid, new VidStsUtil.OnStsResultListener() {
            @Override
            public void onSuccess(VidSts vidSts) {
                // 已销毁或已切换到其他视频时忽略
                if (mPlayer != null && vid.equals(mVid)) {
                    prepare(null, vidSts);
                }
            }

            @Override
            public void onFail() {
                if (mPlayer != null && vid.equals(mVid)) {
                    showTip("获取视频信息失败");
                }
            }
        });
    }

    private void prepare(UrlSource urlSource, VidSts vidSts) {
        // Reset before the new source is set, so the time text does not carry over the last
        // video's position.
        mCurrentPosition = 0;
        // One of the two sources is expected; a null urlSource selects vidSts.
        if (urlSource != null) {
            mPlayer.setDataSource(urlSource);
        } else {
            mPlayer.setDataSource(vidSts);
        }
        showTip("正在加载...");
        // Preparation is asynchronous: the prepared listener later hides the tip and calls the
        // page's listener.
        mPlayer.prepare();
    }

    public void start() {
        mPlayer.start();
    }

    /**
     * 跳转到指定位置（毫秒）并播放
     */
    public void seekTo(int position) {
        // Playback starts after the seek even if the video was paused before it.
        mPlayer.seekTo(position);
        mPlayer.start();
    }

    public int getCurrentPosition() {
        // Returns the last reported position rather than a fresh query, so it can lag behind the
        // player.
        return mCurrentPosition;
    }

    public int getDuration() {
        // Returns 0 once onDestroy has released the player.
        return mPlayer == null ? 0 : (int) mPlayer.getDuration();
    }

    /**
     * 页面恢复时继续 onStop 暂停的播放
     */
    public void onResume() {
        // For example, if the user paused and then left the page, mPausedByStop is false and the
        // video stays paused on return. The flag is cleared in both cases.
        if (mPausedByStop && mPlayerState == IPlayer.paused) {
            mPlayer.start();
        }
        mPausedByStop = false;
    }

    /**
     * 页面不可见时暂停播放
     */
    public void onStop() {
        // Only a running video is paused and marked; a prepared or already paused one is left
        // alone.
        if (mPlayerState == IPlayer.started) {
            mPlayer.pause();
            mPausedByStop = true;
        }
    }

    public void onDestroy() {
        if (mPlayer != null) {
            // The player is stopped and then released. Setting it to null afterwards is what the
            // null checks elsewhere test for.
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 全屏时返回键先退出全屏并返回 false；其余情况返回 true，由页面处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // false means this view used the back press to leave full screen; true leaves the key for
        // the page to handle.
        if (keyCode == KeyEvent.KEYCODE_BACK && mScreenMode == AliyunScreenMode.Full) {
            changeScreenMode(AliyunScreenMode.Small, true);
            return false;
        }
        return true;
    }

    /**
     * Called when the full-screen title bar is tapped.
     */
    public interface OnButtonBackClickListener {
        void onButtonBackClick();
    }

    /**
     * Receives each state the player reports, after the play/pause icon has been updated.
     */
    public interface VideoPlayerPlayStatusListener {
        /**
         * @param status IPlayer 的状态值
         */
        void getVideoPlayerStatus(int status);
    }

    /**
     * Called for a cover tap, or for a play-button tap when the state is none of started,
     * prepared, paused or completion.
     */
    public interface VideoPlayerStartPlayCliclListener {
        void startPlayListener();
    }
}
