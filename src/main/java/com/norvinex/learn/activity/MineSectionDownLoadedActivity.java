/*
 * Shows the locally downloaded sections of one course for the current user and lets the user
 * select and delete them. The course arrives in the launch extras written by newInstance;
 * initParams reads it, and initData loads the matching sections through the download manager and
 * switches between the list and the empty view. The title's right icon puts the adapter into edit
 * mode, where item toggles and the select-all control fill deleteCourseSections. Confirming in the
 * dialog hands that list to deleteFiles, and the onDeleteFiles callback leaves edit mode and
 * reloads. While edit mode is on, both the title back button and the hardware back key are
 * refused.
 */
package com.norvinex.learn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.MineSectionDownloadedAdapter;
import com.norvinex.learn.alivideo.utils.database.LoadDbDatasListener;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadInfoListener;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadManager;
import com.norvinex.learn.alivideo.utils.download.CourseInfo;
import com.norvinex.learn.alivideo.utils.download.CourseSectionMediaInfo;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RecycleViewDividerDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

public class MineSectionDownLoadedActivity extends BaseActivity implements AliyunDownloadInfoListener {
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_right)
    public ImageView commonRight;
    @BindView(R.id.common_right_text)
    public TextView commonRightText;
    @BindView(R.id.local_section_list)
    public LRecyclerView localSectionList;
    private LRecyclerViewAdapter mLRecyclerViewAdapter = null;

    private CourseInfo courseInfo;

    private AliyunDownloadManager mAliyunDownloadManager;
    private MineSectionDownloadedAdapter mineSectionDownloadedAdapter;

    @BindView(R.id.controller_container)
    public LinearLayout conrollerContainer;
    @BindView(R.id.selected_all)
    public TextView selectedAll;
    @BindView(R.id.make_deleted)
    public TextView makeDeleted;
    @BindView(R.id.more_download)
    public TextView moreDownload;

    @BindView(R.id.no_data_container)
    public RelativeLayout noDataContainer;
    @BindView(R.id.no_data_view)
    public ImageView noDataView;
    /**
     * Sections currently marked for deletion. It is created in the constructor, so it is never
     * null. It is emptied when edit mode is cancelled, when select-all is turned off, and after a
     * deletion finishes.
     */
    private List<CourseSectionMediaInfo> deleteCourseSections;
    @BindView(R.id.data_container)
    public RelativeLayout dataContainer;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    /**
     * Built on the first delete request and reused for every later one.
     */
    private AlertDialog deleteConfirmDialog;
    private Unbinder unbinder;

    public MineSectionDownLoadedActivity() {
        deleteCourseSections = new ArrayList<>();
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_mine_section_downloaded);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        // Singleton download manager used here for loading sections, for deleting files and for
        // registering this activity as its listener.
        mAliyunDownloadManager =
                AliyunDownloadManager.getInstance(getApplicationContext());
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("已下载");
        commonRightText.setText("取消");
        commonRightText.setTextColor(getResources().getColor(R.color.color_999999));
        commonRight.setImageResource(R.mipmap.icon_delete_normal);
        commonRight.setVisibility(View.VISIBLE);
        noDataView.setImageResource(R.mipmap.icon_download_no_course);
        initView();
        initParams();
    }

    @Override
    protected void getError() {
        handler.sendEmptyMessage(1002);
    }

    @SuppressLint("HandlerLeak")
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1002: {

                    break;
                }
            }
        }
    };

    private void initView() {
        // Item callbacks read getDataList() at click time, so they always act on whatever list
        // initData last set.
        mineSectionDownloadedAdapter = new MineSectionDownloadedAdapter(this, R.layout.item_course_section_download);
        mineSectionDownloadedAdapter.setOnItemClickListener(new MineSectionDownloadedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicks at a position outside the current data are ignored.
                if (mineSectionDownloadedAdapter.getDataList().size()>position){
                    CommonAliPlayerActivity.startCourseDetailActivity(MineSectionDownLoadedActivity.this,mineSectionDownloadedAdapter.getDataList().get(position));
                }
            }

            @Override
            public void onItemDeleteClick(boolean selected, int position) {
                if (mineSectionDownloadedAdapter.getDataList().size()>position) {
                    if (!selected) {
                        for (int i = 0; i < deleteCourseSections.size(); i++) {
                            if (mineSectionDownloadedAdapter.getDataList().get(position).getSectionId() == deleteCourseSections.get(i).getSectionId()) {
                                deleteCourseSections.remove(i);
                                break;
                            }
                        }
                    } else {
                        deleteCourseSections.add(mineSectionDownloadedAdapter.getDataList().get(position));
                        makeDeleted.setText("确定删除(" + deleteCourseSections.size() + ")");
                    }
                    // Any single toggle resets the select-all label to its unselected text.
                    selectedAll.setText("全选");
                    if (deleteCourseSections.size() > 0) {
                        makeDeleted.setText("确定删除(" + deleteCourseSections.size() + ")");
                    } else {
                        makeDeleted.setText("确定删除");
                    }
                }
            }
        });
        // The list is filled only by initData in one call, so pull-to-refresh and load-more are
        // turned off below.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineSectionDownloadedAdapter);
        //设置线布局
        LinearLayoutManager linerlayoutManage = new LinearLayoutManager(this);
        localSectionList.setLayoutManager(linerlayoutManage);
        localSectionList.setAdapter(mLRecyclerViewAdapter);
        localSectionList.setPullRefreshEnabled(false);
        localSectionList.setLoadMoreEnabled(false);
        localSectionList.addItemDecoration(new RecycleViewDividerDecoration(this,
                getResources().getDimensionPixelSize(R.dimen.margin_5),R.color.color_FFFFFF));
    }

    private void initParams() {
        // With no extras, courseInfo stays null, and initData dereferences it.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            courseInfo = (CourseInfo) bundle.getSerializable("courseInfo");
        }
    }

    private void initData() {
        // Sections are filtered by course id, the userId stored in shared preferences and the
        // course's project type. A null or empty result clears the adapter and shows the no-data
        // container instead of the list.
        mAliyunDownloadManager.findSectionByCourseId(courseInfo.getCourseId(),SharePreferencesUtils.getInt(this,"userId"),courseInfo.getProjectType(),new LoadDbDatasListener() {
            @Override
            public void onLoadSuccess(List<CourseSectionMediaInfo> courseSectionMediaInfos) {
                if (courseSectionMediaInfos != null && courseSectionMediaInfos.size() > 0) {
                    mineSectionDownloadedAdapter.setDataList(courseSectionMediaInfos);
                    dataContainer.setVisibility(View.VISIBLE);
                    noDataContainer.setVisibility(View.GONE);
                } else {
                    mineSectionDownloadedAdapter.clear();
                    dataContainer.setVisibility(View.GONE);
                    noDataContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 启动MineSectionDownLoadedActivity
     */
    public static void newInstance(Activity activity, CourseInfo courseInfo) {
        // The course is passed as a Serializable under the key courseInfo, the same key initParams
        // reads back.
        Intent intent = new Intent(activity, MineSectionDownLoadedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseInfo", courseInfo);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void onChangeNetStatus(boolean isNetConnect) {
        // Only a lost connection is reported to the handler; regaining it does nothing here.
        if (!isNetConnect) {
            handler.sendEmptyMessage(1002);
        }
    }

    @OnClick({R.id.common_back, R.id.common_right, R.id.common_right_text, R.id.more_download, R.id.selected_all, R.id.make_deleted})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                // Same rule as onKeyDown: leaving the screen is blocked while items are being
                // selected.
                if (mineSectionDownloadedAdapter != null && mineSectionDownloadedAdapter.isEdit()) {
                    ToastShowUtils.showToastMessage(this, "编辑状态不能返回");
                } else {
                    finish();
                }
                break;
            case R.id.common_right:
                if (mineSectionDownloadedAdapter != null) {
                    // Edit mode is entered only when there is at least one item. It swaps the
                    // right icon for the cancel text, greys out the more-download button and shows
                    // the select and delete controls.
                    if (mineSectionDownloadedAdapter.getDataList().size() > 0) {
                        mineSectionDownloadedAdapter.setEdit(true);
                        mineSectionDownloadedAdapter.notifyDataSetChanged();
                        commonTitle.setText("选择删除");
                        commonRight.setVisibility(View.GONE);
                        commonRightText.setVisibility(View.VISIBLE);
                        moreDownload.setBackgroundResource(R.drawable.title_search_bg_layout);
                        moreDownload.setTextColor(getResources().getColor(R.color.color_999999));
                        moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_mine_download_grey),
                                null, null, null);
                        conrollerContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.common_right_text:
                // Undoes everything entering edit mode changed and empties the selection.
                // onDeleteFiles performs the same reset after a deletion.
                if (mineSectionDownloadedAdapter != null) {
                    mineSectionDownloadedAdapter.setEdit(false);
                    mineSectionDownloadedAdapter.setSelectedAll(false);
                    mineSectionDownloadedAdapter.notifyDataSetChanged();
                    commonTitle.setText("已下载");
                    commonRight.setVisibility(View.VISIBLE);
                    commonRightText.setVisibility(View.GONE);
                    moreDownload.setBackgroundResource(R.drawable.login_bg_layout);
                    moreDownload.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_mine_download_white),
                            null, null, null);
                    conrollerContainer.setVisibility(View.GONE);
                    makeDeleted.setText("确定删除");
                    deleteCourseSections.clear();
                    selectedAll.setText("全选");
                }
                break;
            case R.id.more_download:
                // Downloading more is only possible outside edit mode.
                if (mineSectionDownloadedAdapter != null && !mineSectionDownloadedAdapter.isEdit()) {
                    MineSectionDownLoadMoreActivity.newInstance(this, courseInfo);
                }
                break;
            case R.id.selected_all:
                if (mineSectionDownloadedAdapter != null) {
                    // The toggle follows the adapter's own flag. Turning it on replaces the
                    // selection with the full data list; clearing first keeps items already ticked
                    // one by one from appearing twice. The count in the label comes from
                    // getItemCount.
                    if (mineSectionDownloadedAdapter.isSelectedAll()) {
                        mineSectionDownloadedAdapter.setSelectedAll(false);
                        makeDeleted.setText("确定删除");
                        deleteCourseSections.clear();
                        selectedAll.setText("全选");
                    } else {
                        mineSectionDownloadedAdapter.setSelectedAll(true);
                        makeDeleted.setText("确定删除(" + mineSectionDownloadedAdapter.getItemCount() + ")");
                        deleteCourseSections.clear();
                        deleteCourseSections.addAll(mineSectionDownloadedAdapter.getDataList());
                        selectedAll.setText("取消全选");
                    }
                }
                break;
            case R.id.make_deleted:
                // The confirmation dialog opens only when something is selected; otherwise a toast
                // asks for a selection.
                if (deleteCourseSections.size()>0){
                    showDeleteConfirmDialog();
                }else {
                    ToastShowUtils.showToastMessage(this,"请选择要删除的课程");
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        // The listener is added on every resume and removed in onStop, so download callbacks reach
        // this screen only while it is in the foreground.
        super.onResume();
        if (mAliyunDownloadManager != null) {
            mAliyunDownloadManager.addDownloadInfoListener(this);
        }
        // Reloading on each resume shows sections added while another screen was in front, such as
        // the more-download screen.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus registration is paired with the unregister call in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        if (mAliyunDownloadManager != null) {
            mAliyunDownloadManager.removeDownloadInfoListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife view bindings before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false in edit mode keeps the key from reaching super, so the activity does not
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mineSectionDownloadedAdapter != null && mineSectionDownloadedAdapter.isEdit()) {
                ToastShowUtils.showToastMessage(this, "编辑状态不能返回");
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets llBar's height to the status bar height. The cast requires llBar's parent to be a
     * RelativeLayout.
     */
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams(); //取控件llBar当前的布局参数
        params.height = statusBarHeight;// 控件的高强制设成statusBarHeight
        llBar.setLayoutParams(params); //使设置好的布局参数应用到控件llBar
    }

    @Override
    public void onPrepared(List<CourseSectionMediaInfo> infos) {

    }

    @Override
    public void onStart(CourseSectionMediaInfo info) {

    }

    @Override
    public void onProgress(CourseSectionMediaInfo info, int progress) {

    }

    @Override
    public void onStop(CourseSectionMediaInfo info) {

    }

    @Override
    public void onCompletion(CourseSectionMediaInfo info) {
        initData();
    }

    @Override
    public void onError(CourseSectionMediaInfo info, ErrorCode code, String msg, String requestId) {

    }

    @Override
    public void onWait(CourseSectionMediaInfo info) {

    }

    @Override
    public void onDeleteFiles(List<CourseSectionMediaInfo> infos) {
        mineSectionDownloadedAdapter.setEdit(false);
        mineSectionDownloadedAdapter.setSelectedAll(false);
        mineSectionDownloadedAdapter.notifyDataSetChanged();
        commonTitle.setText("已下载");
        commonRight.setVisibility(View.VISIBLE);
        commonRightText.setVisibility(View.GONE);
        moreDownload.setBackgroundResource(R.drawable.login_bg_layout);
        moreDownload.setTextColor(getResources().getColor(R.color.color_FFFFFF));
        moreDownload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_mine_download_white),
                null, null, null);
        conrollerContainer.setVisibility(View.GONE);
        makeDeleted.setText("确定删除");
        deleteCourseSections.clear();
        initData();
        hideLoading();
    }

    @Override
    public void onStopInfos(ConcurrentLinkedQueue<CourseSectionMediaInfo> surplusInfos) {

    }

    @Override
    public void onDeleteAll() {

    }

    @Override
    public void onDelete(CourseSectionMediaInfo info) {

    }

    @Override
    public void onAdd(CourseSectionMediaInfo infos) {

    }

    @Override
    public void onFileProgress(CourseSectionMediaInfo info) {

    }

    /**
     * The dialog and its button listeners are created only once. The agree listener reads
     * deleteCourseSections when clicked, so a reused dialog deletes the current selection.
     */
    private void showDeleteConfirmDialog() {
        if (deleteConfirmDialog == null) {
            View layout = LayoutInflater.from(this).inflate(R.layout.layout_download_delete_confirm, null, false);
            deleteConfirmDialog = new AlertDialog.Builder(this).setView(layout).create();
            Window dialogWindow = deleteConfirmDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            final Button btnCancelHighOption = layout.findViewById(R.id.btn_cancel_high_opion);
            final Button btnAgreeHighOption = layout.findViewById(R.id.btn_agree_high_opion);
            final TextView confirmTitle = layout.findViewById(R.id.confirm_title);
            final TextView confirmNotice = layout.findViewById(R.id.confirm_notice);
            confirmTitle.setText("删除之后不可恢复");
            confirmNotice.setText("确定要删除已选课程吗？");
            btnCancelHighOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteConfirmDialog.dismiss();
                }
            });
            btnAgreeHighOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteConfirmDialog.dismiss();
                    showLoading();
                    // The selection is checked again because the dialog acts on the list's
                    // contents at the moment of the click.
                    if (mAliyunDownloadManager!=null&&deleteCourseSections!=null&&deleteCourseSections.size()>0){
                        mAliyunDownloadManager.deleteFiles(deleteCourseSections);
                    }
                }
            });
            // The dialog can be closed neither by touching outside it nor by the back key, so one
            // of its two buttons must be pressed.
            deleteConfirmDialog.setCanceledOnTouchOutside(false);
            deleteConfirmDialog.setCancelable(false);
        }
        deleteConfirmDialog.show();
        // The window size is set after show() on every showing: 300 by 320 dp, converted to
        // pixels.
        deleteConfirmDialog.getWindow().setLayout(PixAndDpUtil.dp2px(300,this), PixAndDpUtil.dp2px(320,this));
    }
}
