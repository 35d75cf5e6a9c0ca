/*
 * Shared plumbing for every screen. A network receiver is registered on each onResume and removed
 * on onPause, and the static netEvent points at the most recently created or resumed screen.
 * onNetChange forwards changes to onChangeNetStatus. Loading dialogs, runtime permission requests
 * with a one-shot callback and push binding also live here. initPush waits for the push service's
 * init broadcast and then binds the saved user id to the push token on a background thread.
 */
package com.norvinex.learn.base;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.mpaas.mps.adapter.api.MPPush;
import com.norvinex.learn.activity.RequestPermissionCallBack;
import com.norvinex.learn.alivideo.utils.NetWatchdog;
import com.norvinex.learn.bean.ErrorBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.receiver.NetBroadcastReceiver;
import com.norvinex.learn.service.RecvMsgIntentService;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.SharePreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen. onCreate calls init(). The resumed screen is the static netEvent that
 * NetBroadcastReceiver reports to. Subclasses register themselves with EventBus, which also finds
 * onEvent(ErrorBean) here: a failed request hides the loading dialog and calls getError().
 */
public abstract class BaseActivity extends AppCompatActivity implements NetBroadcastReceiver.NetChangeListener {

    /**
     * Used to pick out this class's own permission results in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x100;

    /**
     * Static, so it outlives any one screen. onResume and onCreate overwrite it, and onDestroy
     * clears it only while it still points at the screen being destroyed.
     */
    public static NetBroadcastReceiver.NetChangeListener netEvent;

    protected SendMessageManager sendMessageManager;
    protected NetWatchdog netWatchdog;

    private ProgressDialog loadingDialog;
    private NetBroadcastReceiver netBroadcastReceiver;
    private BroadcastReceiver pushReceiver;
    private RequestPermissionCallBack permissionCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netEvent = this;
        sendMessageManager = SendMessageManager.getInstance();
        // Runs after sendMessageManager is set, so init can send requests with it.
        init();
    }

    /**
     * setContentView, view binding and the first requests.
     */
    protected abstract void init();

    /**
     * A request failed (no answer or an unreadable one).
     */
    protected abstract void getError();

    /**
     * true when a Wi-Fi or mobile network is connected again, false when it is lost.
     */
    public abstract void onChangeNetStatus(boolean isConnected);

    @Override
    public void onNetChange(boolean netWorkState) {
        // Forwards each receiver callback to the subclass's abstract hook.
        onChangeNetStatus(netWorkState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorBean errorBean) {
        hideLoading();
        getError();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the screen in front hears network changes
        netEvent = this;
        // The null check keeps a second registration away. onPause unregisters the receiver and
        // nulls it, so each resume registers a fresh one.
        if (netBroadcastReceiver == null) {
            netBroadcastReceiver = new NetBroadcastReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            registerReceiver(netBroadcastReceiver, filter);
        }
    }

    @Override
    protected void onPause() {
        if (netBroadcastReceiver != null) {
            // Unregistering here means a screen in the background gets no network callbacks.
            unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog, so its window does not outlive the activity.
        hideLoading();
        if (pushReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver);
            pushReceiver = null;
        }
        // A newer screen may already have replaced netEvent, so it is cleared only if it still
        // points here.
        if (netEvent == this) {
            netEvent = null;
        }
        super.onDestroy();
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(final String msg) {
        // Posted to the UI thread, so this can be called from any thread. The dialog is created
        // once and reused, and setMessage also updates the text of a dialog that is already
        // showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(BaseActivity.this);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.setMessage(msg);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Runs on the calling thread; onEvent reaches it on the main thread.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Camera for the avatar, storage below Android 10 (downloads go to the app's own folder).
     * Returns true when all are held already; otherwise asks and answers through callBack.
     */
    public boolean checkPermissionStatus(RequestPermissionCallBack callBack) {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        // Storage permissions are asked only below Android 10 (API 29); the camera permission is
        // always asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only the permissions not yet granted are requested.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Returns at once without storing or calling the callback.
            return true;
        }
        // Only one request is tracked, so a second call before the answer replaces the stored
        // callback.
        permissionCallBack = callBack;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallBack == null) {
            return;
        }
        // The field is cleared before the callback runs, so each request answers once.
        RequestPermissionCallBack callBack = permissionCallBack;
        permissionCallBack = null;
        // Empty results, such as an interrupted request, count as denied. Results of [GRANTED,
        // DENIED] also give denied, because every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callBack.permissionGranted();
        } else {
            callBack.permissionDenied();
        }
    }

    /**
     * Listens to RecvMsgIntentService's local broadcast: once the push channel hands out its
     * token, the logged-in user is bound to it.
     */
    public void initPush() {
        // Registers at most once per screen; onDestroy unregisters the receiver.
        if (pushReceiver != null) {
            return;
        }
        pushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Other push types are ignored; a missing extra reads as 0.
                if (intent.getIntExtra("push_type", 0) == RecvMsgIntentService.TYPE_INNER_PUSH_INIT) {
                    doBind();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(pushReceiver,
                new IntentFilter(RecvMsgIntentService.PUSH_SERVICE_ACTION));
    }

    /**
     * 绑定推送用户（需登录且已拿到推送 token，接口须在子线程调用）
     */
    public void doBind() {
        pushBinding(true);
    }

    /**
     * 解绑推送用户（退出登录时）
     */
    public void doUnBind() {
        pushBinding(false);
    }

    private void pushBinding(final boolean bind) {
        // A user id of -1 or an empty token makes the call do nothing, so binding waits until both
        // exist.
        int userId = SharePreferencesUtils.getInt(this, "userId");
        final String token = RecvMsgIntentService.mAdToken;
        if (userId == -1 || TextUtils.isEmpty(token)) {
            return;
        }
        final String user = String.valueOf(userId);
        // Stores the id on the service's static field before the call is made.
        RecvMsgIntentService.mUserId = user;
        final Context context = getApplicationContext();
        // The push calls run on a new thread and hold the application context rather than the
        // activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (bind) {
                    MPPush.bind(context, user, token);
                } else {
                    MPPush.unbind(context, user, token);
                }
            }
        }).start();
    }

    /**
     * Devices whose full screen mode misbehaves with the player: they keep their system bars.
     */
    protected boolean isStrangePhone() {
        String device = Build.DEVICE;
        String maker = Build.MANUFACTURER;
        // Device names are compared ignoring case: five names match on their own, and two more
        // match only together with the given manufacturer.
        return "mx5".equalsIgnoreCase(device)
                || "Redmi Note2".equalsIgnoreCase(device)
                || "Z00A_1".equalsIgnoreCase(device)
                || "hwH60-L02".equalsIgnoreCase(device)
                || "hermes".equalsIgnoreCase(device)
                || ("V4".equalsIgnoreCase(device) && "Meitu".equalsIgnoreCase(maker))
                || ("m1metal".equalsIgnoreCase(device) && "Meizu".equalsIgnoreCase(maker));
    }

    /**
     * The "Wi-Fi only" download switch of the settings screen: when it is on, downloads need Wi-Fi.
     */
    public boolean isDownloadNetAvailable() {
        // With the switch off, the result is true whatever the network type; with it on, it is
        // true only when NetworkUtil reports Wi-Fi.
        return !SharePreferencesUtils.getBoolean(this, "wifiStatus")
                || NetworkUtil.getNetworkType(this) == NetworkUtil.NETTYPE_WIFI;
    }

    public void showStorageAlarmDialog(String msg) {
        // No dialog is shown on a finishing screen; the null button listener only closes the
        // dialog.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton("知道了", null)
                .show();
    }
}
