/*
 * Shows the current user's section downloads, read from the download manager's database, and lets
 * the user pause or resume one row, start or pause all rows, and pick rows to delete. The activity
 * registers itself as the download manager's listener in onResume and removes itself in onStop,
 * and the manager's callbacks update the matching row of the adapter's list in place. Starting
 * goes through getVidSts: credentials fetched for the first row's vid are applied to each
 * unfinished row and passed to prepareDownloadLists, and onPrepared then starts one prepared item.
 * A speed timer posts speed text to the handler, which writes it onto the first running row. The
 * isStartAll flag and the deleteCourseSections list are shared state that decide the bottom
 * button's label and what the delete dialog removes.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.MineSectionDownloadingAdapter;
import com.norvinex.learn.alivideo.utils.Formatter;
import com.norvinex.learn.alivideo.utils.NetWatchdog;
import com.norvinex.learn.alivideo.utils.VidStsUtil;
import com.norvinex.learn.alivideo.utils.database.LoadDbDatasListener;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadInfoListener;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadManager;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo.Status;
import com.norvinex.learn.alivideo.utils.download.StorageUtil;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetSpeedTimerUtils;
import com.norvinex.learn.utils.NetSpeedUtils;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements AliyunDownloadInfoListener so prepare, progress, stop, error, completion and delete
 * events from the download manager arrive here, but only between onResume and onStop, while the
 * listener is attached.
 */
public class MineSectionDownLoadingActivity extends BaseActivity implements AliyunDownloadInfoListener {

    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_right_text)
    public TextView commonRightText;
    @BindView(R.id.storage_cache)
    public TextView storageCache;
    @BindView(R.id.local_section_list)
    public LRecyclerView localSectionList;
    @BindView(R.id.controller_container)
    public LinearLayout conrollerContainer;
    @BindView(R.id.make_deleted)
    public TextView makeDeleted;
    @BindView(R.id.more_download)
    public TextView moreDownload;
    @BindView(R.id.tip_text_view)
    public TextView tipTextView;
    @BindView(R.id.no_data_view)
    public ImageView noDataView;
    @BindView(R.id.common_right)
    public ImageView commonRight;
    private Unbinder unbinder;
    @BindView(R.id.selected_all)
    public TextView selectedAll;
    @BindView(R.id.data_container)
    public RelativeLayout dataContainer;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;

    private AliyunDownloadManager mAliyunDownloadManager;
    /**
     * Rows picked for deletion in edit mode. They are added or removed by onItemDeleteClick and
     * replaced wholesale by select-all. The list is cleared whenever edit mode ends or the data is
     * reloaded, and the confirm button passes all of it to deleteFiles.
     */
    private List<CourseSectionMediaInfo> deleteCourseSections = new ArrayList<>();
    private AlertDialog deleteConfirmDialog;
    private MineSectionDownloadingAdapter mineSectionDownloadingAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    /**
     * When true, the bottom button reads start-all and a click starts downloads; when false it
     * reads pause-all and a click stops them. It is derived from row statuses in intiData and
     * updateDownloadStatus, flipped by the button itself, and reset to true when fetching
     * credentials fails.
     */
    private boolean isStartAll = true;
    // 网络速度管理
    private NetSpeedTimerUtils netSpeedTimerUtils;
    /**
     * The Handler is built with no Looper argument, so it binds to the thread that constructs the
     * activity, the main thread. UI updates from the speed timer therefore run there. Only
     * NET_SPEED_WHAT messages change anything, and their obj is the already formatted speed text.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == NetSpeedTimerUtils.NET_SPEED_WHAT) {
                // 更新速度显示
                String speed = (String) msg.obj;
                updateDownloadSpeed(speed);
            }
        }

    };
    private int courseId = 0;


    @Override
    protected void init() {
        setContentView(R.layout.activity_mine_section_downloading);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(this.getApplicationContext());
        //初始化顶部状态栏
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("正在下载");
        commonRightText.setText("取消");
        commonRightText.setTextColor(getResources().getColor(R.color.color_999999));
        commonRight.setImageResource(R.mipmap.icon_delete_normal);
        commonRight.setVisibility(View.VISIBLE);
        tipTextView.setText("暂无下载内容");
        noDataView.setImageResource(R.mipmap.icon_download_no_course);
        initView();
        initParams();
        initListener();
    }

    @Override
    protected void getError() {
        handler.sendEmptyMessage(1002);
    }

    /**
     * Creates the speed timer tied to the handler, builds the row adapter with its tap and select
     * handlers, and wraps it in an LRecyclerViewAdapter for the list.
     */
    private void initView() {
        netSpeedTimerUtils = new NetSpeedTimerUtils(this, new NetSpeedUtils(), handler);
        mineSectionDownloadingAdapter = new MineSectionDownloadingAdapter(MineSectionDownLoadingActivity.this, R.layout.item_course_section_downloading);
        mineSectionDownloadingAdapter.setOnItemClickListener(new MineSectionDownloadingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Guards against a position from a row that is no longer in the list, for example
                // after onCompletion removed it.
                if (mineSectionDownloadingAdapter.getDataList().size() > position) {
                    //点击条目 暂停 开始
                    if (mineSectionDownloadingAdapter.getDataList().get(position).getStatus() == CourseSectionMediaInfo.Status.Start) {
                        mAliyunDownloadManager.stopDownload(mineSectionDownloadingAdapter.getDataList().get(position));
                    } else if (mineSectionDownloadingAdapter.getDataList().get(position).getStatus() == Status.Stop
                            || mineSectionDownloadingAdapter.getDataList().get(position).getStatus() == Status.Error
                            || mineSectionDownloadingAdapter.getDataList().get(position).getStatus() == Status.Prepare
                            || mineSectionDownloadingAdapter.getDataList().get(position).getStatus() == Status.Wait) {
                        //判断当前网络
                        if (!isDownloadNetAvailable()) {
                            ToastShowUtils.showToastMessage(MineSectionDownLoadingActivity.this, "当前设置仅在WIFI下载，如需下载请去【设置】开启");
                            return;
                        }
                        //开启新任务之后关闭之前其他的正在下载
                        for (CourseSectionMediaInfo downloadingAliyunVideoInfo : mineSectionDownloadingAdapter.getDataList()) {
                            // Only one download runs from a row tap: each row still in Start
                            // status is stopped before the tapped row is started.
                            if (downloadingAliyunVideoInfo.getStatus() == Status.Start) {
                                mAliyunDownloadManager.stopDownload(downloadingAliyunVideoInfo);
                            }
                        }
                        mAliyunDownloadManager.startDownload(mineSectionDownloadingAdapter.getDataList().get(position));
                    }
                }

            }

            @Override
            public void onItemDeleteClick(boolean isEdit, int position) {
                if (mineSectionDownloadingAdapter.getDataList().size() > position) {
                    //点击多选删除
                    if (!isEdit) {
                        // sectionId is an Integer, so the match below treats two null ids as equal
                        // and otherwise uses equals rather than reference comparison.
                        Integer sectionId = mineSectionDownloadingAdapter.getDataList().get(position).getSectionId();
                        for (int i = 0; i < deleteCourseSections.size(); i++) {
                            if (sectionId == null ? deleteCourseSections.get(i).getSectionId() == null
                                    : sectionId.equals(deleteCourseSections.get(i).getSectionId())) {
                                deleteCourseSections.remove(i);
                                break;
                            }
                        }
                    } else {
                        deleteCourseSections.add(mineSectionDownloadingAdapter.getDataList().get(position));
                        makeDeleted.setText("确定删除(" + deleteCourseSections.size() + ")");
                    }
                    // The count is shown only when at least one row is picked; at zero the label
                    // falls back to the plain text.
                    if (deleteCourseSections.size() > 0) {
                        makeDeleted.setText("确定删除(" + deleteCourseSections.size() + ")");
                    } else {
                        makeDeleted.setText("确定删除");
                    }
                }
            }
        });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineSectionDownloadingAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        localSectionList.setLayoutManager(layoutManager);
        localSectionList.setAdapter(mLRecyclerViewAdapter);
        // The list is refilled only by intiData, so pull-to-refresh and load-more are turned off.
        localSectionList.setPullRefreshEnabled(false);
        localSectionList.setLoadMoreEnabled(false);
        // Rows are separated by a white divider as tall as the margin_10 dimension.
        localSectionList.addItemDecoration(new RecycleViewDividerDecoration(this, getResources().getDimensionPixelSize(R.dimen.margin_10), R.color.color_FFFFFF));
    }

    /**
     * The watchdog created here is started in onStart and stopped in onDestroy. Of its three
     * callbacks, only the switch from Wi-Fi to mobile data does any work.
     */
    private void initListener() {

        //监听网络状态变化
        netWatchdog = new NetWatchdog(this);
        netWatchdog.setNetChangeListener(new NetWatchdog.NetChangeListener() {
            @Override
            public void onWifiTo4G() {
                // Downloads pause on Wi-Fi to mobile only when the stored "wifiStatus" preference
                // is true. Every item that is not both Complete and at 100 is stopped. Nothing
                // restarts them on the way back to Wi-Fi.
                if (SharePreferencesUtils.getBoolean(MineSectionDownLoadingActivity.this, "wifiStatus")) {
                    //下载状态的 停止
                    for (CourseSectionMediaInfo downloadingAliyunVideoInfo : mineSectionDownloadingAdapter.getDataList()) {
                        if (downloadingAliyunVideoInfo.getStatus() != Status.Complete || downloadingAliyunVideoInfo.getProgress() != 100) {
                            mAliyunDownloadManager.stopDownload(downloadingAliyunVideoInfo);
                        }
                    }
                }
            }

            @Override
            public void on4GToWifi() {
            }

            @Override
            public void onNetDisconnected() {
            }
        });

    }

    /**
     * Queries the database with the userId stored in preferences. A non-empty result fills the
     * adapter and sets the bottom button from whether any row is running. An empty or null result
     * shows the empty view and clears the adapter. Both paths then leave edit mode. The method is
     * called from onResume and again after files are deleted.
     */
    private void intiData() {
        //从数据找查找本地视频下载信息
        mAliyunDownloadManager.findSectionDatasFromDb(SharePreferencesUtils.getInt(MineSectionDownLoadingActivity.this, "userId"), new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<CourseSectionMediaInfo> delegates) {

                if (delegates != null && delegates.size() > 0) {
                    //展示主界面
                    dataContainer.setVisibility(View.VISIBLE);
                    noDataContainer.setVisibility(View.GONE);
                    // positionDownloading is declared outside the loop so that afterwards it tells
                    // whether a Start row was found. For statuses [Stop, Start, Wait] the loop
                    // breaks at 1, 1 < 3, so isStartAll becomes false and the button reads
                    // pause-all.
                    int positionDownloading = 0;
                    mineSectionDownloadingAdapter.setDataList(delegates);
                    for (; positionDownloading < delegates.size(); positionDownloading++) {
                        if (delegates.get(positionDownloading).getStatus() == Status.Start) {
                            // The whole list is passed, not just the running row, so every
                            // unfinished row with a vid is prepared again and onPrepared decides
                            // which one starts.
                            getVidSts(mineSectionDownloadingAdapter.getDataList());
                            break;
                        }
                    }
                    if (positionDownloading >= delegates.size()) { //没有正在下载
                        isStartAll = true;
                    } else {
                        isStartAll = false;
                    }
                    if (isStartAll) {
                        moreDownload.setText("全部开始");
                        moreDownload.setTextColor(getResources().getColor(R.color.color_24CF74));
                        moreDownload.setBackgroundResource(R.drawable.layout_download_action_start_bg);
                        moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_download_start), null, null, null);
                    } else {
                        moreDownload.setText("全部暂停");
                        moreDownload.setTextColor(getResources().getColor(R.color.color_f58223));
                        moreDownload.setBackgroundResource(R.drawable.layout_download_action_pause_bg);
                        moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_download_pause), null, null, null);
                    }
                    // The timer starts whenever rows exist, even if none is running. In that case
                    // updateDownloadSpeed finds no Start row and changes nothing.
                    if (netSpeedTimerUtils != null) {
                        netSpeedTimerUtils.startSpeedTimer();
                    }
                } else {
                    //展示空布局
                    dataContainer.setVisibility(View.GONE);
                    noDataContainer.setVisibility(View.VISIBLE);
                    //重置底部按钮
                    moreDownload.setBackgroundResource(R.drawable.layout_download_action_start_bg);
                    moreDownload.setTextColor(getResources().getColor(R.color.color_24CF74));
                    moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_download_start), null, null, null);
                    // Hides the edit controls, since the empty view leaves nothing to select.
                    conrollerContainer.setVisibility(View.GONE);
                    makeDeleted.setText("确定删除");
                    //将列表里面的数据移除
                    mineSectionDownloadingAdapter.clear();
                }
                // Whatever the result, leaves edit mode and empties the selection, so
                // deleteCourseSections holds no rows from before the reload.
                if (mineSectionDownloadingAdapter != null) {
                    mineSectionDownloadingAdapter.setEdit(false);
                    mineSectionDownloadingAdapter.setSelectedAll(false);
                    mineSectionDownloadingAdapter.notifyDataSetChanged();
                    commonTitle.setText("正在下载");
                    commonRight.setVisibility(View.VISIBLE);
                    commonRightText.setVisibility(View.GONE);
                    conrollerContainer.setVisibility(View.GONE);
                    makeDeleted.setText("确定删除");
                    selectedAll.setText("全选");
                    deleteCourseSections.clear();
                }
            }
        });

    }

    /**
     * Starts this screen from the given activity with no extras; the screen reads everything it
     * needs from preferences and the download database.
     */
    public static void newInstance(Activity context) {
        Intent intent = new Intent(context, MineSectionDownLoadingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only a false state does anything. It posts what=1002 to the handler, the same message
     * getError sends.
     */
    @Override
    public void onChangeNetStatus(boolean state) {
        if (!state) {
            handler.sendEmptyMessage(1002);
        }
    }

    /**
     * Routes the header and bottom-bar controls. Most branches check the adapter and edit mode
     * first, because several actions are not allowed while rows are being selected.
     */
    @OnClick({R.id.common_back, R.id.common_right_text, R.id.make_deleted, R.id.more_download, R.id.selected_all, R.id.common_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:

                // Back is refused in edit mode, the same rule onKeyDown applies to the hardware
                // key.
                if (mineSectionDownloadingAdapter != null && mineSectionDownloadingAdapter.isEdit()) {
                    ToastShowUtils.showToastMessage(this, "编辑状态不能返回");
                } else {
                    this.finish();
                }
                break;
            // This text is visible only in edit mode. Tapping it leaves edit mode, and
            // updateDownloadStatus then restores the bottom button that entering edit mode had
            // greyed out.
            case R.id.common_right_text:
                if (mineSectionDownloadingAdapter != null) {
                    updateEditStatus();
                    updateDownloadStatus();
                }
                break;
            case R.id.common_right:
                // Edit mode opens from the delete icon only when there are rows to pick.
                if (mineSectionDownloadingAdapter != null && mineSectionDownloadingAdapter.getDataList().size() > 0) {
                    updateEditStatus();
                }
                break;
            case R.id.make_deleted: //删除
                // The confirm dialog opens only with at least one row picked; otherwise a toast
                // asks the user to choose.
                if (deleteCourseSections.size() > 0) {
                    showDeleteConfirmDialog();
                } else {
                    ToastShowUtils.showToastMessage(this, "请选择要删除的课程");
                }
                break;
            case R.id.more_download: //开始 暂停
                if (null != mAliyunDownloadManager) {
                    // Does nothing in edit mode or with an empty list, where the bottom button is
                    // greyed or absent.
                    if (null != mineSectionDownloadingAdapter && mineSectionDownloadingAdapter.getDataList().size() > 0 && !mineSectionDownloadingAdapter.isEdit()) { //点击全部开始 或 全部暂停
                        if (isStartAll) { //判断是否可以开始
                            //判断当前网络
                            if (!isDownloadNetAvailable()) {
                                ToastShowUtils.showToastMessage(MineSectionDownLoadingActivity.this, "当前设置仅在WIFI下载，如需下载请去【设置】开启");
                                return;
                            }
                            showLoading();
                            // The flag flips before credentials are requested, so the onFail
                            // callback in getVidSts can set it back to true and restore the
                            // start-all look.
                            isStartAll = false;
                            getVidSts(mineSectionDownloadingAdapter.getDataList());
                            hideLoading();
                            mineSectionDownloadingAdapter.notifyDataSetChanged();
                            moreDownload.setText("全部暂停");
                            moreDownload.setTextColor(getResources().getColor(R.color.color_f58223));
                            moreDownload.setBackgroundResource(R.drawable.layout_download_action_pause_bg);
                            moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_download_pause), null, null, null);

                        } else {
                            showLoading();
                            //暂停所有正在下载的任务
                            isStartAll = true;

                            // stopDownloads takes a ConcurrentLinkedQueue, so the adapter's rows
                            // are copied into one. Every row is passed, not only running ones, and
                            // onStopInfos later hides the loading view and refreshes the list.
                            ConcurrentLinkedQueue<CourseSectionMediaInfo> linkedQueue = new ConcurrentLinkedQueue<>();
                            linkedQueue.addAll(mineSectionDownloadingAdapter.getDataList());
                            mAliyunDownloadManager.stopDownloads(linkedQueue);
                            if (netSpeedTimerUtils != null) {
                                netSpeedTimerUtils.stopSpeedTimer();
                            }
                            moreDownload.setText("全部开始");
                            moreDownload.setTextColor(getResources().getColor(R.color.color_24CF74));
                            moreDownload.setBackgroundResource(R.drawable.layout_download_action_start_bg);
                            moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_download_start), null, null, null);


                        }

                    }
                }
                break;
            case R.id.selected_all:
                if (mineSectionDownloadingAdapter != null) {
                    // Toggles select-all. Selecting clears the list before copying every row into
                    // it, so rows picked one by one earlier are not counted twice, and the label
                    // shows the adapter's item count.
                    if (mineSectionDownloadingAdapter.isSelectedAll()) {
                        mineSectionDownloadingAdapter.setSelectedAll(false);
                        mineSectionDownloadingAdapter.notifyDataSetChanged();
                        makeDeleted.setText("确定删除");
                        deleteCourseSections.clear();
                        selectedAll.setText("全选");
                    } else {
                        mineSectionDownloadingAdapter.setSelectedAll(true);
                        mineSectionDownloadingAdapter.notifyDataSetChanged();
                        makeDeleted.setText("确定删除" + "(" + mineSectionDownloadingAdapter.getItemCount() + ")");
                        deleteCourseSections.clear();
                        deleteCourseSections.addAll(mineSectionDownloadingAdapter.getDataList());
                        selectedAll.setText("取消全选");
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAliyunDownloadManager != null) {
            //下载监听
            mAliyunDownloadManager.addDownloadInfoListener(this);
            intiData();
            initStorageCache();

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (netWatchdog != null) {
            netWatchdog.startWatch();
        }
        // 注册
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 注销
        EventBus.getDefault().unregister(this);
        if (netSpeedTimerUtils != null) {
            netSpeedTimerUtils.stopSpeedTimer();
        }
        if (mAliyunDownloadManager != null) {
            mAliyunDownloadManager.removeDownloadInfoListener(this);
        }

    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
        if (netWatchdog != null) {
            netWatchdog.stopWatch();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mineSectionDownloadingAdapter != null && mineSectionDownloadingAdapter.isEdit()) {
                ToastShowUtils.showToastMessage(this, "编辑状态不能返回");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    //更新缓存保存
    private void initStorageCache() {
        // Combines the size downloaded by the current user, formatted by Formatter, with the free
        // space StorageUtil reports. The result fills the template "已下载%s，剩余%s可用".
        String cache = Formatter.getFileSizeDescription(mAliyunDownloadManager.downloadCache(SharePreferencesUtils.getUserId(this)));
        String rest = StorageUtil.getAvailableSize();//可用空间
        storageCache.setText(String.format("已下载%s，剩余%s可用", cache, rest));
    }

    /**
     * Sets the spacer bar's height to the status bar height. The cast requires llBar's parent to
     * be a RelativeLayout, or a ClassCastException is thrown.
     */
    private void initState() {

        llBar.setVisibility(View.VISIBLE); //显示透明条
        // 获取系统状态栏高度,来设置控件高度
        int statusHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusHeight;
        llBar.setLayoutParams(layoutParams);

    }

    @Override
    public void onPrepared(List<CourseSectionMediaInfo> aliyunDownloadMediaInfos) {
        Log.i("MineSectionDownLoading", "准备下载:" + aliyunDownloadMediaInfos.size());
        boolean zhongjian = true;
        // 只启动第一个与列表匹配的任务，未匹配时启动第一个
        outer:
        for (int i = 0; i < aliyunDownloadMediaInfos.size(); i++) {
            for (int j = 0; j < mineSectionDownloadingAdapter.getDataList().size(); j++) {

                if (aliyunDownloadMediaInfos.get(i).getSectionId().intValue() == mineSectionDownloadingAdapter.getDataList().get(j).getSectionId().intValue() &&
                        aliyunDownloadMediaInfos.get(i).getCourseId().intValue() == mineSectionDownloadingAdapter.getDataList().get(j).getCourseId().intValue() &&
                        aliyunDownloadMediaInfos.get(i).getUserId().intValue() == mineSectionDownloadingAdapter.getDataList().get(j).getUserId().intValue() &&
                        aliyunDownloadMediaInfos.get(i).getVid().equals(mineSectionDownloadingAdapter.getDataList().get(j).getVid())) {
                    Log.i("MineSectionDownLoading", "onPrepared:命中下载 " + aliyunDownloadMediaInfos.get(i).getVid() + "___" +
                            aliyunDownloadMediaInfos.get(i).getQuality() + "__" +
                            aliyunDownloadMediaInfos.get(i).getStatus());
                    mineSectionDownloadingAdapter.getDataList().get(j).setTrackInfo(aliyunDownloadMediaInfos.get(i).getTrackInfo());
                    zhongjian = false;
                    mAliyunDownloadManager.startDownload(aliyunDownloadMediaInfos.get(i));
                    break outer;
                }
            }
        }
        if (zhongjian) {
            Log.i("MineSectionDownLoading", "onPrepared:未命中下载 " + aliyunDownloadMediaInfos.get(0).getVid() + "___" +
                    aliyunDownloadMediaInfos.get(0).getQuality() + "__" +
                    aliyunDownloadMediaInfos.get(0).getStatus());
            mAliyunDownloadManager.startDownload(aliyunDownloadMediaInfos.get(0));
        }
    }

    @Override
    public void onAdd(CourseSectionMediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        Log.i("MineSectionDownLoading", "添加下载:" + mediaInfo.getSectionName());
    }


    @Override
    public void onStart(CourseSectionMediaInfo mediaInfo) {
        if (mediaInfo == null) {
            return;
        }
        Log.i("MineSectionDownLoading", "开始下载:" + mediaInfo.getSectionName());
        hideLoading();
        updateDownloadProgress(mediaInfo);
        if (netSpeedTimerUtils != null) {
            netSpeedTimerUtils.startSpeedTimer();
        }
    }

    @Override
    public void onProgress(CourseSectionMediaInfo mediaInfo, int progress) {
        if (mediaInfo == null) {
            return;
        }
        Log.i("MineSectionDownLoading", "正在下载:" + mediaInfo.getSectionName() + "进度:" + mediaInfo.getProgress() + "id:" + mediaInfo.getCourseId());
        updateDownloadProgress(mediaInfo);
    }

    @Override
    public void onStop(CourseSectionMediaInfo info) {
        if (info == null) {
            return;
        }
        Log.i("MineSectionDownLoading", "停止下载:" + info.getSectionName());
        if (netSpeedTimerUtils != null) {
            netSpeedTimerUtils.stopSpeedTimer();
        }
        updateDownloadProgress(info);
    }

    @Override
    public void onStopInfos(ConcurrentLinkedQueue<CourseSectionMediaInfo> mediaInfos) {
        Log.i("MineSectionDownLoading", "停止下载全部：:" + mediaInfos.size());
        hideLoading();
        mineSectionDownloadingAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(CourseSectionMediaInfo info) {
        if (info == null) {
            return;
        }
        Log.i("MineSectionDownLoading", "完成下载:" + info.getSectionName());
        //从列表中移除已完成的
        mineSectionDownloadingAdapter.removeData(info);
        if (mineSectionDownloadingAdapter.getDataList().size() <= 0) {
            if (netSpeedTimerUtils != null) {
                netSpeedTimerUtils.stopSpeedTimer();
            }
            dataContainer.setVisibility(View.GONE);
            noDataContainer.setVisibility(View.VISIBLE);
            //显示空布局
            mineSectionDownloadingAdapter.setEdit(false);
            mineSectionDownloadingAdapter.setSelectedAll(false);
            mineSectionDownloadingAdapter.notifyDataSetChanged();
            commonTitle.setText("正在下载");
            commonRight.setVisibility(View.VISIBLE);
            commonRightText.setVisibility(View.GONE);
        }
        //更新缓存
        initStorageCache();
    }

    @Override
    public void onError(CourseSectionMediaInfo info, ErrorCode errorCode, String msg, String requestId) {
        if (info == null) {
            return;
        }
        Log.i("MineSectionDownLoading", "下载出错:" + info.getSectionName() + "message信息:" + msg);
        if (netSpeedTimerUtils != null) {
            netSpeedTimerUtils.stopSpeedTimer();
        }
        info.setErrorMsg(msg);
        //更新进度条
        updateDownloadProgress(info);
    }

    @Override
    public void onWait(CourseSectionMediaInfo info) {
        Log.i("MineSectionDownLoading", "下载等待:" + info.getSectionName());
    }

    /**
     * Only logs; the list is rebuilt after a batch delete through onDeleteFiles.
     */
    @Override
    public void onDelete(CourseSectionMediaInfo info) {
        if (info == null) {
            return;
        }
        Log.i("MineSectionDownLoading", "下载删除:" + info.getTitle());
    }

    @Override
    public void onDeleteAll() {
    }

    @Override
    public void onDeleteFiles(List<CourseSectionMediaInfo> aliyunDownloadMediaInfos) {
        intiData();
        hideLoading();
    }

    @Override
    public void onFileProgress(CourseSectionMediaInfo info) {

    }

    //展示删除提示
    private void showDeleteConfirmDialog() {
        if (deleteConfirmDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.layout_download_delete_confirm, null, false);
            deleteConfirmDialog = new AlertDialog.Builder(this).setView(v).create();
            deleteConfirmDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button btnCancel = (Button) v.findViewById(R.id.btn_cancel_high_opion);
            Button btnComfirm = (Button) v.findViewById(R.id.btn_agree_high_opion);
            TextView confirmTitle = (TextView) v.findViewById(R.id.confirm_title);
            TextView confirmOnotice = (TextView) v.findViewById(R.id.confirm_notice);
            confirmTitle.setText("删除之后不可恢复");
            confirmOnotice.setText("确定要删除已选课程吗？");
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteConfirmDialog.dismiss();

                }
            });
            btnComfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteConfirmDialog.dismiss();
                    showLoading();
                    if (mAliyunDownloadManager != null && deleteCourseSections != null && deleteCourseSections.size() > 0) {
                        mAliyunDownloadManager.deleteFiles(deleteCourseSections);
                    }
                }
            });
            deleteConfirmDialog.setCanceledOnTouchOutside(false);
            deleteConfirmDialog.setCancelable(false);
        }
        deleteConfirmDialog.show();
        deleteConfirmDialog.getWindow().setLayout(PixAndDpUtil.dp2px(300,this), PixAndDpUtil.dp2px(320,this));

    }

    /**
     * Writes the speed onto the first row in Start status only. The "speed" payload lets the
     * adapter rebind just that part. For rows [Stop, Start, Start], only index 1 gets the text.
     */
    private void updateDownloadSpeed(String speed) {

        if (mineSectionDownloadingAdapter != null && mineSectionDownloadingAdapter.getDataList().size() > 0) {
            for (int i = 0; i < mineSectionDownloadingAdapter.getDataList().size(); i++) {
                //只更新第一个正在下载的任务的速度
                if (mineSectionDownloadingAdapter.getDataList().get(i).getStatus() == Status.Start) {
                    mineSectionDownloadingAdapter.getDataList().get(i).setDownloadSpeed(speed);
                    mineSectionDownloadingAdapter.notifyItemChanged(i, "speed");
                    break;
                }
            }

        }
    }

    /**
     * Finds the row by sectionId and courseId only, unlike onPrepared, which also matches userId
     * and vid. Progress 100 forces Complete whatever status the item reports. Error text is copied
     * only for Error. The "progress" payload asks for a partial rebind of that one row.
     */
    private void updateDownloadProgress(CourseSectionMediaInfo mediaInfo) {
        Log.i("MineSectionDownLoading", "更新CourseId:" + mediaInfo.getCourseId() + "更细SectionId：" + mediaInfo.getSectionId());
        if (mineSectionDownloadingAdapter != null && mineSectionDownloadingAdapter.getDataList().size() > 0) {
            Log.i("MineSectionDownLoading", "更新mineSectionDownloadingAdapter不是null更细mineSectionDownloadingAdapter数据大小：" + mineSectionDownloadingAdapter.getDataList().size());
            for (int i = 0; i < mineSectionDownloadingAdapter.getDataList().size(); i++) {
                if (mediaInfo.getSectionId().intValue() == mineSectionDownloadingAdapter.getDataList().get(i).getSectionId().intValue() &&
                        mediaInfo.getCourseId().intValue() == mineSectionDownloadingAdapter.getDataList().get(i).getCourseId().intValue()) {
                    Log.i("MineSectionDownLoading", "找到待更新列:" + i);
                    if (mediaInfo.getProgress() == 100) {
                        mineSectionDownloadingAdapter.getDataList().get(i).setStatus(Status.Complete);
                    } else {
                        mineSectionDownloadingAdapter.getDataList().get(i).setStatus(mediaInfo.getStatus());
                    }
                    if (mediaInfo.getStatus() == Status.Error) {
                        mineSectionDownloadingAdapter.getDataList().get(i).setErrorMsg(mediaInfo.getErrorMsg());
                    }
                    Log.i("MineSectionDownLoading", "下载进度:" + mediaInfo.getProgress());
                    mineSectionDownloadingAdapter.getDataList().get(i).setProgress(mediaInfo.getProgress());
                    mineSectionDownloadingAdapter.notifyItemChanged(i, "progress");
                    break;
                }
            }

        }
    }

    /**
     * Toggles edit mode. Entering it swaps the header to its cancel text, greys the bottom button
     * and shows the select and delete bar. Leaving it restores the header and clears the selection
     * but does not restore the bottom button, so callers that need it call updateDownloadStatus.
     */
    private void updateEditStatus() {
        if (mineSectionDownloadingAdapter.isEdit()) {
            mineSectionDownloadingAdapter.setEdit(false);
            mineSectionDownloadingAdapter.setSelectedAll(false);
            mineSectionDownloadingAdapter.notifyDataSetChanged();
            commonTitle.setText("正在下载");
            commonRight.setVisibility(View.VISIBLE);
            commonRightText.setVisibility(View.GONE);
            conrollerContainer.setVisibility(View.GONE);
            makeDeleted.setText("确定删除");
            selectedAll.setText("全选");
            deleteCourseSections.clear();
        } else {
            mineSectionDownloadingAdapter.setEdit(true);
            mineSectionDownloadingAdapter.notifyDataSetChanged();
            commonTitle.setText("选择删除");
            commonRight.setVisibility(View.GONE);
            commonRightText.setVisibility(View.VISIBLE);
            moreDownload.setBackgroundResource(R.drawable.layout_download_action_normal_bg);
            moreDownload.setTextColor(getResources().getColor(R.color.color_999999));
            moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_download_start_normal), null, null, null);
            conrollerContainer.setVisibility(View.VISIBLE);

        }

    }

    /**
     * If any row is running, switches to pause-all and starts the speed timer. Otherwise the
     * start-all look is reapplied only while isStartAll is already true.
     */
    private void updateDownloadStatus() {
        for (CourseSectionMediaInfo info : mineSectionDownloadingAdapter.getDataList()) {
            if (info.getStatus() == Status.Start) {
                if (netSpeedTimerUtils != null) {
                    netSpeedTimerUtils.startSpeedTimer();
                }
                isStartAll = false;
                moreDownload.setText("全部暂停");
                moreDownload.setTextColor(getResources().getColor(R.color.color_f58223));
                moreDownload.setBackgroundResource(R.drawable.layout_download_action_pause_bg);
                moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_download_pause), null, null, null);
                break;
            }
        }
        if (isStartAll) {
            moreDownload.setText("全部开始");
            moreDownload.setTextColor(getResources().getColor(R.color.color_24CF74));
            moreDownload.setBackgroundResource(R.drawable.layout_download_action_start_bg);
            moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_download_start), null, null, null);
        }
    }

    /**
     * Requests credentials using the first row's vid. On success, each row that is not Complete
     * and has a non-empty vid gets its vid set on the credentials object and is handed to
     * prepareDownloadLists. The actual start happens later in onPrepared.
     */
    private void getVidSts(final List<CourseSectionMediaInfo> aliyunDownloadMediaInfos) {
        VidStsUtil.getVidSts(aliyunDownloadMediaInfos.get(0).getVid(), new VidStsUtil.OnStsResultListener() {
            @Override
            public void onSuccess(VidSts vidSts) {
                for (CourseSectionMediaInfo aliyunDownloadMediaInfo : aliyunDownloadMediaInfos) {
                    if (aliyunDownloadMediaInfo.getStatus() != Status.Complete && !TextUtils.isEmpty(aliyunDownloadMediaInfo.getVid())) {
                        vidSts.setVid(aliyunDownloadMediaInfo.getVid());
                        aliyunDownloadMediaInfo.setVidSts(vidSts);
                        //准备下载后在onPrepared回调中处理下载
                        mAliyunDownloadManager.prepareDownloadLists(vidSts, aliyunDownloadMediaInfo);
                    }
                }

            }

            @Override
            public void onFail() {
                // On failure, shows a toast and puts the bottom button back to start-all, undoing
                // the change made before the request.
                ToastShowUtils.showToastMessage(MineSectionDownLoadingActivity.this, "获取视频信息错误");
                Log.i("MineSectionDownLoading", "获取VidSts认证错误！");
                isStartAll = true;
                moreDownload.setText("全部开始");
                moreDownload.setTextColor(getResources().getColor(R.color.color_24CF74));
                moreDownload.setBackgroundResource(R.drawable.layout_download_action_start_bg);
                moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_download_start), null, null, null);
            }
        });


    }

    private void initParams() {
    }

}
