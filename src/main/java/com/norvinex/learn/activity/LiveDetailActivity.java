/*
 * Works out which screen a live-course id should lead to. A launcher passes in the id, and each
 * resume asks SendMessageManager for the room data. The reply comes back as an EventBus event,
 * which is turned into a Handler message that routes by session status, or shows an invite-code
 * dialog whose submission starts a second request and event. For a session in progress it checks a
 * Polyv login token, configures the Polyv SDK clients, reads the room's link-mic mode and opens
 * the live room. Each hand-off to another screen calls finish(), so this screen is replaced.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.CourseInfoBean;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.polyv.PolyvCloudClassHomeActivity;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.ToastShowUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播课详情
 * */
public class LiveDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the int live id. initParams reads it back with -1 as the default.
     */
    public static final String LIVE_ID = "liveId";
    /**
     * Bundle key for the serializable course info. Only the second newInstance sets it.
     */
    public static final String COURSE_INFO = "course_info";
    private Unbinder unbinder;

    // 直播Id
    private int liveId = -1;
    // 直播参数
    private LiveBean liveBean;
    // 正课的信息
    public CourseInfoBean.DataBean courseInfoBean;

    /**
     * Kept as a field so onResume can skip the refetch while the dialog shows, and so an accepted
     * code (message 1003) can dismiss it.
     */
    private AlertDialog dialog;

    /**
     * Subscriptions for the two Polyv requests. onDestroy disposes any that are still active.
     */
    private Disposable verifyDispose;
    private Disposable getTokenDisposable;

    @Override
    protected void init() {
        setContentView(R.layout.activity_live_detail);
        unbinder = ButterKnife.bind(this);
        // getLiveInfo and postEnterRoom send their requests through this singleton.
        sendMessageManager = SendMessageManager.getInstance();
        initParams();
    }

    /**
     * Launches with only an id. The extras then lack COURSE_INFO, so courseInfoBean ends up null.
     */
    public static void newInstance(int liveId, Activity activity){
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        intent.putExtra(LIVE_ID, liveId);
        activity.startActivity(intent);
    }

    /**
     * Same launch plus the course info. It is forwarded only when the session turns out to be
     * playback (status 5).
     */
    public static void newInstance(CourseInfoBean.DataBean courseInfoBean,
                                   int liveId, Activity activity){
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        intent.putExtra(LIVE_ID, liveId);
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE_INFO, courseInfoBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void initParams(){
        Intent intent = getIntent();
        // Keeps the field's -1 when no id extra was put, which onResume treats as nothing to load.
        liveId = intent.getIntExtra(LIVE_ID, liveId);
        Bundle bundle = intent.getExtras();
        // getSerializable returns null for an absent key, so a launch without course info leaves
        // courseInfoBean null.
        if(bundle!=null)
            courseInfoBean = (CourseInfoBean.DataBean) bundle.getSerializable(COURSE_INFO);
    }

    @Override
    public void onChangeNetStatus(boolean netWorkState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to this screen fetches the room data again
        // unless the code dialog is still open; -1 means no id was passed in.
        if (liveId != -1 && (dialog == null || !dialog.isShowing()))
            getLiveInfo();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and dropped in onStop, so both event handlers run only between
        // those calls. Because onResume comes after onStart, its request is sent while
        // registration is in place.
        EventBus.getDefault().register(this);
    }

    /**
     * 获取直播相关的信息
     * */
    private void getLiveInfo(){
        // The indicator is hidden on the failure, code-607 and Polyv callback paths. Hand-offs to
        // other screens finish the activity instead.
        showLoading();
        Map<String,Object> map = new HashMap<>();
        // The reply arrives as a LiveBean event in onEvent(LiveBean).
        map.put("id", liveId);
        sendMessageManager.getLiveInfo(this, map);
    }

    /**
     * 输入密码加入直播间
     * */
    private void postEnterRoom(String code){
        showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("id", liveId);
        // The answer arrives as a ResultBean event. Code 0 goes on to routing, and code 625 means
        // the code was rejected.
        map.put("code", code);
        sendMessageManager.postEnterLiveRoom(this, map);
    }

    // UI改变
    private Handler liveHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case  1001:
                    // Stored in the field so that case 1003, whose message carries no object, can
                    // route with this same room data once the code is accepted.
                    liveBean = (LiveBean)msg.obj;
                    if(liveBean != null){
                        // A codeStatus other than 0 means the room asks for an invite code, so the
                        // dialog is shown instead of routing.
                        if(liveBean.getCodeStatus() == 0){
                            if(liveBean.getStatus()==2){//正在直播
                                // Status 2 goes through the token check, which ends in the live
                                // room. Status 1 opens the notice screen, 5 playback and 3 the
                                // finished screen. Any other status matches no branch and leaves
                                // this screen up.
                                checkToken(liveBean, null);
                            }else if(liveBean.getStatus() == 1){
                                int gradeCode = liveBean.getId();
                                LiveForNoticeActivity.newInstance(gradeCode, LiveDetailActivity.this, liveBean);
                                finish();
                            }else if(liveBean.getStatus() == 5){//回放
                                int gradeCode = liveBean.getId();
                                // Status 5 is playback, the route that passes the course info
                                // on.
                                LiveVideoPlayBackActivity.newInstance(gradeCode, LiveDetailActivity.this, liveBean, courseInfoBean);
                                finish();
                            }else if(liveBean.getStatus()==3){ // 直播结束
                                int gradeCode = liveBean.getId();
                                LiveForFinishActivity.newInstance(gradeCode, LiveDetailActivity.this, liveBean);
                                finish();
                            }

                        }else{
                            showDialog();
                        }
                    }else{
                        hideLoading();
                        ToastShowUtils.showToastMessage(LiveDetailActivity.this, "获取直播信息失败");
                        finish();
                    }
                    break;
                // Sent for code 607 by onEvent(LiveBean), which has already hidden the loading
                // indicator.
                case 1002:
                    ToastShowUtils.showToastMessage(LiveDetailActivity.this, "您不在受邀范围内，请联系学务老师观看直播！");
                    finish();
                    break;
                case 1003:
                    // Routes the same way as 1001 but skips the codeStatus test, since the invite
                    // code has just been accepted.
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if(liveBean != null){
                        if(liveBean.getStatus() == 2){//正在直播
                            checkToken(liveBean, null);
                        }else if(liveBean.getStatus() == 1){
                            int gradeCode = liveBean.getId();
                            LiveForNoticeActivity.newInstance(gradeCode, LiveDetailActivity.this, liveBean);
                            finish();
                        }else if(liveBean.getStatus() == 5){//回放
                            int gradeCode = liveBean.getId();
                            LiveVideoPlayBackActivity.newInstance(gradeCode, LiveDetailActivity.this, liveBean, courseInfoBean);
                            finish();
                        }else if(liveBean.getStatus() == 3){ // 直播结束
                            int gradeCode = liveBean.getId();
                            LiveForFinishActivity.newInstance(gradeCode, LiveDetailActivity.this, liveBean);
                            finish();
                        }
                    }else{
                        ToastShowUtils.showToastMessage(LiveDetailActivity.this, "获取直播信息失败");
                        finish();
                    }
                    break;
                // The dialog stays open so another code can be entered.
                case 1004:
                    ToastShowUtils.showToastMessage(LiveDetailActivity.this, "邀请码不正确，请重新输入");
                    break;
            }
        }
    };

    /**
     * 获取直播列表的信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveBean liveBean) {
        Log.i("接收消息：", liveBean.toString());
        // Only codes 0 and 607 produce a message; any other code sends nothing.
        if(liveBean != null && liveBean.code == 0){
            Message message = new Message();
            message.what = 1001;
            // The payload is getData(), which case 1001 reads back as the room's LiveBean.
            message.obj = liveBean.getData();
            liveHandler.sendMessage(message);
        }else if(liveBean != null && liveBean.code == 607){
            hideLoading();
            Message message = new Message();
            message.what = 1002;
            message.obj = liveBean.getData();
            liveHandler.sendMessage(message);
        }
    }

    /**
     * 通过密码获取获取直播列表的信息
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        Log.i("接收消息：", resultBean.toString());
        // Hidden before the code is checked, so the indicator goes away for every reply, including
        // codes that send no message.
        hideLoading();
        if(resultBean != null && resultBean.code == 0){
            Message message = new Message();
            message.what = 1003;
            liveHandler.sendMessage(message);
        }else if(resultBean != null && resultBean.code == 625){
            Message message = new Message();
            message.what = 1004;
            liveHandler.sendMessage(message);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Only active subscriptions are disposed. Either may still be null if its request never
        // started, for example when the session was not in progress.
        if (getTokenDisposable != null && !getTokenDisposable.isDisposed())
            getTokenDisposable.dispose();
        if (verifyDispose != null && !verifyDispose.isDisposed())
            verifyDispose.dispose();
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 调用校验token的接口
     *
     * @param liveBean 直播间信息
     */
    private void checkToken(final LiveBean liveBean, String nickName) {
        // Both callers pass a null nickName. The room's channel id is checked together with the
        // Polyv user id, secret and app id from ConstantUtil.
        getTokenDisposable = PolyvLoginManager.checkLoginToken(ConstantUtil.APPPolyvUserID, ConstantUtil.APPPolyvSecret,
                ConstantUtil.APPPolyvID, liveBean.getChannelId(), nickName,
                new PolyvrResponseCallback<PolyvChatDomain>() {

                    @Override
                    public void onSuccess(PolyvChatDomain data) {
                        // The link-mic, live and VOD clients get the same app id and secret before
                        // requestLiveStatus starts, so they are set by the time the live room is
                        // opened.
                        PolyvLinkMicClient.getInstance().setAppIdSecret(ConstantUtil.APPPolyvID, ConstantUtil.APPPolyvSecret);
                        PolyvLiveSDKClient.getInstance().setAppIdSecret(ConstantUtil.APPPolyvID, ConstantUtil.APPPolyvSecret);
                        PolyvVodSDKClient.getInstance().initConfig(ConstantUtil.APPPolyvID, ConstantUtil.APPPolyvSecret);
                        requestLiveStatus(liveBean);
                        PolyvChatDomainManager.getInstance().setChatDomain(data);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvChatDomain> responseBean) {
                        // On a token failure the toast shows and this screen stays open. Unlike
                        // requestLiveStatus, neither failure path here calls finish().
                        hideLoading();
                        super.onFailure(responseBean);
                        failedStatus(responseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        super.onError(e);
                        errorStatus(e);
                    }
                });
    }

    /**
     * 请求直播的房间是否开启连麦
     *
     * @param liveBean 直播间信息
     */
    private void requestLiveStatus(LiveBean liveBean) {
        verifyDispose = PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().
                geLiveStatusJson(liveBean.getChannelId()), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO data) {
                hideLoading();
                // The status string holds comma-separated fields, and the second names the
                // link-mic mode. For example, "x,alone" splits into ["x", "alone"] and gives true;
                // any other second value gives false. At least two fields are expected.
                String status = data.getData();
                String[] split = status.split(",");
                boolean isAloneLink = "alone".equals(split[1]);
                startActivityForLive(liveBean, isAloneLink);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                hideLoading();
                super.onFailure(responseBean);
                failedStatus(responseBean.getMessage());
                // Failing here closes the screen after the toast, because the live room cannot be
                // opened without the mode.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                super.onError(e);
                errorStatus(e);
                finish();
            }
        });
    }

    /**
     * 请求失败的情况下
     */
    public void failedStatus(String message) {
        ToastShowUtils.showToastMessage(this, message);
    }

    /**
     * 网络请求异常的情况下
     */
    public void errorStatus(Throwable e) {
        // Logs through the Polyv logger, then shows the exception message as a toast.
        PolyvCommonLog.exception(e);
        ToastShowUtils.showToastMessage(this, e.getMessage());
    }

    /**
     * 启动进入到直播间里面
     *
     * @param liveBean           直播间信息
     * @param isEndAloneLinkMic  是否为独立连麦模式
     */
    private void startActivityForLive(LiveBean liveBean, boolean isEndAloneLinkMic) {
        // finish() afterwards removes this screen, so Back from the live room does not return
        // here.
        PolyvCloudClassHomeActivity.startActivityForLiveWithParticipant(this, liveBean,
                ConstantUtil.APPPolyvUserID, isEndAloneLinkMic,
                false);
        finish();
    }

    /**
     * 显示密码的对话框
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog_live_code, null, false);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        // A transparent window background, so only the inflated layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Button btn_cancel = view.findViewById(R.id.btn_cancel_high_opion);
        Button btn_agree = view.findViewById(R.id.btn_agree_high_opion);
        final EditText liveCode = view.findViewById(R.id.live_code);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty, and the trimmed text is what gets sent.
                if(TextUtils.isEmpty(liveCode.getText().toString().trim())){
                    ToastShowUtils.showToastMessage(LiveDetailActivity.this, "请输入邀请码");
                    return;
                }
                postEnterRoom(liveCode.getText().toString().trim());
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back closes both the dialog and the activity. Returning true consumes the key so
                // default handling does not also run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    finish();
                    return true;
                }
                return false;
            }
        });
        // With cancelling disabled, the dialog is left only through the cancel button or Back,
        // both of which also finish the activity, or through an accepted code (message 1003).
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        // Sized to 280 by 320 dp after show(), converted to pixels by PixAndDpUtil.
        dialog.getWindow().setLayout(PixAndDpUtil.dp2px(280, this),PixAndDpUtil.dp2px(320, this));
    }

    @Override
    protected void getError() {

    }
}
