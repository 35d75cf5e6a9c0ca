/*
 * Screen that submits an identity card number and reports the server's answer. init sets the
 * layout, binds views through ButterKnife and sizes the status-bar spacer. Clicks on back, the
 * bind button and the enrol link all go through onViewClicked. Binding posts the number through
 * SendMessageManager, and the reply arrives as a ResultBean on EventBus, handled on the main
 * thread in onEvent; this activity is subscribed only between onStart and onStop. Code 614
 * requests user info and closes the screen, while any other code shows the reply's message.
 */
package com.norvinex.learn.activity;

import android.graphics.Paint;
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
import com.norvinex.learn.bean.ResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindingStudentActivity extends BaseActivity {

    @BindView(R.id.mine_identity_card)
    public EditText identityCard;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    @BindView(R.id.mobile_phone)
    public TextView mobilePhone;
    @BindView(R.id.enroll_now)
    public TextView enrollNow;
    /**
     * Returned by ButterKnife.bind in init and released in onDestroy; the bound views must not be
     * touched after that.
     */
    private Unbinder unbinder;


    @Override
    protected void init() {
        // setContentView must come before bind, because binding looks the annotated ids up in the
        // inflated layout. bind must come before initState and the title calls, which use the
        // bound fields.
        setContentView(R.layout.activity_binding_student);
        Utils.setStatusBar(this, false, false);
        unbinder = ButterKnife.bind(this);
        initState();
        // Singleton used for both the card post and the user-info request on this screen.
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("绑定学生");
        // Sets the underline flag on the enrol link's paint, and anti-aliasing smooths its drawn
        // text.
        enrollNow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        enrollNow.getPaint().setAntiAlias(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so replies posted while the screen is
        // stopped are not handled here.
        EventBus.getDefault().register(this);
    }


    @OnClick({R.id.common_back, R.id.binding_layout, R.id.enroll_now})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.binding_layout:
                // Only an empty field is rejected; the number's format is not checked before
                // sending.
                if (TextUtils.isEmpty(identityCard.getText().toString())) {
                    ToastShowUtils.showToastMessage(this, "身份证号码不能为空！");
                    return;
                }
                bindingCard();
                break;
            case R.id.enroll_now:
                AddMineEnrollInfoActivity.newInstance(this);
                break;
        }
    }

    @Override
    protected void getError() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean event) {
        Log.i("接收消息：", event.toString());
        hideLoading();
        if (event != null) {
            // 614: the identity card was bound successfully
            if (event.code == 614) {
                ToastShowUtils.showToastMessage(this, "欢迎加入示例教育");
                // The loading indicator is shown again for the user-info request, but the screen
                // finishes right away without waiting for that reply.
                showLoading();
                Map<String, Object> params = new HashMap<>();
                sendMessageManager.getUserInfo(this, params);
                finish();
            }else {
                ToastShowUtils.showToastMessage(this, event.message);
            }
        } else {
            ToastShowUtils.showToastMessage(this, "绑定失败，请重试！");
        }
    }


    @Override
    public void onChangeNetStatus(boolean isNetConnected) {

    }

    private void bindingCard() {
        // When offline the request is not sent and no loading indicator is shown, only a network
        // toast.
        if (NetworkUtil.isNetworkConnected(BindingStudentActivity.this)) {
            showLoading();
            Map<String, Object> params = new HashMap<>();
            // The number is sent under the key identityCard exactly as typed, without trimming.
            params.put("identityCard", identityCard.getText().toString());
            sendMessageManager.postUserCard(this, params);
        } else {
            ToastShowUtils.showNetWorkMessage(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the view fields and click listeners; calling it
        // a second time would throw.
        unbinder.unbind();
        super.onDestroy();
    }

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        // The cast requires llBar's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        // The spacer becomes exactly as tall as the status bar reported by
        // Utils.getStatusBarHeight.
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }
}
