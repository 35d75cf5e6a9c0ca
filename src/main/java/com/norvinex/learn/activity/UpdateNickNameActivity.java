/*
 * Screen for editing the user's nickname. A caller passes the current name in the NICK_NAME extra,
 * and init shows it in the editor. Once the edited name is non-empty, the confirm text posts it
 * through SendMessageManager. The UserBean reply arrives over EventBus only between onStart and
 * onStop. On code 0 it closes the screen, and on any other result it shows a fixed failure toast.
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
import com.norvinex.learn.bean.UserBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改昵称
 */
public class UpdateNickNameActivity extends BaseActivity {

    @BindView(R.id.mine_nick_name)
    public EditText nickName;
    @BindView(R.id.common_right_text)
    public TextView commonRightText;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    public static final String NICK_NAME = "nick_name";
    private Unbinder unbinder;

    /**
     * The name is stored under NICK_NAME, the key that init reads back; a null name leaves the
     * editor empty.
     */
    public static void startUpdateActivity(Activity activity, String name) {
        Intent intent = new Intent(activity, UpdateNickNameActivity.class);
        intent.putExtra(NICK_NAME, name);
        activity.startActivity(intent);
    }

    @Override
    protected void init() {
        setContentView(R.layout.activity_update_nickname);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("修改昵称");
        commonRightText.setVisibility(View.VISIBLE);
        commonRightText.setText("确认");
        nickName.setText(getIntent().getStringExtra(NICK_NAME));
    }

    @Override
    protected void getError() {

    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onChangeNetStatus(boolean isAvailable) {

    }

    @OnClick({R.id.common_back, R.id.common_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_right_text:
                // Only emptiness is checked, and on the untrimmed text, so a name made of spaces
                // is accepted and sent as typed.
                if (TextUtils.isEmpty(nickName.getText().toString())) {
                    ToastShowUtils.showToastMessage(this, "昵称不能为空！");
                    return;
                }
                updateNickName();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserBean userBean) {
        Log.i("接收消息：", userBean.toString());
        hideLoading();
        // Unlike the mobile screen, a non-zero code shows a fixed retry message instead of the
        // server's text, and the screen stays open.
        if (userBean != null && userBean.code == 0) {
            ToastShowUtils.showToastMessage(UpdateNickNameActivity.this, "修改成功");
            finish();
        } else {
            ToastShowUtils.showToastMessage(this, "修改失败，请重试！");
        }
    }

    private void updateNickName() {
        // The loading shown here is hidden in onEvent; the name is sent untrimmed under nickName.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickName.getText().toString());
        sendMessageManager.postUpdateUserNickname(this, params);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // No timer exists on this screen, so teardown only unbinds the views.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 修改状态栏高度
     */
    private void initState() {
        // Sizes llBar to the status bar height, the same way as the other screens; the cast
        // requires llBar to sit in a RelativeLayout.
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = statusBarHeight;
        llBar.setLayoutParams(params);
    }
}
