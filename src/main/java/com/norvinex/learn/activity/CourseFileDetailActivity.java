/*
 * Shows a paged list of course files for one material and lets the user download or open each
 * file. Intent extras set materialId, projectType and isMall. getData either triggers the list
 * refresh, which resets page to 1 and calls getCourseFileDetailIndex, or shows the no-network
 * panel. Replies arrive as CourseFileDetailBean events on the main thread while the activity is
 * started, and are posted to noticeHandler, which appends each page or opens downloaded files.
 * Item taps and item download buttons resolve a per-file folder, check with isInFolder that the
 * target stays inside it, and download only when no local file exists.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.StringUtils;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.CourseFileDetailIndexAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CourseFileDetailBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.service.DownloadListener;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.DownLoadFileUtils;
import com.norvinex.learn.utils.FileUtils;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * sendMessageManager, showLoading and hideLoading are not declared here, so they come from
 * BaseActivity.
 */
public class CourseFileDetailActivity extends BaseActivity {
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.course_list)
    public LRecyclerView courseList;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetworkContainer;
    private Unbinder unbinder;
    private CourseFileDetailIndexAdapter courseFileDetailIndexAdapter;
    /**
     * -1 means the extra was not given; materialId is still sent as is.
     */
    private int materialId = -1;
    private String projectType = null;
    /**
     * Left out of the request while it stays -1.
     */
    private int isMall = -1;
    /**
     * 1-based page index, reset to 1 on refresh and incremented before each load-more request.
     */
    private int page = 1;
    /**
     * Sent as perNum; a reply shorter than this marks the end of the list in case 1003.
     */
    private int perNum = 15;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private List<CourseFileDetailBean.DataBean> courseBeans = new ArrayList<>();
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Order matters: the layout must be set before ButterKnife.bind, and binding must come before
     * initState and initView, which use the bound views. sendMessageManager is set before initView
     * because initView ends with getData, which can lead to a request.
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_course_file_detail);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        initView();
    }

    @Override
    protected void getError() {
        ToastShowUtils.showToastMessage(this, "加载数据失败，请重试");
    }

    private void initView() {

        // Missing extras fall back to -1 for the ints and null for the strings; a null title
        // leaves the title view empty.
        Intent intent = getIntent();
        materialId = intent.getIntExtra("materialId", -1);
        projectType = intent.getStringExtra("projectType");
        isMall = intent.getIntExtra("isMall", -1);
        commonTitle.setText(intent.getStringExtra("materialName"));

        courseFileDetailIndexAdapter = new CourseFileDetailIndexAdapter(CourseFileDetailActivity.this, R.layout.item_course_file_detail);
        // Download button: fetches the file into its per-item folder without opening it.
        courseFileDetailIndexAdapter.setOnItemButtonClickListener(new CourseFileDetailIndexAdapter.OnItemButtonClickListener() {
            @Override
            public void onDownLoadListener(int position) {
                // Ignores a position past the end of the current list, for example a click that
                // lands after a refresh has cleared it.
                if (courseFileDetailIndexAdapter.getDataList().size() > position) {

                    CourseFileDetailBean.DataBean courseBean = courseFileDetailIndexAdapter.getDataList().get(position);
                    // Each file gets its own folder keyed by its id, so equal names from different
                    // items do not collide. The name is appended directly; if the folder path has
                    // no trailing separator, the result is a sibling of the folder and isInFolder
                    // rejects it.
                    String folder = ConstantUtil.getFilePath(CourseFileDetailActivity.this, "files", String.valueOf(courseBean.getId()));
                    String fileName = folder + courseBean.getFileName();
                    // Rejects names that resolve outside the folder, such as ones with ../
                    // segments; the click is then ignored with no message.
                    if (!isInFolder(folder, fileName)) {
                        return;
                    }
                    File file = new File(fileName);
                    // Only the file's existence is checked before reporting it as downloaded.
                    if (file.exists()) {
                        ToastShowUtils.showToastMessage(CourseFileDetailActivity.this, "已下载");
                    } else {
                        DownLoadFileUtils.download(courseBean.getUrl(), fileName, new DownloadListener() {
                            @Override
                            public void onStart() {
                                Log.i("下载开始", "下载开始:");
                            }

                            @Override
                            public void onProgress(int progress) {
                                Log.i("下载进度", "下载进度:" + progress);
                            }

                            @Override
                            public void onFinish(String path) {
                                Log.i("下载完成", "下载完成");

                                // Posted as 1001 so the adapter refresh runs on the main thread
                                // through noticeHandler.
                                noticeHandler.sendEmptyMessage(1001);
                            }

                            @Override
                            public void onFail(String errorInfo) {
                                // Button downloads report failure only to the log.
                                Log.i("下载失败", "下载失败");
                            }
                        });
                    }
                }
            }
        });
        // Item clicks are registered on this wrapper, and the position they receive is checked
        // against the item adapter's list size.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(courseFileDetailIndexAdapter);
        courseList.setAdapter(mLRecyclerViewAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        courseList.setLayoutManager(linearLayoutManager);
        courseList.addItemDecoration(new RecycleViewDividerDecoration(this, PixAndDpUtil.dp2px(10, this), R.color.color_FFFFFF));
        courseList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the item adapter alone does not redraw, so the wrapper is notified
                // before page 1 is requested again.
                courseFileDetailIndexAdapter.clear();
                mLRecyclerViewAdapter.notifyDataSetChanged();
                page = 1;
                getCourseFileDetailIndex();
            }
        });
        courseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is advanced before the request; case 1003 uses page == 1 to tell an empty
                // list from the end of the list.
                page++;
                getCourseFileDetailIndex();
            }
        });
        courseList.setFooterViewColor(R.color.color_24CF74, R.color.color_24CF74, android.R.color.white);
        courseList.setFooterViewHint("拼命加载中", "我是有底线的", "网络不给力啊，点击再试一次吧");


        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (courseFileDetailIndexAdapter.getDataList().size() > position) {
                    // isLocked == 1 blocks opening with a toast; any other value is allowed.
                    if (courseFileDetailIndexAdapter.getDataList().get(position).getIsLocked() == 1) {
                        ToastShowUtils.showToastMessage(CourseFileDetailActivity.this, "暂无权限");
                        return;
                    }
                    // Files for which FileUtils.otherFile returns true are ignored on tap.
                    if(!FileUtils.otherFile(courseFileDetailIndexAdapter.getDataList().get(position).getFileName())){
                        CourseFileDetailBean.DataBean courseBean = courseFileDetailIndexAdapter.getDataList().get(position);
                        String folder = ConstantUtil.getFilePath(CourseFileDetailActivity.this, "files", String.valueOf(courseBean.getId()));
                        String fileName = folder + courseBean.getFileName();

                        // Images are not downloaded: the remote url is posted as 1004 and shown
                        // from the network, before any folder check.
                        if(FileUtils.isImageFile(courseBean.getFileName())){
                            Message message=new Message();
                            Map<String, String> filePath=new HashMap<>();
                            filePath.put("filePath",courseBean.getUrl());
                            filePath.put("fileName",courseBean.getFileName());
                            message.obj=filePath;
                            message.what=1004;
                            noticeHandler.sendMessage(message);
                            return;
                        }
                        // Same containment check as the download button.
                        if (!isInFolder(folder, fileName)) {
                            return;
                        }
                        File file = new File(fileName);
                        if (file.exists()) {
                            // A local file is opened directly with no download.
                            ViewFileActivity.startCourseViewFileActivity(CourseFileDetailActivity.this,fileName,courseBean.getFileName());
                        } else {
                            // The loading dialog is hidden in case 1002, after a successful
                            // download, or in onFail.
                            showLoading("正在打开...");
                            DownLoadFileUtils.download(courseBean.getUrl(), fileName, new DownloadListener() {
                                @Override
                                public void onStart() {
                                    Log.i("下载开始", "下载开始:");
                                }

                                @Override
                                public void onProgress(int progress) {
                                    Log.i("下载进度", "下载进度:" + progress);
                                }

                                @Override
                                public void onFinish(String path) {
                                    Log.i("下载完成", "下载完成");
                                    // The local path and display name travel in the message map so
                                    // case 1002 can open the file after hiding the dialog.
                                    Message message = new Message();
                                    Map<String, String> map = new HashMap<>();
                                    map.put("filePath", fileName);
                                    map.put("fileName", courseBean.getFileName());
                                    message.obj = map;
                                    message.what = 1002;
                                    noticeHandler.sendMessage(message);
                                }

                                @Override
                                public void onFail(String errorInfo) {
                                    Log.i("下载失败", "下载失败");
                                    hideLoading();
                                    ToastShowUtils.showToastMessage(CourseFileDetailActivity.this, "打开文件失败，请重试");
                                }
                            });
                        }
                    }

                }

            }
        });
        // Loads the first page, or shows the no-network panel, as soon as the views are set up.
        getData();
    }

    /**
     * Network changes are not acted on here; the retry and no-data views call getData instead.
     */
    @Override
    public void onChangeNetStatus(boolean isNetWorkStatues) {

    }

    /**
     * Registered in onStart and unregistered in onStop, so a reply posted while the activity is
     * stopped does not reach onEvent.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Writes the four values under the keys initView reads; materialName becomes the title.
     */
    public static void startCourseDetailActivity(Activity activity, int materialId, String materialName, String projectType, int isMall) {
        Intent intent = new Intent(activity, CourseFileDetailActivity.class);
        intent.putExtra("materialId", materialId);
        intent.putExtra("materialName", materialName);
        intent.putExtra("projectType", projectType);
        intent.putExtra("isMall", isMall);
        activity.startActivity(intent);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseFileDetailBean courseFileDetailBean) {
        Log.i("接收消息：", courseFileDetailBean.toString());
        // Only replies with code 0 are forwarded, as 1003 with their data list; other replies
        // change nothing on screen.
        if (courseFileDetailBean != null && courseFileDetailBean.code == 0) {
            List<CourseFileDetailBean.DataBean> courseBeans = courseFileDetailBean.getData();
            Message message = new Message();
            message.what = 1003;
            message.obj = courseBeans;
            noticeHandler.sendMessage(message);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy, after which the bound view fields are null.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Builds the request for the current page. projectType is sent only when non-empty, isMall
     * only when it was given, and studentId falls back to an empty string when none is stored.
     * Nothing is returned; the list is filled only by case 1003, which onEvent posts.
     */
    private void getCourseFileDetailIndex() {
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("page", String.valueOf(page));
        stringMap.put("perNum", String.valueOf(perNum));
        stringMap.put("materialId", String.valueOf(materialId));
        if (!StringUtils.isEmpty(projectType)) {
            stringMap.put("projectType", projectType);
        }
        if (isMall != -1) {
            stringMap.put("isMall", String.valueOf(isMall));
        }
        stringMap.put("studentId", (String) SharePreferencesUtils.get(this, "studentId", ""));
        sendMessageManager.getCourseFileDetailIndex(this, stringMap);
    }

    @OnClick({R.id.common_back, R.id.retry_layout, R.id.no_data_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            // The empty-list view and the retry layout both rerun getData.
            case R.id.no_data_view:
            case R.id.retry_layout:
                getData();
                break;
        }
    }

    /**
     * With a connection, shows the list, hides both panels and triggers the refresh that reloads
     * page 1. Without one, hides the list and the empty panel and shows the no-network panel; if
     * that panel is already showing, a network toast is shown instead, so a repeated retry still
     * gives feedback.
     */
    public void getData() {
        if (NetworkUtil.isNetworkConnected(this)) {
            if (courseList.getVisibility() == View.GONE) {
                courseList.setVisibility(View.VISIBLE);
            }
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (noNetworkContainer.getVisibility() == View.VISIBLE) {
                noNetworkContainer.setVisibility(View.GONE);
            }
            courseList.refresh();
        } else {
            if (courseList.getVisibility() == View.VISIBLE) {
                courseList.setVisibility(View.GONE);
            }
            if (noDataContainer.getVisibility() == View.VISIBLE) {
                noDataContainer.setVisibility(View.GONE);
            }
            if (noNetworkContainer.getVisibility() == View.GONE) {
                noNetworkContainer.setVisibility(View.VISIBLE);
            } else {
                ToastShowUtils.showNetWorkMessage(this);
            }

        }
    }

    /**
     * Created while the activity is constructed on the main thread, so every case runs there and
     * may touch views.
     */
    Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // a page of the file list has arrived
                case 1003: {
                    List<CourseFileDetailBean.DataBean> courseBeans = (List<CourseFileDetailBean.DataBean>) msg.obj;
                    if (courseBeans != null && courseBeans.size() > 0) {
                        courseFileDetailIndexAdapter.addAll(courseBeans);

                        // With perNum 15, a reply of 9 items turns off load-more, while exactly 15
                        // leaves it on, so the next request can come back empty.
                        if (courseBeans.size() < perNum) {
                            courseList.setNoMore(true);
                        }
                    } else {
                        // An empty reply on page 1 means no files at all and swaps the list for
                        // the empty panel; on later pages it only ends loading.
                        if (page == 1) {
                            courseList.setVisibility(View.GONE);
                            if (noDataContainer.getVisibility() == View.GONE) {
                                noDataContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // Runs for every forwarded reply, empty or not, to stop the refresh or
                    // load-more indicator.
                    courseList.refreshComplete(perNum);
                }
                break;
                // file downloaded for viewing: open it
                case 1002: {
                    // Hides the dialog shown on tap and redraws the items before opening the local
                    // file.
                    hideLoading();
                    courseFileDetailIndexAdapter.notifyDataSetChanged();
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    ViewFileActivity.startCourseViewFileActivity(CourseFileDetailActivity.this, map.get("filePath").toString(), map.get("fileName").toString());
                    break;
                }
                // file downloaded from the item button: refresh its state
                case 1001:
                    courseFileDetailIndexAdapter.notifyDataSetChanged();
                    break;
                // image file: show it from its url
                case 1004:{
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    CommonImageViewActivity.newInstance(CourseFileDetailActivity.this,map.get("filePath").toString());
                    break;
                }
            }
        }
    };

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The separator is
     * appended so a sibling does not pass: with base /data/files/12, the target
     * /data/files/123/a.pdf does not start with /data/files/12/ and is rejected. Returns false
     * when either path cannot be resolved.
     */
    private static boolean isInFolder(String folder, String path) {
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The cast needs llBar's parent to be a RelativeLayout, because its layout params take the
     * parent's type; any other parent throws ClassCastException.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        // size the bar placeholder to the status bar height
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
