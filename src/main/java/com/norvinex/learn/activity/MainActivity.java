package com.norvinex.learn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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

import com.alibaba.fastjson.JSONObject;
import com.mpaas.mps.adapter.api.MPPush;
import com.norvinex.learn.R;
import com.norvinex.learn.alivideo.utils.download.AliyunDownloadManager;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.NoticeCountBean;
import com.norvinex.learn.bean.VersionBean;
import com.norvinex.learn.fragment.CourseFragment;
import com.norvinex.learn.fragment.HomeFragment;
import com.norvinex.learn.fragment.MineFragment;
import com.norvinex.learn.fragment.NoticeFragment;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.receiver.LogoutBroadcastReceiver;
import com.norvinex.learn.service.DownloadListener;
import com.norvinex.learn.utils.APPControllUtils;
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.BadgeUtil;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.DownLoadFileUtils;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.PixAndDpUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;
import com.norvinex.learn.view.RoundProgressBar;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements LogoutBroadcastReceiver.LoginStatusChangeListener {

    private Unbinder unbinder;

    @BindView(R.id.icon_home)
    public ImageView iconHome;
    @BindView(R.id.icon_study)
    public ImageView iconStudy;
    @BindView(R.id.icon_notice)
    public ImageView iconNotice;
    @BindView(R.id.icon_mine)
    public ImageView iconMine;

    @BindView(R.id.text_home)
    public TextView textHome;
    @BindView(R.id.text_study)
    public TextView textStudy;
    @BindView(R.id.text_notice)
    public TextView textNotice;
    @BindView(R.id.text_mine)
    public TextView textMine;
    @BindView(R.id.notice_num_rl)
    public RelativeLayout noticeNumRl;
    @BindView(R.id.notice_num)
    public TextView noticeNum;

    private int fragmentPosition = -1;

    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    public LogoutBroadcastReceiver logoutBroadcastReceiver;

    private AliyunDownloadManager mAliyunDownloadManager;

    private AlertDialog versionControllerDialog;

    //存放fragment的引用变量
    private HomeFragment homeFragment;
    private CourseFragment courseFragment;
    private NoticeFragment noticeFragment;
    private MineFragment mineFragment;

    private FragmentManager fManager;

    private long exitTime = 0;

    public static LogoutBroadcastReceiver.LoginStatusChangeListener onLoginStatusChange;

    @Override
    protected void init() {
        setContentView(R.layout.activity_main);
        unbinder = ButterKnife.bind(this);
        Utils.setStatusBar(this, false, false);

        mAliyunDownloadManager = AliyunDownloadManager.getInstance(getApplicationContext());

        sendMessageManager = SendMessageManager.getInstance();

        //获取fragment管理对象
        fManager = getSupportFragmentManager();

        onLoginStatusChange = this;
        logoutBroadcastReceiver = new LogoutBroadcastReceiver();
        //绑定广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.norvinex.learn.logout");
        registerReceiver(logoutBroadcastReceiver, intentFilter);

        initParams();
        initView();
        getVersionInfo();

        MPPush.init(getApplicationContext());
        //消息推送
        initPush();

        if (!SharePreferencesUtils.getBoolean(this, "permissionStatus")) {
            checkPermissionStatus(new RequestPermissionCallBack() {
                @Override
                public void permissionGranted() {
                }

                @Override
                public void permissionDenied() {
                }
            });
            SharePreferencesUtils.put(this, "permissionStatus", true);
        }
    }

    private void initView() {
        switch (fragmentPosition) {
            case -1:
            case 0:
                showFragment(R.id.layout_home);
                break;
            case 1:
                showFragment(R.id.layout_study);
                break;
            case 2:
                showFragment(R.id.layout_notice);
                break;
            case 3:
                showFragment(R.id.layout_mine);
                break;
            default:
                break;
        }
    }

    public static void newInstance(Activity activity, int pos) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("fragmentPosition", pos);
        activity.startActivity(intent);
    }

    /**
     * 从注册页跳转要做指定跳转页面处理
     *
     * @param activity
     * @param pos
     */
    public static void newInstanceFromRegister(Activity activity, int pos) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("fragmentPosition", pos);
        intent.putExtra("fromRegister", 1);
        activity.startActivity(intent);
    }

    public static void newInstanceForPush(Activity activity, String data) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("data", data);
        activity.startActivity(intent);
    }

    private void initParams() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("data")) {
                String data = intent.getStringExtra("data");
                JSONObject jsonObject = JSONObject.parseObject(data);
                if (jsonObject.containsKey("noticeType")) {
                    Integer noticeId = jsonObject.getInteger("noticeId");
                    int noticeType = jsonObject.getInteger("noticeType");
                    switch (noticeType) {
                        case 1:
                        case 2:
                        case 3:
                            Intent intent1 = new Intent(this, MineNoticeDetailActivity.class);
                            intent1.putExtra("notice_id", noticeId);
                            startActivity(intent1);
                            break;
                        case 4:
                            //携带直播Id信息
                            Intent intent2 = new Intent(this, LiveDetailActivity.class);
                            intent2.putExtra("liveId", noticeId);
                            startActivity(intent2);
                            break;
                        case 5:
                            //跳转直播评价页
                            String courseName = jsonObject.getString("courseName");
                            LiveVideoEvaluateActivity.newInstance(this, noticeId, courseName);
                            break;
                        default:
                            break;
                    }
                }
            }
            fragmentPosition = intent.getIntExtra("fragmentPosition", -1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this); // 注册EventBus
    }

    @Override
    protected void onResume() {
        super.onResume();
        //有网络且已登录时触发
        if (NetworkUtil.isNetworkConnected(this) && SharePreferencesUtils.getInt(this, "userId") != -1) {
            getMineNoticeCount();
            //绑定推送消息
            doBind();
        }
    }

    private void getVersionInfo() {
        Map<String, Object> mParams = new HashMap<>();
        sendMessageManager.getVersionInfo(this, mParams);
    }

    // 在处理网络事件的方法上添加注解
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VersionBean event) {
        //处理完成后取消loading
        hideLoading();
        Log.i("接收消息：", event.toString());
        if (event != null && event.code == 0) {
            if (event.getData() != null &&
                    (APPControllUtils.getAppVersionCode(this) != event.getData().getVersionCode()
                            || !APPControllUtils.getAppVersionName(this).equals(event.getData().getVersionName()))
            ) {
                //更新App版本
                showVersionDialog(event.getData());
            }
        }
    }

    @OnClick({R.id.layout_home, R.id.layout_study, R.id.layout_notice, R.id.layout_mine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_home:
            case R.id.layout_mine:
            case R.id.layout_notice:
            case R.id.layout_study:
                showFragment(view.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 5000) {
                ToastShowUtils.showToastMessage(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                ActivityUtil.getInstance().exitSystem();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void clearClickedStatus() {
        //清空选中状态
        iconHome.setSelected(false);
        iconStudy.setSelected(false);
        iconNotice.setSelected(false);
        iconMine.setSelected(false);

        textHome.setTextColor(getResources().getColor(R.color.color_999999));
        textStudy.setTextColor(getResources().getColor(R.color.color_999999));
        textNotice.setTextColor(getResources().getColor(R.color.color_999999));
        textMine.setTextColor(getResources().getColor(R.color.color_999999));
    }

    public void setTransaction(FragmentTransaction transaction, Fragment fragment) {
        //在选中一个fragment的时候，隐藏其他Fragment
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (courseFragment != null) {
            transaction.hide(courseFragment);
        }
        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }

        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment);
        }
        //显示该Fragment
        transaction.show(fragment);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this); // 取消注册EventBus
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        if(logoutBroadcastReceiver != null) {
            //销毁Activity时需要取消广播绑定
            unregisterReceiver(logoutBroadcastReceiver);
        }
        ToastShowUtils.showToastMessage(this, "销毁APP打印");
        if (mAliyunDownloadManager != null) {
            //在Activity销毁时需要调用它
            mAliyunDownloadManager.release();
        }
        super.onDestroy();
    }

    /**
     * 退出登录处理
     *
     * @param msg 提示信息
     */
    @Override
    public void onLoginStatusChange(String msg) {
        hideLoading();
        SharePreferencesUtils.clear(this);
        ToastShowUtils.showToastMessage(this, msg);
        //刷新页面状态
        if (homeFragment != null) {
            homeFragment.refreshCompleteView();
        }
        if (noticeFragment != null) {
            noticeFragment.refreshCompleteView();
        }
        startActivity(new Intent(this, LoginActivity.class));
    }

    //显示指定id的fragment
    public void showFragment(int id) {
        //开启一个Fragment事务
        FragmentTransaction transaction = fManager.beginTransaction();
        //清空所有选中状态
        clearClickedStatus();
        switch (id) {
            case R.id.layout_home:
                iconHome.setSelected(true);
                textHome.setTextColor(getResources().getColor(R.color.color_24CF74));
                if (homeFragment == null) {
                    //如果之前没有添加过
                    // The new tab is not hidden with the others: it is set after them.
                    HomeFragment fragment = new HomeFragment();
                    setTransaction(transaction, fragment);
                    homeFragment = fragment;
                } else {
                    homeFragment.refreshView();
                    setTransaction(transaction, homeFragment);
                }
                Utils.setStatusTextColor(true, this);
                initState(true);
                break;
            case R.id.layout_study:
                iconStudy.setSelected(true);
                textStudy.setTextColor(getResources().getColor(R.color.color_24CF74));
                if (courseFragment == null) {
                    //如果之前没有添加过
                    // The new tab is not hidden with the others: it is set after them.
                    CourseFragment fragment = new CourseFragment();
                    setTransaction(transaction, fragment);
                    courseFragment = fragment;
                } else {
                    setTransaction(transaction, courseFragment);
                }
                Utils.setStatusTextColor(true, this);
                initState(true);
                break;
            case R.id.layout_notice:
                iconNotice.setSelected(true);
                textNotice.setTextColor(getResources().getColor(R.color.color_24CF74));
                if (noticeFragment == null) {
                    //如果之前没有添加过
                    // The new tab is not hidden with the others: it is set after them.
                    NoticeFragment fragment = new NoticeFragment();
                    setTransaction(transaction, fragment);
                    noticeFragment = fragment;
                } else {
                    setTransaction(transaction, noticeFragment);
                }
                Utils.setStatusTextColor(true, this);
                initState(true);
                break;
            case R.id.layout_mine:
                iconMine.setSelected(true);
                textMine.setTextColor(getResources().getColor(R.color.color_24CF74));
                if (mineFragment == null) {
                    //如果之前没有添加过
                    // The new tab is not hidden with the others: it is set after them.
                    MineFragment fragment = new MineFragment();
                    setTransaction(transaction, fragment);
                    mineFragment = fragment;
                } else {
                    setTransaction(transaction, mineFragment);
                    mineFragment.getUserInfo();
                }
                Utils.setStatusTextColor(true, this);
                initState(false);
                break;
            default:
                break;
        }
        //提交事务
        transaction.commit();
    }

    /**
     * 查询我的页面未读消息
     */
    private void getMineNoticeCount() {
        Map<String, Object> mParams = new HashMap<>();
        sendMessageManager.getMineNoticeCount(this, mParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NoticeCountBean event) {
        Log.i("接收消息：", event.toString());
        if (event != null && event.code == 0) {
            if (event.getData() > 0) {
                noticeNumRl.setVisibility(View.VISIBLE);
                noticeNum.setText(String.valueOf(event.getData()));
                //设置应用角标
                BadgeUtil.setBadgeCount(getApplicationContext(), event.getData(), (R.mipmap.ic_launcher));
            } else {
                noticeNumRl.setVisibility(View.GONE);
                BadgeUtil.resetBadgeCount(getApplicationContext(), R.mipmap.ic_launcher);
            }
        }
    }

    /**
     * 更新App版本提示框
     */
    private void showVersionDialog(VersionBean versionBean) {
        if (versionControllerDialog == null) {
            //创建Dialog布局，绑定页面View
            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_version_confirm, null, false);
            //弹框
            versionControllerDialog = new AlertDialog.Builder(this).setView(dialogView).create();
            Window dialogWindow = versionControllerDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            //绑定View
            Button btnConfirm = (Button) dialogView.findViewById(R.id.btn_update_high_opion);
            ImageView closeDialog = (ImageView) dialogView.findViewById(R.id.close_dialog);

            btnConfirm.setText("马上更新");
            TextView confirmTitle = (TextView) dialogView.findViewById(R.id.confirm_title);
            confirmTitle.setText("本次更新：\n" + versionBean.getVersionContent());

            confirmTitle.setMovementMethod(LinkMovementMethod.getInstance());
            confirmTitle.setHighlightColor(getResources().getColor(android.R.color.transparent));

            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionControllerDialog.dismiss();

                    if (APPControllUtils.installationTreasure(MainActivity.this)) {
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri content_url = Uri.parse("market://details?id=" + getPackageName());
                            intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");
                            intent.setData(content_url);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        downLoadNewAPP(versionBean);
                    }
                }
            });

            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    versionControllerDialog.dismiss();
                }
            });
            versionControllerDialog.setCanceledOnTouchOutside(false);
            versionControllerDialog.setCancelable(false);
            //显示Dialog
            versionControllerDialog.show();
            versionControllerDialog.getWindow().setLayout(PixAndDpUtil.dp2px(300, this), PixAndDpUtil.dp2px(320, this));
        }
    }

    private void initState(Boolean isWhite) {

        if (isWhite) {
            llBar.setBackgroundResource(R.color.color_FFFFFF);
        } else {
            llBar.setBackgroundResource(R.mipmap.mine_status_bar_bg);
        }
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        Params.height = statusBarHeight;
        llBar.setLayoutParams(Params);
    }

    /**
     * 下载安装新版本
     */
    public void downLoadNewAPP(VersionBean versionBean) {
        String downLoadPath = ConstantUtil.getFilePath(this, "files", "xueba_" + versionBean.getVersionName());
        //每次下载前删除已存在的下载路径
        File folder = new File(downLoadPath);
        if (folder.exists()) {
            folder.delete();
        }
        String saveFile = downLoadPath + versionBean.getVersionName() + ".apk";
        DownLoadFileUtils.download(versionBean.getAppUrl(), saveFile, new DownloadListener() {
            @Override
            public void onStart() {
                Log.i("下载开始", "下载开始:");
                downloadHandler.sendEmptyMessage(4096);
            }

            @Override
            public void onProgress(int i) {
                Log.i("下载进度", "下载进度:" + i);

                Message message = new Message();
                message.what = 4097;
                message.obj = i;
                downloadHandler.sendMessage(message);
            }

            @Override
            public void onFinish(String path) {
                Log.i("下载完成", "下载完成");
                Message messageS = new Message();
                messageS.obj = path;
                messageS.what = 4098;  //下载完成点击安装
                downloadHandler.sendMessage(messageS);
            }

            @Override
            public void onFail(String errorInfo) {
                Log.i("下载失败", "下载失败");
                downloadHandler.sendEmptyMessage(4099);
            }
        });
    }

    Handler downloadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 4097:
                    //下载中
                    int progress = (int) msg.obj;
                    if (downloadProgress != null) {
                        downloadProgress.setProgress(progress);
                    }
                    break;
                case 4098:
                    //下载完成点击安装
                    String filePath = (String) msg.obj;
                    File apkFile = new File(filePath);
                    if (apkFile.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        //通过FileProvider创建一个content类型的Uri
                        Uri uri = FileProvider.getUriForFile(MainActivity.this, "com.norvinex.learn.fileprovider",
                                apkFile);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        startActivity(intent);
                    }else{
                        ToastShowUtils.showToastMessage(MainActivity.this,"文件下载失败，请在我的-设置中更新");
                    }
                    if (versionDownLoadDialog != null) {
                        versionDownLoadDialog.dismiss();
                    }
                    break;
                case 4096:
                    showDownLoadDialog();
                    break;
                case 4099:
                    if (versionDownLoadDialog != null) {
                        versionDownLoadDialog.dismiss();
                    }
                    ToastShowUtils.showToastMessage(MainActivity.this,"文件下载失败，请在我的-设置中更新");
                    break;
                default:
                    break;
            }
        }
    };

    private AlertDialog versionDownLoadDialog;
    private RoundProgressBar downloadProgress;

    /**
     * 更新App进度提示框
     */
    private void showDownLoadDialog() {
        if (versionDownLoadDialog == null) {
            //创建Dialog布局，绑定页面View
            View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_download_app_loading, null, false);
            //弹框
            versionDownLoadDialog = new AlertDialog.Builder(this).setView(dialogView).create();
            Window dialogWindow = versionDownLoadDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            downloadProgress = (RoundProgressBar) dialogView.findViewById(R.id.download_progress);
            downloadProgress.setProgress(0);
            versionDownLoadDialog.setCanceledOnTouchOutside(false);
            versionDownLoadDialog.setCancelable(false);
            //显示Dialog
            versionDownLoadDialog.show();
        } else {
            versionControllerDialog.show();
        }
    }

    //需要重写的方法，不需要做任何处理
    @Override
    protected void getError() {
    }

    @Override
    public void onChangeNetStatus(boolean isConnect) {
    }

}
