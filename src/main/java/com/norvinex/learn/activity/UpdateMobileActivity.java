/*
 * Screen for changing the account's mobile number using an SMS code. The code button validates the
 * typed number and asks the SendMessageManager from getInstance to send an SMS. The confirm text
 * validates both the number and the code, then posts the change. Replies arrive as EventBus events
 * handled on the main thread: a SendSMSBean starts a 60-second countdown on the code button, and a
 * UserBean either clears stored preferences and opens login or shows the server's message. The
 * subscription exists only between onStart and onStop.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.SendSMSBean;
import com.norvinex.learn.bean.UserBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.CountDownTimerUtils;
import com.norvinex.learn.utils.RegexUtils;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改手机号码
 */
public class UpdateMobileActivity extends BaseActivity {
    @BindView(R.id.login_account)
    public EditText loginAccount;
    @BindView(R.id.login_password)
    public EditText loginPassword;
    @BindView(R.id.get_code)
    public TextView getCode;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_right_text)
    public TextView commonRightText;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    public static final String NICK_NAME = "nick_name";
    private Unbinder unbinder;
    /**
     * Created on the first successful SMS reply and reused by later sends; cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * Opens this screen with no extras; unlike the nickname screen it needs no starting value.
     */
    public static void startUpdateActivity(Activity activity) {
        Intent intent = new Intent(activity, UpdateMobileActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it, and initState needs llBar already bound.
        setContentView(R.layout.activity_update_mobile);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("修改手机号码");
        commonRightText.setVisibility(View.VISIBLE);
        commonRightText.setText("确认");
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so both onEvent handlers run only while the activity
        // is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onChangeNetStatus(boolean isAvailable) {

    }

    @OnClick({R.id.common_back, R.id.common_right_text, R.id.get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_right_text:
                // The checks run in order and stop at the first failure, so only one toast shows.
                // The length test comes first to give a specific message; for example, a 10-digit
                // entry fails here before RegexUtils is consulted.
                if (loginAccount.getText().toString().trim().length() < 11) {
                    ToastShowUtils.showToastMessage(this, "手机号位数为11位");
                    return;
                }
                if (!RegexUtils.validateMobilePhone(loginAccount.getText().toString().trim())) {
                    ToastShowUtils.showToastMessage(this, "请输入正确的手机号码");
                    return;
                }
                // The empty check uses the untrimmed text, so input of only spaces passes it; for
                // example, two spaces then trim to length 0 and fail the check below.
                if (TextUtils.isEmpty(loginPassword.getText().toString())) {
                    ToastShowUtils.showToastMessage(this, "验证码不能为空！");
                    return;
                }
                // Only a minimum of 6 is enforced; a longer code is sent as typed, after trimming.
                if (loginPassword.getText().toString().trim().length() < 6) {
                    ToastShowUtils.showToastMessage(this, "短信验证码为6位");
                    return;
                }
                updateNickMobile();
                break;
            case R.id.get_code:
                if (loginAccount.getText().toString().trim().length() < 11) {
                    ToastShowUtils.showToastMessage(this, "手机号位数为11位");
                    return;
                }
                // The code button repeats only the number checks; no code needs to be entered
                // before requesting one.
                if (RegexUtils.validateMobilePhone(loginAccount.getText().toString().trim())) {
                    postSendSmsCode();
                } else {
                    ToastShowUtils.showToastMessage(this, "请输入正确的手机号");
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBean userBean) {
        Log.i("接收消息：", userBean.toString());
        hideLoading();
        if (userBean != null) {
            // A code of 0 means success: preferences are cleared before login opens and this
            // screen finishes. Any other code shows the server's message and keeps the screen
            // open.
            if (userBean.code == 0) {
                SharePreferencesUtils.clear(UpdateMobileActivity.this);
                ToastShowUtils.showToastMessage(UpdateMobileActivity.this, "修改成功,请重新登录");
                //统一跳转至登录界面
                startActivity(new Intent(UpdateMobileActivity.this, LoginActivity.class));
                finish();
            } else {
                ToastShowUtils.showToastMessage(this, userBean.message);
            }
        }

    }

    /**
     * Sends the trimmed new number as newMobile and the trimmed code as code; the loading shown
     * here is hidden by the UserBean handler.
     */
    private void updateNickMobile() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("newMobile", loginAccount.getText().toString().trim());
        params.put("code", loginPassword.getText().toString().trim());
        sendMessageManager.postUpdateUserMobile(this, params);
    }

    /**
     * 发送短信
     */
    private void postSendSmsCode() {
        // Loading stays visible until the SendSMSBean handler hides it.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", loginAccount.getText().toString().trim());
        params.put("type", String.valueOf(2));
        sendMessageManager.postSendSMSCode(this, params);
    }

    /**
     * 发送短信响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendSMSBean smsBean) {
        Log.i("接收消息：", smsBean.toString());
        hideLoading();
        if (smsBean != null) {
            // Code 0 starts the countdown and code 608 shows the server's message; any other code
            // only hides the loading indicator, with no toast.
            if (smsBean.code == 0) {
                if (mCountDownTimerUtils == null) {
                    // Counts 60 000 ms in 1 000 ms steps on the getCode view, which is 60 ticks;
                    // later successful sends call start on this same instance.
                    mCountDownTimerUtils = new CountDownTimerUtils(getCode, 60 * 1000L, 1000L);
                }
                mCountDownTimerUtils.start();
                ToastShowUtils.showToastMessage(UpdateMobileActivity.this, "验证码已发送");
            } else if (smsBean.code == 608) {
                ToastShowUtils.showToastMessage(this, smsBean.message);
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The timer exists only if an SMS reply succeeded, hence the null check; it is cancelled
        // before the views are unbound.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 修改状态栏高度
     */
    private void initState() {
        // Sizes llBar to the status bar height so content starts below it; the cast requires
        // llBar's parent to be a RelativeLayout.
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = statusBarHeight;
        llBar.setLayoutParams(params);
    }
}
