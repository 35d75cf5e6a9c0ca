/*
 * Shows a web page whose title and URL come from the launching intent, under a bar padded to the
 * status bar height. newInstance packs the two extras, and init reads them back, turns on
 * JavaScript and wide-viewport fitting, and loads the URL behind a loading indicator that the
 * page-finished callback hides. Links and the back key stay inside the WebView until it has no
 * history left. onDestroy stops and destroys the WebView before releasing the bindings.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.utils.Utils;

/**
 * 通用网页页面：用户协议、隐私政策、常见问题等，标题和地址由启动方传入
 */
public class CommonWebViewActivity extends BaseActivity {
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_webview)
    public WebView commonWebView;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    private Unbinder unbinder;

    public static void newInstance(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_common_webview);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        // The bar is sized to the status bar height so the title row sits below it; this needs the
        // bindings made on the line above.
        llBar.getLayoutParams().height = Utils.getStatusBarHeight(this);
        commonTitle.setText(getIntent().getStringExtra("title"));
        WebSettings settings = commonWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        commonWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面内链接在当前 WebView 中打开
                view.loadUrl(url);
                // Returning true tells the WebView the navigation is handled, because loadUrl on
                // the line above already opened the link in this same view.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoading();
                super.onPageFinished(view, url);
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url extra nothing is loaded and the loading indicator is never shown, so
        // onPageFinished has nothing to hide.
        if (url != null) {
            showLoading();
            commonWebView.loadUrl(url);
        }
    }

    @OnClick({R.id.common_back})
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键先在网页内后退
        if (keyCode == KeyEvent.KEYCODE_BACK && commonWebView != null && commonWebView.canGoBack()) {
            commonWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before destroy so the WebView is torn down idle; the bindings are
        // released afterwards because the WebView field is still used here.
        commonWebView.stopLoading();
        commonWebView.destroy();
        unbinder.unbind();
        super.onDestroy();
    }
}
