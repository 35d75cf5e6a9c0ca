/*
 * Runs the phone-number registration screen: the user enters a mobile number, asks for an SMS
 * code, types it in and submits, with every tap handled in onClickListener after input checks.
 * Requests go out through sendMessageManager, and their results come back as SendSMSBean and
 * UserBean events, delivered on the main thread only while the activity is registered between
 * onStart and onStop. A successful registration stores the returned user fields and token in
 * shared preferences, opens MainActivity and closes this screen. The resend countdown on the
 * get-code button is created on the first successful send, and onDestroy cancels it and releases
 * the bound views.
 */
package com.norvinex.learn.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.norvinex.learn.utils.ActivityUtil;
import com.norvinex.learn.utils.ConstantUtil;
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

public class RegisterActivity extends BaseActivity {


    private Unbinder unbinder;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.login_account)
    public EditText loginAccount;
    @BindView(R.id.login_password)
    public EditText loginPassword;

    @BindView(R.id.get_code)
    public TextView getCode;
    @BindView(R.id.icon_checked)
    public ImageView iconChecked;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Created on the first successful code send and reused on later sends; onDestroy cancels it so
     * it stops updating getCode after the screen is gone.
     */
    private CountDownTimerUtils mCountDownTimerUtils;//计数器

    @Override
    protected void init() {
        setContentView(R.layout.activity_register);
        ActivityUtil.getInstance().addActivity(this);
        // Binding needs the layout set just above, and the bound fields are used by the calls
        // below, so this order must hold; the unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        Utils.setStatusBar(this, false, false);
        commonTitle.setVisibility(View.GONE);
        // 发送验证码
        sendMessageManager = SendMessageManager.getInstance();
        initState();
        initView();

    }

    private void initView() {
        // The agreement box starts selected, so registration passes the agreement check unless the
        // user unticks it.
        iconChecked.setSelected(true);
    }

    @Override
    public void onChangeNetStatus(boolean isNetAvailable) {

    }

    @Override
    protected void getError() {

    }

    /**
     * One handler serves all seven views, and the view id picks the action.
     */
    @OnClick({R.id.client_deal, R.id.client_roles, R.id.get_code, R.id.icon_checked, R.id.common_back, R.id.login_layout, R.id.register_text})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.common_back://返回
                finish();
                break;

            case R.id.register_text://去登录
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;

            case R.id.get_code://获取验证码
                // The length check runs before the format check: "1380013" (7 characters) gets the
                // 11-digit message, while 11 or more characters go on to RegexUtils, which decides
                // whether the number is valid.
                if (loginAccount.getText().toString().trim().length() < 11) {
                    ToastShowUtils.showToastMessage(this, "手机号位数为11位");
                    return;
                }
                if (RegexUtils.validateMobilePhone(loginAccount.getText().toString().trim())) {
                    postSendSmsCode();
                } else {
                    ToastShowUtils.showToastMessage(this, "请输入正确的手机号");
                }
                break;

            // Checks run in a fixed order (length, format, empty code, code length, agreement),
            // and the first failure shows its message and stops without sending anything.
            case R.id.login_layout: //去注册
                if (loginAccount.getText().toString().trim().length() < 11) {
                    ToastShowUtils.showToastMessage(this, "手机号位数为11位");
                    return;
                }
                if (!RegexUtils.validateMobilePhone(loginAccount.getText().toString().trim())) {
                    ToastShowUtils.showToastMessage(this, "请输入正确的手机号码");
                    return;
                }
                // This test uses the untrimmed text, so a code of only spaces passes here but then
                // fails the trimmed length check below.
                if (TextUtils.isEmpty(loginPassword.getText().toString())) {
                    ToastShowUtils.showToastMessage(this, "验证码不能为空");
                    return;
                }
                // A trimmed code of "12345" (length 5) is rejected; this check does not reject
                // codes longer than 6.
                if (loginPassword.getText().toString().trim().length() < 6) {
                    ToastShowUtils.showToastMessage(this, "短信验证码为6位");
                    return;
                }
                if (!iconChecked.isSelected()) {
                    ToastShowUtils.showToastMessage(this,"请勾选已阅读并同意《用户协议》和《隐私政策》");
                    return;
                }
                registerApp();
                break;
            // Flips the selected state that the registration branch reads as agreement consent.
            case R.id.icon_checked: //切换勾选状态
                if (iconChecked.isSelected()) {
                    iconChecked.setSelected(false);
                } else {
                    iconChecked.setSelected(true);
                }

                break;
            case R.id.client_deal:  //用户服务协议
                CommonWebViewActivity.newInstance(this, "用户协议", ConstantUtil.CLIENT_DEAL_BASE_URL);
                break;
            case R.id.client_roles:  //隐私政策
                CommonWebViewActivity.newInstance(this, "隐私政策", ConstantUtil.CLIENT_ROLES_BASE_URL);
                break;

        }
    }


    /**
     * Receives the result of postSendSmsCode; it runs on the main thread because it touches views
     * and the loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendSMSBean event) {

        Log.i("接收消息：", event.toString());

        hideLoading();
        if (event != null) {
            // Code 0 means the SMS was sent: the button counts down for 60000 ms in 1000 ms steps,
            // which is 60 ticks, and later sends restart the same timer.
            if (event.code == 0) {
                if (mCountDownTimerUtils == null) {
                    mCountDownTimerUtils = new CountDownTimerUtils(getCode, 60 * 1000, 1000);
                }
                mCountDownTimerUtils.start();
                ToastShowUtils.showToastMessage(this, "验证码已发送");
            } else {
                ToastShowUtils.showToastMessage(this, event.message);
            }
        } else {
            ToastShowUtils.showToastMessage(this, "验证码发送失败，请重试");
        }
    }

    /**
     * 获取验证码
     */
    private void postSendSmsCode() {
        showLoading();
        Map<String, String> postMap = new HashMap<>();
        postMap.put("mobile", loginAccount.getText().toString().trim());
        postMap.put("type", String.valueOf(0));
        // No result is returned here; the reply arrives as a SendSMSBean event, and that handler
        // hides the loading dialog.
        sendMessageManager.postSendSMSCode(this, postMap);
    }

    /**
     * 注册
     */
    private void registerApp() {
        showLoading();
        Map<String, String> postMap = new HashMap<>();
        postMap.put("mobile", loginAccount.getText().toString().trim());
        // The "code" value is read from the loginPassword field, which holds the SMS code on this
        // screen.
        postMap.put("code", loginPassword.getText().toString().trim());
        sendMessageManager.postUserRegister(this, postMap);
    }

    /**
     * Receives the result of registerApp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBean event) {

        Log.i("接收消息：", event.toString());

        hideLoading();
        if (event != null) {
            if (event.code == 0) {
                ToastShowUtils.showToastMessage(this, "注册成功");
                // Saves the user fields, the token and a fromRegister flag before MainActivity
                // opens, so the next screen can read them.
                SharePreferencesUtils.put(this, "userId", event.getData().getId());
                SharePreferencesUtils.put(this, "mobile", event.getData().getMobile());
                SharePreferencesUtils.put(this, "studentStatus", event.getData().getStudentStatus());
                SharePreferencesUtils.put(this, "payStatus", event.getData().getPayStatus());
                SharePreferencesUtils.put(this, "token", event.getToken());
                SharePreferencesUtils.put(this, "fromRegister", true); // 代表是注册新用户
                MainActivity.newInstanceFromRegister(this, -1);
                // Finishing removes the registration screen from the back stack once the main
                // screen is started.
                finish();
            } else {
                ToastShowUtils.showToastMessage(this, event.message);
            }
        } else {
            ToastShowUtils.showToastMessage(this, "注册失败，请重试！");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means a reply that arrives while the screen
        // is stopped is not delivered to these handlers, and the loading dialog stays as it was.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        // Unbinding clears the view fields and click listeners, and it throws if called twice, so
        // it runs exactly once here, before super.onDestroy.
        unbinder.unbind();
        super.onDestroy();
    }


    /**
     * 初始化沉浸式状态栏
     */
    private void initState() {
        // Shows llBar and sets its height to the status bar height, so the content below starts
        // under the status bar.
        llBar.setVisibility(View.VISIBLE);

        // 获取到状态栏的高度
        int statusHeight = Utils.getStatusBarHeight(this);
        // 通过获取到状态栏的高度来动态的给状态栏设置高度
        ViewGroup.LayoutParams params = llBar.getLayoutParams();

        // This cast requires llBar's parent to be a RelativeLayout; any other parent throws
        // ClassCastException. Both names refer to the same object, so the height set on params is
        // the one applied.
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) params;
        params.height = statusHeight;
        llBar.setLayoutParams(params1);
    }

}
