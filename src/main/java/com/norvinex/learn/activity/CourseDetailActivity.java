/*
 * Shows one course: it requests the course by id at start, and when the CourseInfoBean reply
 * arrives over EventBus it fills in the title, an HTML description in a WebView and a
 * chapter/section list that stays expanded. It picks a section to play: the one marked current, or
 * else the first unlocked section (which must also be paid unless isMall is set). That section
 * plays when the user taps start or a list row. While a video plays, a Timer posts message 1006 to
 * mHandler every 30 s, and mHandler sends the watched position to the backend.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.StringUtils;
import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseDetailCategoryAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CourseChapterBean;
import com.norvinex.learn.bean.CourseInfoBean;
import com.norvinex.learn.bean.CourseSectionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.yczbj.ycvideoplayerlib.controller.VideoPlayerController;
import org.yczbj.ycvideoplayerlib.inter.listener.OnCompletedListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnPlayOrPauseListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnStartListener;
import org.yczbj.ycvideoplayerlib.inter.listener.OnVideoBackListener;
import org.yczbj.ycvideoplayerlib.manager.VideoPlayerManager;
import org.yczbj.ycvideoplayerlib.player.VideoPlayer;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.course_chapter_list)
    public ExpandableListView courseChapterList;    //章节分类列表
    @BindView(R.id.course_title)
    public TextView courseTitle;                    //课程标题
    @BindView(R.id.content_view)
    public WebView contentView;                     //课程内容
    @BindView(R.id.course_introduce)
    public TextView courseIntroduce;                //课程介绍
    @BindView(R.id.course_introduce_bottom)
    public TextView courseIntroduceBottom;          //课程详情下横线
    @BindView(R.id.course_chapter)
    public TextView courseChapter;                  //课程章节
    @BindView(R.id.course_chapter_bottom)
    public TextView coursechapterBottom;            //课程章节下横线
    @BindView(R.id.course_learn_status)
    public TextView courseLearnStatus;              //课程学习状态
    @BindView(R.id.course_detail_ll)
    public LinearLayout courseDetailLl;             //课程详情组合
    @BindView(R.id.video_cover)
    public ImageView videoCover;                    //视频封面
    @BindView(R.id.status_now_container)
    public RelativeLayout statusNoewContainer;//视频学习状态布局
    @BindView(R.id.video_player)
    public VideoPlayer videoPlayer;                 //视频播放器
    /**
     * Spacer that initState sizes to the status bar height; its parent must be a RelativeLayout,
     * because initState casts its layout params to that type.
     */
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    private CourseDetailCategoryAdapter courseDetailCategoryAdapter; //课程详情目录列表适配器
    private Unbinder unbinder;
    /**
     * Stays -1 when the intent carries no courseId; getCourseDetail then shows a toast and sends
     * no request.
     */
    private int courseId = -1;
    private List<CourseChapterBean> courseChapterBeans;         //章节及分类数据
    /**
     * Section to play. It is set by the scan in onEvent or by a list tap, and read by
     * initVideoPlayer, both history requests, mHandler and the start button.
     */
    private CourseSectionBean courseSectionBean;                //课程视频信息
    private VideoPlayerController controller;                   //视频播放控制器
    private CourseInfoBean.DataBean courseInfoDataBean;         //课程基本信息
    /**
     * Task for the current 30 s cycle. It is cancelled on pause, on completion, when another
     * section is tapped and in onDestroy, and a new one is created on every player start.
     */
    private TimerTask mTimerTask;                               //定时任务
    private Timer mTimer;                                       //定时器
    private String projectType = null;                          //科目
    /**
     * Stays -1 when the intent has no isMall extra. When set, it is added to the request and lets
     * onEvent choose an unlocked section whatever its payStatus.
     */
    private int isMall = -1;


    @Override
    protected void init() {
        // Order matters: the layout must exist before binding, initState needs the bound llBar,
        // and initView reads the intent extras that getCourseDetail checks.
        setContentView(R.layout.activity_course_detail);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        // Shared manager used for the detail request and both section-history requests.
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        getCourseDetail();
    }

    private void initView() {
        courseChapterList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Marks the tapped row in the adapter; returning false leaves the click
                // unconsumed.
                courseDetailCategoryAdapter.setCurrentPosition(groupPosition, childPosition);
                return false;
            }
        });

        courseChapterList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true consumes every group tap, so the groups expanded in onEvent can't
                // be collapsed.
                return true;
            }
        });

        Intent intent = getIntent();
        // The -1 defaults match the checks in getCourseDetail and onEvent.
        courseId = intent.getIntExtra("courseId", -1);
        projectType = intent.getStringExtra("projectType");
        isMall = intent.getIntExtra("isMall", -1);
    }

    @Override
    public void onChangeNetStatus(boolean networkConnected) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so onEvent only receives replies while the
        // activity is started.
        EventBus.getDefault().register(this);
    }

    /**
     * @param activity
     * @param courseId      课程id
     * @param projectType   科目
     * @param isMall
     * @desc 创建课程详情
     * @return void
     */
    public static void startCourseDetailActivity(Activity activity, int courseId, String projectType, int isMall) {
        // Uses the same three extra keys that initView reads back.
        Intent intent = new Intent(activity, CourseDetailActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("projectType", projectType);
        intent.putExtra("isMall", isMall);
        activity.startActivity(intent);
    }

    /**
     * @param type
     * @desc 接受消息
     * @return void
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseInfoBean type) {
        Log.i("接收消息：", type.toString());
        hideLoading();
        // A non-zero code stops here after the loading indicator is hidden, so the page stays
        // empty.
        if (type == null || type.code != 0) {
            return;
        }
        courseInfoDataBean = type.getData();
        courseTitle.setText(courseInfoDataBean.getName());
        // The description is wrapped by getHtmlData and loaded with no base URL, so relative links
        // in it have nothing to resolve against.
        contentView.loadDataWithBaseURL(null, getHtmlData(courseInfoDataBean.getContent()), "text/html", "utf-8", null);
        courseChapterBeans = courseInfoDataBean.getChapterDatas();
        // With no chapters, no adapter is built and courseSectionBean may stay null, in which case
        // the start button only shows a toast.
        if (courseChapterBeans == null || courseChapterBeans.size() <= 0) {
            return;
        }
        courseDetailCategoryAdapter = new CourseDetailCategoryAdapter(this, courseChapterBeans);
        courseDetailCategoryAdapter.setOnChildCliclListener(new CourseDetailCategoryAdapter.OnChildCliclListener() {
            @Override
            public void onItemClickListener(int groupPosition, int childPosition) {
                // The tapped section is stored before the checks, so a refused tap still changes
                // what the start button will play.
                courseSectionBean = courseChapterBeans.get(groupPosition).getSectionDatas().get(childPosition);

                if (courseSectionBean.getIsLocked() == 1) {
                    ToastShowUtils.showToastMessage(CourseDetailActivity.this, "暂无权限");
                    return;
                }

                if (courseSectionBean.getPayStatus() == 0) {
                    ToastShowUtils.showToastMessage(CourseDetailActivity.this, "请联系学习中心老师缴纳学费后开始学习");
                    return;
                }
                // Hides the status overlay and cover and stops the running 30 s task, then
                // rebuilds the player for the tapped section.
                statusNoewContainer.setVisibility(View.GONE);
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                }
                if (videoCover.getVisibility() == View.VISIBLE) {
                    videoCover.setVisibility(View.GONE);
                }
                initVideoPlayer();
            }
        });

        // Finds the section marked isCurrent 1 and shows it as "recently learned" over the course
        // cover. The break leaves only the inner loop, so a marked section in a later chapter
        // replaces an earlier one.
        for (int i = 0; i < courseChapterBeans.size(); i++) {
            for (int j = 0; j < courseChapterBeans.get(i).getSectionDatas().size(); j++) {
                if (courseChapterBeans.get(i).getSectionDatas().get(j).getIsCurrent() == 1) {
                    courseSectionBean = courseChapterBeans.get(i).getSectionDatas().get(j);
                    courseLearnStatus.setText("最近学习：" + courseSectionBean.getTitle());
                    statusNoewContainer.setVisibility(View.VISIBLE);
                    Glide.with(this).load(courseInfoDataBean.getCover()).into(videoCover);
                    videoCover.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        // Nothing is marked current: the page shows "not started" and a default section is chosen.
        if (courseSectionBean == null) {
            courseLearnStatus.setText("未开始学习");
            statusNoewContainer.setVisibility(View.VISIBLE);
            Glide.with(this).load(courseInfoDataBean.getCover()).into(videoCover);
            videoCover.setVisibility(View.VISIBLE);
            // The outer condition stops the scan after the first pick. For example, if chapter 0
            // is all locked and section 0 of chapter 1 is unlocked with payStatus 1, then (1,0) is
            // chosen. In mall mode payStatus is ignored and the chosen section is marked current.
            for(int i=0; i<courseChapterBeans.size() && courseSectionBean == null; i++) {
                for(int j=0; j<courseChapterBeans.get(i).getSectionDatas().size(); j++) {
                    if (courseChapterBeans.get(i).getSectionDatas().get(j).getIsLocked() == 0) {
                        if (isMall != -1) {
                            courseSectionBean = courseChapterBeans.get(i).getSectionDatas().get(j);
                            courseSectionBean.setIsCurrent(1);
                            break;
                        }
                        if (courseChapterBeans.get(i).getSectionDatas().get(j).getPayStatus() == 1) {
                            courseSectionBean = courseChapterBeans.get(i).getSectionDatas().get(j);
                            break;
                        }
                    }

                }
            }

        }
        // The adapter is attached only after a section is chosen, and every group is expanded.
        courseChapterList.setAdapter(courseDetailCategoryAdapter);
        for (int i = 0; i < courseDetailCategoryAdapter.getGroupCount(); i++) {
            courseChapterList.expandGroup(i);
        }

    }

    /**
     *
     * @desc 初始化课程观看，开始和暂停绑定定时器，与后端交互时间，每30秒发送消息到后端
     * @return void
     */
    private void initVideoPlayer() {
        // Releases the previous playback before a new controller and URL are attached, so each
        // call starts fresh for courseSectionBean.
        videoPlayer.release();
        controller = new VideoPlayerController(this);
        controller.setOnCompletedListener(new OnCompletedListener() {
            @Override
            public void onCompleted() {
                if (mTimerTask != null) {
                    mTimerTask.cancel();
                }

                Message msg = new Message();
                msg.what = 1006;
                // arg1 1 makes mHandler send a final update even though the player is no longer
                // playing.
                msg.arg1 = 1;
                mHandler.sendMessage(msg);
            }
        });

        controller.setOnPlayOrPauseListener(new OnPlayOrPauseListener() {
            @Override
            public void onPlayOrPauseClick(boolean status) {
                // A false status stops the 30 s cycle; the next start creates a new one.
                if (status == false) {
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                    }
                }
            }
        });
        controller.setmOnStartListener(new OnStartListener() {
            @Override
            public void onStart() {
                // A history entry is created only when playback starts before 30000 ms. For
                // example, a section resumed at learningTime 45 starts at 45000 ms, so it gets
                // updates but no new entry.
                if (videoPlayer.getCurrentPosition() < 1000 * 30) {
                    insertSectionHistory();
                }

                // Each start cancels the previous Timer and schedules a task on a new daemon
                // Timer: first run after 30 s, then every 30 s. The work is handed to mHandler so
                // the update runs on the main thread.
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1006;
                        mHandler.sendMessage(msg);
                    }
                };
                //循环执行任务
                if (mTimer != null) {
                    mTimer.cancel();
                }
                mTimer = new Timer(true);
                mTimer.schedule(mTimerTask, 30 * 1000, 30 * 1000);
                // Once playback has begun, the "recently learned" text is hidden.
                if (courseLearnStatus.getVisibility() == View.VISIBLE) {
                    courseLearnStatus.setVisibility(View.GONE);
                }
            }
        });
        controller.setOnVideoBackListener(new OnVideoBackListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        controller.setTitle("");
        Glide.with(this).load(courseSectionBean.getCover()).into(controller.imageView());
        videoPlayer.setUp(courseSectionBean.getVideo(), null);
        videoPlayer.setController(controller);
        // learningTime is in seconds and the player takes milliseconds: 45 becomes 45000. Zero or
        // less starts from the beginning.
        if(courseSectionBean.getLearningTime()>0){
            videoPlayer.setSkipToPosition(courseSectionBean.getLearningTime()*1000);
        }
        else{
            videoPlayer.setSkipToPosition(0);
        }

    }

    /**
     *
     * @desc 发送消息到后台获取课程详情
     * @return void
     */
    private void getCourseDetail() {
        if (courseId == -1) {
            ToastShowUtils.showToastMessage(this, "获取课程详情错误");
            return;
        }
        showLoading();
        Map<String, String> map = new HashMap<>();

        map.put("courseId", String.valueOf(courseId));
        // type is always "0". projectType and isMall are sent only when they were passed in. The
        // reply reaches onEvent as a CourseInfoBean.
        map.put("type", String.valueOf(0));
        if (!StringUtils.isEmpty(projectType)) {
            map.put("projectType", projectType);
        }
        if (isMall != -1) {
            map.put("isMall", String.valueOf(isMall));
        }
        map.put("studentId", (String) SharePreferencesUtils.get(this, "studentId", ""));
        sendMessageManager.getCourseInfos(this, map);
    }

    /**
     *
     * @desc 1.课程开始学习的时候调用，添加学习记录
     * @return void
     */
    private void insertSectionHistory() {
        Map<String, String> map = new HashMap<>();
        // Reads ids from both the course info and the chosen section; it is called only from the
        // player's start listener, after both have been set.
        map.put("courseId", String.valueOf(courseInfoDataBean.getId()));
        map.put("sectionId", String.valueOf(courseSectionBean.getId()));
        sendMessageManager.insertSectionHistory(this, map);
    }

    /**
     *
     * @desc 2.30s发送一次，修改学习记录
     * @return void
     */
    private void updateSectionHistory() {
        Map<String, String> map = new HashMap<>();
        map.put("courseId", String.valueOf(courseInfoDataBean.getId()));
        map.put("sectionId", String.valueOf(courseSectionBean.getId()));
        // The position in milliseconds is divided as an integer, so 95400 ms is sent as 95.
        map.put("learningTime", String.valueOf(videoPlayer.getCurrentPosition()/1000));
        sendMessageManager.updateSectionHistory(this, map);
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Suspends the player when the screen is left. The Timer keeps running until onDestroy.
        VideoPlayerManager.instance().suspendVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles the back press, the activity stays open.
        if (VideoPlayerManager.instance().onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        contentView.destroy();
        unbinder.unbind();
        // Cancelling both the task and the Timer stops further 1006 messages before the player is
        // released.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        VideoPlayerManager.instance().releaseVideoPlayer();
        super.onDestroy();
    }

    @OnClick({R.id.course_introduce_ll, R.id.course_chapter_ll, R.id.start_learn, R.id.video_player_back})
    public void onViewClick(View view) {
        // The first two cases switch tabs: the chosen tab gets dark 16 sp text and a green
        // underline, the other gets grey 14 sp text and a white underline, and only the matching
        // content is shown.
        switch (view.getId()) {
            case R.id.course_introduce_ll:
                courseIntroduce.setTextColor(getResources().getColor(R.color.color_333333));
                courseIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                courseIntroduceBottom.setBackgroundColor(getResources().getColor(R.color.color_24CF74));
                courseChapter.setTextColor(getResources().getColor(R.color.color_999999));
                courseChapter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                coursechapterBottom.setBackgroundColor(getResources().getColor(R.color.white));
                courseDetailLl.setVisibility(View.VISIBLE);
                courseChapterList.setVisibility(View.GONE);
                break;
            case R.id.course_chapter_ll:
                courseChapter.setTextColor(getResources().getColor(R.color.color_333333));
                courseChapter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                coursechapterBottom.setBackgroundColor(getResources().getColor(R.color.color_24CF74));
                courseIntroduce.setTextColor(getResources().getColor(R.color.color_999999));
                courseIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                courseIntroduceBottom.setBackgroundColor(getResources().getColor(R.color.white));
                courseChapterList.setVisibility(View.VISIBLE);
                courseDetailLl.setVisibility(View.GONE);
                break;
            case R.id.start_learn:
                // Needs a section chosen by onEvent; otherwise it only shows a toast.
                if (courseSectionBean == null) {
                    ToastShowUtils.showToastMessage(this, "暂无可学习课程");
                    return;
                }
                statusNoewContainer.setVisibility(View.GONE);
                videoCover.setVisibility(View.GONE);
                initVideoPlayer();
                videoPlayer.start();
                break;
            case R.id.video_player_back:
                finish();
                break;
        }
    }

    /**
     *
     * @desc 设置webview浏览器渲染内容
     * @return java.lang.String
     * @param strHtml
     */
    private String getHtmlData(String strHtml) {
        // The viewport tag and img rule keep content and images within the screen width. A null
        // body becomes the text "null" through string concatenation.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String foot = "</body></html>";
        return head + strHtml + foot;
    }


    /**
     *
     * @desc 定时器设置的handler
     * @return android.os.Handler
     */
    private Handler mHandler = new Handler() {
        // Created while the activity is constructed on the main thread, so messages are handled
        // there. A 1006 message sends an update only while the video is playing, or when arg1 is 1
        // after completion.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1006) {
                if (courseSectionBean != null
                        && videoPlayer != null
                        && (videoPlayer.isPlaying() || msg.arg1 == 1)) {
                    updateSectionHistory();
                }

            }
        }
    };

    /**
     *
     * @desc 根据状态栏高度来设定自定义状态栏高度
     * @return void
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);

        // Sets the spacer's height to the measured status bar height so content starts below it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar
                .getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
