/*
 * Runs a settings screen that shows and stores the Wi-Fi-only download preference, shows the app
 * version and cache size, and leads to cache clearing, logout, help, feedback and an app update.
 * init fills the views and asks SendMessageManager for version info; the replies come back as
 * EventBus events (VersionBean, ResultBean), handled on the main thread while the activity is
 * registered between onStart and onStop. The update path either opens an app-store link or
 * downloads the APK through DownLoadFileUtils. That download's listener posts messages to
 * downloadHandler, which drives the progress dialog and opens the installer through a FileProvider
 * URI. The version, cache, Wi-Fi and download dialogs are built on first use, kept in fields and
 * reused; the logout dialog is rebuilt on every call.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.bean.VersionBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.service.DownloadListener;
import com.norvinex.learn.utils.APPControllUtils;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.DataCleanManager;
import com.norvinex.learn.utils.DownLoadFileUtils;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RoundProgressBar;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 设置界面
 */
public class SystemSettingsActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife in init; they stay null until ButterKnife.bind runs, so no code
     * may touch them before that.
     */
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.wifi_status)
    public Switch wifiStatus;
    @BindView(R.id.version_code)
    public TextView versionCode;
    @BindView(R.id.cache_code)
    public TextView cacheCode;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    /**
     * Returned by ButterKnife.bind in init and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Data payload of the last successful version reply; it stays null until one arrives, and
     * while null, clicking the version text does nothing.
     */
    private VersionBean versionDetailBean;
    /**
     * Built lazily on first show and reused afterwards, so their texts and listeners are set only
     * once.
     */
    private AlertDialog versionControllerDialog;
    private AlertDialog cacheControllerDialog;
    private AlertDialog wifiStatusDialog;
    private AlertDialog versionDownLoadDialog;
    /**
     * Progress view inside the download dialog; null until showDownLoadDialog first builds it,
     * which is why the handler checks it before use.
     */
    private RoundProgressBar downloadProgress;

    @Override
    protected void init() {
        // The layout must be set before ButterKnife.bind so the bound IDs resolve, and initState
        // needs llBar already bound.
        setContentView(R.layout.activity_system_settings);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        // Assigned here before getVersionInfo and postUserLogout use it.
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("设置");
        // Restores the stored "wifiStatus" flag before the listener is attached, so restoring the
        // state does not write the preference back.
        if (SharePreferencesUtils.getBoolean(this, "wifiStatus")) {
            wifiStatus.setChecked(true);
        } else {
            wifiStatus.setChecked(false);
        }
        wifiStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Every change is stored at once, whether it comes from the confirm dialog or from
                // a row click that unchecks it.
                SharePreferencesUtils.put(SystemSettingsActivity.this, "wifiStatus", b);
            }
        });
        versionCode.setText("V" + APPControllUtils.getAppVersionName(this));
        // If computing the cache size throws, the label falls back to "0K".
        try {
            String cahche = DataCleanManager.getTotalCacheSize(this);
            cacheCode.setText(cahche);
        } catch (Exception e) {
            e.printStackTrace();
            cacheCode.setText("0K");
        }
        // Cleared again by either the VersionBean event or getError.
        showLoading();
        getVersionInfo();
    }

    @Override
    protected void getError() {
        hideLoading();
    }

    /**
     * 获取版本信息
     */
    private void getVersionInfo() {
        HashMap params = new HashMap<>();
        sendMessageManager.getVersionInfo(this, params);
    }

    /**
     * Only received while registered with EventBus (onStart to onStop); a reply posted after
     * onStop does not reach this subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VersionBean versionBean) {
        hideLoading();
        Log.i("接收消息：", versionBean.toString());
        // Only code 0 with non-null data counts; any other reply leaves the version unmarked and
        // versionDetailBean unchanged.
        if (versionBean != null && versionBean.code == 0) {
            versionDetailBean = versionBean.getData();
            if (versionDetailBean != null) {
                // An update is assumed when either the code or the name differs, not when the
                // server's is greater: installed code 12 against server code 11 also turns the
                // version text red.
                if (APPControllUtils.getAppVersionCode(this) != versionDetailBean.getVersionCode() || !APPControllUtils.getAppVersionName(this).equals(versionDetailBean.getVersionName())) {
                    versionCode.setTextColor(getResources().getColor(R.color.color_f25b58));
                }
            }
        }
    }

    @OnClick({R.id.about_us_container, R.id.btn_wifi_status, R.id.cache_container, R.id.client_question_container, R.id.client_suggest_container, R.id.common_back, R.id.logout_layout, R.id.version_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_us_container:
                AboutUsActivity.newInstance(this);
                break;
            // Turning the option off happens directly; turning it on goes through the confirm
            // dialog, whose confirm button checks the switch.
            case R.id.btn_wifi_status:
                if (wifiStatus.isChecked()) {
                    wifiStatus.setChecked(false);
                } else {
                    showWifiStatusDialog();
                }
                break;
            case R.id.cache_container:
                showCacheDialog();
                break;
            case R.id.client_question_container:
                CommonWebViewActivity.newInstance(this, "常见问题", ConstantUtil.CLIENT_QUESTION_BASE_URL);
                break;
            case R.id.client_suggest_container:
                FeedBackActivity.newInstance(this);
                break;
            case R.id.common_back:
                finish();
                break;
            case R.id.logout_layout:
                showDialog("确定要退出登录吗？");
                break;
            case R.id.version_code:
                // Because of the short-circuit, checkPermissionStatus is not called while
                // versionDetailBean is null. The same version comparison is written twice: once in
                // the callback handed to checkPermissionStatus and once for when that call returns
                // true.
                if (versionDetailBean != null && checkPermissionStatus(new RequestPermissionCallBack() {
                    @Override
                    public void permissionGranted() {
                        if (APPControllUtils.getAppVersionCode(SystemSettingsActivity.this) != versionDetailBean.getVersionCode() || !APPControllUtils.getAppVersionName(SystemSettingsActivity.this).equals(versionDetailBean.getVersionName())) {
                            showVersionDialog(versionDetailBean);
                        } else {
                            ToastShowUtils.showToastMessage(SystemSettingsActivity.this, "已是最新版本");
                        }
                    }

                    @Override
                    public void permissionDenied() {
                    }
                })) {
                    if (APPControllUtils.getAppVersionCode(this) != versionDetailBean.getVersionCode() || !APPControllUtils.getAppVersionName(this).equals(versionDetailBean.getVersionName())) {
                        showVersionDialog(versionDetailBean);
                    } else {
                        ToastShowUtils.showToastMessage(this, "已是最新版本");
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop; both onEvent methods depend on this window.
        EventBus.getDefault().register(this); // 加载时注册
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this); // 停止时解注册
    }

    @Override
    protected void onDestroy() {
        // Releases the ButterKnife bindings before the base class tears down the activity.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 启动Activity
     *
     * @param context 上下文
     */
    public static void startActivity(Activity context) {
        // Static launcher so callers need not build the Intent themselves.
        Intent intent = new Intent(context, SystemSettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 退出登录
     */
    private void postUserLogout() {
        // The indicator is hidden by the ResultBean event or by getError.
        showLoading();
        HashMap params = new HashMap<>();
        sendMessageManager.postUserLogout(this, params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean logoutBean) {
        hideLoading();
        Log.i("接收消息：", logoutBean.toString());
        if (logoutBean != null && logoutBean.code == 0) {
            doUnBind();
            // Clears the whole preferences store, which includes the "wifiStatus" flag shown on
            // this screen.
            SharePreferencesUtils.clear(this);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            ToastShowUtils.showToastMessage(this, "退出失败，请重试！");
        }
    }

    /**
     * 退出登录确认
     */
    private void showDialog(String logoutTitle) {
        // Unlike the other dialogs, this one is inflated fresh on each call and not kept in a
        // field.
        View retryView = LayoutInflater.from(this).inflate(R.layout.layout_logout_confirm, null, false);
        AlertDialog retryDialog = new AlertDialog.Builder(this)
                .setView(retryView)
                .create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        retryDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button btnCancel = retryView.findViewById(R.id.btn_cancel_high_opion);
        Button btnAgree = retryView.findViewById(R.id.btn_agree_high_opion);
        TextView logoutText = retryView.findViewById(R.id.confirm_title);
        logoutText.setText(logoutTitle);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryDialog.dismiss();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 执行退出操作
                postUserLogout();
                retryDialog.dismiss();
            }
        });
        // Neither an outside touch nor the back key closes it; only its two buttons do.
        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setCancelable(false);
        retryDialog.show();
        // setLayout comes after show; 280 by 320 dp is converted to pixels with PixAndDpUtil.
        retryDialog.getWindow().setLayout(PixAndDpUtil.dp2px(280, this), PixAndDpUtil.dp2px(320, this));
    }

    /**
     * 版本更新
     *
     * @param versionBean 版本信息
     */
    private void showVersionDialog(VersionBean versionBean) {
        // Only the first call builds the dialog, so the update text and the versionBean captured
        // by the button listener come from that first call; later calls just show it again.
        if (versionControllerDialog == null) {
            View retryView = LayoutInflater.from(this).inflate(R.layout.layout_version_confirm, null, false);
            versionControllerDialog = new AlertDialog.Builder(this)
                    .setView(retryView)
                    .create();
            versionControllerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button btnUpdate = retryView.findViewById(R.id.btn_update_high_opion);
            ImageView closeDialog = retryView.findViewById(R.id.close_dialog);
            btnUpdate.setText("马上更新");
            TextView versionText = retryView.findViewById(R.id.confirm_title);
            versionText.setText("本次更新：\n" + versionBean.getVersionContent());
            // Makes links in the update text clickable, and the transparent highlight hides the
            // tap highlight on them.
            versionText.setMovementMethod(LinkMovementMethod.getInstance());
            versionText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 执行更新操作
                    versionControllerDialog.dismiss();
                    // When APPControllUtils.installationTreasure returns true, the update opens an
                    // app-store details page; otherwise the APK is downloaded directly.
                    if (APPControllUtils.installationTreasure(SystemSettingsActivity.this)) {
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Builds a market details URI from this app's own package name.
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        try {
                            // setClassName targets one activity of another installed package, so
                            // no chooser is shown; if that activity is missing, startActivity
                            // throws and the catch only prints the trace.
                            i.setClassName("com.tencent.android.qqdownloader",
                                    "com.tencent.pangu.link.LinkProxyActivity");
                            i.setData(uri);
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 下载新版本并跳转到安装界面
                        downLoadNewAPP(versionBean);
                    }
                }
            });
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    versionControllerDialog.dismiss();
                }
            });
            versionControllerDialog.setCanceledOnTouchOutside(false);
            versionControllerDialog.setCancelable(false);
            versionControllerDialog.show();
            versionControllerDialog.getWindow().setLayout(PixAndDpUtil.dp2px(300, this), PixAndDpUtil.dp2px(320, this));
        } else {
            versionControllerDialog.show();
        }
    }

    /**
     * 缓存清理
     */
    private void showCacheDialog() {
        if (cacheControllerDialog == null) {
            // Reuses the generic confirm layout and overwrites its title, notice and button texts.
            View retryView = LayoutInflater.from(this).inflate(R.layout.layout_splash_confirm, null, false);
            cacheControllerDialog = new AlertDialog.Builder(this)
                    .setView(retryView)
                    .create();
            cacheControllerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button agreeHighGrade = retryView.findViewById(R.id.btn_agree_high_opion);
            Button cancelHighGrade = retryView.findViewById(R.id.btn_cancel_high_opion);
            agreeHighGrade.setText("清除");
            cancelHighGrade.setText("取消");
            TextView highGradeText = retryView.findViewById(R.id.confirm_title);
            TextView highConfirmNotice = retryView.findViewById(R.id.confirm_notice);
            highGradeText.setText("确定清理应用缓存吗？");
            highConfirmNotice.setText("清理缓存不会删除已下载视频");
            highGradeText.setMovementMethod(LinkMovementMethod.getInstance());
            highGradeText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            agreeHighGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 执行清理操作
                    cacheControllerDialog.dismiss();
                    // Clears the cache and then shows "0K" directly instead of recomputing the
                    // size.
                    DataCleanManager.clearAllCache(SystemSettingsActivity.this);
                    cacheCode.setText("0K");
                }
            });
            cancelHighGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cacheControllerDialog.dismiss();
                }
            });
            cacheControllerDialog.setCanceledOnTouchOutside(false);
            cacheControllerDialog.setCancelable(false);
            cacheControllerDialog.show();
            cacheControllerDialog.getWindow().setLayout(PixAndDpUtil.dp2px(300, this), PixAndDpUtil.dp2px(320, this));
        } else {
            cacheControllerDialog.show();
        }
    }

    /**
     * 仅WiFi下载设置确认
     */
    private void showWifiStatusDialog() {
        if (wifiStatusDialog == null) {
            // Same generic confirm layout as the cache dialog, with different texts.
            View retryView = LayoutInflater.from(this).inflate(R.layout.layout_splash_confirm, null, false);
            wifiStatusDialog = new AlertDialog.Builder(this)
                    .setView(retryView)
                    .create();
            wifiStatusDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Button agreeHighGrade = retryView.findViewById(R.id.btn_agree_high_opion);
            Button cancelHighGrade = retryView.findViewById(R.id.btn_cancel_high_opion);
            agreeHighGrade.setText("确定");
            cancelHighGrade.setText("取消");
            TextView highGradeText = retryView.findViewById(R.id.confirm_title);
            highGradeText.setText("开启后您只能在WiFi环境下下载，确认开启？");
            highGradeText.setMovementMethod(LinkMovementMethod.getInstance());
            highGradeText.setHighlightColor(getResources().getColor(android.R.color.transparent));
            agreeHighGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wifiStatusDialog.dismiss();
                    // setChecked(true) fires the switch listener set in init, which stores true
                    // for "wifiStatus".
                    wifiStatus.setChecked(true);
                }
            });
            cancelHighGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    wifiStatusDialog.dismiss();
                }
            });
            wifiStatusDialog.setCanceledOnTouchOutside(false);
            wifiStatusDialog.setCancelable(false);
            wifiStatusDialog.show();
            wifiStatusDialog.getWindow().setLayout(PixAndDpUtil.dp2px(300, this), PixAndDpUtil.dp2px(320, this));
        } else {
            wifiStatusDialog.show();
        }

    }

    /**
     * 下载进度弹窗
     */
    private void showDownLoadDialog() {
        // Has no buttons and cannot be cancelled; only the handler closes it, on message 4098 or
        // 4099.
        if (versionDownLoadDialog == null) {
            View retryView = LayoutInflater.from(this).inflate(R.layout.layout_download_app_loading, null, false);
            versionDownLoadDialog = new AlertDialog.Builder(this)
                    .setView(retryView)
                    .create();
            versionDownLoadDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            downloadProgress = retryView.findViewById(R.id.download_progress);
            // Progress is reset to 0 only when the dialog is first built; a reused dialog keeps
            // the last value until the next progress message.
            downloadProgress.setProgress(0);

            versionDownLoadDialog.setCanceledOnTouchOutside(false);
            versionDownLoadDialog.setCancelable(false);
            versionDownLoadDialog.show();
        } else {
            versionDownLoadDialog.show();
        }
    }

    /**
     * 状态栏染色
     */
    private void initState() {
        // Makes llBar a spacer as tall as the status bar. The cast requires llBar's parent to be a
        // RelativeLayout, or it throws ClassCastException.
        llBar.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams mParams = null;
        mParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        int statusBarHeight = Utils.getStatusBarHeight(this);
        mParams.height = statusBarHeight;
        llBar.setLayoutParams(mParams);
    }

    // 下载状态的handler通知
    Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The four codes match those posted by the listener in downLoadNewAPP: 4096 from
                // onStart, 4097 from onProgress, 4098 from onFinish, 4099 from onFail.
                case 4096:// 准备下载
                    showDownLoadDialog();
                    break;

                case 4097:// 下载进度
                    // msg.obj holds the Integer boxed in onProgress; the cast unboxes it.
                    int rate = (int) msg.obj;
                    if (downloadProgress != null) {
                        downloadProgress.setProgress(rate);
                    }
                    break;

                case 4098:// 下载完成
                    // 跳转到安装界面
                    String fileName = (String) msg.obj;
                    // The path passed to onFinish; if no file exists there, a retry toast is shown
                    // instead of the installer.
                    File file = new File(fileName);
                    if (!file.exists()) {
                        ToastShowUtils.showToastMessage(SystemSettingsActivity.this, "文件下载失败，请重试");
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The authority string must match a FileProvider declared for this app;
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving installer read the
                        // content URI.
                        Uri contentUri = FileProvider.getUriForFile(SystemSettingsActivity.this, "com.norvinex.learn.fileprovider", file);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        startActivity(intent);
                    }
                    // The progress dialog is dismissed whether or not the file was found.
                    if (versionDownLoadDialog != null) {
                        versionDownLoadDialog.dismiss();
                    }
                    break;

                case 4099:
                    if (versionDownLoadDialog != null) {
                        versionDownLoadDialog.dismiss();
                    }
                    // Message 4099 comes from onFail; the error text is not shown, only a generic
                    // retry toast.
                    ToastShowUtils.showToastMessage(SystemSettingsActivity.this, "文件下载失败，请重试");
                    break;
            }
        }
    };

    /**
     * 下载新版本APP
     *
     * @param versionBean 版本信息
     */
    public void downLoadNewAPP(VersionBean versionBean) {
        // ConstantUtil.getFilePath builds the base path from "xueba_" plus the version name.
        String filePath = ConstantUtil.getFilePath(this, "files", "xueba_" + versionBean.getVersionName());
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        // The version name is appended again, plus ".apk": with version name "2.1" and base path
        // P, the file is saved at P + "2.1.apk".
        final String saveFilePath = filePath + versionBean.getVersionName() + ".apk";
        // Each callback only logs and posts a message, so all view work happens on
        // downloadHandler's thread, whatever thread DownLoadFileUtils uses.
        DownLoadFileUtils.download(versionBean.getAppUrl(), saveFilePath, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i("下载开始", "下载开始:");
                downloadHandler.sendEmptyMessage(4096);
            }

            @Override
            public void onProgress(int progress) {
                Log.i("下载进度", "下载进度:" + progress);
                Message message = new Message();
                message.what = 4097;
                // The int progress is autoboxed into obj and read back by case 4097.
                message.obj = progress;
                downloadHandler.sendMessage(message);
            }

            @Override
            public void onFinish(String path) {
                Log.i("下载完成", "下载完成");
                Message message = new Message();
                message.obj = path;
                message.what = 4098;
                downloadHandler.sendMessage(message);
            }

            @Override
            public void onFail(String errorInfo) {
                Log.i("下载失败", "下载失败");
                downloadHandler.sendEmptyMessage(4099);
            }
        });
    }

    @Override
    public void onChangeNetStatus(boolean netStatus) {

    }
}
