/*
 * Shows one course's detail page. It asks SendMessageManager for the course data and handles the
 * CourseInfoBean that arrives on EventBus in onEvent, which fills the title, the HTML description
 * and the expandable chapter list. onEvent also picks the section that playback starts from. That
 * section is held in courseSectionBean, which is shared by the play listeners, the 30-second
 * progress timer and mHandler. The player reports status changes that start or stop a Timer, and
 * the Timer posts to mHandler on the main thread so progress is reported from there. The download
 * dialog gathers selected sections into courseSectionMediaInfos, fetches one STS credential and
 * passes each section to AliyunDownloadManager; onPrepared later starts the matching download. The
 * EventBus subscription is tied to onStart/onStop and the download listener to onResume/onStop.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.StringUtils;
import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseDetailCategoryAdapter;
import com.norvinex.learn.adapter.SectionMediaDownloadAdapter;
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
import com.norvinex.learn.bean.CourseChapterBean;
import com.norvinex.learn.bean.CourseInfoBean;
import com.norvinex.learn.bean.CourseSectionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.FixHeightBottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程科目详情学习页面
 */

public class CourseAliPlayerDetailActivity extends BaseActivity implements AliyunDownloadInfoListener {

    /**
     * 通用标题
     */
    @BindView(R.id.common_title)
    public TextView commonTitle;

    /**
     * 课程标题
     */
    @BindView(R.id.course_title)
    public TextView courseTitle;

    /**
     * 页面点击事件
     */
    @OnClick({R.id.common_back, R.id.course_chapter_ll, R.id.course_introduce_ll, R.id.retry_layout, R.id.download_video})
    public void onViewClick(View view) {

        // Each case matches one id in the @OnClick list. The chapter and introduce tabs are mirror
        // images: the chosen tab gets the accent colour, 16sp text and an underline drawable, the
        // other is dimmed to 14sp with a white underline, and only one of the chapter list and the
        // description pane stays visible.
        switch (view.getId()) {

            case R.id.common_back:
                /*关闭当前页面*/
                finish();
                break;
            case R.id.course_chapter_ll:

                /*被选中课程章节*/
                courseChapter.setTextColor(getResources().getColor(R.color.color_24CF74));
                courseChapter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                coursechapterBottom.setBackground(getResources().getDrawable(R.drawable.login_bg_layout));

                courseIntroduce.setTextColor(getResources().getColor(R.color.color_999999));
                courseIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                courseIntroduceBottom.setBackgroundColor(getResources().getColor(R.color.white));

                // The chapter list and courseDetailLl are toggled as a pair here; the introduce
                // case below reverses both, so any new tab must hide each of them the same way.
                courseChapterList.setVisibility(View.VISIBLE);

                courseDetailLl.setVisibility(View.GONE);

                break;
            case R.id.course_introduce_ll:
                 /*被选中课程介绍*/
                courseIntroduce.setTextColor(getResources().getColor(R.color.color_24CF74));
                courseIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                courseIntroduceBottom.setBackground(getResources().getDrawable(R.drawable.login_bg_layout));

                courseChapter.setTextColor(getResources().getColor(R.color.color_999999));
                courseChapter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                coursechapterBottom.setBackgroundColor(getResources().getColor(R.color.white));

                courseDetailLl.setVisibility(View.VISIBLE);

                courseChapterList.setVisibility(View.GONE);

                break;
            // retry_layout sits in the no-network container that getCourseDetail shows. Tapping it
            // repeats the whole request, and connectivity is checked again, so a still-offline
            // device gets a toast instead of a second empty screen.
            case R.id.retry_layout:

                /*重新获取课程详情*/
                getCourseDetail();
                break;
            // When checkPermissionStatus returns true, the dialog opens at once. Otherwise the
            // dialog only opens later from permissionGranted, and a denial leaves the page
            // unchanged.
            case R.id.download_video:

                /*检测下载视频权限*/
                if (checkPermissionStatus(new RequestPermissionCallBack() {
                    @Override
                    public void permissionGranted() {

                        /*弹出框选择课程章节下载*/
                        showSectionDownloadDialog();
                    }

                    @Override
                    public void permissionDenied() {

                    }
                })) {

                    /*已有权限直接弹出下载框*/
                    showSectionDownloadDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 课程章节
     */
    @BindView(R.id.course_chapter)
    public TextView courseChapter;

    /**
     * 课程章节下划线
     */
    @BindView(R.id.course_chapter_bottom)
    public TextView coursechapterBottom;
    /**
     * 课程章节列表
     */
    @BindView(R.id.course_chapter_list)
    public ExpandableListView courseChapterList;

    /**
     * 课程介绍
     */
    @BindView(R.id.course_introduce)
    public TextView courseIntroduce;

    /**
     * 课程介绍下划线
     */
    @BindView(R.id.course_introduce_bottom)
    public TextView courseIntroduceBottom;

    /**
     * 数据容器
     */
    @BindView(R.id.data_container)
    public LinearLayout dataContainer;

    /**
     * 课程详情
     */
    @BindView(R.id.course_detail_ll)
    public LinearLayout courseDetailLl;

    /**
     * 课程详情内容
     */
    @BindView(R.id.content_view)
    public WebView contentView;

    /*无网络页面*/
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetWorkContainer;

    /*获取的课程详情*/
    private CourseInfoBean.DataBean courseInfoDataBean;
    /*课程章节对象*/
    private List<CourseChapterBean> courseChapterBeans;
    /*课程列表适配器*/
    private CourseDetailCategoryAdapter courseDetailCategoryAdapter;
    /*课程ID*/
    private int courseId = -1;
    /*项目类型*/
    private String projectType = null;

    //当前播放的view
    @BindView(R.id.video_view)
    public AliyunVodPlayerView mAliyunVodPlayerView;

    /*当前播放对象*/
    private CourseSectionBean courseSectionBean;

    /**
     * Holds the ButterKnife binding made in init; it is released in onDestroy after the player has
     * been torn down.
     */
    private Unbinder unbinder;

    /*定时上报学习进度任务*/
    private TimerTask mTimerTask;
    /**
     * Only one Timer is kept. It is replaced each time the player reports status 3 and cancelled
     * in onDestroy, so its thread does not outlive the page.
     */
    private Timer mTimer;

    /**
     * Holds -1 when the Intent has no "isMall" extra. Any other value is added to the course
     * request, changes how onEvent chooses the default section, and is stored with the download
     * course record.
     */
    private int isMall = -1;

    /*下载管理*/
    private AliyunDownloadManager mAliyunDownloadManager;

    /*是否处于后台*/
    private boolean mIsInBackground = false;


    /**
     * The order matters here. The layout must be set before ButterKnife.bind, and views must be
     * bound before initView and initState touch them. initView reads the Intent extras, so
     * getCourseDetail has to run after it or it would see courseId as -1.
     */
    @Override
    protected void init() {

        /*设置页面布局*/
        setContentView(R.layout.activity_course_aliplayer_detail);

        Utils.setStatusBar(this, false, false);

        unbinder = ButterKnife.bind(this);

        // Shared request sender, used by getCourseDetail and by the section-history insert and
        // update calls.
        sendMessageManager = SendMessageManager.getInstance();

        // The manager is built from the application context rather than this activity. This page
        // registers and unregisters as its listener in onResume and onStop.
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        /*初始化view*/
        initView();
        // Sizes the status-bar spacer; this pairs with the setStatusBar call above.
        initState();
        /*获取课程详情*/
        getCourseDetail();
    }


    /**
     * 初始化view
     */
    private void initView() {

        commonTitle.setText("课程详情");

        /*添加课程章节*/
        courseChapterList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Tells the adapter which child is selected so its highlight refreshes. Returning
            // false leaves the event to the list's default handling. Playback itself is started by
            // the adapter's own OnChildCliclListener, which onEvent sets.
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

                /*刷新数据选中效果*/
                courseDetailCategoryAdapter.setCurrentPosition(i, i1);
                return false;
            }
        });
        // Returning true consumes every group click, so chapters cannot be collapsed by tapping.
        // Together with onEvent expanding every group, all sections stay visible.
        courseChapterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {

                return true;
            }
        });
        /*初始化播放器*/
        initAliyunPlayerView();
        /*获取传递课程id*/
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing, and getCourseDetail refuses to send a request
        // while courseId is -1.
        courseId = intent.getIntExtra("courseId", -1);
        projectType = intent.getStringExtra("projectType");
        isMall = intent.getIntExtra("isMall", -1);
    }


    /**
     * 初始化播放器
     */
    private void initAliyunPlayerView() {

        // Keeps the display awake while this player view is on screen.
        mAliyunVodPlayerView.setKeepScreenOn(true);

        //设置皮肤
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        // Looping is off, so the status callback can report the end of a section.
        mAliyunVodPlayerView.setCirclePlay(false);

        /*不自动播放*/
        mAliyunVodPlayerView.setAutoPlay(false);

        /*播放状态监听*/
        mAliyunVodPlayerView.setVideoPlayerPlayStatusListener(new AliyunVodPlayerView.VideoPlayerPlayStatusListener() {
            @Override
            public void getVideoPlayerStatus(int status) {

                // For status 3, a history record is inserted only when the position is under 30
                // 000 ms. A section resumed at 45 s therefore gets no new insert, but it still
                // gets the periodic updates. A fresh repeating task is then scheduled.
                if (status == 3) {

                    /*开始播放后发送数据*/
                    if (mAliyunVodPlayerView.getCurrentPosition() < 30 * 1000) {

                        /*插入章节观看数据*/
                        insertSectionHistory();
                    }
                    /*每隔30s发送数据*/
                    mTimerTask = new TimerTask() {

                        @Override
                        public void run() {

                            // Runs on the Timer thread, so it only posts message 1006. mHandler
                            // was created on the main thread during construction and does the
                            // player and adapter work there.
                            Message message = new Message();
                            message.what = 1006;
                            mHandler.sendMessage(message);
                        }
                    };
                    // The previous Timer is cancelled before it is replaced; otherwise two timers
                    // would each post a report every 30 seconds.
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    // A daemon Timer does not keep the process alive. The first run is 30 000 ms
                    // after scheduling, and it repeats every 30 000 ms after that.
                    mTimer = new Timer(true);
                    mTimer.schedule(mTimerTask, 30 * 1000, 30 * 1000);

                } else if (status == 4) {
                    /*停止播放取消计时器任务*/
                    if (mTimerTask != null) {

                        // Status 4 cancels only the task. The Timer object stays until the next
                        // status 3 replaces it or onDestroy cancels it.
                        mTimerTask.cancel();
                    }


                } else if (status == 6) {

                    /*播放完成取消计时器任务*/
                    if (mTimerTask != null) {

                        // Status 6 stops the periodic task and then posts one last 1006 message
                        // below, so the final position and percentage are reported once.
                        mTimerTask.cancel();
                    }

                    /*发送数据*/
                    Message message = new Message();
                    message.what = 1006;
                    mHandler.sendMessage(message);
                }
            }
        });

        /*监听点击开始播放*/
        mAliyunVodPlayerView.setVideoPlayerStartPlayCliclListener(new AliyunVodPlayerView.VideoPlayerStartPlayCliclListener() {
            @Override
            public void startPlayListener() {

                /*播放当前视频*/
                if (courseSectionBean != null) {

                    // This is the same gate as the chapter-list click in onEvent. A locked section
                    // and a section with payStatus 0 each show a toast, and only the remaining
                    // sections are played. A tap does nothing while courseSectionBean is still
                    // null.
                    if (courseSectionBean.getIsLocked() == 1) {

                        ToastShowUtils.showToastMessage(CourseAliPlayerDetailActivity.this, "暂无权限");
                    } else if (courseSectionBean.getPayStatus() == 0) {

                        ToastShowUtils.showToastMessage(CourseAliPlayerDetailActivity.this, "请联系学习中心老师缴纳学费后开始学习");
                    } else {

                        /*播放视频*/
                        initVideoPlayer();

                        /*隐藏封面*/
                        mAliyunVodPlayerView.hideVideoCoverView();
                    }
                }
            }
        });

        //准备完成监听
        mAliyunVodPlayerView.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {

                // 有学习记录时跳转到上次位置，否则直接开始播放
                if (courseSectionBean.getLearningTime() > 0) {

                    mAliyunVodPlayerView.seekTo(courseSectionBean.getLearningTime() * 1000);
                } else {

                    mAliyunVodPlayerView.start();
                }

            }

        });
        // PLAY_PARAM_TYPE is a shared static that is set once here. initVideoPlayer writes
        // PLAY_PARAM_VID before each play.
        PlayParameter.PLAY_PARAM_TYPE = "vidsts";
        //隐藏阿里云SDK LOG
        mAliyunVodPlayerView.disableNativeLog();
    }

    @Override
    public void onStart() {

        // Registering in onStart and unregistering in onStop means onEvent only runs while the
        // page is started. EventBus rejects a second register of the same subscriber, so this
        // pairing has to stay balanced.
        super.onStart();
        /*注册刷新数据*/
        EventBus.getDefault().register(this);

    }

    /**
     * 页面跳转传值 进入学习列表页面
     *
     * @param startContext
     * @param courseId
     */
    public static void startCourseDetailActivity(Activity startContext, int courseId, String projectType, int isMall) {

        // Builds the Intent with the three extras that initView reads back. Pass -1 for isMall and
        // null for projectType to leave them out of the request.
        Intent intent = new Intent(startContext, CourseAliPlayerDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("projectType", projectType);
        intent.putExtra("isMall", isMall);
        startContext.startActivity(intent);

    }

    //放在主线程中执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseInfoBean bean) {
        //收到的消息
        Log.i("接收消息：", bean.toString());
        // Loading is hidden before the result is checked, so the spinner from getCourseDetail is
        // cleared for both success and error codes.
        hideLoading();
        if (null != bean) {
            // Only code 0 updates the page. Any other code leaves the views as they were, with the
            // loading indicator already hidden.
            if (bean.code == 0) {
                courseInfoDataBean = bean.getData();

                /*课程名称*/
                courseTitle.setText(courseInfoDataBean.getName());

                /*课程详情*/
                /*用Html的形式显示图片*/
                String data = getHtmlData(courseInfoDataBean.getContent());
                /*加载进行显示*/
                contentView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

                // When the chapter list is null or empty, no adapter is created.
                // courseDetailCategoryAdapter then stays null, and mHandler and the download
                // dialog rely on it.
                courseChapterBeans = courseInfoDataBean.getChapterDatas();
                if (courseChapterBeans != null && courseChapterBeans.size() > 0) {

                    /*添加课程章节*/
                    courseDetailCategoryAdapter = new CourseDetailCategoryAdapter(CourseAliPlayerDetailActivity.this, courseChapterBeans);
                    // A tapped section replaces courseSectionBean and goes through the lock and
                    // payment gate. The running report task is cancelled first, so the next
                    // periodic report for the new section only starts when the player reports
                    // status 3 again.
                    courseDetailCategoryAdapter.setOnChildCliclListener(new CourseDetailCategoryAdapter.OnChildCliclListener() {
                        @Override
                        public void onItemClickListener(int groupPostion, int childPosition) {

                            /*获取课程详情播放*/
                            courseSectionBean = courseChapterBeans.get(groupPostion).getSectionDatas().get(childPosition);

                            if (courseSectionBean.getIsLocked() == 1) {

                                ToastShowUtils.showToastMessage(CourseAliPlayerDetailActivity.this, "暂无权限");
                            } else if (courseSectionBean.getPayStatus() == 0) {

                                ToastShowUtils.showToastMessage(CourseAliPlayerDetailActivity.this, "请联系学习中心老师缴纳学费后开始学习");
                            } else {

                                if (mTimerTask != null) {

                                    mTimerTask.cancel();
                                }

                                /*获取视频播放信息*/
                                mAliyunVodPlayerView.hideVideoCoverView();
                                initVideoPlayer();
                            }

                        }
                    });
                    /*查找最近学习的章节*/
                    for (int i = 0; i < courseChapterBeans.size(); i++) {
                        for (int k = 0; k < courseChapterBeans.get(i).getSectionDatas().size(); k++) {
                            if (courseChapterBeans.get(i).getSectionDatas().get(k).getIsLocked() == 0 && courseChapterBeans.get(i).getSectionDatas().get(k).getIsCurrent() == 1) {
                                /*当前最近学习*/
                                courseSectionBean = courseChapterBeans.get(i).getSectionDatas().get(k);

                                /*显示封面*/
                                mAliyunVodPlayerView.addVideoCoverView("最近学习：" + courseSectionBean.getTitle(), courseInfoDataBean.getCover());
                                break;
                            }

                        }
                    }

                    /*显示封面*/
                    if(courseSectionBean == null) {
                        // No current section was found, so the cover reads as not started and the
                        // first playable section becomes the default. With isMall set, any
                        // unlocked section qualifies and is marked current. Otherwise the section
                        // must also have payStatus 1. For example, with chapter 0 holding [locked,
                        // unpaid, paid] and isMall at -1, the third section is chosen. The outer
                        // loop stops once a section is chosen.
                        mAliyunVodPlayerView.addVideoCoverView("未开始学习", courseInfoDataBean.getCover());
                        for (int i = 0; i < courseChapterBeans.size() && courseSectionBean == null; i++) {

                            for (int k = 0; k < courseChapterBeans.get(i).getSectionDatas().size(); k++) {

                                if (courseChapterBeans.get(i).getSectionDatas().get(k).getIsLocked() == 0) {

                                    if (isMall != -1) {
                                        /*当前最近学习*/
                                        courseSectionBean = courseChapterBeans.get(i).getSectionDatas().get(k);
                                        courseSectionBean.setIsCurrent(1);
                                        break;
                                    } else {


                                        if (courseChapterBeans.get(i).getSectionDatas().get(k).getPayStatus() == 1) {
                                            /*当前最近学习*/
                                            courseSectionBean = courseChapterBeans.get(i).getSectionDatas().get(k);
                                            break;
                                        }

                                    }
                                }

                            }
                        }
                    }

                    // The adapter is attached only after the default section is chosen, so any
                    // setIsCurrent(1) mark is already in the data it renders. Every group is then
                    // expanded, which matches the group-click listener that blocks collapsing.
                    courseChapterList.setAdapter(courseDetailCategoryAdapter);
                    for (int i = 0; i < courseDetailCategoryAdapter.getGroupCount(); i++) {
                        courseChapterList.expandGroup(i);
                    }
                }

            }

        }
    }


    /**
     * 播放视频
     */
    private void initVideoPlayer() {
        /*不自动播放*/
        mAliyunVodPlayerView.setAutoPlay(false);
        // This requires a non-null courseSectionBean. The shared static VID and the play request
        // use the same video id, and with autoplay off, onPrepared decides whether to seek or
        // start.
        PlayParameter.PLAY_PARAM_VID = courseSectionBean.getVideoId();
        mAliyunVodPlayerView.playByVideoId(
                courseSectionBean.getVideoId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The layout is recalculated only while the player is visible; onWindowFocusChanged calls
        // the same method unconditionally.
        if (mAliyunVodPlayerView.getVisibility() == View.VISIBLE) {

            updatePlayerViewMode();
        }

    }

    /**
     * 获取课程详情
     */
    private void getCourseDetail() {

        // -1 means no course id came through the Intent. The method shows a toast and returns
        // without touching the containers or the network.
        if (courseId == -1) {

            ToastShowUtils.showToastMessage(this, "获取课程详情错误");
            return;
        } else if (NetworkUtil.isNetworkConnected(this)) {

            // Online: the data container is shown and the no-network container hidden before the
            // spinner appears. showLoading here is matched by hideLoading in onEvent.
            if (dataContainer.getVisibility() == View.GONE) {

                dataContainer.setVisibility(View.VISIBLE);
            }

            /*隐藏无网络界面*/
            if (noNetWorkContainer.getVisibility() == View.VISIBLE) {

                noNetWorkContainer.setVisibility(View.GONE);
            }
            showLoading();
            // Request parameters: type is always "0". projectType is added only when non-empty and
            // isMall only when not -1, and studentId is read from preferences with "" as the
            // fallback.
            Map<String, String> map = new HashMap<String, String>();
            map.put("courseId", String.valueOf(courseId));
            map.put("type", String.valueOf(0));
            if (!StringUtils.isEmpty(projectType)) {
                map.put("projectType", projectType);
            }
            if (isMall != -1) {
                map.put("isMall", String.valueOf(isMall));
            }

            /*获取学员ID*/
            map.put("studentId", (String) SharePreferencesUtils.get(this, "studentId", ""));
            sendMessageManager.getCourseInfos(this, map);
        } else {

            /*显示无网络界面*/
            if (dataContainer.getVisibility() == View.VISIBLE) {

                dataContainer.setVisibility(View.GONE);
            }

            /*显示无网络状态可点击重试区域*/
            if (noNetWorkContainer.getVisibility() == View.GONE) {

                noNetWorkContainer.setVisibility(View.VISIBLE);
            } else {

                ToastShowUtils.showNetWorkMessage(this);
            }
        }
    }


    /*图片大小自适应*/
    private String getHtmlData(String bodyHTML) {

        // Wraps the description fragment in a page whose viewport matches the device width and
        // whose images are limited to 100% width, so wide pictures scale down inside the WebView
        // instead of scrolling sideways.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        return head + bodyHTML + end;
    }


    /*下载后的课程章节媒资信息*/
    private List<CourseSectionMediaInfo> courseSectionMediaInfos = new ArrayList<>();
    /*课程章节列表适配器*/
    private SectionMediaDownloadAdapter sectionMediaDownloadAdapter;
    /*当前下载框*/
    private FixHeightBottomSheetDialog downloadDialog;

    /**
     * 显示课程章节下载框
     */
    private void showSectionDownloadDialog() {
        // The selection list is local to each opening of the dialog. The item, select-all and
        // confirm listeners all capture it, and it starts empty every time.
        final List<CourseSectionBean> selectedSections = new ArrayList<>();

        /*实例化适配器*/
        sectionMediaDownloadAdapter = new SectionMediaDownloadAdapter(this, R.layout.item_course_section_download, mAliyunDownloadManager, courseId, projectType);
        /*显示的布局*/
        downloadDialog = new FixHeightBottomSheetDialog(this);
        // The layout is inflated without a parent because the dialog takes it as its content view
        // below.
        View sectionDownloadView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_course_download, null);
        ImageView closeDetail = (ImageView) sectionDownloadView.findViewById(R.id.close_detail);
        final TextView selectedAll = (TextView) sectionDownloadView.findViewById(R.id.selected_all);
        final TextView makeDownload = (TextView) sectionDownloadView.findViewById(R.id.make_download);
        RecyclerView sectionList = (RecyclerView) sectionDownloadView.findViewById(R.id.course_section_list);
        // Adds or removes the section at this position. The size check ignores positions past the
        // adapter's list, and the button shows the running count, for example "确定下载(3)".
        sectionMediaDownloadAdapter.setOnItemClickListener(new SectionMediaDownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(boolean isSelected, int position) {

                if (sectionMediaDownloadAdapter.getDataList().size() > position) {

                    if (isSelected) {

                        selectedSections.add(sectionMediaDownloadAdapter.getDataList().get(position));
                    } else {

                        selectedSections.remove(sectionMediaDownloadAdapter.getDataList().get(position));
                    }

                    makeDownload.setText("确定下载(" + selectedSections.size() + ")");
                }


            }
        });
        sectionList.setLayoutManager(new LinearLayoutManager(this));
        sectionList.setAdapter(sectionMediaDownloadAdapter);
     /*添加课程章节信息*/
        List<CourseSectionBean> sectionBeans = new ArrayList<>();
        // Flattens every chapter into one list and writes each section's chapter title into it, so
        // download records can carry the chapter name. This changes the same CourseSectionBean
        // objects the chapter list holds. Chapters with null or empty sections are skipped.
        if (null != courseInfoDataBean && null != courseInfoDataBean.getChapterDatas() && courseInfoDataBean.getChapterDatas().size() > 0) {

            for (int index = 0; index < courseInfoDataBean.getChapterDatas().size(); index++) {

              /*为每个章节下的课时设置章节名称*/
                if (null != courseInfoDataBean.getChapterDatas().get(index).getSectionDatas() && courseInfoDataBean.getChapterDatas().get(index).getSectionDatas().size() > 0) {
                    for (CourseSectionBean courseSectionBean : courseInfoDataBean.getChapterDatas().get(index).getSectionDatas()) {

                        courseSectionBean.setChapterName(courseInfoDataBean.getChapterDatas().get(index).getTitle());
                        sectionBeans.add(courseSectionBean);
                    }
                }
            }
        }
        sectionMediaDownloadAdapter.addAll(sectionBeans);
      /*设置点击事件*/
        closeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                downloadDialog.dismiss();
            }
        });


        // Select-all toggles on the adapter's own state. Selecting rebuilds selectedSections from
        // the sections that are not locked, have a payStatus other than 0, and for which
        // selectedCourseSection returns 0 or less. Deselecting simply clears the list.
        selectedAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (null != sectionMediaDownloadAdapter) {

                    /*切换选中或者取消选中*/
                    if (sectionMediaDownloadAdapter.isSelectedAll()) {

                        /*取消全选*/
                        sectionMediaDownloadAdapter.setSelectedAll(false);
                        selectedSections.clear();
                        selectedAll.setText("全选");

                    } else {

                        /*全选*/
                        sectionMediaDownloadAdapter.setSelectedAll(true);
                        selectedSections.clear();
                        for (CourseSectionBean section : sectionMediaDownloadAdapter.getDataList()) {

                            if (section.getIsLocked() != 1) {


                                if (section.getPayStatus() != 0) {


                                    if (mAliyunDownloadManager.selectedCourseSection(section.getVideoId(), section.getId(), courseId, SharePreferencesUtils.getUserId(CourseAliPlayerDetailActivity.this), projectType) <= 0) {

                                        selectedSections.add(section);
                                    }

                                }
                            }

                        }

                        selectedAll.setText("取消全选");
                    }

                    // The count is shown only when something is selected; an empty selection shows
                    // the plain label.
                    if (selectedSections.size() > 0) {

                        makeDownload.setText("确定下载(" + selectedSections.size() + ")");
                    } else {

                        makeDownload.setText("确定下载");
                    }


                }
            }
        });

        /*确定下载按钮*/
        makeDownload.setOnClickListener(new View.OnClickListener() {
            // Checks run in this order: the storage alarm, then the download network setting, then
            // a non-empty selection. Each failure returns early and leaves the dialog open.
            @Override
            public void onClick(View view) {

                /*检测是否还有足够存储空间500MB*/
                if (DownloadUtils.isStorageAlarm(CourseAliPlayerDetailActivity.this)) {

                    showStorageAlarmDialog("存储空间不足500MB，建议清理空间后继续下载！");
                    return;
                } else if (!isDownloadNetAvailable()) {

                    ToastShowUtils.showToastMessage(CourseAliPlayerDetailActivity.this, "当前设置仅在WIFI下载，如需下载请去【设置】开启");
                    return;
                } else if (null != selectedSections && selectedSections.size() > 0) {

                    /*所需存储空间*/
                    long requiredStorage = 0;
                    // courseSectionMediaInfos is a field that is cleared for each submission,
                    // because onPrepared later matches prepared items against it and it must hold
                    // only the current batch.
                    courseSectionMediaInfos.clear();
                    /*批量添加资源位置*/
                    for (int index = 0; index < selectedSections.size(); index++) {

                        CourseSectionMediaInfo courseSectionMediaInfo = new CourseSectionMediaInfo();
                        courseSectionMediaInfo.setSectionId(selectedSections.get(index).getId());
                        courseSectionMediaInfo.setCourseId(courseId);
                        courseSectionMediaInfo.setUserId(SharePreferencesUtils.getUserId(CourseAliPlayerDetailActivity.this));
                        courseSectionMediaInfo.setCoverUrl(selectedSections.get(index).getCover());
                        courseSectionMediaInfo.setVid(selectedSections.get(index).getVideoId());
                        courseSectionMediaInfo.setTitle(selectedSections.get(index).getTitle());
                        courseSectionMediaInfo.setChapterName(selectedSections.get(index).getChapterName());
                        courseSectionMediaInfo.setSectionName(selectedSections.get(index).getTitle());
                        courseSectionMediaInfo.setProjectType(projectType);
                        /*添加视频信息*/
                        courseSectionMediaInfos.add(courseSectionMediaInfo);
                        // requiredStorage is the sum of getVideoSize over the selection, in
                        // whatever unit getVideoSize uses. For example, 120 000 000 and 80 000 000
                        // give 200 000 000, which isStorageLess then checks.
                        requiredStorage += selectedSections.get(index).getVideoSize();
                    }
                    /*判断sdcard剩余容量*/
                    if (DownloadUtils.isStorageLess(CourseAliPlayerDetailActivity.this, requiredStorage)) {
                        String storageLess = "当前可用内存不足，请清理后继续下载！";
                        showStorageAlarmDialog(storageLess);
                        return;
                    }

                    if (courseSectionMediaInfos.size() > 0) {

                        // The course record is inserted before the credential request, so it is
                        // written even if the STS fetch then fails.
                        showLoading();
                    /*记录当前课程信息*/
                        CourseInfo courseInfo = new CourseInfo();
                        courseInfo.setUserId(SharePreferencesUtils.getInt(CourseAliPlayerDetailActivity.this, "userId"));
                        courseInfo.setCourseId(courseId);
                        courseInfo.setCover(courseInfoDataBean.getCover());
                        courseInfo.setTitle(courseInfoDataBean.getName());
                        courseInfo.setProjectType(projectType);
                        courseInfo.setIsMall(isMall);
                        courseInfo.setType(0);
                        courseInfo.setCourseCode(courseInfoDataBean.getCode());
                        mAliyunDownloadManager.insertCourseInfo(courseInfo);

                        /*获取视频播放凭证*/
                        VidStsUtil.getVidSts(courseSectionMediaInfos.get(0).getVid(), new VidStsUtil.OnStsResultListener() {
                            @Override
                            public void onSuccess(VidSts vidSts) {
                                /*批量添加资源位置*/
                                for (CourseSectionMediaInfo courseSectionMediaInfo : courseSectionMediaInfos) {

                                    /*不在下载状态*/
                                    if (courseSectionMediaInfo.getStatus() != CourseSectionMediaInfo.Status.Complete) {

                        /*vid查询视频没有删除*/
                                        if (mAliyunDownloadManager.selectedCourseSection(courseSectionMediaInfo.getVid(), courseSectionMediaInfo.getSectionId(), courseId, SharePreferencesUtils.getUserId(CourseAliPlayerDetailActivity.this), projectType) <= 0) {
                                            vidSts.setVid(courseSectionMediaInfo.getVid());
                                            courseSectionMediaInfo.setVidSts(vidSts);
                                            /*准备获取视频信息*/
                                            mAliyunDownloadManager.prepareDownloadLists(vidSts, courseSectionMediaInfo);
                                        }
                                    }


                                }

                                // On success the spinner is hidden, the custom toast is shown and
                                // the dialog closes. On failure only a toast appears and the
                                // dialog stays open so the user can retry.
                                hideLoading();
                                couponSuccessToast();
                                downloadDialog.dismiss();
                            }

                            @Override
                            public void onFail() {
                                hideLoading();
                                ToastShowUtils.showToastMessage(CourseAliPlayerDetailActivity.this, "添加下载失败，请重试");
                            }
                        });
                    } else {
                        ToastShowUtils.showToastMessage(CourseAliPlayerDetailActivity.this, "请选择要下载的视频课程");

                    }
                } else {
                    ToastShowUtils.showToastMessage(CourseAliPlayerDetailActivity.this, "请选择要下载的视频课程");
                }
            }
        });
        // The back key closes the dialog and is consumed. Because outside touches and cancel are
        // disabled below, the close icon, this key, a successful submission and a switch to
        // landscape are what dismiss it.
        downloadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {

                if (i == KeyEvent.KEYCODE_BACK) {

                    downloadDialog.dismiss();
                    return true;
                } else {

                    return false;
                }
            }
        });

        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        downloadDialog.setContentView(sectionDownloadView);
        /*弹出框*/
        downloadDialog.show();
    }


    /*定时上报播放进度*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 1006 is handled only while a section is chosen and the player exists. The
            // rate multiplies before dividing so integer maths keeps precision: 90 000 ms of a 600
            // 000 ms video gives 15. The adapter shows the rate and the position is reported.
            if (msg.what == 1006 && courseSectionBean != null && mAliyunVodPlayerView != null) {

                int rate = mAliyunVodPlayerView.getCurrentPosition() * 100 / mAliyunVodPlayerView.getDuration();
                courseDetailCategoryAdapter.notifyVideoPercent(courseSectionBean.getId(), rate);

                /*更新章节学习时间*/
                updateSectionHistory();
            }

        }
    };

    /**
     * 插入章节观看数据
     */
    private void insertSectionHistory() {

        // The course id comes from the fetched course data rather than the Intent extra; it is
        // sent with the id of the section currently held.
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseInfoDataBean.getId()));
        map.put("sectionId", String.valueOf(courseSectionBean.getId()));
        sendMessageManager.insertSectionHistory(this, map);

    }

    /**
     * 更新章节学习时间
     */
    private void updateSectionHistory() {

        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseInfoDataBean.getId()));
        map.put("sectionId", String.valueOf(courseSectionBean.getId()));
        // Converts milliseconds to whole seconds by truncation, so 95 400 ms is sent as 95.
        // onPrepared multiplies by 1000 when it resumes from this value.
        map.put("learningTime", String.valueOf(mAliyunVodPlayerView.getCurrentPosition() / 1000));
        sendMessageManager.updateSectionHistory(this, map);
    }

    /**
     * Sizes the player for the current orientation. Portrait leaves fullscreen and uses a 16:9
     * height from the screen width, so a width of 1080 gives (int)(1080 × 9 / 16) = 607. Landscape
     * fills the parent.
     */
    private void updatePlayerViewMode() {

        if (mAliyunVodPlayerView != null) {

            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                //设置view的布局，宽高
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                //竖屏按16:9显示
                int height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                layoutParams.height = height;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                // Unless isStrangePhone() returns true, landscape adds window fullscreen and
                // immersive-sticky system UI flags, which hide the status and navigation bars.
                if (!isStrangePhone()) {

                    getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mAliyunVodPlayerView.setLayoutParams(layoutParams);
                // The download dialog is closed when the screen turns to landscape, so it never
                // covers the fullscreen player.
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
            }
        }
    }

    /*重新恢复数据获取*/
    @Override
    protected void onResume() {
        super.onResume();

        // The download listener is attached only while the page is resumed and removed in onStop.
        // Autoplay is disabled again before the player resumes, so returning to the page does not
        // start playback on its own.
        mIsInBackground = false;
        if (mAliyunDownloadManager != null) {

            mAliyunDownloadManager.addDownloadInfoListener(this);
        }

        if (mAliyunVodPlayerView != null) {

            mAliyunVodPlayerView.setAutoPlay(false);

            mAliyunVodPlayerView.onResume();
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        /*注销页面数据*/
        EventBus.getDefault().unregister(this);

        // This mirrors onStart and onResume: the EventBus subscription ends, the player is stopped
        // with autoplay off, and download callbacks stop reaching this page.
        mIsInBackground = true;
        if (mAliyunVodPlayerView != null) {

            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }

        if (mAliyunDownloadManager != null) {

            mAliyunDownloadManager.removeDownloadInfoListener(this);
        }
    }

    @Override
    protected void onDestroy() {

        // The task and Timer are cancelled first so no 1006 message is posted after teardown. The
        // player's listeners are cleared and the field is nulled, and mHandler checks for that
        // null. The views are unbound just before super.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mAliyunVodPlayerView != null) {

            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView.setOnPreparedListener(null);
            mAliyunVodPlayerView.setVideoPlayerPlayStatusListener(null);
            mAliyunVodPlayerView = null;
        }
        if (downloadDialog != null) {

            downloadDialog = null;
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player sees every key first. When its onKeyDown returns false, this method returns
        // false and the default handling is skipped; otherwise the activity's own handling runs.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each focus change reapplies the orientation layout, so the fullscreen flags and player
        // size are set again when the window regains focus.
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    /**
     * The download manager's network-change callback; this page takes no action on it.
     */
    @Override
    public void onChangeNetStatus(boolean wifi) {

    }


    @Override
    public void onPrepared(List<CourseSectionMediaInfo> list) {
        // Each call starts one item. The first prepared item whose vid, courseId, sectionId and
        // userId all equal a queued entry gets its track info copied into that entry and is
        // started. If no item matches, the first item of the list is started instead.
        Log.i("MineSectionDownLoading", "准备下载:" + list.size());
        /*匹配当前下载视频*/
        boolean isMatching = true;
        for (int i = 0; i < list.size(); i++) {

            for (int k = 0; k < courseSectionMediaInfos.size(); k++) {

                // The ids are Integer objects, so they are compared through intValue() rather than
                // ==. The vid is a String and is compared with equals.
                if (list.get(i).getVid().equals(courseSectionMediaInfos.get(k).getVid()) && list.get(i).getCourseId().intValue() == courseSectionMediaInfos.get(k).getCourseId().intValue()
                        && list.get(i).getSectionId().intValue() == courseSectionMediaInfos.get(k).getSectionId().intValue() && list.get(i).getUserId().intValue() == courseSectionMediaInfos.get(k).getUserId().intValue()) {
                    Log.i("scar", "onPrepared:命中下载 " + list.get(i).getVid() + "___" + list.get(i).getQuality() + "__" + list.get(i).getStatus());
                    //视频信息赋值
                    courseSectionMediaInfos.get(k).setTrackInfo(list.get(i).getTrackInfo());
                    /*开始下载*/
                    mAliyunDownloadManager.startDownload(list.get(i));
                    isMatching = false;
                    break;
                }
            }

            /*命中后不再继续匹配*/
            if (!isMatching) {

                break;
            }

        }

        if (isMatching) {

            Log.i("scar", "onPrepared:未命中下载 " + list.get(0).getVid() + "___" + list.get(0).getQuality() + "__" + list.get(0).getStatus());
            mAliyunDownloadManager.startDownload(list.get(0));
        }
    }


    /**
     * This and the following progress callbacks only write to the log under one tag; download
     * state is not shown on this page.
     */
    @Override
    public void onAdd(CourseSectionMediaInfo courseSectionMediaInfo) {
        Log.i("MineSectionDownLoading", "添加下载:" + courseSectionMediaInfo.toString());

    }


    @Override
    public void onStart(CourseSectionMediaInfo courseSectionMediaInfo) {
        Log.i("MineSectionDownLoading", "开始下载:" + courseSectionMediaInfo.toString());
    }

    @Override
    public void onProgress(CourseSectionMediaInfo courseSectionMediaInfo, int percent) {

        Log.i("MineSectionDownLoading", "正在下载:" + courseSectionMediaInfo.getSectionName() + "进度:" + percent + "id:" + courseSectionMediaInfo.toString());
    }

    @Override
    public void onStop(CourseSectionMediaInfo courseSectionMediaInfo) {

        Log.i("MineSectionDownLoading", "停止下载:" + courseSectionMediaInfo.getSectionName() + "进度:");
    }

    @Override
    public void onStopInfos(ConcurrentLinkedQueue<CourseSectionMediaInfo> queue) {
        Log.i("MineSectionDownLoading", "停止下载全部：:" + queue.size());
    }

    @Override
    public void onCompletion(CourseSectionMediaInfo courseSectionMediaInfo) {

        Log.i("MineSectionDownLoading", "完成下载:" + courseSectionMediaInfo.getSectionName());
    }

    @Override
    public void onError(CourseSectionMediaInfo courseSectionMediaInfo, ErrorCode errorCode, String msg, String requestId) {

        Log.i("MineSectionDownLoading", "下载出错:" + courseSectionMediaInfo.getSectionName() + "message信息:" + msg);
    }

    @Override
    public void onWait(CourseSectionMediaInfo courseSectionMediaInfo) {

        Log.i("MineSectionDownLoading", "下载等待:" + courseSectionMediaInfo.getSectionName());
    }

    /**
     * 添加下载成功提示
     */
    private void couponSuccessToast() {

        // The custom toast view is inflated and its container sized to 140 × 90 dp, converted to
        // pixels for this device. It is shown centred for the short duration.
        View toastRoot = getLayoutInflater().inflate(R.layout.layout_dialog_add_download_success, null);
        LinearLayout toast_layout = (LinearLayout) toastRoot.findViewById(R.id.data_container);
        LinearLayout.LayoutParams toast_layout_params = new LinearLayout.LayoutParams(PixAndDpUtil.dp2px(140, this), PixAndDpUtil.dp2px(90, this));
        toast_layout.setLayoutParams(toast_layout_params);
        Toast successToast = new Toast(this);
        successToast.setGravity(Gravity.CENTER, 0, 0);
        successToast.setDuration(Toast.LENGTH_SHORT);
        successToast.setView(toastRoot);
        successToast.show();
    }

    /**
     * The delete callbacks are required by the listener interface and do nothing on this page.
     */
    @Override
    public void onDelete(CourseSectionMediaInfo courseSectionMediaInfo) {

    }

    @Override
    public void onDeleteAll() {

    }

    /**
     * The base-class error hook has no handling here.
     */
    @Override
    protected void getError() {

    }

    @Override
    public void onFileProgress(CourseSectionMediaInfo courseSectionMediaInfo) {

    }

    @Override
    public void onDeleteFiles(List<CourseSectionMediaInfo> list) {

    }

    /**
     * The status-bar spacer at the top of the layout, sized in initState.
     */
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Sets the spacer's height to the status bar height, so content below it is not drawn under
     * the status bar that setStatusBar in init adjusts.
     */
    private void initState() {

        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
