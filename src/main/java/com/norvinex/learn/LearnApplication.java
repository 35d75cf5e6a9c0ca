/*
 * Sets up process-wide services for the app. Push setup runs first, in attachBaseContext. onCreate
 * then starts analytics, the video clients, the X5 browser kernel, crash reporting, push badge
 * handling, the encrypted video service and a device id log. A static reference to the running
 * instance backs getInstance. The encrypted video service needs a file path, which
 * getAssetsCacheFile makes by copying a bundled asset onto external storage before PrivateService
 * starts.
 */
package com.norvinex.learn;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.aliyun.private_service.PrivateService;
import com.baidu.mobstat.StatService;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.foundationsdk.log.PolyvCommonLog;
import com.mpaas.mps.adapter.api.MPPush;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.QbSdk;
import com.norvinex.learn.activity.MainActivity;
import com.norvinex.learn.alivideo.utils.database.DatabaseManager;
import com.norvinex.learn.utils.ConstantUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LearnApplication extends Application {

    /**
     * Assigned in onCreate only after initPolyv, initQBSdk and initCrashReport have run, so
     * getInstance returns null before that point, including inside those three calls.
     */
    private static LearnApplication learnApplication;

    private final String    TAG = "LearnApplication.Class";


    /**
     * Runs before onCreate, so MPPush.setup has already been called when initAliPush sets badge
     * options.
     */
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MPPush.setup(LearnApplication.this);
    }

    @Override
    public void onCreate() {
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_MOBSTAT_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);

        super.onCreate();
        initPolyv();
        initQBSdk();
        initCrashReport();
        learnApplication = this;
        initAliPush();
        initAiliVideoPrivate();
        initDeviceBaiDuId();
    }

    public static LearnApplication getInstance() {
        return learnApplication;
    }


    /**
     * 初始化腾讯x5内核
     */
    public void initQBSdk() {
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + b);
            }
        };

        // The kernel result arrives later through preInitCallback, not as a return value, so
        // onCreate does not wait for it.
        QbSdk.initX5Environment(getApplicationContext(), preInitCallback);
    }




    /**
     * 初始化腾讯bugly
     */
    public void initCrashReport() {
        CrashReport.initCrashReport(getApplicationContext());
    }


    /**
     * 初始化保利威视
     */
    public void initPolyv() {
        PolyvCommonLog.setDebug(false);
        PolyvLiveSDKClient client = PolyvLiveSDKClient.getInstance();
        client.initContext(this);
        client.enableHttpDns(false);
        PolyvVodSDKClient.getInstance().setConfig(ConstantUtil.POLYV_CONFIG, ConstantUtil.POLYV_ACCES_KEY, ConstantUtil.POLYV_IV);
    }


    /**
     * 将该app注册到微信
     */
    public void initWechatApp() {

        IWXAPI wxapi = WXAPIFactory.createWXAPI(LearnApplication.this, ConstantUtil.WECHAT_APP_ID, false);
        wxapi.registerApp(ConstantUtil.WECHAT_APP_ID);
    }

    public void initAliPush() {
        MPPush.setBadgeAutoClearEnabled(LearnApplication.this, true);
        MPPush.setBadgeActivityClassName(LearnApplication.this, MainActivity.class.getName());
    }



    /**
     * 初始化阿里视频数据库
     */
    public void initAiliVideoPrivate(){
        // The database is created first. The asset copy then runs synchronously, so the file is
        // written, or the copy has failed, before its path is handed to
        // PrivateService.initService.
        DatabaseManager.getInstance().createDataBase(getApplicationContext());
        final File encryptedApp = new File(getAssetsCacheFile(getApplicationContext(), "encryptedApp.dat"));
        PrivateService.initService(getApplicationContext(), encryptedApp.getAbsolutePath());
    }

    public String getAssetsCacheFile(Context context, String fileName) {
        // The copy lands at the root of external storage under the asset's own name.
        // FileOutputStream truncates an existing file, so each call rewrites it.
        File cacheFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), fileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is
                    // written as 1024, 1024 and 452 bytes.
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile.getAbsolutePath();
    }


    /**
     * 设置百度id
     */
    public void initDeviceBaiDuId(){
        // Logs the analytics test device id, then turns analytics debug off again, as already done
        // at the top of onCreate.
        Log.d("BaiduMobStat","Test DeviceId : "+StatService.getTestDeviceId(this));
        StatService.setDebugOn(false);
    }





}
