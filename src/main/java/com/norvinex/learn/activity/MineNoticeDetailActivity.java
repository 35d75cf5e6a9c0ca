/*
 * Shows one notice: it fetches the notice's details, renders them, lets the user answer the notice
 * and opens or downloads its attached files. Network replies come back to the two onEvent
 * subscribers as NoticeDetailBean or NoticeStatusBean, and these forward them to the handler as
 * message codes 1001 to 1004. Codes 1005 to 1007 are posted by the file callbacks to open a file,
 * show an image or refresh the file list. The handler is the only place that touches views after a
 * reply. The notice id, read once from the starting Intent, is sent with every request.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;
import com.norvinex.learn.adapter.NoticeFilesAdapter;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.MineNoticeBean;
import com.norvinex.learn.bean.NoticeDetailBean;
import com.norvinex.learn.bean.NoticeStatusBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.service.DownloadListener;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.DownLoadFileUtils;
import com.norvinex.learn.utils.FileUtils;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 我的通知详情
 */
public class MineNoticeDetailActivity extends BaseActivity {

    /**
     * Intent extra key, written by startNoticeDetailActivity and read back by initParams, so both
     * must use this constant.
     */
    public static final String NOTICE_ID = "notice_id";

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.submit_text)
    public TextView submitText;
    @BindView(R.id.submit_layout)
    public LinearLayout submitLayout;
    @BindView(R.id.submit_metting_layout)
    public LinearLayout submitMettingLayout;
    @BindView(R.id.notice_title)
    public TextView noticeTitle;
    @BindView(R.id.notice_time)
    public TextView noticeTime;
    @BindView(R.id.notice_content_text)
    public TextView noticeContentText;
    @BindView(R.id.files_count)
    public TextView filesCount;
    @BindView(R.id.notice_file)
    public RecyclerView noticeFiles;
    @BindView(R.id.metting_date)
    public TextView mettingDate;
    @BindView(R.id.metting_title)
    public TextView mettingTitle;
    @BindView(R.id.metting_position)
    public TextView mettingPosition;
    @BindView(R.id.metting_bus)
    public TextView mettingBus;
    @BindView(R.id.metting_detail_ll)
    public LinearLayout mettingDetailLayout;
    @BindView(R.id.submit_metting_text)
    public TextView submitMettingText;
    @BindView(R.id.cancel_metting_text)
    public TextView cancelMettingText;
    @BindView(R.id.notice_file_ll)
    public LinearLayout noticeFilesLL;
    @BindView(R.id.no_network_container)
    public RelativeLayout noNetworkContainer;
    @BindView(R.id.data_container)
    public RelativeLayout dataContainer;
    @BindView(R.id.notice_content)
    public WebView noticeContent;

    private Unbinder unbinder;
    /**
     * Stays -1 until initParams runs, and also when the Intent lacks the extra; the value is sent
     * unchanged as the "id" request parameter.
     */
    private int noticeId = -1;
    private NoticeFilesAdapter noticeFilesAdapter;
    /**
     * Maps to the feedbackResult string sent to the server: 0 sends "2", 1 sends "0" and 2 sends
     * "1". Case 1003 reads it to know which buttons to lock.
     */
    private int btnWhichClick = 0; //0表示确认收到 1表示参会 2 表示不参会 默认是0

    @Override
    protected void init() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        setContentView(R.layout.activity_mine_notice_detail);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        // Called after bind because it uses the bound llBar.
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        // Fills noticeId from the Intent; the fetch that sends it starts from onResume.
        initParams();
    }

    @Override
    protected void getError() {

    }

    /**
     * Every caller should start the screen through this helper so the id travels under the
     * NOTICE_ID key.
     */
    public static void startNoticeDetailActivity(Activity activity, int noticeId) {
        Intent intent = new Intent(activity, MineNoticeDetailActivity.class);
        intent.putExtra(NOTICE_ID, noticeId);
        activity.startActivity(intent);
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra falls back to -1, the same as the field's default.
            noticeId = intent.getIntExtra(NOTICE_ID, -1);
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        noticeFiles.setLayoutManager(layoutManager);// 设置布局方式
        commonTitle.setText("通知详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, for example after returning from the file viewer, so the
        // feedback state and buttons reflect the server's latest data.
        getNoticeDetail();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so replies that arrive while the screen is
        // stopped are not delivered to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before unbind, because ButterKnife's unbind clears the bound
        // view fields.
        noticeContent.destroy();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * When online, shows the data view and sends a detail request. When offline, shows the
     * no-network view, or only toasts if that view is already showing, as happens on a second tap
     * of retry.
     */
    private void getNoticeDetail() {
        if (NetworkUtil.isNetworkConnected(MineNoticeDetailActivity.this)) {
            if (noNetworkContainer.getVisibility() == View.VISIBLE) {
                noNetworkContainer.setVisibility(View.GONE);
            }
            if (dataContainer.getVisibility() == View.GONE) {
                dataContainer.setVisibility(View.VISIBLE);
            }
            // The loading dialog is hidden in onEvent(NoticeDetailBean).
            showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("id", noticeId);
            sendMessageManager.getMineNoticeDetail(MineNoticeDetailActivity.this, params);
        } else {
            if (dataContainer.getVisibility() == View.VISIBLE) {
                dataContainer.setVisibility(View.GONE);
            }
            if (noNetworkContainer.getVisibility() == View.GONE) {
                noNetworkContainer.setVisibility(View.VISIBLE);
            } else {
                ToastShowUtils.showNetWorkMessage(MineNoticeDetailActivity.this);
            }
        }
    }

    /**
     * feedbackResult is one of "0", "1", "2" or "3" as set by the callers below; the reply arrives
     * in onEvent(NoticeStatusBean) and then goes to case 1003 or 1004.
     */
    private void updateNoticeStatus(String feedbackResult) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("id", noticeId);
        params.put("feedbackResult", feedbackResult);
        sendMessageManager.updateNoticeStatus(MineNoticeDetailActivity.this, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeDetailBean detailBean) {
        hideLoading();
        Log.i("接收消息：", detailBean.toString());
        // A code of 0 means success; the payload's getData() result is handed to case 1001 as a
        // MineNoticeBean.
        if (detailBean != null && detailBean.code == 0) {
            Message message = new Message();
            message.what = 1001;
            message.obj = detailBean.getData();
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1002);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeStatusBean statusBean) {
        hideLoading();
        Log.i("接收消息：", statusBean.toString());
        // On success the server message is attached, but case 1003 builds its own toast from
        // btnWhichClick.
        if (statusBean != null && statusBean.code == 0) {
            Message message = new Message();
            message.what = 1003;
            message.obj = statusBean.message;
            handler.sendMessage(message);
        } else {
            handler.sendEmptyMessage(1004);
        }
    }

    /**
     * retry_layout sits in the no-network view and runs the same fetch again.
     */
    @OnClick({R.id.common_back, R.id.retry_layout})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.retry_layout:
                getNoticeDetail();
                break;
        }
    }


    /**
     * Created on the main thread, so every message below is handled there, including those posted
     * from download callbacks. Codes: 1001 render detail, 1002 detail failed, 1003 and 1004 status
     * update result, 1005 open a local file, 1006 show an image, 1007 download finished.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    final MineNoticeBean mineNoticeBean = (MineNoticeBean) msg.obj;
                    if (mineNoticeBean != null) {
                        noticeTitle.setText(mineNoticeBean.getTitle());
                        // Cuts off everything from the last ':' onward, so a time written as
                        // hh:mm:ss is shown as hh:mm. The send time must contain a ':', or
                        // substring gets -1 and throws.
                        noticeTime.setText(mineNoticeBean.getSendTime().substring(0, mineNoticeBean.getSendTime().lastIndexOf(":")));
                        // The body is wrapped by getHtmlData; no base URL is given, so relative
                        // links in the content have nothing to resolve against.
                        noticeContent.loadDataWithBaseURL(null, getHtmlData(mineNoticeBean.getContent()), "text/html", "utf-8", null);
                        noticeContent.setVisibility(View.VISIBLE);

                        // The count label comes from getFilesCount, while the list itself is built
                        // only when the comma-separated URL string is non-empty.
                        if (mineNoticeBean.getFilesCount() > 0) {
                            filesCount.setText("附件" + mineNoticeBean.getFilesCount());
                            noticeFilesLL.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(mineNoticeBean.getFilesUrl())) {
                                // "a,b" gives two entries; the list is copied into an ArrayList so
                                // it can be indexed by the adapter positions used in the click
                                // callbacks.
                                final List<String> files = new ArrayList<>(Arrays.asList((mineNoticeBean.getFilesUrl().split(","))));
                                noticeFilesAdapter = new NoticeFilesAdapter(files, MineNoticeDetailActivity.this, noticeId);
                                noticeFilesAdapter.setOnItemClickListener(new NoticeFilesAdapter.OnItemClickListener() {
                                    @Override
                                    public void onDownloadClick(int position) {
                                        // For type 3 notices, the first download also reports
                                        // feedback "3". Setting it on the local bean first stops
                                        // later clicks from sending it again.
                                        if (mineNoticeBean.getNoticeType() == 3) {
                                            if (mineNoticeBean.getFeedbackResult() != 3) {
                                                mineNoticeBean.setFeedbackResult(3);
                                                updateNoticeStatus("3");
                                            }
                                        }
                                        String fileUrl = files.get(position);
                                        String filePath = ConstantUtil.getFilePath(MineNoticeDetailActivity.this, "files", String.valueOf(mineNoticeBean.getId()));
                                        // Appends the URL's last path segment with its leading
                                        // slash, e.g. ".../x/report.pdf" adds "/report.pdf". The
                                        // URL must contain a '/', or substring(-1) throws.
                                        filePath += fileUrl.substring(fileUrl.lastIndexOf("/"));
                                        File file = new File(filePath);
                                        // An existing local copy is treated as already downloaded,
                                        // and no new request is made.
                                        if (file.exists()) {
                                            ToastShowUtils.showToastMessage(MineNoticeDetailActivity.this, "已下载");
                                            return;
                                        }
                                        DownLoadFileUtils.download(files.get(position), filePath, new DownloadListener() {
                                            @Override
                                            public void onStart() {
                                                Log.i("下载开始", "下载开始:");
                                            }

                                            @Override
                                            public void onProgress(int currentLength) {
                                                Log.i("下载进度", "下载进度:" + currentLength);
                                            }

                                            @Override
                                            public void onFinish(String localPath) {
                                                Log.i("下载完成", "下载完成");
                                                Message message = new Message();
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                message.obj = map;
                                                message.what = 1007;
                                                // Goes through the handler so the toast and adapter
                                                // refresh in case 1007 run on the main thread.
                                                handler.sendMessage(message);
                                            }

                                            @Override
                                            public void onFail(String errorInfo) {
                                                Log.i("下载失败", "下载失败");
                                                ToastShowUtils.showToastMessage(MineNoticeDetailActivity.this, "文件下载失败，请重试");
                                            }
                                        });

                                    }

                                    @Override
                                    public void onViewClick(int position) {
                                        // Images are shown straight from their remote URL through
                                        // case 1006 and are not downloaded first.
                                        if (FileUtils.isImageFile(files.get(position))) {
                                            Message message2 = new Message();
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("filePath", files.get(position));
                                            message2.obj = map;
                                            message2.what = 1006;
                                            handler.sendMessage(message2);
                                        } else {
                                            String fileUrl = files.get(position);
                                            String filePath = ConstantUtil.getFilePath(MineNoticeDetailActivity.this, "files", String.valueOf(mineNoticeBean.getId()));
                                            filePath += fileUrl.substring(fileUrl.lastIndexOf("/"));
                                            File file = new File(filePath);
                                            // Uses the same local path rule as onDownloadClick, so
                                            // a file downloaded there opens here without another
                                            // request.
                                            if (file.exists()) {
                                                Message message2 = new Message();
                                                Map<String, Object> map = new HashMap<String, Object>();
                                                map.put("filePath", filePath);
                                                // Text after the last '/', e.g. "report.pdf", passed
                                                // on as the display name.
                                                map.put("fileName", fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
                                                message2.obj = map;
                                                message2.what = 1005;
                                                handler.sendMessage(message2);
                                            } else {
                                                // This loading dialog is hidden in case 1005 once
                                                // the file has been downloaded and is being opened,
                                                // or in onFail.
                                                showLoading("正在打开...");
                                                // filePath was reassigned by +=, so the anonymous
                                                // listener needs this unchanged copy.
                                                String finalFilePath = filePath;
                                                DownLoadFileUtils.download(files.get(position), filePath, new DownloadListener() {
                                                    @Override
                                                    public void onStart() {
                                                        Log.i("下载开始", "下载开始:");
                                                    }

                                                    @Override
                                                    public void onProgress(int currentLength) {
                                                        Log.i("下载进度", "下载进度:" + currentLength);
                                                    }

                                                    @Override
                                                    public void onFinish(String localPath) {
                                                        Log.i("下载完成", "下载完成");
                                                        Message message2 = new Message();
                                                        Map<String, Object> map = new HashMap<String, Object>();
                                                        map.put("filePath", finalFilePath);
                                                        map.put("fileName", fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
                                                        message2.obj = map;
                                                        message2.what = 1005;
                                                        handler.sendMessage(message2);
                                                    }

                                                    @Override
                                                    public void onFail(String errorInfo) {
                                                        hideLoading();
                                                        ToastShowUtils.showToastMessage(MineNoticeDetailActivity.this, "打开文件失败，请重试");
                                                    }
                                                });

                                            }
                                        }
                                    }
                                });
                                noticeFiles.setAdapter(noticeFilesAdapter);
                            }
                        } else {
                            noticeFilesLL.setVisibility(View.GONE);
                        }
                        //判断该通知的类型
                        if (mineNoticeBean.getNoticeType() == 3) {
                            submitLayout.setVisibility(View.GONE);
                        } else if (mineNoticeBean.getNoticeType() == 2) {
                            mettingDetailLayout.setVisibility(View.VISIBLE);
                            mettingTitle.setText("会议名称：" + mineNoticeBean.getKeyword1());
                            // Slashes in the meeting time become dashes, e.g. "a/b" shows as
                            // "a-b".
                            mettingDate.setText("会议时间：" + mineNoticeBean.getKeyword2().replace("/", "-"));
                            mettingPosition.setText("会议地点：" + mineNoticeBean.getKeyword3());
                            mettingBus.setText("乘车路线：" + mineNoticeBean.getKeyword4());
                            // 0 or 1 means the meeting was already answered, so both buttons lose
                            // their listeners and are shown as inactive. Any other value leaves
                            // them active.
                            if (mineNoticeBean.getFeedbackResult() == 0 || mineNoticeBean.getFeedbackResult() == 1) {
                                // 0 参会 1 不参会
                                cancelMettingText.setOnClickListener(null);
                                cancelMettingText.setTextColor(getResources().getColor(R.color.color_333333));
                                cancelMettingText.setBackgroundResource(R.drawable.layout_grey_color_no_conner);
                                submitMettingText.setOnClickListener(null);
                                submitMettingText.setTextColor(getResources().getColor(R.color.color_333333));
                                submitMettingText.setBackgroundResource(R.drawable.layout_white_order_no_conner);
                            } else {
                                cancelMettingText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btnWhichClick = 2;
                                        // "Not attending" sends "1" and sets btnWhichClick to 2 so
                                        // case 1003 knows which button was used.
                                        updateNoticeStatus("1");
                                    }
                                });
                                submitMettingText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btnWhichClick = 1;
                                        // "Attending" sends "0" with btnWhichClick 1.
                                        updateNoticeStatus("0");
                                    }
                                });
                            }
                            submitMettingLayout.setVisibility(View.VISIBLE);
                        } else {
                            // For the remaining types, -1 means the notice is not yet confirmed;
                            // any other value shows the confirm bar as already done.
                            if (mineNoticeBean.getFeedbackResult() == -1) {
                                submitLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        btnWhichClick = 0;
                                        // Confirming receipt sends "2".
                                        updateNoticeStatus("2");
                                    }
                                });
                            } else {
                                submitLayout.setOnClickListener(null);
                                submitLayout.setBackgroundResource(R.drawable.login_grey_bg_layout);
                                submitText.setTextColor(getResources().getColor(R.color.color_333333));
                            }
                            submitLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 1002:
                    break;
                case 1003:
                    //更新通知状态成功了
                    if (btnWhichClick == 0) {
                        submitLayout.setOnClickListener(null);
                        submitLayout.setBackgroundResource(R.drawable.login_grey_bg_layout);
                        submitText.setTextColor(getResources().getColor(R.color.color_333333));
                        ToastShowUtils.showToastMessage(MineNoticeDetailActivity.this, "确认收到");
                    } else if (btnWhichClick == 1) {
                        cancelMettingText.setOnClickListener(null);
                        cancelMettingText.setTextColor(getResources().getColor(R.color.color_333333));
                        cancelMettingText.setBackgroundResource(R.drawable.layout_white_order_no_conner);
                        submitMettingText.setOnClickListener(null);
                        submitMettingText.setTextColor(getResources().getColor(R.color.color_333333));
                        // For an accepted meeting the attend button gets the grey background and
                        // the decline button the white one; case 2 below swaps them.
                        submitMettingText.setBackgroundResource(R.drawable.layout_grey_color_no_conner);
                        ToastShowUtils.showToastMessage(MineNoticeDetailActivity.this, "确认参会");

                    } else if (btnWhichClick == 2) {
                        submitMettingText.setOnClickListener(null);
                        submitMettingText.setTextColor(getResources().getColor(R.color.color_333333));
                        submitMettingText.setBackgroundResource(R.drawable.layout_white_order_no_conner);
                        cancelMettingText.setOnClickListener(null);
                        cancelMettingText.setTextColor(getResources().getColor(R.color.color_333333));
                        cancelMettingText.setBackgroundResource(R.drawable.layout_grey_color_no_conner);
                        ToastShowUtils.showToastMessage(MineNoticeDetailActivity.this, "不参会");
                    }
                    break;
                case 1004:
                    ToastShowUtils.showToastMessage(MineNoticeDetailActivity.this, "确认失败，请重试");
                    break;
                // 跳转到文件打开的页面
                case 1005:
                    // Hides the "正在打开..." dialog from onViewClick. When the file already exists
                    // locally, no dialog was shown and the call has nothing to hide.
                    hideLoading();
                    // Both keys are always put by the senders of 1005, so toString() is called on
                    // non-null values.
                    Map<String, Object> map = (Map<String, Object>) msg.obj;
                    ViewFileActivity.startCourseViewFileActivity(MineNoticeDetailActivity.this, map.get("filePath").toString(),
                            map.get("fileName").toString());
                    break;
                case 1006:
                    Map<String, Object> map_image = (Map<String, Object>) msg.obj;
                    CommonImageViewActivity.newInstance(MineNoticeDetailActivity.this, map_image.get("filePath").toString());
                    break;
                // 下载通知中的文件结束了
                case 1007:
                    ToastShowUtils.showToastMessage(MineNoticeDetailActivity.this, "下载完成");
                    // noticeFilesAdapter is set in case 1001 before any download can start, and
                    // the refresh binds the rows again after the new file exists.
                    noticeFilesAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * 组装html标签
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport meta tag fits the page to the device width and turns off zoom. The img rule
        // limits images to the view's width while keeping their aspect ratio, and the body
        // background is a light grey.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body style='background:#F5F5F5'>";
        String end = "</body></html>";
        // bodyHTML is inserted as is, without escaping, so any markup in the content is rendered.
        String html = head + bodyHTML + end;
        return html;
    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }


    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        //把占位栏的高度设为状态栏高度
        int height = Utils.getStatusBarHeight(this);
        // The cast requires llBar's parent in the layout to be a RelativeLayout; any other parent
        // makes it throw.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = height;
        llBar.setLayoutParams(layoutParams);
    }

}
