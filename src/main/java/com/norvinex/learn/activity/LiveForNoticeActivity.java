/*
 * Shows a scheduled live lesson before it starts and moves the user into the live room once it
 * begins. The screen is filled from a LiveBean passed in the launching intent: title, teacher,
 * times, HTML introduction, cover, and the reserve, collect and share controls. It then counts
 * down to the start time once per second. A daemon Timer polls the broadcast status every 30
 * seconds, and reserve, collect and status results arrive through EventBus on the main thread.
 * Those results become numbered messages for liveHandler, which makes every view update. When a
 * poll reports status 2, the Polyv login token is checked, the channel status is fetched and the
 * live room opens before this activity finishes; WeChat share results come back as a broadcast
 * caught by an inner receiver.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.easefun.polyv.businesssdk.PolyvChatDomainManager;
import com.easefun.polyv.businesssdk.model.chat.PolyvChatDomain;
import com.easefun.polyv.businesssdk.service.PolyvLoginManager;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.LiveStatusBean;
import com.norvinex.learn.bean.LiveStudentResultBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.polyv.PolyvCloudClassHomeActivity;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.CountDownTimerUtils;
import com.norvinex.learn.utils.DateUtil;
import com.norvinex.learn.utils.ToastShowUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;

/**
 * Relies on BaseActivity calling init() and on its showLoading/hideLoading, and uses the inherited
 * sendMessageManager field assigned in init(), which every request method here needs.
 */
public class LiveForNoticeActivity extends BaseActivity {
    /**
     * Views are injected by ButterKnife.bind in init(), so they stay null before that call and are
     * released by unbinder in onDestroy.
     */
    @BindView(R.id.video_cover)
    public ImageView liveCover;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_publisher)
    public TextView tvPublisher;
    @BindView(R.id.appiont_live)
    public TextView appiontLive;
    @BindView(R.id.text_days)
    public TextView textDays;
    @BindView(R.id.text_hours)
    public TextView textHours;
    @BindView(R.id.text_minutes)
    public TextView textMinutes;
    @BindView(R.id.text_seconds)
    public TextView textSeconds;
    @BindView(R.id.tv_starttime)
    public TextView tvStartTime;
    /**
     * This is the Tencent X5 WebView, not android.webkit; it renders the wrapped HTML from
     * getHtmlData and must be destroyed in onDestroy.
     */
    @BindView(R.id.live_introduce)
    public WebView contentView;
    /**
     * After start-up the selected state of this icon is the only record of whether the live is
     * collected: the click handler reads it to choose the request and handler case 1005 flips it.
     */
    @BindView(R.id.icon_collected_status)
    public ImageView iconCollected;
    @BindView(R.id.collected_rl)
    public RelativeLayout collectedRl;
    @BindView(R.id.share_rl)
    public RelativeLayout shareRl;

    /**
     * Rebuilt from scratch on every share click; the close and share icons dismiss it.
     */
    private BottomSheetDialog shareDialog;
    /**
     * mTimerTask and timer poll the broadcast status; both are created only when the launching
     * intent carried a LiveBean bundle, so both may be null in onDestroy.
     */
    private TimerTask mTimerTask;
    private Timer timer;
    private AlertDialog dialog;
    /**
     * Registered in initView and unregistered in onDestroy; it turns WeChat share result
     * broadcasts into toasts.
     */
    private WechatShareStatusReceiver wechatShareStatusReceiver;
    private IWXAPI msgApi;//微信接口

    private Unbinder unbinder;
    private Disposable getTokenDisposable;
    private Disposable verifyDispose;

    /**
     * The reserve and collect requests report back through the same ResultBean event, so the value
     * written by the most recently sent request decides how onEvent reacts.
     */
    private int resultType = 1;//请求类型：1收藏，2预约
    /**
     * Stays -1 when the intent carries no liveId extra, and that value is then sent as-is in every
     * request.
     */
    private int liveId = -1;
    /**
     * Set only when the three-argument newInstance was used; all view filling, the countdown and
     * the polling timer depend on it.
     */
    private LiveBean liveBean;

    private CountDownTimerUtils countDownTimerUtils;//倒计时
    /**
     * Seconds left until the start time: initParams seeds it, it is multiplied by 1000 for the
     * countdown's total, and each 1006 message subtracts one.
     */
    private long timeCountDown = 0;

    /**
     * Order matters: the layout must be set before ButterKnife binds, and binding and the manager
     * assignment must happen before initParams touches views and schedules polls that use the
     * manager.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_live_fornotice);
        unbinder = ButterKnife.bind(this);
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        initParams();
    }

    private void initView() {
        // The WeChat API is created with the app id so shareToWechat can check installation and
        // send requests.
        msgApi = WXAPIFactory.createWXAPI(this, ConstantUtil.WECHAT_APP_ID);
        wechatShareStatusReceiver = new LiveForNoticeActivity.WechatShareStatusReceiver();
        IntentFilter filter = new IntentFilter();
        // The action string must match the one tested in WechatShareStatusReceiver.onReceive; any
        // other action is filtered out here anyway.
        filter.addAction("wechatShareStatusChangeAction");
        registerReceiver(wechatShareStatusReceiver, filter);
    }

    /**
     * Passes only liveId; with no bundle initParams fills nothing and starts neither the countdown
     * nor the polling timer.
     */
    public static void newInstance(int liveId, Activity activity) {
        Intent intent = new Intent(activity, LiveForNoticeActivity.class);
        intent.putExtra("liveId", liveId);
        activity.startActivity(intent);
    }

    /**
     * The LiveBean travels as a Serializable inside a nested Bundle under the key "bundle", which
     * is exactly the key initParams reads.
     */
    public static void newInstance(int liveId, Activity activity, LiveBean liveBean) {
        Intent intent = new Intent(activity, LiveForNoticeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveBean", liveBean);
        intent.putExtra("bundle", bundle);
        intent.putExtra("liveId", liveId);
        activity.startActivity(intent);
    }

    /**
     * Reads the intent, fills every view from the LiveBean, then starts the countdown and the
     * 30-second status poll; with no bundle only liveId is read.
     */
    private void initParams() {
        Intent intent = getIntent();
        liveId = intent.getIntExtra("liveId", liveId);
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            liveBean = (LiveBean) bundle.getSerializable("liveBean");
            tvTitle.setText(liveBean.getTitle());
            tvPublisher.setText("主讲：" + liveBean.getTeacher());
            // The end time is split on spaces and only its second token is kept, so a start value
            // is shown whole and the end value contributes just the part after its first space.
            tvStartTime.setText("开播：" + liveBean.getStartTime() + "-" + liveBean.getEndTime().split(" ")[1]);

            // The introduction is wrapped with a viewport and image-width style first; a null base
            // URL and history URL are passed, with utf-8 encoding.
            contentView.loadDataWithBaseURL(null, getHtmlData(liveBean.getContent()), "text/html", "utf-8", null);

            if (TextUtils.isEmpty(liveBean.getCover())) {
                liveCover.setImageResource(R.mipmap.ic_launcher);
            } else {
                Glide.with(this).load(liveBean.getCover()).into(liveCover);
            }
            // isReserved 1 shows the grey "reserved" style; any other value shows the white "tap
            // to reserve" style.
            if (liveBean.getIsReserved() == 1) {
                appiontLive.setText("已预约");
                appiontLive.setTextColor(getResources().getColor(R.color.color_999999));
                appiontLive.setBackgroundResource(R.drawable.layout_exam_paper_result_bt_bg);
            } else {
                appiontLive.setText("点我预约");
                appiontLive.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                appiontLive.setBackgroundResource(R.drawable.login_bg_layout);
            }

            //是否是商品直播：1是，0不是
            if (liveBean.getIsMall() == 1) {
                // For a mall live the reserve, collect and share controls are all hidden, so the
                // click cases for them cannot fire.
                appiontLive.setVisibility(View.GONE);
                collectedRl.setVisibility(View.GONE);
                shareRl.setVisibility(View.GONE);
            } else {
                appiontLive.setVisibility(View.VISIBLE);
                if (liveBean.getIsCollected() == 1) {
                    //当前用户是否收藏过该直播,1是，0不是
                    iconCollected.setSelected(true);
                } else {
                    iconCollected.setSelected(false);
                }
                collectedRl.setVisibility(View.VISIBLE);
                shareRl.setVisibility(View.VISIBLE);
            }
            // The returned map holds the remaining count under "compareMills" plus a
            // days/hours/minutes/seconds split; a null map skips both the countdown and the hiding
            // of the reserve button.
            Map<String, Object> compareTodayMap = DateUtil.getHoursCompareToday(liveBean.getStartTime());
            if(compareTodayMap != null){
                // The code treats this value as seconds, multiplying it by 1000 for the timer
                // total and comparing it with 30 * 60 later.
                timeCountDown = (long) compareTodayMap.get("compareMills");
                // The start time is already reached or passed, so reserving makes no sense and the
                // button is hidden; no countdown is started.
                if (timeCountDown <= 0) {
                    if (appiontLive.getVisibility() == View.VISIBLE) {
                        appiontLive.setVisibility(View.GONE);
                    }
                } else {
                    int days = (int) compareTodayMap.get("days");
                    int hours = (int) compareTodayMap.get("hours");
                    int minutes = (int) compareTodayMap.get("minutes");
                    int seconds = (int) compareTodayMap.get("seconds");
                    // Each unit is zero-padded to two digits: 7 days shows "07", 12 shows "12";
                    // the same padding is repeated in handler case 1006.
                    if (days < 10) {
                        textDays.setText("0" + days);
                    } else {
                        textDays.setText(String.valueOf(days));
                    }
                    if (hours < 10) {
                        textHours.setText("0" + hours);
                    } else {
                        textHours.setText(String.valueOf(hours));
                    }
                    if (minutes < 10) {
                        textMinutes.setText("0" + minutes);
                    } else {
                        textMinutes.setText(String.valueOf(minutes));
                    }
                    if (seconds < 10) {
                        textSeconds.setText("0" + seconds);
                    } else {
                        textSeconds.setText(String.valueOf(seconds));
                    }
                    // With 3600 seconds left this gives a 3,600,000 ms total with a 1000 ms step;
                    // the first argument is passed as null.
                    countDownTimerUtils = new CountDownTimerUtils(null, timeCountDown * 1000, 1000L);
                    countDownTimerUtils.setOnTimeArrivedListener(new CountDownTimerUtils.onTimeArrivedListener() {
                        @Override
                        public void onTimeArrived() {
                            // The callback does not touch views directly; it posts message 1006 so
                            // liveHandler decrements timeCountDown and redraws the digits.
                            liveHandler.sendEmptyMessage(1006);
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    countDownTimerUtils.start();
                }
            }
            // Runs on the Timer's own thread, which only sends the network request; the answer
            // comes back as a LiveStatusBean event on the main thread.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    getLiveStatus();
                }
            };
            timer = new Timer(true);
            // The first poll comes 30 s after opening and then every 30 s; the daemon flag keeps
            // this thread from holding the process alive.
            timer.schedule(mTimerTask, 30000, 30000);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so results that arrive while the
        // screen is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The request's answer is published as a LiveStatusBean and handled by the matching onEvent
     * overload.
     */
    private void getLiveStatus() {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        sendMessageManager.getLiveBroadcastStatus(this, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        Log.i("接收消息：", resultBean.toString());
        hideLoading();
        if (resultBean != null && resultBean.code == 0) {
            if (resultType == 0) {
                liveHandler.sendEmptyMessage(1003);
            } else if(resultType == 1){
                liveHandler.sendEmptyMessage(1005);
            }else if(resultType == 2){
                liveHandler.sendEmptyMessage(1007);
            }
        } else if (resultBean != null && resultBean.code == 625) {
            liveHandler.sendEmptyMessage(1004);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusBean liveStatusBean) {
        Log.i("接收消息：", liveStatusBean.toString());

        if (liveStatusBean != null && liveStatusBean.code == 0) {
            if (liveStatusBean.getStatus() == 2) {
                //已开始
                liveHandler.sendEmptyMessage(1008);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStudentResultBean liveStudentResultBean) {
        Log.i("接收消息：", liveStudentResultBean.toString());
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // When the video player manager reports that it consumed the back press, the activity
        // stays open.
        if (VideoPlayerManager.instance().onBackPressed()) return;
        super.onBackPressed();
    }

    /**
     * 网络切换
     *
     * @param isNetState
     */
    @Override
    public void onChangeNetStatus(boolean isNetState) {
    }

    @Override
    protected void getError() {
    }

    @Override
    protected void onDestroy() {
        contentView.destroy();
        unbinder.unbind();
        if (wechatShareStatusReceiver != null) {
            // The receiver was registered in initView, so it is unregistered here in the same
            // lifetime.
            unregisterReceiver(wechatShareStatusReceiver);
        }
        if (countDownTimerUtils != null) {
            countDownTimerUtils.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (getTokenDisposable != null) {
            getTokenDisposable.dispose();
        }
        if (verifyDispose != null) {
            verifyDispose.dispose();
        }
        super.onDestroy();
    }

    /**
     * Created on the main thread as a field, so every message is handled there; this is where all
     * result-driven view changes happen.
     */
    private Handler liveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1007://预约成功
                    // The bean is marked reserved so that later 1006 ticks keep showing the grey
                    // "reserved" style, and the click listener is removed so the button cannot
                    // send again.
                    liveBean.setIsReserved(1);
                    ToastShowUtils.showToastMessage(LiveForNoticeActivity.this,"预约成功");
                    appiontLive.setText("已预约");
                    appiontLive.setBackgroundResource(R.drawable.layout_exam_paper_result_bt_bg);
                    appiontLive.setOnClickListener(null);
                    break;
                case 1008://已开始
                    // A null token is passed; on success checkToken goes on to requestLiveStatus
                    // and then opens the live room.
                    checkToken(liveBean,null);
                    break;
                case 1006://倒计时,距离开播时间不超过30分钟时隐藏预约按钮
                    // Once the activity is finishing, no views are touched and the countdown is
                    // cancelled instead.
                    if (!isFinishing()) {
                        timeCountDown--;
                        // 30 * 60 = 1800 seconds: at 1801 the decrement gives 1800, which is not
                        // greater, so the reserve button is hidden from then on.
                        if (timeCountDown > 30 * 60) {
                            if (liveBean.getIsReserved() == 1) {
                                appiontLive.setText("已预约");
                                appiontLive.setTextColor(getResources().getColor(R.color.color_999999));
                                appiontLive.setBackgroundResource(R.drawable.layout_exam_paper_result_bt_bg);
                            } else {
                                appiontLive.setText("点我预约");
                                appiontLive.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                                appiontLive.setBackgroundResource(R.drawable.login_bg_layout);
                            }
                        } else {
                            if (appiontLive.getVisibility() == View.VISIBLE) {
                                appiontLive.setVisibility(View.GONE);
                            }

                        }
                        Log.i("接收倒计时消息：", "倒计时执行" + timeCountDown);
                        // Converts the remaining seconds back into days, hours, minutes and
                        // seconds; a null map leaves the last shown digits in place.
                        Map<String, Object> dataCompareToday = DateUtil.getMapCompareToday(timeCountDown);
                        if(dataCompareToday != null){
                            Log.i("接收倒计时消息：", "成功倒计时执行" + timeCountDown);
                            int days = (int)dataCompareToday.get("days");
                            int hours = (int)dataCompareToday.get("hours");
                            int minutes = (int)dataCompareToday.get("minutes");
                            int seconds = (int)dataCompareToday.get("seconds");
                            if (days < 10) {
                                textDays.setText("0" + days);
                            } else {
                                textDays.setText(String.valueOf(days));
                            }
                            if (hours < 10) {
                                textHours.setText("0" + hours);
                            } else {
                                textHours.setText(String.valueOf(hours));
                            }
                            if (minutes < 10) {
                                textMinutes.setText("0" + minutes);
                            } else {
                                textMinutes.setText(String.valueOf(minutes));
                            }
                            if (seconds < 10) {
                                textSeconds.setText("0" + seconds);
                            } else {
                                textSeconds.setText(String.valueOf(seconds));
                            }
                        }
                    } else {
                        countDownTimerUtils.cancel();
                    }
                    break;
                case 1005://收藏
                    // The request sent the opposite of the current state, so a success flips the
                    // icon: selected becomes unselected, with the matching toast.
                    if (iconCollected.isSelected()) {
                        iconCollected.setSelected(false);
                        ToastShowUtils.showToastMessage(LiveForNoticeActivity.this,"取消收藏成功");
                    } else {
                        iconCollected.setSelected(true);
                        ToastShowUtils.showToastMessage(LiveForNoticeActivity.this,"收藏成功");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.share_rl, R.id.icon_collected_status, R.id.appiont_live, R.id.video_player_back})
    public void onViewClick(View view) {
        // Routes clicks on the share area, back button, reserve button and collect icon;
        // ButterKnife wires these ids in init().
        switch (view.getId()) {
            case R.id.share_rl:
                showBottomSheetDialog();
                break;
            case R.id.video_player_back:
                finish();
                break;
            case R.id.appiont_live://预约直播,liveId
                // Only an unreserved bean sends a reservation; a null bean or one already reserved
                // ignores the tap.
                if (liveBean != null && liveBean.getIsReserved() == 0) {
                    postSubscribeLive(2);
                }
                break;
            case R.id.icon_collected_status:
                // A selected icon sends collectedStatus 0 to remove the collection, an unselected
                // one sends 1 to add it; resultType is 1 in both cases.
                if (iconCollected.isSelected()) {
                    postAddCollectedStatus(0, 1);
                } else {
                    postAddCollectedStatus(1, 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds a device-width viewport and caps images at 100% width so wide pictures fit the WebView;
     * a null body is concatenated as the text "null".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }

    /**
     * 预约直播
     */
    private void postSubscribeLive(int resultType) {
        // resultType must be set before the request goes out so onEvent can tell which request the
        // answer belongs to; showLoading is undone by hideLoading in onEvent.
        this.resultType = resultType;
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);//直播id
        sendMessageManager.postSubscribeLive(this, params);
    }

    /**
     * 直播收藏
     *
     * @param collectedStatus
     */
    private void postAddCollectedStatus(int collectedStatus, int resultType) {
        // Same pattern as postSubscribeLive: resultType first, then the loading indicator, then
        // the request whose ResultBean answer hides it.
        this.resultType = resultType;
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);//直播id
        params.put("collectedStatus", collectedStatus);//0取消收藏，1收藏
        sendMessageManager.postAddLivieCollection(this, params);
    }

    /**
     * 分享至多个渠道
     */
    private void showBottomSheetDialog() {
        // Builds a fresh dialog whose chat and timeline icons share to WeChat with scene 0 or 1,
        // and each icon dismisses the dialog after sending.
        shareDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_goods_share, null);
        ImageView close_detail = view.findViewById(R.id.close_detail);
        ImageView icon_wechat = view.findViewById(R.id.icon_wechat);
        ImageView icon_wechat_circle = view.findViewById(R.id.icon_wechat_circle);
        close_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        icon_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat(0);
                shareDialog.dismiss();
            }
        });
        icon_wechat_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat(1);
                shareDialog.dismiss();
            }
        });

        // Touching outside the sheet does not close it; the close icon or a share choice does.
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setContentView(view);
        shareDialog.show();
    }

    private void shareToWechat(int flag) {
        // Without WeChat installed only a toast is shown and no request is built.
        if (!msgApi.isWXAppInstalled()) {
            ToastShowUtils.showToastMessage(this,"请安装微信");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // The shared link is the base share URL with the live's id appended directly.
            webpage.webpageUrl = ConstantUtil.SHARE_LIVE_BASE_URL + liveBean.getId();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = liveBean.getTitle();//标题
            msg.description = "主讲：" + liveBean.getTeacher();//描述
            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // The launcher icon is scaled to 120x120 for the thumbnail, with filtering turned on.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);//图片
            msg.setThumbImage(thumbBmp);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // The flag is the SDK scene value: 0 sends to a chat session and 1 to the timeline.
            req.scene = flag;
            msgApi.sendReq(req);
        }
    }

    /**
     * Handles the share result broadcast by hiding loading, dismissing the dialog when one exists,
     * and mapping the code to a toast.
     */
    class WechatShareStatusReceiver extends BroadcastReceiver {//微信分享结果接收类
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wechatShareStatusChangeAction".equals(intent.getAction())) {
                // A missing extra yields -7, which falls to the default branch and shows the
                // "unknown error" toast.
                int errCode = intent.getIntExtra("wechatShareStatus", -7);
                Log.i("接收微信消息：", String.valueOf(errCode));
                hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                //0成功，-2取消，-1失败
                switch (errCode) {
                    case 0:
                        ToastShowUtils.showToastMessage(LiveForNoticeActivity.this,"分享成功");
                        break;
                    case -2:
                        ToastShowUtils.showToastMessage(LiveForNoticeActivity.this,"您已取消分享");
                        break;
                    case -1:
                        ToastShowUtils.showToastMessage(LiveForNoticeActivity.this,"分享失败");
                        break;
                    default:
                        ToastShowUtils.showToastMessage(LiveForNoticeActivity.this,"未知错误，请重试");
                        break;
                }
            }
        }
    }

    /**
     * Checks the Polyv login for the bean's channel; on success it configures the SDK clients and
     * hands off to requestLiveStatus, otherwise it hides loading and toasts the message.
     */
    private void checkToken(LiveBean liveBean, String token) {
        getTokenDisposable = PolyvLoginManager.checkLoginToken(
                ConstantUtil.APPPolyvUserID,
                ConstantUtil.APPPolyvSecret,
                ConstantUtil.APPPolyvID,
                liveBean.getChannelId(),
                token,
                new PolyvrResponseCallback<PolyvChatDomain>() {
                    @Override
                    public void onSuccess(PolyvChatDomain data) {
                        // The link-mic, live and VOD clients all receive the same app id and
                        // secret before the status request starts.
                        PolyvLinkMicClient.getInstance().setAppIdSecret(ConstantUtil.APPPolyvID, ConstantUtil.APPPolyvSecret);
                        PolyvLiveSDKClient.getInstance().setAppIdSecret(ConstantUtil.APPPolyvID, ConstantUtil.APPPolyvSecret);
                        PolyvVodSDKClient.getInstance().initConfig(ConstantUtil.APPPolyvID, ConstantUtil.APPPolyvSecret);
                        requestLiveStatus(liveBean);
                        PolyvChatDomainManager.getInstance().setChatDomain(data);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvChatDomain> responseBean) {
                        hideLoading();
                        super.onFailure(responseBean);
                        failedStatus(responseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                        super.onError(error);
                        errorStatus(error);
                    }
                });
    }

    /**
     * Fetches the channel's live status text and splits it on commas; index 1 equal to "alone"
     * decides the flag passed to the live room, so "x,alone" gives true and "x,other" gives false.
     */
    private void requestLiveStatus(LiveBean liveBean) {
        verifyDispose = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(liveBean.getChannelId()),
                new PolyvrResponseCallback<PolyvLiveStatusVO>() {
                    @Override
                    public void onSuccess(PolyvLiveStatusVO data) {
                        hideLoading();
                        String value = data.getData();
                        String[] userType = value.split(",");
                        boolean canStreamerPptChat = "alone".equals(userType[1]);//alone为true
                        startActivityForLive(liveBean, canStreamerPptChat);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                        hideLoading();
                        super.onFailure(responseBean);
                        failedStatus(responseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable error) {
                        hideLoading();
                        super.onError(error);
                        errorStatus(error);
                    }
                });
    }

    public void failedStatus(String message) {
        // Shows the server's failure message as a toast.
        ToastShowUtils.showToastMessage(this,message);
    }

    public void errorStatus(Throwable throwable) {
        // Logs the throwable through the Polyv logger, then shows its message as a toast.
        PolyvCommonLog.exception(throwable);
        ToastShowUtils.showToastMessage(this,throwable.getMessage());
    }

    private void startActivityForLive(LiveBean liveBean, boolean streamerPptChat) {
        PolyvCloudClassHomeActivity.startActivityForLiveWithParticipant(
                this,
                liveBean,
                ConstantUtil.APPPolyvUserID,
                streamerPptChat,
                false
        );
        // This notice screen finishes after the live room starts, so going back from the room does
        // not return here.
        finish();
    }

}
