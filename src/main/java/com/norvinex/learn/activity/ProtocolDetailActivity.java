/*
 * Shows one protocol document: a title and an HTML body inside a WebView. newInstance passes the
 * id as the "protocolId" extra. init then lays out and binds the views, and initParams requests
 * the protocol through sendMessageManager only when an id is present. The reply comes back as a
 * ProtocolDetailBean event on the main thread while the activity is between onStart and onStop.
 * onEvent checks its code and forwards either the data or a failure marker to handler. handler
 * fills the title, wraps the body with getHtmlData and loads it into the WebView, or shows a
 * failure toast.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.ProtocolDetailBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProtocolDetailActivity extends BaseActivity {
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.protocol_title)
    public TextView protocolTitle;
    @BindView(R.id.common_webview)
    public WebView commonWebView;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    private Unbinder unbinder;
    /**
     * -1 means no id was supplied; in that case no request is made and the page stays empty.
     */
    private int protocolId = -1;
    @Override
    protected void init() {
        setContentView(R.layout.activity_protocol_detail);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        initView();
        initParams();
    }

    /**
     * The id travels as the "protocolId" extra that initParams reads back.
     */
    public static void newInstance(Activity activity, Integer  protocolId) {
        Intent intent = new Intent(activity, ProtocolDetailActivity.class);
        intent.putExtra("protocolId", protocolId);
        activity.startActivity(intent);
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // An absent extra reads as -1, the same as the field's default.
            protocolId = intent.getIntExtra("protocolId", -1);
            if (protocolId != -1) {
                getProtocolDetail();
            }
        }
    }

    private void initView() {
        commonTitle.setText("课程服务协议");
        WebSettings settings = commonWebView.getSettings();
        settings.setUseWideViewPort(true);// 设置后，能够显示页面上内嵌宽度大的图片
        // 这个方法主要用来使html排版后能够完全适应界面
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 页面布局大小自适应，若为 false 则图片没有按内容自适应大小
        settings.setLoadWithOverviewMode(true);
        //设置支持缩放
        settings.setSupportZoom(true);
        //设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls while their on-screen buttons
        // are hidden.
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        commonWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }
        });

        // This client shows the loading indicator for in-page link navigation and hides it when a
        // page finishes.
        commonWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webViewClient, String url) {
                // 当点击网页中的链接的时候，在当前 WebView 中处理
                webViewClient.loadUrl(url);
                showLoading();
                // Returning true tells the WebView the app has already handled the URL, which it
                // did by loading it in this same WebView.
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling rejects pages whose certificate fails validation instead of loading
                // them.
                sslErrorHandler.cancel();
            }

            @Override public void onPageFinished(WebView webView, String s) {
                hideLoading();
                super.onPageFinished(webView, s);
            }
        });

    }
    private void getProtocolDetail() {
        // The loading indicator stays up until onEvent receives a reply.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(protocolId));
        sendMessageManager.getProtocolDetail(this,params);
    }
    /**
     * Created without a looper, so it runs on the thread that constructed the activity. What 1001
     * and 1002 mean is set only by onEvent below.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // The cast expects the reply's data object to be a ProtocolDetailBean; a null
                    // data object leaves the page unchanged.
                    ProtocolDetailBean  protocolDetailBean = (ProtocolDetailBean )msg.obj;
                    if (protocolDetailBean !=null) {
                        protocolTitle.setText(protocolDetailBean.getTitle());
                        // The base URL is null, so relative links in the content have no server to
                        // resolve against.
                        commonWebView.loadDataWithBaseURL(null, getHtmlData(protocolDetailBean.getContent()), "text/html", "utf-8", null);
                    }
                    break;
                case 1002:
                    ToastShowUtils.showToastMessage(ProtocolDetailActivity.this,"获取协议详情失败！");
                    break;
            }
        }
    };
    /**
     * Runs on the main thread for every ProtocolDetailBean posted while this activity is
     * registered. A code of 0 is treated as success; any other code leads to the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProtocolDetailBean productContent) {
        Log.i("接收消息：", productContent.toString());
        hideLoading();
        if (productContent !=null && productContent.code == 0) {
            Message msg = new Message();
            msg.what = 1001;
            msg.obj = productContent.getData();
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(1002);
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so a reply posted while the activity
        // is stopped is not delivered here.
        EventBus.getDefault().register(this);
    }

    /**
     * Only the back button is routed here, and it closes the activity.
     */
    @OnClick({R.id.common_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void onChangeNetStatus(boolean isConnect) {

    }

    @Override
    protected void getError() {

    }
    @Override
    protected void onDestroy() {
        // The WebView must be destroyed before unbind, because unbind sets commonWebView to null
        // and the null check would then skip cleanup.
        if (commonWebView != null) {
            commonWebView.clearHistory();
            commonWebView.clearCache(true);
            commonWebView.destroy();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and leaves the activity only when there
        // is no earlier page.
        if (commonWebView.canGoBack()) {
            commonWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wraps the body in a page that sets a device-width viewport and caps images at 100% width, so
     * wide images scale down to the screen. For example, "<p>x</p>" becomes the head, then
     * "<p>x</p>", then "</body></html>". The body is inserted as is, and a null body becomes the
     * text null.
     */
    public String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>";
        String end = "</body></html>";
        String html = head + bodyHTML + end;
        return html;
    }
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        // The cast requires llBar's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)llBar.getLayoutParams();// 状态栏占位控件的高度设为状态栏高度
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
