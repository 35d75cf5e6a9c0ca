/*
 * Plays the recorded video of a live session and shows its title, teacher, start time and HTML
 * introduction, with collect, WeChat share and, when a course is given, download actions. The live
 * bean and the optional course info arrive serialized in a bundle, and initParams fills the views
 * and decides which actions to show. Playback starts only from a tap on the cover, and the player
 * starts itself once it is prepared. Collection requests go out through sendMessageManager, and
 * their ResultBean reply comes back through EventBus while the page is started. A download stores
 * the course info, fetches STS credentials, asks the download manager to prepare the item, and
 * starts it in onPrepared by matching pendingMediaInfo.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.common.utils.ScreenUtils;
import com.norvinex.learn.alivideo.constants.PlayParameter;
import com.norvinex.learn.alivideo.utils.VidStsUtil;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadInfoListener;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadManager;
import com.norvinex.learn.alivideo.utils.download.CourseInfo;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.alivideo.utils.download.DownloadUtils;
import com.norvinex.learn.alivideo.widget.AliyunVodPlayerView;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CourseInfoBean;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播回放：播放录制的直播视频，显示标题、主讲、开播时间和简介，可收藏、分享到微信；
 * 从正课进入（带课程信息）时可下载回放视频
 */
public class LiveVideoPlayBackActivity extends BaseActivity implements AliyunDownloadInfoListener {
    @BindView(R.id.video_player)
    public AliyunVodPlayerView mAliyunVodPlayerView;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_publisher)
    public TextView tvPublisher;
    @BindView(R.id.tv_starttime)
    public TextView tvStartTime;
    @BindView(R.id.icon_collected_status)
    public ImageView iconCollected;
    @BindView(R.id.collected_rl)
    public RelativeLayout collectedRl;
    @BindView(R.id.share_rl)
    public RelativeLayout shareRl;
    @BindView(R.id.download_container)
    public RelativeLayout downloadContainer;
    @BindView(R.id.download_video)
    public TextView downloadVideo;
    @BindView(R.id.live_introduce)
    public WebView contentView;

    private Unbinder unbinder;
    private IWXAPI msgApi;//微信Api对象
    private WechatShareStatusReceiver wechatShareStatusReceiver;
    private BottomSheetDialog shareDialog;//分享按钮弹窗对象
    private AliyunDownloadManager mAliyunDownloadManager;
    /*等待开始下载的回放视频*/
    private CourseSectionMediaInfo pendingMediaInfo;
    /**
     * Stays -1 when the launching intent carries no liveId extra.
     */
    private int liveId = -1;
    private LiveBean liveBean;//直播详情
    /**
     * Null means the page was not opened with course info, which keeps the download action hidden.
     */
    private CourseInfoBean.DataBean courseInfoBean;//正课信息，可能为空

    public static void newInstance(int liveId, Activity activity, LiveBean liveBean) {
        // Passes null course info, so the page opens without the download action.
        newInstance(liveId, activity, liveBean, null);
    }

    public static void newInstance(int liveId, Activity activity, LiveBean liveBean, CourseInfoBean.DataBean courseInfoBean) {
        Intent intent = new Intent(activity, LiveVideoPlayBackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveBean", liveBean);
        // Both values go into one bundle under the keys initParams reads; a null courseInfoBean is
        // stored as null.
        bundle.putSerializable("courseInfo", courseInfoBean);
        intent.putExtra("bundle", bundle);
        intent.putExtra("liveId", liveId);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_live_video_playback);
        unbinder = ButterKnife.bind(this);
        // sendMessageManager is assigned here, before any click can send a collection request.
        sendMessageManager = SendMessageManager.getInstance();
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        msgApi = WXAPIFactory.createWXAPI(this, ConstantUtil.WECHAT_APP_ID);
        wechatShareStatusReceiver = new WechatShareStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatShareStatusChangeAction");
        // The receiver is matched on the same action string that WechatShareStatusReceiver checks
        // again, and it is unregistered in onDestroy.
        registerReceiver(wechatShareStatusReceiver, filter);
        // The player is set up before initParams because initParams adds the cover view to this
        // player.
        initAliyunPlayerView();
        initParams();
    }

    private void initAliyunPlayerView() {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setCirclePlay(false);
        // With autoplay off, nothing plays until the cover is tapped and onPrepared starts
        // playback.
        mAliyunVodPlayerView.setAutoPlay(false);
        mAliyunVodPlayerView.setOnButtonBackClickListener(new AliyunVodPlayerView.OnButtonBackClickListener() {
            @Override
            public void onButtonBackClick() {
                finish();
            }
        });
        /*点击封面开始播放*/
        mAliyunVodPlayerView.setVideoPlayerStartPlayCliclListener(new AliyunVodPlayerView.VideoPlayerStartPlayCliclListener() {
            @Override
            public void startPlayListener() {
                // Without a video id only a toast is shown, and the cover stays in place.
                if (liveBean != null && !TextUtils.isEmpty(liveBean.getVideoId())) {
                    mAliyunVodPlayerView.hideVideoCoverView();
                    // The PlayParameter fields are static and shared, so they are pointed at this
                    // video before playByVideoId runs.
                    PlayParameter.PLAY_PARAM_TYPE = "vidsts";
                    PlayParameter.PLAY_PARAM_VID = liveBean.getVideoId();
                    mAliyunVodPlayerView.playByVideoId(liveBean.getVideoId());
                } else {
                    ToastShowUtils.showToastMessage(LiveVideoPlayBackActivity.this, "暂无回放视频");
                }
            }
        });
        mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                // Since autoplay is off, playback begins only here, once the player reports that
                // it is prepared.
                mAliyunVodPlayerView.start();
            }
        });
        mAliyunVodPlayerView.disableNativeLog();
    }

    private void initParams() {
        Intent intent = getIntent();
        liveId = intent.getIntExtra("liveId", liveId);
        Bundle bundle = intent.getBundleExtra("bundle");
        // A missing bundle or live bean leaves every text view and action at its layout default.
        if (bundle == null) {
            return;
        }
        liveBean = (LiveBean) bundle.getSerializable("liveBean");
        courseInfoBean = (CourseInfoBean.DataBean) bundle.getSerializable("courseInfo");
        if (liveBean == null) {
            return;
        }
        tvTitle.setText(liveBean.getTitle());
        tvPublisher.setText("主讲：" + liveBean.getTeacher());
        tvStartTime.setText("开播：" + liveBean.getStartTime());
        // The introduction HTML is wrapped by getHtmlData and loaded with no base URL.
        contentView.loadDataWithBaseURL(null, getHtmlData(liveBean.getContent()), "text/html", "utf-8", null);
        mAliyunVodPlayerView.addVideoCoverView(liveBean.getTitle(), liveBean.getCover());
        // 商城直播不能收藏和分享
        if (liveBean.getIsMall() == 1) {
            collectedRl.setVisibility(View.GONE);
            shareRl.setVisibility(View.GONE);
        } else {
            // The icon's selected state mirrors isCollected == 1; onViewClick later reads this
            // state to choose which request to send.
            iconCollected.setSelected(liveBean.getIsCollected() == 1);
            collectedRl.setVisibility(View.VISIBLE);
            shareRl.setVisibility(View.VISIBLE);
        }
        // 只有从正课进入时才能下载（下载记录按课程保存）
        if (courseInfoBean != null && !TextUtils.isEmpty(liveBean.getVideoId())) {
            downloadContainer.setVisibility(View.VISIBLE);
        } else {
            downloadContainer.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.icon_collected_status, R.id.share_rl, R.id.download_video})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.icon_collected_status:
                // 已收藏时取消收藏(0)，否则收藏(1)
                postAddCollectedStatus(iconCollected.isSelected() ? 0 : 1);
                break;
            case R.id.share_rl:
                showBottomSheetDialog();
                break;
            case R.id.download_video:
                // When checkPermissionStatus returns true the download starts at once. Otherwise
                // it starts only if the callback later reports the permission granted, and a
                // denial does nothing.
                if (checkPermissionStatus(new RequestPermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        downloadLiveVideo();
                    }

                    @Override
                    public void permissionDenied() {

                    }
                })) {
                    downloadLiveVideo();
                }
                break;
        }
    }

    /**
     * 添加直播收藏或取消收藏
     */
    private void postAddCollectedStatus(int collectedStatus) {
        // The loading indicator stays shown until the ResultBean reply reaches onEvent, which
        // hides it whatever the result code.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("collectedStatus", collectedStatus);
        // No result is returned here; the reply arrives later as a ResultBean event.
        sendMessageManager.postAddLivieCollection(this, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        Log.i("接收消息：", resultBean.toString());
        hideLoading();
        // On success the icon flips from its current state, which matches the 0 or 1 sent from
        // onViewClick. A non-zero code leaves the icon unchanged.
        if (resultBean.code == 0) {
            if (iconCollected.isSelected()) {
                iconCollected.setSelected(false);
                ToastShowUtils.showToastMessage(this, "取消收藏成功");
            } else {
                iconCollected.setSelected(true);
                ToastShowUtils.showToastMessage(this, "收藏成功");
            }
        }
    }

    /**
     * 下载回放视频：记录课程信息，获取凭证后加入下载列表，准备完成后在 onPrepared 中开始下载
     */
    private void downloadLiveVideo() {
        // Without both the course info and the live bean there is nothing to record, so the
        // download is skipped.
        if (courseInfoBean == null || liveBean == null) {
            return;
        }
        final int userId = SharePreferencesUtils.getUserId(this);
        final String vid = liveBean.getVideoId();
        // A positive result for this video, live id, course, user and project type is treated as
        // already in the download list, so nothing new is added.
        if (mAliyunDownloadManager.selectedCourseSection(vid, liveBean.getId(), courseInfoBean.getId(), userId, courseInfoBean.getProjectType()) > 0) {
            ToastShowUtils.showToastMessage(this, "该视频已在下载列表中");
            return;
        }
        // The checks run in this order: general low-storage warning, network setting, then the
        // video's own size. The first one that fails shows its message and stops the download.
        if (DownloadUtils.isStorageAlarm(this)) {
            showStorageAlarmDialog("存储空间不足500MB，建议清理空间后继续下载！");
            return;
        }
        // A false result is reported with the Wi-Fi-only setting message.
        if (!isDownloadNetAvailable()) {
            ToastShowUtils.showToastMessage(this, "当前设置仅在WIFI下载，如需下载请去【设置】开启");
            return;
        }
        // Unlike the general alarm above, this check compares free space with this video's own
        // size.
        if (DownloadUtils.isStorageLess(this, liveBean.getVideoSize())) {
            showStorageAlarmDialog("当前可用内存不足，请清理后继续下载！");
            return;
        }
        final CourseSectionMediaInfo mediaInfo = new CourseSectionMediaInfo();
        // The live id stands as the section id, and the live title fills both the title and the
        // section name.
        mediaInfo.setSectionId(liveBean.getId());
        mediaInfo.setCourseId(courseInfoBean.getId());
        mediaInfo.setUserId(userId);
        mediaInfo.setCoverUrl(liveBean.getCover());
        mediaInfo.setVid(vid);
        mediaInfo.setTitle(liveBean.getTitle());
        mediaInfo.setSectionName(liveBean.getTitle());
        mediaInfo.setProjectType(courseInfoBean.getProjectType());

        /*记录当前课程信息*/
        CourseInfo courseInfo = new CourseInfo();
        courseInfo.setUserId(userId);
        courseInfo.setCourseId(courseInfoBean.getId());
        courseInfo.setCover(courseInfoBean.getCover());
        courseInfo.setTitle(courseInfoBean.getName());
        courseInfo.setProjectType(courseInfoBean.getProjectType());
        courseInfo.setIsMall(courseInfoBean.getIsMall());
        courseInfo.setType(courseInfoBean.getType());
        courseInfo.setCourseCode(courseInfoBean.getCode());
        // The course record is stored before credentials are fetched, so it is kept even when
        // onFail runs.
        mAliyunDownloadManager.insertCourseInfo(courseInfo);

        showLoading();
        VidStsUtil.getVidSts(vid, new VidStsUtil.OnStsResultListener() {
            @Override
            public void onSuccess(VidSts vidSts) {
                hideLoading();
                // The vid is set on the returned credentials before they go into the media info
                // and the download manager.
                vidSts.setVid(vid);
                mediaInfo.setVidSts(vidSts);
                // pendingMediaInfo is set before prepareDownloadLists so onPrepared can match the
                // item when the prepared list comes back.
                pendingMediaInfo = mediaInfo;
                mAliyunDownloadManager.prepareDownloadLists(vidSts, mediaInfo);
                ToastShowUtils.showToastMessage(LiveVideoPlayBackActivity.this, "已加入下载列表");
            }

            @Override
            public void onFail() {
                hideLoading();
                ToastShowUtils.showToastMessage(LiveVideoPlayBackActivity.this, "添加下载失败，请重试");
            }
        });
    }

    /**
     * 准备完成：开始下载与本页加入的视频相同的那一项
     */
    @Override
    public void onPrepared(List<CourseSectionMediaInfo> infos) {
        if (pendingMediaInfo == null) {
            return;
        }
        for (CourseSectionMediaInfo info : infos) {
            // An item matches only when the vid and all three ids agree. The ids are compared
            // through intValue so the Integer objects are compared by value, not by reference.
            // Once the item starts, the pending entry is cleared so later prepared lists start
            // nothing.
            if (info.getVid().equals(pendingMediaInfo.getVid())
                    && info.getSectionId().intValue() == pendingMediaInfo.getSectionId().intValue()
                    && info.getCourseId().intValue() == pendingMediaInfo.getCourseId().intValue()
                    && info.getUserId().intValue() == pendingMediaInfo.getUserId().intValue()) {
                mAliyunDownloadManager.startDownload(info);
                pendingMediaInfo = null;
                break;
            }
        }
    }

    @Override
    public void onAdd(CourseSectionMediaInfo info) {
    }

    @Override
    public void onStart(CourseSectionMediaInfo info) {
    }

    @Override
    public void onProgress(CourseSectionMediaInfo info, int percent) {
    }

    @Override
    public void onStop(CourseSectionMediaInfo info) {
    }

    @Override
    public void onCompletion(CourseSectionMediaInfo info) {
        // Completion and errors are only logged; the other download callbacks do nothing on this
        // page.
        Log.i("LiveVideoPlayBack", "完成下载:" + info.getTitle());
    }

    @Override
    public void onError(CourseSectionMediaInfo info, ErrorCode code, String msg, String requestId) {
        Log.i("LiveVideoPlayBack", "下载出错:" + info.getTitle() + "message信息:" + msg);
    }

    @Override
    public void onWait(CourseSectionMediaInfo info) {
    }

    @Override
    public void onDelete(CourseSectionMediaInfo info) {
    }

    @Override
    public void onDeleteAll() {
    }

    @Override
    public void onFileProgress(CourseSectionMediaInfo info) {
    }

    @Override
    public void onDeleteFiles(List<CourseSectionMediaInfo> infos) {
    }

    @Override
    public void onStopInfos(ConcurrentLinkedQueue<CourseSectionMediaInfo> queue) {
    }

    /**
     * 底部分享弹窗
     */
    private void showBottomSheetDialog() {
        // A new dialog is built on every call, and the field holds the latest one so the listeners
        // below can dismiss it.
        shareDialog = new BottomSheetDialog(this);
        View bottomView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_goods_share, null);
        bottomView.findViewById(R.id.close_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        bottomView.findViewById(R.id.icon_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat icon shares to a WeChat session and the moments icon to the timeline;
                // both close the dialog after sending.
                shareToWechat(SendMessageToWX.Req.WXSceneSession);
                shareDialog.dismiss();
            }
        });
        bottomView.findViewById(R.id.icon_wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat(SendMessageToWX.Req.WXSceneTimeline);
                shareDialog.dismiss();
            }
        });
        // Touches outside do not close the dialog; only the close button and the share icons
        // dismiss it.
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setContentView(bottomView);
        shareDialog.show();
    }

    /**
     * 微信分享
     */
    private void shareToWechat(int scene) {
        // Without WeChat installed only a toast is shown and no request is built.
        if (!msgApi.isWXAppInstalled()) {
            ToastShowUtils.showToastMessage(this, "请安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        // The shared link is the base share URL followed by the live id.
        webpage.webpageUrl = ConstantUtil.SHARE_LIVE_BASE_URL + liveBean.getId();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = liveBean.getTitle();
        msg.description = "主讲：" + liveBean.getTeacher();
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // The launcher icon is scaled to a fixed 120x120 thumbnail.
        msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that tells requests apart.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        msgApi.sendReq(req);
    }

    /**
     * 处理微信分享的回调广播
     */
    class WechatShareStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wechatShareStatusChangeAction".equals(intent.getAction())) {
                // A missing extra falls back to -7, which lands in the default branch; 0, -1 and
                // -2 map to the success, failure and cancel messages.
                switch (intent.getIntExtra("wechatShareStatus", -7)) {
                    case 0:
                        ToastShowUtils.showToastMessage(LiveVideoPlayBackActivity.this, "分享成功");
                        break;
                    case -1:
                        ToastShowUtils.showToastMessage(LiveVideoPlayBackActivity.this, "分享失败");
                        break;
                    case -2:
                        ToastShowUtils.showToastMessage(LiveVideoPlayBackActivity.this, "您已取消分享");
                        break;
                    default:
                        ToastShowUtils.showToastMessage(LiveVideoPlayBackActivity.this, "未知错误，请重试");
                        break;
                }
            }
        }
    }

    /**
     * 组装html字符串，图片宽度自适应
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport meta and the img max-width rule keep the page and its images within the
        // screen width.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        return head + bodyHTML + "</body></html>";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so collection replies are delivered only while the
        // page is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is added on resume and removed on stop, so onPrepared runs only between
        // those points. A pending item whose prepared list arrives outside them stays pending.
        mAliyunDownloadManager.addDownloadInfoListener(this);
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        mAliyunDownloadManager.removeDownloadInfoListener(this);
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (mAliyunVodPlayerView != null) {
            // The player is destroyed before the views are unbound, while the field still refers
            // to the bound view.
            mAliyunVodPlayerView.onDestroy();
        }
        unbinder.unbind();
        if (wechatShareStatusReceiver != null) {
            // Releases the receiver registered in init.
            unregisterReceiver(wechatShareStatusReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横屏时播放器铺满屏幕，竖屏时按16:9显示
        ViewGroup.LayoutParams params = mAliyunVodPlayerView.getLayoutParams();
        // Landscape fills the parent; portrait uses width * 9 / 16, so a 1080-pixel-wide screen
        // gives a height of 607.
        params.height = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
        mAliyunVodPlayerView.setLayoutParams(params);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the player view's onKeyDown returns false, the activity returns false and skips
        // super, so the activity's own handling of that key does not run; otherwise the key goes
        // on to super.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }
}
