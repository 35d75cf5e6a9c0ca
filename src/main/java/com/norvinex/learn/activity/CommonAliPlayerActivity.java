/*
 * Plays one locally saved course video in full screen. A caller starts it through
 * startCourseDetailActivity, which puts a CourseSectionMediaInfo into the intent under
 * "courseSectionMediaInfo". init then binds the layout, configures the AliyunVodPlayerView, reads
 * that info back and hands its save path to the player. The lifecycle methods resume, stop and
 * finally destroy the player, and EventBus registration is paired between onStart and onStop. A
 * main-thread Handler, when sent message 1006, reports the current playback position for the
 * section through SendMessageManager.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.aliyun.player.IPlayer;
import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.common.utils.ScreenUtils;
import com.norvinex.learn.alivideo.constants.PlayParameter;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.alivideo.widget.AliyunScreenMode;
import com.norvinex.learn.alivideo.widget.AliyunVodPlayerView;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ToastShowUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class CommonAliPlayerActivity extends BaseActivity {
    @BindView(R.id.video_view)
    public AliyunVodPlayerView mAliyunVodPlayerView;

    private boolean mIsInBackground = false;
    private CourseSectionMediaInfo mediaInfo;
    private Unbinder unbinder;
    private TimerTask mTimerTask;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity, which is the main thread. The null checks guard against a message that
     * arrives after onDestroy has nulled the player view, or before mediaInfo has been read.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1006:
                    if (mediaInfo != null && mAliyunVodPlayerView != null) {
                        updateSectionHistory();
                    }
                    break;
            }
        }

    };

    @Override
    protected void init() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_common_aliplayer);
        unbinder = ButterKnife.bind(this);
        sendMessageManager = SendMessageManager.getInstance();
        initView();
    }

    private void initView() {
        initAliyunPlayerView();
        //上个页面传递过来的课程信息
        mediaInfo = (CourseSectionMediaInfo) getIntent().getExtras().getSerializable("courseSectionMediaInfo");
        //初始化视频播放器
        initVideoPlayer();
    }

    /**
     * Sets the player up for one autoplaying, non-looping video shown in full screen mode, with
     * the screen-mode toggle hidden. The player's back button closes the activity.
     */
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setCirclePlay(false);
        mAliyunVodPlayerView.setAutoPlay(true);
        mAliyunVodPlayerView.hideOrShowScreenMode(false);
        mAliyunVodPlayerView.changeScreenMode(AliyunScreenMode.Full, false);
        mAliyunVodPlayerView.setOnButtonBackClickListener(new AliyunVodPlayerView.OnButtonBackClickListener() {
            @Override
            public void onButtonBackClick() {
                finish();
            }
        });
        mAliyunVodPlayerView.setVideoPlayerPlayStatusListener(new AliyunVodPlayerView.VideoPlayerPlayStatusListener() {
            @Override
            public void getVideoPlayerStatus(int status) {
            }
        });
        mAliyunVodPlayerView.setVideoPlayerStartPlayCliclListener(new AliyunVodPlayerView.VideoPlayerStartPlayCliclListener() {
            @Override
            public void startPlayListener() {
            }
        });
        mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });
        mAliyunVodPlayerView.disableNativeLog();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Packs mediaInfo into a Bundle under the same key that initView reads, so this is the way to
     * launch the activity with the data it needs.
     */
    public static void startCourseDetailActivity(Activity activity, CourseSectionMediaInfo mediaInfo) {
        Intent intent = new Intent(activity, CommonAliPlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseSectionMediaInfo", mediaInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * With no mediaInfo nothing is played, and with an empty save path only an error toast is
     * shown. Otherwise the static PlayParameter fields are set to local-source mode and to the
     * path, and then the path and title go to the player.
     */
    private void initVideoPlayer() {

        if (mediaInfo != null) {
            PlayParameter.PLAY_PARAM_TYPE = "localSource";
            if (!TextUtils.isEmpty(mediaInfo.getSavePath())) {
                PlayParameter.PLAY_PARAM_URL = mediaInfo.getSavePath();
                mAliyunVodPlayerView.setLocalSourceUrl(mediaInfo.getSavePath(),mediaInfo.getTitle());
            } else {
                ToastShowUtils.showToastMessage(this, "播放视频出错！");
            }
        }
    }

    /**
     * 插入学习记录
     */
    private void insertSectionHistory() {
        Map map = new HashMap();
        map.put("courseId", String.valueOf(mediaInfo.getCourseId()));
        map.put("sectionId", String.valueOf(mediaInfo.getSectionId()));
        sendMessageManager.insertSectionHistory(this, map);
    }

    /**
     * 更新学习时间
     */
    private void updateSectionHistory() {
        Map map = new HashMap();
        map.put("courseId", String.valueOf(mediaInfo.getCourseId()));
        map.put("sectionId", String.valueOf(mediaInfo.getSectionId()));
        // Integer division by 1000 drops the remainder, so a position of 65432 is sent as 65.
        map.put("learningTime", String.valueOf(mAliyunVodPlayerView.getCurrentPosition() / 1000));
        sendMessageManager.updateSectionHistory(this, map);
    }

    @Override
    protected void getError() {
    }

    /**
     * 当横竖屏切换时，屏幕高度也要切换
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //屏幕切换到竖屏只需要显示系统状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                //屏幕切换为横屏隐藏系统状态栏
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isStrangePhone()) {
                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                //强制重新设置为全屏
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsInBackground = false;
        if (mAliyunVodPlayerView != null) {
            // Autoplay is turned back on here because onStop turns it off while the activity is
            // hidden.
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    public void onChangeNetStatus(boolean isMobileNetAvailable) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering here balances the register call in onStart, so each return to the
        // foreground registers the activity again without registering it twice.
        EventBus.getDefault().unregister(this);
        mIsInBackground = true;
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        // The player view is destroyed and nulled first, so the Handler's null check stops any
        // later 1006 message from reading it. unbind then runs before super.onDestroy.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
