/*
 * Shows a live session's details from the "liveBean" fragment argument and lets the user collect
 * or uncollect the session and share it to WeChat. A collect tap posts a request through
 * SendMessageManager, and the reply arrives as a ResultBean on the EventBus. onEvent then posts
 * message 1001 to liveHandler, which flips the heart icon. Sharing opens a bottom sheet that sends
 * a WeChat request; the outcome comes back as a "wechatShareStatusChangeAction" broadcast handled
 * by the inner receiver. EventBus registration follows onStart/onStop, while the broadcast
 * receiver lives from the first onCreateView to onDestroy.
 */
package com.norvinex.learn.polyv.chat.liveInfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseFragment;
import com.norvinex.learn.bean.LiveBean;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.ToastShowUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PolyvLiveInfoFragment extends BaseFragment {
    /*播放状态*/
    public static final String WATCH_STATUS_LIVE = "live";
    public final static String WATCH_STATUS_PLAYBACK = "playback";
    public static final String WATCH_STATUS_END = "end";
    public final static String WATCH_STATUS_WAITING = "waiting";
    /**
     * WeChat API handle created in onCreateView; shareToWechat uses it for the install check and
     * to send requests.
     */
    private IWXAPI msgApi;
    /**
     * Registered once per fragment instance on the first onCreateView, and unregistered in
     * onDestroy.
     */
    WechatShareStatusReceiver wechatShareStatusReceiver;

    /**
     * 直播间简介页面布局
     */
    private View view;
    /**
     * 简介页面
     */
    private PolyvSafeWebView wv_desc;
    /**
     * Read from the arguments in initView; the collect and share methods use its id, title and
     * teacher.
     */
    LiveBean liveBean;
    /**
     * Makes sure initView runs only once, even if the fragment's activity is recreated.
     */
    private boolean isInitialized;
    private RelativeLayout collectedRl, share_rl;
    ImageView iconCollected;
    /**
     * Kept as a field so the share-status receiver can dismiss the sheet that is open.
     */
    private BottomSheetDialog dialog;
    private RelativeLayout rl_parent;
    /**
     * Runs on the thread that created the fragment; it only updates the icon and shows a toast.
     */
    private Handler liveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Flips whatever state the icon shows now, because a successful reply does not
                    // say which request it answers.
                    if (iconCollected.isSelected()) {
                        iconCollected.setSelected(false);
                        ToastShowUtils.showToastMessage(getActivity(), "取消收藏成功");
                    } else {
                        iconCollected.setSelected(true);
                        ToastShowUtils.showToastMessage(getActivity(), "收藏成功");
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        sendMessageManager = SendMessageManager.getInstance();
        msgApi = WXAPIFactory.createWXAPI(getActivity(), ConstantUtil.WECHAT_APP_ID);
        if (wechatShareStatusReceiver == null) {
            wechatShareStatusReceiver = new WechatShareStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("wechatShareStatusChangeAction");
            // Registered on the host activity, so onDestroy must use the same activity to
            // unregister.
            getActivity().registerReceiver(wechatShareStatusReceiver, filter);
        }
        // The inflated view is cached and returned again if the fragment's view is recreated, so
        // initView's listeners stay attached.
        if (view == null) {
            view = inflater.inflate(R.layout.polyv_fragment_liveintroduce, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!isInitialized) {
            isInitialized = true;
            initView();
        }
    }

    /**
     * 初始化View
     */
    private void initView() {

        // A missing "liveBean" argument would fail on the first getter call below.
        liveBean = (LiveBean) getArguments().getSerializable("liveBean");

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(liveBean.getTitle());

        TextView tv_publisher = view.findViewById(R.id.tv_publisher);
        tv_publisher.setText("主讲：" + liveBean.getTeacher());

        TextView tv_starttime = view.findViewById(R.id.tv_starttime);
        // Only the second space-separated token of the end time is shown. For example, an end time
        // whose time part is "18:30" adds "~18:30" after the full start time. The end time must
        // contain a space, or the index is out of range.
        tv_starttime.setText("开播：" + liveBean.getStartTime() + "~" + liveBean.getEndTime().split(" ")[1]);
        collectedRl = view.findViewById(R.id.collected_rl);
        iconCollected = view.findViewById(R.id.icon_collected_status);


        WebView liveIntroduce = view.findViewById(R.id.live_introduce);
        liveIntroduce.loadDataWithBaseURL(null,getHtmlData(liveBean.getContent()), "text/html", "utf-8", null);
        iconCollected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends 0 (remove) when the icon is selected and 1 (add) otherwise; the icon
                // changes only after the server answers.
                postAddCollectedStatus(iconCollected.isSelected() ? 0 : 1);
            }
        });
        share_rl = view.findViewById(R.id.share_rl);
        // Mall sessions hide both the collect and the share rows, so neither listener path is
        // reachable for them.
        if (liveBean.getIsMall() == 1) {
            collectedRl.setVisibility(View.GONE);
            share_rl.setVisibility(View.GONE);
        } else {
            if (liveBean.getIsCollected() == 1) {
                iconCollected.setSelected(true);
            } else {
                iconCollected.setSelected(false);
            }
            collectedRl.setVisibility(View.VISIBLE);

            share_rl.setVisibility(View.VISIBLE);
            share_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBottomSheetDialog();
                }
            });
        }
    }

    @Override
    protected void getError() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so collect replies are handled only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wv_desc != null) {
            wv_desc.onPause();
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(wechatShareStatusReceiver);
        super.onDestroy();
    }


    /**
     * 加入/取消收藏
     */
    private void postAddCollectedStatus(int collected) {
        // The loading indicator is hidden in onEvent, when the reply arrives.
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("liveId", liveBean.getId());
        map.put("collectedStatus", collected);
        sendMessageManager.postAddLivieCollection(getActivity(), map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        Log.i("接收消息：", resultBean.toString());
        hideLoading();
        // Only code 0 changes the icon; any other code just hides the loading indicator.
        if (resultBean != null) {
            if (resultBean.code == 0) {
                liveHandler.sendEmptyMessage(1001);
            }
        }
    }

    /**
     * 底部弹窗
     */
    private void showBottomSheetDialog() {
        // Each call builds a new sheet and overwrites the field, so the receiver dismisses only
        // the most recent one.
        dialog = new BottomSheetDialog(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_goods_share, null);
        ImageView closeDetailIv = view.findViewById(R.id.close_detail);
        ImageView wechatIv = view.findViewById(R.id.icon_wechat);
        ImageView wechatCircleIv = view.findViewById(R.id.icon_wechat_circle);

        closeDetailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        wechatIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWechat(0);
                dialog.dismiss();
            }
        });
        wechatCircleIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToWechat(1);
                dialog.dismiss();
            }
        });
        // With outside touches ignored, the sheet closes through the close icon, a share button or
        // the share-status broadcast.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }


    private void shareToWechat(int shareType) {
        if (!msgApi.isWXAppInstalled()) {
            ToastShowUtils.showToastMessage(getActivity(), "请安装微信");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            // The shared link is the base URL followed by the session id.
            webpage.webpageUrl = ConstantUtil.SHARE_LIVE_BASE_URL + liveBean.getId();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = liveBean.getTitle();

            msg.description = "主讲：" + liveBean.getTeacher();
            // The launcher icon is scaled to 120 by 150 pixels as the thumbnail; the full-size
            // bitmap is recycled once the scaled copy exists.
            Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Bitmap scaleThumb = Bitmap.createScaledBitmap(thumbBmp, 120, 150, true);
            thumbBmp.recycle();
            msg.setThumbImage(scaleThumb);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as a per-request transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // 0: 微信好友, 1: 朋友圈
            req.scene = shareType;
            msgApi.sendReq(req);
        }
    }

    /**
     * Handles the broadcast that reports WeChat's share result, hides any loading indicator and
     * closes the share sheet before showing a toast.
     */
    class WechatShareStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wechatShareStatusChangeAction".equals(intent.getAction())) {
                // If the extra is missing, -7 is used, which matches no case and reaches the
                // default branch.
                int wechatShareStatus = intent.getIntExtra("wechatShareStatus", -7);
                Log.i("接收微信消息：", String.valueOf(wechatShareStatus));
                hideLoading();
                if (dialog != null) {
                    dialog.dismiss();
                }
                switch (wechatShareStatus) {
                    case 0:
                        ToastShowUtils.showToastMessage(getActivity(), "分享成功");
                        break;
                    case -2:
                        ToastShowUtils.showToastMessage(getActivity(), "您已取消分享");
                        break;
                    case -1:
                        ToastShowUtils.showToastMessage(getActivity(), "分享失败");
                        break;
                    default:
                        ToastShowUtils.showToastMessage(getActivity(), "未知错误，请重试");
                        break;
                }
            }
        }
    }

}
