/*
 * Runs the sign-in screen where a user enters a phone number and an SMS code. Clicks are routed
 * through onViewClicked, which validates the input and then calls loginAPP or postSendSmsCode;
 * these pass a parameter map to SendMessageManager. Results come back asynchronously as EventBus
 * events, which the two onEvent overloads handle on the main thread. This activity is subscribed
 * only between onStart and onStop, so results posted while it is stopped do not reach these
 * handlers. A successful login stores user fields and the token in shared preferences and
 * finishes; the back icon and the hardware back key open MainActivity instead.
 */
package com.norvinex.learn.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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

public class LoginActivity extends BaseActivity  {

    @BindView(R.id.login_account)
    public EditText loginAccount;
    @BindView(R.id.login_password)
    public EditText loginPassword;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.login_layout)
    public LinearLayout loginLayout;
    @BindView(R.id.register_text)
    public TextView registerText;
    @BindView(R.id.get_code)
    public TextView getCode;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.icon_checked)
    public ImageView iconChecked;

    /**
     * Returned by ButterKnife.bind in init and released in onDestroy before super.onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Created on the first successful code send and reused on later sends; cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * 初始化
     */
    @Override
    protected void init() {
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // inflated; initState and the next lines depend on the bound fields.
        unbinder = ButterKnife.bind(this);
        Utils.setStatusBar(this, false, false);
        initState();
        commonTitle.setVisibility(View.GONE);
        // This is the shared manager that loginAPP and postSendSmsCode hand their parameter maps
        // to.
        sendMessageManager = SendMessageManager.getInstance();
        //默认同意《用户协议》和《隐私政策》
        iconChecked.setSelected(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events are received only while the screen is
        // started.
        EventBus.getDefault().register(this);// 订阅
    }

    @OnClick({R.id.register_text, R.id.login_layout, R.id.get_code, R.id.icon_checked, R.id.client_deal, R.id.client_roles, R.id.common_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_text:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_layout:
                // Rejects only numbers that are too short, for example a trimmed 10-character
                // entry; longer input falls through to the regex check.
                if (loginAccount.getText().toString().trim().length() < 11) {
                    ToastShowUtils.showToastMessage(this, "手机号位数为11位");
                    return;
                }
                if (!RegexUtils.validateMobilePhone(loginAccount.getText().toString().trim())) {
                    ToastShowUtils.showToastMessage(this, "请输入正确的手机号码");
                    return;
                }
                // The empty case is tested before the length case, so an empty field gets its own
                // message rather than the 6-digit one.
                if (TextUtils.isEmpty(loginPassword.getText().toString().trim())) {
                    ToastShowUtils.showToastMessage(this, "短信验证码不能为空");
                    return;
                }
                if (loginPassword.getText().toString().trim().length() < 6) {
                    ToastShowUtils.showToastMessage(this, "短信验证码为6位");
                    return;
                }
                // The agreement state is the selected flag of iconChecked, which init sets to
                // true.
                if (!iconChecked.isSelected()) {
                    ToastShowUtils.showToastMessage(this, "请勾选已阅读并同意《用户协议》和《隐私政策》");
                    return;
                }

                loginAPP();
                break;
            case R.id.get_code:
                if (loginAccount.getText().toString().trim().length() < 11) {
                    ToastShowUtils.showToastMessage(this, "手机号位数为11位");
                    return;
                }
                if (RegexUtils.validateMobilePhone(loginAccount.getText().toString())) {
                    postSendSmsCode();
                } else {
                    ToastShowUtils.showToastMessage(this, "请输入正确的手机号码");
                }
                break;
            case R.id.icon_checked:
                // Flips the selected flag that the login branch reads before calling loginAPP.
                if (iconChecked.isSelected()) {
                    iconChecked.setSelected(false);
                } else {
                    iconChecked.setSelected(true);
                }
                break;
            case R.id.client_deal:
                CommonWebViewActivity.newInstance(this, "用户协议", ConstantUtil.CLIENT_DEAL_BASE_URL);
                break;
            case R.id.client_roles:
                CommonWebViewActivity.newInstance(this, "隐私政策", ConstantUtil.CLIENT_ROLES_BASE_URL);
                break;
            // Behaves the same as the hardware back key handled in onKeyDown.
            case R.id.common_back:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    /**
     * A code of 0 means the request succeeded. A status of 1 marks a disabled number: nothing is
     * stored and the screen stays open. Any other status stores the session and closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBean msg) {
        Log.i("接收消息：", msg.toString());
        hideLoading();
        //请求数据成功
        if (null != msg) {
            if (msg.code == 0) {
                if (msg.getData().getStatus() == 1) {
                    ToastShowUtils.showToastMessage(this, "该手机号已禁用，请更换手机号后登录");
                } else {
                    ToastShowUtils.showToastMessage(this, "登录成功");
                    SharePreferencesUtils.put(this, "userId", msg.getData().getId());
                    SharePreferencesUtils.put(this, "mobile", msg.getData().getMobile());
                    SharePreferencesUtils.put(this, "nickName", msg.getData().getNickname());
                    SharePreferencesUtils.put(this, "studentName", msg.getData().getName());
                    // The student id is stored as a string and left empty when the id is not
                    // positive, so 42 becomes "42" and 0 becomes "".
                    SharePreferencesUtils.put(this, "studentId", msg.getData().getStudentId() > 0 ? String.valueOf(msg.getData().getStudentId()) : "");
                    SharePreferencesUtils.put(this, "studentStatus", msg.getData().getStudentStatus());
                    SharePreferencesUtils.put(this, "payStatus", msg.getData().getPayStatus());
                    SharePreferencesUtils.put(this, "token", msg.getToken());
                    SharePreferencesUtils.put(this, "fromRegister", false);
                    // Closes this screen and returns to whatever screen lies beneath it, without
                    // starting a new one.
                    finish();
                }
            } else {
                ToastShowUtils.showToastMessage(this, msg.message);
            }
        } else {
            ToastShowUtils.showToastMessage(this, "登录失败，请重试");
        }

    }

    /**
     * On code 0, starts a 60-second countdown on the getCode view that ticks every 1000 ms. Any
     * other code shows the server message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendSMSBean msg) {
        Log.i("接收消息：", msg.toString());
        hideLoading();
        //发送数据成功
        if (null != msg) {
            if (msg.code == 0) {
                if (mCountDownTimerUtils == null) {
                    mCountDownTimerUtils = new CountDownTimerUtils(getCode, 60000L, 1000L);
                }
                // A later successful send restarts the same timer object rather than creating a
                // second one.
                mCountDownTimerUtils.start();
                ToastShowUtils.showToastMessage(this, "验证码已发送");
            } else {
                ToastShowUtils.showToastMessage(this, msg.message);
            }
        }

    }

    /**
     * 登录数据请求
     */
    private void loginAPP() {
        showLoading();
        Map<String, String> maps = new HashMap<>();
        maps.put("mobile", loginAccount.getText().toString().trim());
        maps.put("code", loginPassword.getText().toString().trim());
        // The deviceId parameter carries the Build.BRAND value, and loginType is fixed at "1".
        maps.put("deviceId", Build.BRAND);
        maps.put("loginType", String.valueOf(1));
        sendMessageManager.getPostInfo(maps);
    }

    /**
     * 获取验证码
     */
    private void postSendSmsCode() {
        showLoading();
        Map<String, String> maps = new HashMap<>();
        maps.put("mobile", loginAccount.getText().toString().trim());
        // The request type is fixed at "1" for this screen.
        maps.put("type", String.valueOf(1));
        sendMessageManager.postSendSMSCode(this, maps);
    }

    @Override
    public void onStop() {
        super.onStop();
        // 取消订阅
        EventBus.getDefault().unregister(this);
    }

    @Override

    protected void onDestroy() {
        // The timer is stopped before the views are unbound, so it does not keep driving getCode
        // after the screen is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        this.unbinder.unbind();

        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 监听返回键点击事件
         */
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }




    /**
     * 设置状态栏占位布局高度
     */
    private void initState() {
        // Makes llBar as tall as the status bar. The cast requires llBar's parent to be a
        // RelativeLayout, or a ClassCastException is thrown.
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
