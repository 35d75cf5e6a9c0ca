/*
 * Lets the user pick recorded course sections or live replays of one course and queue them with
 * the shared download manager. A CourseInfo arrives through the intent, its type chooses which one
 * of two list adapters is built, and a course-detail request is answered over EventBus, filling
 * that adapter. Row taps and the select-all button keep a selection list that the confirm button
 * turns into CourseSectionMediaInfo records. These records get an STS credential and are handed to
 * the manager, whose callbacks to this listener then start the matching download and refresh the
 * rows.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.source.VidSts;
import com.easefun.polyv.thirdpart.blankj.utilcode.util.StringUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.LiveMediaDownloadAdapter;
import com.norvinex.learn.adapter.SectionMediaDownloadAdapter;
import com.norvinex.learn.alivideo.utils.VidStsUtil;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadInfoListener;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadManager;
import com.norvinex.learn.alivideo.utils.download.CourseInfo;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.alivideo.utils.download.DownloadUtils;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CourseChapterBean;
import com.norvinex.learn.bean.CourseInfoBean;
import com.norvinex.learn.bean.CourseSectionBean;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a download listener from onResume to onDestroy and as an EventBus subscriber from
 * onStart to onStop, so course details only reach it while visible, but download callbacks keep
 * arriving while it is paused.
 */
public class MineSectionDownLoadMoreActivity extends BaseActivity implements AliyunDownloadInfoListener {

    @BindView(R.id.controller_container)
    public LinearLayout conrollerContainer;
    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.local_section_list)
    public LRecyclerView localSectionList;
    /**
     * Wraps whichever of the two adapters initParams builds; the other adapter field stays null,
     * and the null checks throughout use that to tell section mode from live mode.
     */
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;
    private AliyunDownloadManager mAliyunDownloadManager;
    private CourseInfo courseInfo;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    private boolean isStartAll=true;
    private SectionMediaDownloadAdapter sectionMediaDownloadAdapter;
    @BindView(R.id.make_deleted)
    public TextView makeDeleted;
    @BindView(R.id.selected_all)
    public TextView selectedAll;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    /**
     * Sections chosen in section mode; filled by row taps or select-all and emptied after a
     * successful queueing.
     */
    private List<CourseSectionBean> selectedSections=new ArrayList<>();
    /**
     * Live replays chosen in live mode, kept the same way as the section selection.
     */
    private List<LiveBean> liveBeanList=new ArrayList<>();
    /**
     * Records built from the current selection; cleared at the start of each download attempt, so
     * an attempt that returns early leaves nothing behind for the next one, and read again by
     * onPrepared to find which prepared item to start.
     */
    private List<CourseSectionMediaInfo> courseSectionMediaInfos=new ArrayList<>();
    private Unbinder unbinder;
    private LiveMediaDownloadAdapter liveMediaDownloadAdapter;
    private CourseInfoBean.DataBean courseInfoDataBean;


    @Override
    protected void init() {
        setContentView(R.layout.activity_mine_section_download_more);
        Utils.setStatusBar(this, false, false);
        // Binding must come before initState and the title text, since both touch bound views.
        unbinder = ButterKnife.bind(this);
        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());
        initState();
        // Assigned before initParams because initParams ends by sending the course-detail request
        // through this manager.
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("选择下载");
        initView();
        // Reads the intent extras, builds the adapter and list, and then requests the course data.
        initParams();
    }

    @Override
    protected void getError() {
        // Posts message 1002 to the handler below.
        handler.sendEmptyMessage(1002);
    }

    private void initParams() {
        intiData();
        // Type 0 selects recorded sections; any other value selects live replays, so only one
        // adapter and only one selection list are ever used.
        if(courseInfo.getType()==0){
            sectionMediaDownloadAdapter = new SectionMediaDownloadAdapter(this, R.layout.item_course_section_download, mAliyunDownloadManager, courseInfo.getCourseId(),courseInfo.getProjectType());
            sectionMediaDownloadAdapter.setOnItemClickListener(new SectionMediaDownloadAdapter.OnItemClickListener() {
                @Override
                public void onItemClick( boolean isSelected,int position) {
                    // Ignores taps whose position lies outside the adapter's current data.
                    if(sectionMediaDownloadAdapter.getDataList().size()>position){
                        if(isSelected){
                            selectedSections.add(sectionMediaDownloadAdapter.getDataList().get(position));
                        }else{
                            // Removal goes by equality with the tapped item; unticking any row
                            // means not everything is selected, so the select-all label returns to
                            // its select state.
                            selectedSections.remove(sectionMediaDownloadAdapter.getDataList().get(position));
                            selectedAll.setText("全选");
                        }
                        // The confirm label carries the count, for example three ticked rows give
                        // "确定下载(3)", and no rows give the plain label.
                        if(selectedSections.size()>0){
                            makeDeleted.setText("确定下载("+selectedSections.size()+")");
                        }else{
                            makeDeleted.setText("确定下载");
                        }
                    }
                }
            });
            // Wrapped because LRecyclerView expects its own adapter type around the real one.
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(sectionMediaDownloadAdapter);
        }else{
            // Mirrors the section branch for live replays, with the same row layout and manager
            // arguments.
            liveMediaDownloadAdapter = new LiveMediaDownloadAdapter(this, R.layout.item_course_section_download, mAliyunDownloadManager, courseInfo.getCourseId(),courseInfo.getProjectType());
            liveMediaDownloadAdapter.setOnItemClickListener(new LiveMediaDownloadAdapter.OnItemClickListener() {
                @Override
                public void onItemClick( boolean isSelected,int position) {
                    if(liveMediaDownloadAdapter.getDataList().size()>position){
                        if(isSelected){
                            liveBeanList.add(liveMediaDownloadAdapter.getDataList().get(position));
                        }else{
                            liveBeanList.remove(liveMediaDownloadAdapter.getDataList().get(position));
                            selectedAll.setText("全选");
                        }
                        if(liveBeanList.size()>0){
                            makeDeleted.setText("确定下载("+liveBeanList.size()+")");
                        }else{
                            makeDeleted.setText("确定下载");
                        }
                    }
                }
            });
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(liveMediaDownloadAdapter);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        localSectionList.setLayoutManager(layoutManager);
        localSectionList.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh and load-more are off; all data comes in one course-detail response.
        localSectionList.setPullRefreshEnabled(false);
        localSectionList.setLoadMoreEnabled(false);
        localSectionList.addItemDecoration(new RecycleViewDividerDecoration(this,getResources().getDimensionPixelSize(R.dimen.margin_10),R.color.color_FFFFFF));
        // Sent only after the adapter exists, so the EventBus reply has a place to put its rows.
        getCourseDetail();
    }

    private void intiData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Leaves courseInfo null when the intent has no extras; newInstance always supplies it
            // under the same key.
            courseInfo = (CourseInfo) extras.getSerializable("courseInfo");
        }
    }

    private void initView() {
    }
    /**
     * Entry point for opening this screen: the course is passed as a Serializable under
     * "courseInfo", the key intiData reads back.
     */
    public static void newInstance(Activity context, CourseInfo courseInfo) {
        Intent intent = new Intent(context, MineSectionDownLoadMoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseInfo", courseInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onChangeNetStatus(boolean state) {
        // Only a lost connection is acted on, by posting the same 1002 message as getError.
        if (!state) {
            handler.sendEmptyMessage(1002);
        }
    }
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };


    @OnClick({R.id.common_back,R.id.selected_all,R.id.make_deleted,R.id.no_data_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.no_data_view:
                // Retrying from the empty-data view only sends a request when a network connection
                // is reported.
                if(NetworkUtil.isNetworkConnected(this)){
                    getCourseDetail();
                }
                break;
            case R.id.selected_all://全选
                if(sectionMediaDownloadAdapter!=null){
                    // Acts as a toggle: if the adapter already reports everything selected, the
                    // selection is emptied; otherwise the adapter is marked all-selected and the
                    // list is rebuilt from scratch.
                    if(sectionMediaDownloadAdapter.isSelectedAll()){
                        sectionMediaDownloadAdapter.setSelectedAll(false);
                        selectedSections.clear();
                        selectedAll.setText("全选");
                    }else{
                        sectionMediaDownloadAdapter.setSelectedAll(true);
                        selectedSections.clear();
                        for(CourseSectionBean temp:sectionMediaDownloadAdapter.getDataList()){
                            // Only sections not locked (isLocked other than 1) and with payStatus
                            // other than 0 can be selected in bulk.
                            if(temp.getIsLocked()!=1&&temp.getPayStatus()!=0){
                                // A result of zero or less from the manager is treated as no
                                // existing download record for this video, section, course and
                                // user, so items already known to the manager are left out; for
                                // example 10 sections with 2 locked and 3 already recorded give a
                                // count of 5.
                                if(mAliyunDownloadManager.selectedCourseSection(temp.getVideoId(),temp.getId(),courseInfo.getCourseId(), SharePreferencesUtils.getUserId(this),courseInfo.getProjectType())<=0){//不存在
                                    selectedSections.add(temp);
                                }
                            }
                        }
                        selectedAll.setText("取消全选");
                    }
                    if(selectedSections.size()>0){
                        makeDeleted.setText("确定下载("+selectedSections.size()+")");
                    }else{
                        makeDeleted.setText("确定下载");
                    }
                }
                if(liveMediaDownloadAdapter!=null){
                    if(liveMediaDownloadAdapter.isSelectedAll()){
                        liveMediaDownloadAdapter.setSelectedAll(false);
                        liveBeanList.clear();
                        selectedAll.setText("全选");
                    }else{
                        liveMediaDownloadAdapter.setSelectedAll(true);
                        liveBeanList.clear();
                        for(LiveBean liveBean:liveMediaDownloadAdapter.getDataList()){
                            // In live mode only replays whose status is 5 are taken, with the same
                            // check against existing download records.
                            if(liveBean.getStatus()==5){
                                if(mAliyunDownloadManager.selectedCourseSection(liveBean.getVideoId(),liveBean.getId(),courseInfo.getCourseId(), SharePreferencesUtils.getUserId(this),courseInfo.getProjectType())<=0){//不存在
                                    liveBeanList.add(liveBean);
                                }
                            }
                        }
                        selectedAll.setText("取消全选");
                    }
                    if(liveBeanList.size()>0){
                        makeDeleted.setText("确定下载("+liveBeanList.size()+")");
                    }else{
                        makeDeleted.setText("确定下载");
                    }
                }
                break;
            case R.id.make_deleted:
                // checkPermissionStatus may return true at once, which downloads immediately, or
                // return false and call back later; both paths reach makeDowmloadVideo, and a
                // denial does nothing.
                boolean isGranted = checkPermissionStatus(new RequestPermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        makeDowmloadVideo();
                    }

                    @Override
                    public void permissionDenied() {
                    }
                });
                if(isGranted){
                    makeDowmloadVideo();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Listener registration happens on every resume and is only removed in onDestroy.
        if(mAliyunDownloadManager!=null){
            mAliyunDownloadManager.addDownloadInfoListener(this);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Subscribes for the CourseInfoBean reply; a reply arriving while stopped is not delivered
        // here.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        unbinder.unbind();
        // Detaches from the manager, which is obtained with the application context and outlives
        // this screen.
        if(mAliyunDownloadManager!=null){
            mAliyunDownloadManager.removeDownloadInfoListener(this);
        }
        super.onDestroy();
    }


    /**
     * Sizes the bar view to the status bar height so content starts below the status bar.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int height = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = height;
        llBar.setLayoutParams(layoutParams);
    }
    /**
     * Shows the loading state, which onEvent hides when the reply arrives.
     */
    private void getCourseDetail() {
        showLoading();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("courseId", String.valueOf(courseInfo.getCourseId()));
        paramsMap.put("type", String.valueOf(courseInfo.getType()));
        // projectType is sent only when non-empty, and isMall only when it is not -1; courseId and
        // type are always sent.
        if (!StringUtils.isEmpty(courseInfo.getProjectType())) {
            paramsMap.put("projectType", courseInfo.getProjectType());
        }
        if(courseInfo.getIsMall()!=-1){
            paramsMap.put("isMall", String.valueOf(courseInfo.getIsMall()));
        }
        sendMessageManager.getCourseInfos(this, paramsMap);
    }
    /**
     * 课程
     *
     * @param courseInfoBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CourseInfoBean courseInfoBean) {
        // Runs on the main thread, as the subscription mode requires, so adapters can be updated
        // directly.
        Log.i("接收消息：", courseInfoBean.toString());
        hideLoading();
        if (courseInfoBean != null && courseInfoBean.code == 0) {
            courseInfoDataBean = courseInfoBean.getData();

            // Flattens chapters into one section list in chapter order; for example chapters
            // holding 2, 0 and 1 sections give 3 rows.
            List<CourseSectionBean>courseSectionBeans =new ArrayList<>();
            List<CourseChapterBean> chapterDatas =courseInfoDataBean.getChapterDatas();
            if(chapterDatas!=null&&chapterDatas.size()>0){
                for (int i =0;i<chapterDatas.size();i++){
                    if(chapterDatas.get(i).getSectionDatas()!=null&&chapterDatas.get(i).getSectionDatas().size()>0){
                        for(CourseSectionBean courseSectionBean:chapterDatas.get(i).getSectionDatas()){
                            // Each section is stamped with its chapter title, which
                            // makeDowmloadVideo later copies into the download record.
                            courseSectionBean.setChapterName(chapterDatas.get(i).getTitle());
                            courseSectionBeans.add(courseSectionBean);
                        }
                    }
                }
                // The adapter is only replaced when at least one chapter exists; an empty chapter
                // list leaves the previous rows in place.
                if(sectionMediaDownloadAdapter!=null){
                    sectionMediaDownloadAdapter.setDataList(courseSectionBeans);
                }
            }

            // Live replays are handed to the live adapter only when the list is non-empty, and
            // only in live mode.
            List<LiveBean>liveBeans =courseInfoDataBean.getLiveBroadCasts();
            if(liveBeans!=null&&liveBeans.size()>0){
                if(liveMediaDownloadAdapter!=null){
                    liveMediaDownloadAdapter.setDataList(liveBeans);
                }
            }
        }
    }


    /**
     * Turns the current selection into download records, checks storage and network, fetches one
     * STS credential and hands every record to the manager; stops with a message at the first
     * failed check.
     */
    public void makeDowmloadVideo(){

        // The general low-storage check runs before any record is built.
        if (DownloadUtils.isStorageAlarm(this)) {//存储空间是否充足
            showStorageAlarmDialog("存储空间不足500MB，建议清理空间后继续下载！");
            return;
        }
        // Refuses to start when the download-network setting does not allow the current
        // connection, pointing the user to settings.
        if(!isDownloadNetAvailable()){
            ToastShowUtils.showToastMessage(this,"当前设置仅在WIFI下载，如需下载请去【设置】开启");
            return;
        }
        courseSectionMediaInfos.clear();
        long liveSize =0;
        if(liveBeanList!=null&&liveBeanList.size()>0){
            for(int i=0;i<liveBeanList.size();i++){
                    // One record per selected replay; replays have no chapter name, unlike
                    // sections below.
                    CourseSectionMediaInfo CourseSectionMediaInfo = new CourseSectionMediaInfo();
                    CourseSectionMediaInfo.setSectionId(liveBeanList.get(i).getId());
                    CourseSectionMediaInfo.setCourseId(courseInfo.getCourseId());
                    CourseSectionMediaInfo.setUserId(SharePreferencesUtils.getUserId(this));
                    CourseSectionMediaInfo.setCoverUrl(liveBeanList.get(i).getCover());
                    CourseSectionMediaInfo.setVid(liveBeanList.get(i).getVideoId());
                    CourseSectionMediaInfo.setTitle(liveBeanList.get(i).getTitle());
                    CourseSectionMediaInfo.setSectionName(liveBeanList.get(i).getTitle());
                    CourseSectionMediaInfo.setProjectType(courseInfo.getProjectType());
                    courseSectionMediaInfos.add(CourseSectionMediaInfo);
                    // Sizes are summed across the selection so storage is checked once for the
                    // whole batch rather than per item.
                    liveSize+=liveBeanList.get(i).getVideoSize();
            }
            // A batch that does not fit aborts the whole attempt; nothing is queued.
            if (DownloadUtils.isStorageLess(this,liveSize)) {
                showStorageAlarmDialog("当前可用内存不足，请清理后继续下载！");
                return;
            }
        }


        long size=0;
        if(selectedSections!=null&& selectedSections.size()>0){
            for(int i=0;i< selectedSections.size();i++){
                CourseSectionMediaInfo CourseSectionMediaInfo = new CourseSectionMediaInfo();
                CourseSectionMediaInfo.setSectionId(selectedSections.get(i).getId());
                CourseSectionMediaInfo.setCourseId(courseInfo.getCourseId());
                CourseSectionMediaInfo.setUserId(SharePreferencesUtils.getUserId(this));
                CourseSectionMediaInfo.setCoverUrl(selectedSections.get(i).getCover());
                CourseSectionMediaInfo.setVid(selectedSections.get(i).getVideoId());
                CourseSectionMediaInfo.setTitle(selectedSections.get(i).getTitle());
                CourseSectionMediaInfo.setChapterName(selectedSections.get(i).getChapterName());
                CourseSectionMediaInfo.setSectionName(selectedSections.get(i).getTitle());
                CourseSectionMediaInfo.setProjectType(courseInfo.getProjectType());
                courseSectionMediaInfos.add(CourseSectionMediaInfo);
                size+=selectedSections.get(i).getVideoSize();
            }
            // Section sizes are checked separately from the live total, as a second batch.
            if (DownloadUtils.isStorageLess(this,size)) {
                showStorageAlarmDialog("当前可用内存不足，请清理后继续下载！");
                return;
            }
        }

        // Only one of the two selections is filled in practice, so this list holds either replays
        // or sections.
        if(courseSectionMediaInfos.size()>0){
            showLoading();
            // The credential is fetched with the first record's vid only, and the same VidSts
            // object is reused for every record in the success callback.
            VidStsUtil.getVidSts(courseSectionMediaInfos.get(0).getVid(), new VidStsUtil.OnStsResultListener() {
                @Override
                public void onSuccess(VidSts vidSts) {
                    for(CourseSectionMediaInfo courseSectionMediaInfo:courseSectionMediaInfos){
                        // Records already marked Complete are skipped.
                        if(courseSectionMediaInfo.getStatus() != CourseSectionMediaInfo.Status.Complete){
                            // Checks the manager again inside the callback, so items recorded
                            // since selection are not queued twice.
                            if(mAliyunDownloadManager.selectedCourseSection(courseSectionMediaInfo.getVid(),courseSectionMediaInfo.getSectionId(),courseInfo.getCourseId(), SharePreferencesUtils.getUserId(MineSectionDownLoadMoreActivity.this),courseInfo.getProjectType())<=0){//不存在
                                // The shared credential is pointed at this record's vid just
                                // before the record and credential are handed to the manager.
                                vidSts.setVid(courseSectionMediaInfo.getVid());
                                courseSectionMediaInfo.setVidSts(vidSts);
                                mAliyunDownloadManager.prepareDownloadLists(vidSts,courseSectionMediaInfo);
                            }
                        }
                    }
                    hideLoading();
                    couponSuccessToast();
                    if (sectionMediaDownloadAdapter!=null) {
                        sectionMediaDownloadAdapter.notifyDataSetChanged();
                    }
                    if (liveMediaDownloadAdapter!=null) {
                        liveMediaDownloadAdapter.notifyDataSetChanged();
                    }
                    // After queueing, both selections, the built records and the labels are reset
                    // so the screen starts fresh; the adapters are refreshed first to show the
                    // queued state.
                    liveBeanList.clear();
                    selectedSections.clear();
                    courseSectionMediaInfos.clear();
                    makeDeleted.setText("确定下载");
                    selectedAll.setText("全选");
                }

                @Override
                public void onFail() {
                    // On failure the selection is kept, so pressing confirm again retries with the
                    // same items.
                    hideLoading();
                    ToastShowUtils.showToastMessage(MineSectionDownLoadMoreActivity.this,"添加下载失败，请重试");
                }
            });
        }else{
            ToastShowUtils.showToastMessage(this,"请选择要下载的视频");
        }
    }

    /**
     * 准备回调
     *
     * @param infos 会回调所有的视频信息
     */
    @Override
    public void onPrepared(List<CourseSectionMediaInfo> infos) {

        // Receives every prepared item and starts at most one of them per call.
        Log.i("MineSectionDownLoading","准备下载:"+infos.size());
        boolean isMatched = false;


        for(int j=0;j<infos.size();j++){
            for(int k=0;k<courseSectionMediaInfos.size();k++){
                // A match needs the same vid, course id, section id and user id as a record built
                // in makeDowmloadVideo; ids are compared as int values, not as boxed objects.
                if(infos.get(j).getVid().equals(courseSectionMediaInfos.get(k).getVid())&&infos.get(j).getCourseId().intValue()==courseSectionMediaInfos.get(k).getCourseId().intValue()&&infos.get(j).getSectionId().intValue()==courseSectionMediaInfos.get(k).getSectionId().intValue()&&infos.get(j).getUserId().intValue()==courseSectionMediaInfos.get(k).getUserId().intValue()){
                    isMatched =true;
                    Log.i("scar", "onPrepared:命中下载 "+infos.get(j).getVid() +"___"+infos.get(j).getQuality()+"__"+infos.get(j).getStatus());
                    courseSectionMediaInfos.get(k).setTrackInfo(infos.get(j).getTrackInfo());
                    // Stores the track info on the local record and starts the first match only;
                    // both loops are then left.
                    mAliyunDownloadManager.startDownload(infos.get(j));
                    break;
                }
            }
            if(isMatched){
                break;
            }
        }

        // If nothing matches, for example because the success callback already cleared the built
        // records, the first prepared item is started instead.
        if(!isMatched){//未命中时，下载第一个
            Log.i("scar", "onPrepared:未命中下载 "+infos.get(0).getVid() +"___"+infos.get(0).getQuality()+"__"+infos.get(0).getStatus());
            mAliyunDownloadManager.startDownload(infos.get(0));
        }


        // Refreshes whichever adapter exists so rows show their new download state.
        if(sectionMediaDownloadAdapter !=null){
            sectionMediaDownloadAdapter.notifyDataSetChanged();
        }
        if(liveMediaDownloadAdapter !=null){
            liveMediaDownloadAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 新增下载回调
     *
     * @param info
     */
    @Override
    public void onAdd(CourseSectionMediaInfo info) {
        Log.i("MineSectionDownLoading", "添加下载:"+info.getTitle());
        // New and started downloads are passed to the existing adapter so its row can reflect the
        // info.
        if(sectionMediaDownloadAdapter !=null){
            sectionMediaDownloadAdapter.updateProgress(info);
        }
        if(liveMediaDownloadAdapter !=null){
            liveMediaDownloadAdapter.updateProgress(info);
        }
    }

    /**
     * 开始下载回调
     *
     * @param info
     */
    @Override
    public void onStart(CourseSectionMediaInfo info) {
        Log.i("MineSectionDownLoading", "开始下载:"+info.getTitle());
        if(sectionMediaDownloadAdapter !=null){
            sectionMediaDownloadAdapter.updateProgress(info);
        }
        if(liveMediaDownloadAdapter !=null){
            liveMediaDownloadAdapter.updateProgress(info);
        }
    }


    /**
     * 下载进度
     *
     * @param info
     * @param percent
     */
    @Override
    public void onProgress(CourseSectionMediaInfo info, int percent) {
        // Progress, stop, completion, error, wait and delete callbacks below only log; rows are
        // not updated from them.
        Log.i("MineSectionDownLoading", "正在下载:"+info.getTitle()+"进度:"+percent);
    }

    /**
     * 下载停止
     *
     * @param info
     */
    @Override
    public void onStop(CourseSectionMediaInfo info) {
        Log.i("MineSectionDownLoading", "停止下载:"+info.getTitle()+"进度:");
    }

    /**
     * 下载正常结束
     *
     * @param info
     */
    @Override
    public void onCompletion(CourseSectionMediaInfo info) {
        Log.i("MineSectionDownLoading", "完成下载:"+info.getTitle());
    }

    /**
     * 出错
     *
     * @param info
     * @param code
     * @param msg
     * @param requestId
     */
    @Override
    public void onError(CourseSectionMediaInfo info, ErrorCode code, String msg, String requestId) {
        Log.i("MineSectionDownLoading", "下载出错:"+info.getTitle()+"message信息:"+msg);
    }



    @Override
    public void onWait(CourseSectionMediaInfo info) {
        Log.i("MineSectionDownLoadMore", "下载等待:"+info.getTitle());
    }

    @Override
    public void onDelete(CourseSectionMediaInfo info) {
        Log.i("MineSectionDownLoading", "下载删除:"+info.getTitle());
    }

    @Override
    public void onDeleteAll() {
    }

    @Override
    public void onDeleteFiles(List<CourseSectionMediaInfo> allInfos) {
        // After files are deleted the intent extras are read again and the loading state is
        // hidden.
        intiData();
        hideLoading();
    }

    @Override
    public void onStopInfos(ConcurrentLinkedQueue<CourseSectionMediaInfo> data) {
    }

    @Override
    public void onFileProgress(CourseSectionMediaInfo info) {
    }
    /**
     * Shows the "added to download" confirmation as a centered short toast using a custom layout.
     */
    private void couponSuccessToast(){
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_add_download_success,null);
        LinearLayout dataContainer = view.findViewById(R.id.data_container);
        // Fixes the toast's content area at 140 by 90 dp, converted to pixels for this screen.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(PixAndDpUtil.dp2px(140,MineSectionDownLoadMoreActivity.this), PixAndDpUtil.dp2px(90,MineSectionDownLoadMoreActivity.this));
        dataContainer.setLayoutParams(layoutParams);
        Toast toast = new Toast(this);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }
}
