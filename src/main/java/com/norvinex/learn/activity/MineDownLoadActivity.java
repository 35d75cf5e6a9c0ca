/*
 * Shows the signed-in user's offline content: courses already downloaded, a summary row for
 * sections still downloading, and storage use. init builds the views and listeners. onResume
 * registers this activity as a download listener, then loads courses and sections from the
 * download manager's database, with the section query nested in the course callback. Download
 * callbacks update the summary row, and a finished section is removed from the shared
 * courseSectionMediaInfos list before courses are reloaded. Tapping a course either asks the
 * server for its status, with the answer arriving later as a CourseStatusBean event, or, when
 * offline, decides from the status stored on the course.
 */
package com.norvinex.learn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aliyun.player.bean.ErrorCode;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseDownloadAdapter;
import com.norvinex.learn.alivideo.utils.Formatter;
import com.norvinex.learn.alivideo.utils.NetWatchdog;
import com.norvinex.learn.alivideo.utils.database.LoadCourseDatasListener;
import com.norvinex.learn.alivideo.utils.database.LoadDbDatasListener;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadInfoListener;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadManager;
import com.norvinex.learn.alivideo.utils.download.CourseInfo;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.alivideo.utils.download.StorageUtil;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CourseStatusBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetSpeedTimerUtils;
import com.norvinex.learn.utils.NetSpeedUtils;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives download callbacks only between onResume, which adds it to the download manager, and
 * onStop, which removes it; all callbacks touch views directly.
 */
public class MineDownLoadActivity extends BaseActivity implements AliyunDownloadInfoListener {
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.local_course_list)
    public LRecyclerView localCourseList;
    @BindView(R.id.download_count)
    public TextView downloadCount;
    @BindView(R.id.storage_cache)
    public TextView storageCache;
    @BindView(R.id.downloaded_container)
    public LinearLayout downloadedContainer;
    @BindView(R.id.downloading_count)
    public TextView downloadingCount;
    @BindView(R.id.current_section_title)
    public TextView currentSectionTitle;
    @BindView(R.id.download_speed)
    public TextView downloadSpeed;
    @BindView(R.id.current_percent)
    public ProgressBar currentPercent;
    @BindView(R.id.downloading_container)
    public LinearLayout downloadingContainer;
    @BindView(R.id.tip_text_view)
    public TextView tipTextView;
    @BindView(R.id.no_data_view)
    public ImageView noDataView;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    /**
     * 状态栏高度
     */
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Holds the ButterKnife binding made in init and is released in onDestroy.
     */
    private Unbinder unbinder;
    private CourseDownloadAdapter courseDownloadAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * Sections loaded from the database that have not finished downloading; stays null until a
     * load returns at least one section, shrinks in onCompletion, and is read by the Wi-Fi to
     * mobile handler.
     */
    private List<CourseSectionMediaInfo> courseSectionMediaInfos;
    @BindView(R.id.data_container)
    public RelativeLayout dataContainer;

    /**
     * Starts this screen from the given activity with no extras; everything it shows is loaded
     * from the database in onResume.
     */
    public static void newInstance(Activity activity) {
        Intent intent = new Intent(activity, MineDownLoadActivity.class);
        activity.startActivity(intent);
    }

    private AliyunDownloadManager mAliyunDownloadManager;
    private NetSpeedTimerUtils netSpeedTimerUtils;

    /**
     * Order matters: the layout must be set before ButterKnife binds, binding must come before
     * initState touches llBar, and the adapter and timer built in initView must exist before
     * onResume uses them.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_mine_download);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("离线课程");
        tipTextView.setText("暂无下载内容");
        noDataView.setImageResource(R.mipmap.icon_download_no_course);
        initView();
        initParams();
        initListener();
    }

    private void initView() {
        // The timer posts NET_SPEED_WHAT messages carrying a formatted rate string to handler,
        // which writes it into downloadSpeed.
        netSpeedTimerUtils = new NetSpeedTimerUtils(this, new NetSpeedUtils(), handler);
        courseDownloadAdapter = new CourseDownloadAdapter(this, R.layout.item_course_download);
        courseDownloadAdapter.setOnItemClickListener(new CourseDownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores taps whose position is beyond the current list, for example a tap
                // arriving after the list was replaced by a shorter one.
                if (courseDownloadAdapter.getDataList().size() > position) {
                    // Courses with isMall 1 skip the enrollment and payment checks kept in
                    // preferences and go straight to the status check.
                    if (courseDownloadAdapter.getDataList().get(position).getIsMall() == 1) {
                        // When online, the server decides; checkGoodsOrderAvailable shows a
                        // loading indicator and onEvent later opens the course or shows a message.
                        if (NetworkUtil.isNetworkConnected(MineDownLoadActivity.this)) {
                            checkGoodsOrderAvailable(courseDownloadAdapter.getDataList().get(position));
                        } else {
                            // The offline fallback uses the status cached on the CourseInfo, last
                            // written by onEvent through updateCourseInfo: 0 opens the sections, 1
                            // shows the taken-down message, 2 shows the refund message, and any
                            // other value also opens.
                            if (courseDownloadAdapter.getDataList().get(position).getStatus() == 0) {
                                MineSectionDownLoadedActivity.newInstance(MineDownLoadActivity.this, courseDownloadAdapter.getDataList().get(position));
                            } else if (courseDownloadAdapter.getDataList().get(position).getStatus() == 1) {
                                ToastShowUtils.showToastMessage(MineDownLoadActivity.this, "该课程已下架，无法进入学习");
                            } else if (courseDownloadAdapter.getDataList().get(position).getStatus() == 2) {
                                ToastShowUtils.showToastMessage(MineDownLoadActivity.this, "您已退费，无法继续学习");
                            } else {
                                MineSectionDownLoadedActivity.newInstance(MineDownLoadActivity.this, courseDownloadAdapter.getDataList().get(position));
                            }
                        }
                    } else {
                        // Non-mall courses are blocked first by enrollment status 2 to 5, each
                        // with its own message, then by payStatus 0; with enrollStatus 3 and
                        // payStatus 0 only the withdrawn message appears.
                        if (SharePreferencesUtils.getInt(MineDownLoadActivity.this, "enrollStatus") == 2) {
                            ToastShowUtils.showToastMessage(MineDownLoadActivity.this, "您的学籍状态为已毕业，无法进入学习。");
                        } else if (SharePreferencesUtils.getInt(MineDownLoadActivity.this, "enrollStatus") == 3) {
                            ToastShowUtils.showToastMessage(MineDownLoadActivity.this, "您的学籍状态为已退学，无法进入学习。");
                        } else if (SharePreferencesUtils.getInt(MineDownLoadActivity.this, "enrollStatus") == 4) {
                            ToastShowUtils.showToastMessage(MineDownLoadActivity.this, "您的学籍状态为已失效，无法进入学习。");
                        } else if (SharePreferencesUtils.getInt(MineDownLoadActivity.this, "enrollStatus") == 5) {
                            ToastShowUtils.showToastMessage(MineDownLoadActivity.this, "您的学籍状态为未录取，无法进入学习。");
                        } else if (SharePreferencesUtils.getInt(MineDownLoadActivity.this, "payStatus") == 0) {
                            ToastShowUtils.showToastMessage(MineDownLoadActivity.this, "请联系学习中心老师缴纳学费后开始学习");
                        } else {
                            // Once enrollment and payment pass, the flow is the same as for mall
                            // courses: server check when online, cached status when offline.
                            if (NetworkUtil.isNetworkConnected(MineDownLoadActivity.this)) {
                                checkGoodsOrderAvailable(courseDownloadAdapter.getDataList().get(position));
                            } else {
                                if (courseDownloadAdapter.getDataList().get(position).getStatus() == 0) {
                                    MineSectionDownLoadedActivity.newInstance(MineDownLoadActivity.this, courseDownloadAdapter.getDataList().get(position));
                                } else if (courseDownloadAdapter.getDataList().get(position).getStatus() == 1) {
                                    ToastShowUtils.showToastMessage(MineDownLoadActivity.this, "该课程已下架，无法进入学习");
                                } else if (courseDownloadAdapter.getDataList().get(position).getStatus() == 2) {
                                    ToastShowUtils.showToastMessage(MineDownLoadActivity.this, "您已退费，无法继续学习");
                                } else {
                                    MineSectionDownLoadedActivity.newInstance(MineDownLoadActivity.this, courseDownloadAdapter.getDataList().get(position));
                                }
                            }
                        }
                    }
                }
            }
        });
        // Wraps the adapter for LRecyclerView; pull-to-refresh and load-more are off because the
        // whole list comes from the database at once.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseDownloadAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        localCourseList.setLayoutManager(layoutManager);
        localCourseList.setAdapter(mLRecyclerViewAdapter);
        localCourseList.setPullRefreshEnabled(false);
        localCourseList.setLoadMoreEnabled(false);
        localCourseList.addItemDecoration(new RecycleViewDividerDecoration(this, getResources().getDimensionPixelSize(R.dimen.margin_5), R.color.color_FFFFFF));

    }

    /**
     * 监听网络变化
     */
    private void initListener() {
        // The watchdog is started in onStart and stopped only in onDestroy, so it keeps reporting
        // while the activity is stopped.
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void on4GToWifi() {

            }

            @Override
            public void onWifiTo4G() {
                /**
                 * 网络从wifi切换到流量
                 *
                 */
                if (SharePreferencesUtils.getBoolean(MineDownLoadActivity.this, "wifiStatus")) {
                    if (courseSectionMediaInfos != null && courseSectionMediaInfos.size() > 0) {
                        for (CourseSectionMediaInfo courseSectionMediaInfo : courseSectionMediaInfos) {
                            if (courseSectionMediaInfo.getStatus() != CourseSectionMediaInfo.Status.Complete || courseSectionMediaInfo.getProgress() != 100) {
                                mAliyunDownloadManager.stopDownload(courseSectionMediaInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNetDisconnected() {

            }
        });
    }

    /**
     * The all_dontStart case does nothing.
     */
    @OnClick({R.id.common_back, R.id.downloading_container, R.id.all_dontStart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.downloading_container:
                MineSectionDownLoadingActivity.newInstance(this);
                break;
            case R.id.all_dontStart:

                break;
        }
    }

    /**
     * 进入界面后，从数据库加载已下载课程和下载中的章节
     */
    @Override
    protected void onResume() {
        // The listener is added on every resume and removed in onStop, so each foreground period
        // registers it once.
        super.onResume();
        if (mAliyunDownloadManager != null) {
            mAliyunDownloadManager.addDownloadInfoListener(this);
            //从数据库获取数据
            mAliyunDownloadManager.findCourseDatasFromDb(SharePreferencesUtils.getInt(this, "userId"), new LoadCourseDatasListener() {
                @Override
                public void onLoadSuccess(List<CourseInfo> courseInfos) {
                    // An empty or null result clears the adapter and hides only the downloaded
                    // block; the section callback below then chooses between the data view and the
                    // empty view.
                    if (courseInfos != null && courseInfos.size() > 0) {
                        courseDownloadAdapter.setDataList(courseInfos);
                        downloadCount.setText("已下载课程(" + courseInfos.size() + ")");
                        dataContainer.setVisibility(View.VISIBLE);
                        noDataContainer.setVisibility(View.GONE);
                        downloadedContainer.setVisibility(View.VISIBLE);
                    } else {
                        courseDownloadAdapter.clear();
                        downloadCount.setText("已下载课程");
                        downloadedContainer.setVisibility(View.GONE);
                    }

                    // Nested in the course callback so that its empty branch can check
                    // courseDownloadAdapter, which by then already holds the reloaded courses.
                    mAliyunDownloadManager.findSectionDatasFromDb(SharePreferencesUtils.getInt(MineDownLoadActivity.this, "userId"), new LoadDbDatasListener() {
                        @Override
                        public void onLoadSuccess(List<CourseSectionMediaInfo> courseSectionMediaInfos2) {
                            // A null or empty result leaves courseSectionMediaInfos as it was and
                            // only hides the downloading row.
                            if (courseSectionMediaInfos2 != null && courseSectionMediaInfos2.size() > 0) {
                                courseSectionMediaInfos = courseSectionMediaInfos2;
                                dataContainer.setVisibility(View.VISIBLE);
                                noDataContainer.setVisibility(View.GONE);
                                downloadingContainer.setVisibility(View.VISIBLE);
                                // 没有正在下载的章节时保持为列表长度
                                int position = courseSectionMediaInfos.size();
                                // Stops at the first section in Start state, starting the speed
                                // timer and recording its index; later sections are not examined.
                                for (int i = 0; i < courseSectionMediaInfos.size(); i++) {
                                    Log.i("MineDownLoaded--", "进入界面获取数据查看下载状态准备下载:");
                                    if (courseSectionMediaInfos.get(i).getStatus() == CourseSectionMediaInfo.Status.Start) {
                                        Log.i("MineDownLoaded--", "进入界面获取数据查看下载状态准备下载:下载中");
                                        if (netSpeedTimerUtils != null) {
                                            Log.i("MineDownLoaded--", "进入界面获取数据查看下载状态准备下载：:计时器不为null");
                                            netSpeedTimerUtils.startSpeedTimer();
                                        }
                                        position = i;
                                        break;
                                    }
                                }
                                // With 3 sections and none in Start, position stays 3, so the
                                // first section's name is shown with the paused text and the
                                // progress bar is left unchanged.
                                if (position >= courseSectionMediaInfos.size()) {
                                    currentSectionTitle.setText(courseSectionMediaInfos.get(0).getSectionName());
                                    downloadSpeed.setText("已暂停");
                                } else {
                                    currentSectionTitle.setText(courseSectionMediaInfos.get(position).getSectionName());
                                    currentPercent.setProgress(courseSectionMediaInfos.get(position).getProgress());
                                }
                                // The count is all unfinished sections, not only the one in Start
                                // state.
                                downloadingCount.setText("正在下载(" + courseSectionMediaInfos.size() + ")");
                            } else {
                                // The empty view appears only when there are neither downloaded
                                // courses nor unfinished sections.
                                if (courseDownloadAdapter.getDataList().size() > 0) {
                                    dataContainer.setVisibility(View.VISIBLE);
                                    noDataContainer.setVisibility(View.GONE);
                                } else {
                                    dataContainer.setVisibility(View.GONE);
                                    noDataContainer.setVisibility(View.VISIBLE);
                                }
                                downloadingContainer.setVisibility(View.GONE);
                                downloadingCount.setText("正在下载");
                            }
                        }
                    });
                }
            });
            //获取存储信息
            initStorageCache();
        }
    }

    /**
     * Registers for EventBus so onEvent can receive the course status reply; onStop unregisters,
     * so replies arriving while stopped are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        // netWatchdog is created in initListener, which runs from init before onStart.
        if (netWatchdog != null) {
            netWatchdog.startWatch();
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering, removing the download listener and stopping the speed timer together stop
        // updates to views while the screen is not visible.
        EventBus.getDefault().unregister(this);
        if (mAliyunDownloadManager != null) {
            mAliyunDownloadManager.removeDownloadInfoListener(this);
        }

        if (netSpeedTimerUtils != null) {
            netSpeedTimerUtils.stopSpeedTimer();
        }
        super.onStop();
    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // msg.obj is expected to be the ready-made rate string from NetSpeedTimerUtils.
                case NetSpeedTimerUtils.NET_SPEED_WHAT:
                    String rateString = (String) msg.obj;
                    downloadSpeed.setText(rateString);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unbinds views before the base teardown; the watchdog is stopped after it.
        unbinder.unbind();
        super.onDestroy();
        if (netWatchdog != null) {
            netWatchdog.stopWatch();
        }
    }

    /**
     * onPrepared, onAdd, onStop, onError and onWait only log; they change no views or state.
     */
    @Override
    public void onPrepared(List<CourseSectionMediaInfo> infos) {
        Log.i("MineDownLoaded", "准备下载:" + infos.size());

    }

    @Override
    public void onAdd(CourseSectionMediaInfo infos) {
        Log.i("MineDownLoaded", "添加下载:" + infos.getSectionName());

    }

    /**
     * Resets the speed text to zero and shows the section's name until the timer posts a measured
     * rate.
     */
    @Override
    public void onStart(CourseSectionMediaInfo info) {
        Log.i("MineDownLoaded", "开始下载:" + info.getSectionName());
        downloadSpeed.setText("0KB/s");
        currentSectionTitle.setText(info.getSectionName());
    }

    @Override
    public void onProgress(CourseSectionMediaInfo info, int percent) {
        Log.i("MineDownLoaded", "正在下载:" + info.getSectionName() + "进度:" + percent);
        // Progress 100 is skipped here; a finished section is handled by onCompletion, which
        // removes it and hides the row once none remain.
        if (percent < 100) {
            //TextView使用setText()，进度条使用setProgress.
            currentSectionTitle.setText(info.getSectionName());
            currentPercent.setProgress(percent);
        }
    }

    @Override
    public void onStop(CourseSectionMediaInfo info) {
        Log.i("MineDownLoaded", "停止下载:" + info.getSectionName() + "进度:");
    }

    @Override
    public void onStopInfos(ConcurrentLinkedQueue<CourseSectionMediaInfo> infos) {
        Log.i("MineDownLoaded", "停止下载全部：:" + infos.size());
        if (netSpeedTimerUtils != null) {
            netSpeedTimerUtils.stopSpeedTimer();
        }
        downloadSpeed.setText("已暂停");
    }

    /**
     * Delete callbacks leave the lists alone; they are rebuilt on the next onResume.
     */
    @Override
    public void onDelete(CourseSectionMediaInfo info) {

    }

    @Override
    public void onDeleteAll() {

    }

    /**
     * Removes the finished section from the local list, refreshes count and storage, then reloads
     * downloaded courses, because a finished section may complete a course.
     */
    @Override
    public void onCompletion(CourseSectionMediaInfo info) {
        Log.i("MineDownLoaded", "完成下载:" + info.getSectionName() + info.toString());
        if (mAliyunDownloadManager != null && courseSectionMediaInfos != null) {
            for (int i = 0; i < courseSectionMediaInfos.size(); i++) {
                // Matches by vid rather than by object identity and removes only the first match,
                // since the instance from the manager may differ from the one loaded from the
                // database.
                if (courseSectionMediaInfos.get(i).getVid().equals(info.getVid())) {
                    courseSectionMediaInfos.remove(i);
                    break;
                }
            }
            // When the last section finishes, the timer stops and the downloading row is hidden;
            // the count still shows "(0)".
            if (courseSectionMediaInfos.size() <= 0) {

                if (netSpeedTimerUtils != null) {
                    netSpeedTimerUtils.stopSpeedTimer();
                }
                downloadingContainer.setVisibility(View.GONE);
            }
            downloadingCount.setText("正在下载(" + courseSectionMediaInfos.size() + ")");
            initStorageCache();
        }
        // Shows downloaded courses whenever any exist; otherwise shows the empty view only if no
        // unfinished sections remain either.
        mAliyunDownloadManager.findCourseDatasFromDb(SharePreferencesUtils.getInt(this, "userId"), new LoadCourseDatasListener() {
            @Override
            public void onLoadSuccess(List<CourseInfo> courseInfos) {
                if (courseInfos != null && courseInfos.size() > 0) {
                    dataContainer.setVisibility(View.VISIBLE);
                    noDataContainer.setVisibility(View.GONE);
                    downloadedContainer.setVisibility(View.VISIBLE);
                    courseDownloadAdapter.setDataList(courseInfos);
                    downloadCount.setText("已下载课程(" + courseInfos.size() + ")");
                } else {
                    if (courseSectionMediaInfos == null || courseSectionMediaInfos.size() <= 0) {
                        dataContainer.setVisibility(View.GONE);
                        noDataContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onError(CourseSectionMediaInfo info, ErrorCode code, String msg, String requestId) {
        Log.i("MineDownLoaded", "下载出错:" + info.getSectionName() + "message信息:" + msg);
    }

    @Override
    public void onWait(CourseSectionMediaInfo info) {
        Log.i("MineDownLoaded", "下载等待:" + info.getSectionName());
    }

    @Override
    public void onFileProgress(CourseSectionMediaInfo info) {

    }

    @Override
    public void onDeleteFiles(List<CourseSectionMediaInfo> infos) {

    }

    @Override
    protected void getError() {

    }

    private void initParams() {

    }

    /**
     * Builds a text such as "downloaded X, Y remaining available" from the bytes the manager
     * counts for this user, formatted by Formatter, and the free size from StorageUtil.
     */
    private void initStorageCache() {
        long used = mAliyunDownloadManager.downloadCache(SharePreferencesUtils.getUserId(this));
        String downloadCache = Formatter.getFileSizeDescription(used);
        String formatter = "已下载%s，剩余%s可用";
        String cacheDownload = String.format(formatter, downloadCache, StorageUtil.getAvailableSize());
        storageCache.setText(cacheDownload);
    }

    /**
     * Remembers the tapped course while its status request is in flight; each tap overwrites it,
     * so a reply is applied to the most recently tapped course.
     */
    private CourseInfo selectedCourseInfo;

    /**
     * 检查课程状态
     *
     * @param courseInfo
     */
    private void checkGoodsOrderAvailable(CourseInfo courseInfo) {
        // The loading indicator shown here is hidden in onEvent when the reply arrives.
        selectedCourseInfo = courseInfo;
        showLoading();
        Map map = new HashMap<>();
        map.put("courseCode", courseInfo.getCourseCode());
        // projectType is sent only when non-empty; courseCode, isMall and courseCodeId are always
        // sent.
        if (!TextUtils.isEmpty(courseInfo.getProjectType())) {
            map.put("projectType", courseInfo.getProjectType());
        }
        map.put("isMall", courseInfo.getIsMall());
        map.put("courseCodeId", courseInfo.getCourseId());
        sendMessageManager.checkGoodsOrderAvailable(this, map);
    }

    /**
     * Runs on the main thread; the reply is matched to selectedCourseInfo, not to any identifier
     * in the bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseStatusBean courseStatusBean) {
        hideLoading();
        Log.i("接收消息：", courseStatusBean.toString());
        // Code 0 is treated as success; data 0 opens the sections, 1 and 2 show the taken-down or
        // refund message, and each of these is stored on the course.
        if (courseStatusBean != null && courseStatusBean.code == 0) {
            if (courseStatusBean.getData() == 0) {
                selectedCourseInfo.setStatus(0);
                MineSectionDownLoadedActivity.newInstance(this, selectedCourseInfo);
            } else if (courseStatusBean.getData() == 1) {
                selectedCourseInfo.setStatus(1);
                ToastShowUtils.showToastMessage(this, "该课程已下架，无法进入学习");
            } else if (courseStatusBean.getData() == 2) {
                selectedCourseInfo.setStatus(2);
                ToastShowUtils.showToastMessage(this, "您已退费，无法继续学习");
            } else {
                // For other data values the status is left unchanged, but the course is still
                // written back below.
                ToastShowUtils.showToastMessage(this, "获取观看权限失败，请重试");
            }
            // Writing the status back lets the offline branch of the click handler use the latest
            // server answer.
            if (mAliyunDownloadManager != null) {
                mAliyunDownloadManager.updateCourseInfo(selectedCourseInfo);
            }
        } else {
            ToastShowUtils.showToastMessage(this, "获取观看权限失败，请重试");
        }
    }

    @Override
    public void onChangeNetStatus(boolean isWifi) {
    }

    /**
     * 状态栏高度
     */
    private void initState() {
        // llBar acts as a spacer sized to the status bar height; the cast requires its parent in
        // the layout to be a RelativeLayout.
        llBar.setVisibility(View.VISIBLE);
        //获取状态栏高度
        int statusBarHeight = Utils.getStatusBarHeight(this);
        //动态对llBar赋值
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams(); //取控件llBar当前的布局参数
        // The value comes from Utils.getStatusBarHeight and is applied to the view in the next
        // call.
        linearParams.height = statusBarHeight;// 状态栏高度

        llBar.setLayoutParams(linearParams); //使设置好的布局参数应用到控件llBar
    }
}
