/*
 * Shows the details of a live session that has already finished, filled from a LiveBean passed in
 * the launch intent, and lets the user collect or uncollect it and share it to WeChat. init binds
 * the views and then fills them from the intent. A collect tap sends a request through
 * sendMessageManager. The reply comes back as a ResultBean on EventBus, which is subscribed only
 * between onStart and onStop. onEvent turns that reply into a message code for liveHandler, which
 * flips the collect icon. A share tap opens a bottom sheet that sends a WeChat request, and
 * WechatShareStatusReceiver reports the outcome from a broadcast.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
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
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.ToastShowUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveForFinishActivity extends BaseActivity {
    @BindView(R.id.video_cover)
    public ImageView liveCover;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.icon_collected_status)
    public ImageView iconCollected;
    @BindView(R.id.collected_rl)
    public RelativeLayout collectedRl;
    @BindView(R.id.tv_publisher)
    public TextView tvPublisher;
    @BindView(R.id.tv_starttime)
    public TextView tvStartTime;
    @BindView(R.id.share_rl)
    public RelativeLayout shareRl;
    @BindView(R.id.live_introduce)
    public WebView contentView;
    /**
     * Maps a successful ResultBean to a handler code: 0 gives 1003, 1 gives 1005 and 2 gives 1007.
     * postAddCollectedStatus is the only place that sets it, and the collect click always passes
     * 1.
     */
    private int resultType = 1;//请求完成后操作的标识
    private IWXAPI msgApi;//微信Api对象
    private WechatShareStatusReceiver wechatShareStatusReceiver;
    private Unbinder unbinder;
    private BottomSheetDialog shareDialog;//分享按钮弹窗对象
    /**
     * Stays -1 when the launch intent has no "liveId" extra, because initParams uses the current
     * value as the getIntExtra default.
     */
    private int liveId = -1;
    /**
     * Set only when the launch intent carries the "bundle" extra, which only the three-argument
     * newInstance adds.
     */
    private LiveBean liveBean;//直播详情

    /**
     * Passes only the id, so initParams finds no bundle and leaves the title, cover and intro
     * views unfilled.
     */
    public static void newInstance(int liveId, Activity mContext) {
        Intent intent = new Intent(mContext, LiveForFinishActivity.class);
        intent.putExtra("liveId", liveId);
        mContext.startActivity(intent);
    }

    /**
     * The bean is put into a nested Bundle under "liveBean" and the Bundle under "bundle".
     * initParams reads them back with exactly those keys, so both keys must stay in step.
     */
    public static void newInstance(int liveId, Activity mContext,LiveBean bean) {
        Intent intent = new Intent(mContext, LiveForFinishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveBean", bean);
        intent.putExtra("bundle", bundle);
        intent.putExtra("liveId", liveId);
        mContext.startActivity(intent);
    }

    @Override
    protected void init() {
        // setContentView must run before ButterKnife.bind, because the binding looks the views up
        // in the content view. initParams then writes into those bound fields.
        setContentView(R.layout.activity_live_forfinish);
        unbinder = ButterKnife.bind(this);
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        initParams();
    }

    private void initView() {
        // The receiver registered here is unregistered in onDestroy. It only reacts to the
        // "wechatShareStatusChangeAction" action added below.
        msgApi = WXAPIFactory.createWXAPI(this, ConstantUtil.WECHAT_APP_ID);
        wechatShareStatusReceiver = new WechatShareStatusReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatShareStatusChangeAction");
        this.registerReceiver(wechatShareStatusReceiver, filter);
    }

    private void initParams() {
        Intent intent=getIntent();
        liveId = intent.getIntExtra("liveId", liveId);
        Bundle bundle=intent.getBundleExtra("bundle");
        if(bundle!=null){
            liveBean=(LiveBean)bundle.getSerializable("liveBean");
            tvTitle.setText(liveBean.getTitle());
            tvPublisher.setText("主讲："+liveBean.getTeacher());
            // The end time is split on spaces and word 1 is kept, so an end time of "<day> 10:30"
            // adds just "10:30" after the full start time. The end time must therefore contain a
            // space.
            tvStartTime.setText("开播：" + liveBean.getStartTime() + "-" + liveBean.getEndTime().split(" ")[1]);
            // The body is wrapped by getHtmlData and loaded with a null base URL.
            String htmlData = getHtmlData(liveBean.getContent());
            contentView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
            if (TextUtils.isEmpty(liveBean.getCover())) {
                liveCover.setImageResource(R.mipmap.ic_launcher);
            } else {
                Glide.with(this).load(liveBean.getCover()).into(liveCover);
            }
            // isMall == 1 hides both the collect and share areas. Otherwise the icon's selected
            // state mirrors isCollected == 1, and onViewClick later reads that state to choose add
            // or remove.
            if (liveBean.getIsMall() == 1){
                collectedRl.setVisibility(View.GONE);
                shareRl.setVisibility(View.GONE);
            }else{
                if (liveBean.getIsCollected()==1){
                    iconCollected.setSelected(true);
                }else{
                    iconCollected.setSelected(false);
                }
                collectedRl.setVisibility(View.VISIBLE);
                shareRl.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribing in onStart and unsubscribing in onStop means results posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    /**
     * Every ResultBean hides the loading indicator, whatever its code. Code 0 is routed by
     * resultType, and 625 sends 1004. liveHandler acts only on 1005, so after a collect request
     * only a success changes the icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean status) {
        Log.i("接收消息：", status.toString());
        hideLoading();
        if (status != null) {
            if (status.code == 0) {
                if (resultType == 0) {
                    liveHandler.sendEmptyMessage(1003);
                } else if (resultType == 1) {
                    liveHandler.sendEmptyMessage(1005);
                } else if (resultType == 2) {
                    liveHandler.sendEmptyMessage(1007);
                }
            } else if (status.code == 625) {
                liveHandler.sendEmptyMessage(1004);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStudentResultBean status) {
        Log.i("接收消息：", status.toString());
    }

    /**
     * A successful status reply whose status is 2 posts 1008 to liveHandler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveStatusBean status){
        Log.i("接收消息：", status.toString());
        if (status!=null){
            if (status.code==0){
                if (status.getStatus()==2){
                    liveHandler.sendEmptyMessage(1008);
            }}
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before unbinder.unbind() because unbind sets contentView to
        // null. Running them in the other order would make the destroy call fail on null.
        contentView.destroy();
        unbinder.unbind();
        if (wechatShareStatusReceiver != null) {
            unregisterReceiver(wechatShareStatusReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void getError() {

    }

    /**
     * A selected icon means the live is collected. Tapping it then sends collectedStatus 0 to
     * remove, and otherwise 1 to add. The second argument, 1, makes a successful reply arrive as
     * code 1005.
     */
    @OnClick({R.id.video_player_back, R.id.icon_collected_status, R.id.share_rl})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.video_player_back:
                this.finish();
                break;
            case R.id.icon_collected_status:
                if (iconCollected.isSelected()) {
                    postAddCollectedStatus(0, 1);
                } else {
                    postAddCollectedStatus(1, 1);
                }
                break;
            case R.id.share_rl:
                showBottomSheetDialog();
                break;
        }
    }

    /**
     * Created in a field initializer on the main thread, so it handles messages on the main
     * looper. For 1005 it flips the icon's current selected state and shows the matching toast,
     * rather than reading a state from the reply.
     */
    private Handler liveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1005) {
                if (iconCollected.isSelected()) {
                    iconCollected.setSelected(false);
                    ToastShowUtils.showToastMessage(LiveForFinishActivity.this, "取消收藏成功");
                } else {
                    iconCollected.setSelected(true);
                    ToastShowUtils.showToastMessage(LiveForFinishActivity.this, "收藏成功");
                }
            }
        }
    };

    /**
     * 处理微信分享的回调广播
     */
    class WechatShareStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing "wechatShareStatus" extra falls back to -7, which lands in the default
            // branch and shows the unknown-error toast. 0 means sent, -1 failed and -2 cancelled
            // by the user.
            if ("wechatShareStatusChangeAction".equals(intent.getAction())) {
                int wechatShareStatus = intent.getIntExtra("wechatShareStatus", -7);
                Log.i("接收微信消息：", String.valueOf(wechatShareStatus));
                hideLoading();
                switch (wechatShareStatus) {
                    case 0:
                        ToastShowUtils.showToastMessage(LiveForFinishActivity.this, "分享成功");
                        break;
                    case -1:
                        ToastShowUtils.showToastMessage(LiveForFinishActivity.this, "分享失败");
                        break;
                    case -2:
                        ToastShowUtils.showToastMessage(LiveForFinishActivity.this, "您已取消分享");
                        break;
                    default:
                        ToastShowUtils.showToastMessage(LiveForFinishActivity.this, "未知错误，请重试");
                        break;
                }
            }
        }
    }

    /**
     * 组装html字符串
     */
    private String getHtmlData(String bodyHTML) {
        // The viewport meta tag and the img rule keep pictures no wider than the screen. A null
        // body becomes the text "null" through string concatenation.
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }

    /**
     * 添加直播收藏或取消收藏
     */
    private void postAddCollectedStatus(int collectedStatus, int resultType) {
        // resultType must be stored before the request goes out, so that onEvent knows which code
        // to post when the reply arrives. showLoading here is paired with hideLoading in onEvent.
        this.resultType = resultType;
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("collectedStatus", collectedStatus);
        sendMessageManager.postAddLivieCollection(this, params);
    }

    /**
     * 底部弹窗样式设置
     */
    private void showBottomSheetDialog() {
        // A new dialog is built on every tap. Touching outside does not close it, so only the
        // close icon or a share icon dismisses it.
        shareDialog = new BottomSheetDialog(LiveForFinishActivity.this);
        View bottomView = LayoutInflater.from(LiveForFinishActivity.this).inflate(R.layout.layout_dialog_goods_share, null);
        ImageView imgCloseDetail = (ImageView) bottomView.findViewById(R.id.close_detail);
        ImageView imgWechat = (ImageView) bottomView.findViewById(R.id.icon_wechat);
        ImageView imgWeixinPyq = (ImageView) bottomView.findViewById(R.id.icon_wechat_circle);
        imgCloseDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        imgWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scene 0 sends to a chat session, and the circle icon below passes 1 for the
                // timeline.
                shareToWechat(0);
                shareDialog.dismiss();
            }
        });
        imgWeixinPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat(1);
                shareDialog.dismiss();
            }
        });
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.setContentView(bottomView);
        shareDialog.show();
    }

    /**
     * 微信分享
     */
    private void shareToWechat(int shareFlag) {
        // If WeChat is not installed, only a toast is shown and no request is sent.
        boolean isWechat = msgApi.isWXAppInstalled();
        if (!isWechat) {
            ToastShowUtils.showToastMessage(this, "请安装微信");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // The link is the base URL followed by the live's id; for example, id 42 appends "42".
            webpage.webpageUrl = ConstantUtil.SHARE_LIVE_BASE_URL + liveBean.getId();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = liveBean.getTitle();
            msg.description = "主讲：" + liveBean.getTeacher();
            // The launcher icon is decoded and scaled to a 120 by 120 thumbnail for the share
            // card.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 120, 120, true);
            msg.setThumbImage(bitmap);
            // 构造发送请求
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction string.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = shareFlag;// 发送到朋友圈SendMessageToWX.Req.WXSceneTimeline、
            // 发送到聊会话SendMessageToWX.Req.WXSceneSession
            msgApi.sendReq(req);
        }
    }
}
