/*
 * Shows the signed-in user's enrollment details. init inflates the layout, binds views, sizes the
 * status-bar strip and, only when a network connection exists, shows a loading indicator and asks
 * SendMessageManager for the user info. onEvent receives UserInfoBean events through EventBus on
 * the main thread, and only while registered between onStart and onStop. It stores the data part
 * in dataBean and posts message 1001 to the handler on success or 1002 on failure. The handler
 * fills the text views from the enrollment record or shows a failure toast; without a connection
 * at init no request is sent and the views keep their layout text.
 */
package com.norvinex.learn.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.UserEnrollBean;
import com.norvinex.learn.bean.UserInfoBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.NetworkUtil;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineEnrollActivity extends BaseActivity{

    @BindView(R.id.mine_school)
    public TextView mineSchool;
    @BindView(R.id.mine_arrangement)
    public TextView mineArrangement;
    @BindView(R.id.mine_major)
    public TextView mineMajor;
    @BindView(R.id.mine_batch)
    public TextView mineBatch;
    @BindView(R.id.mine_batch_type)
    public TextView mineBatchType;
    @BindView(R.id.mine_study_center)
    public TextView mineStudyCenter;
    @BindView(R.id.mine_project_type)
    public TextView mineProjectType;
    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.serial_num_container)
    public RelativeLayout seralNumContainer;
    @BindView(R.id.mine_serial_status)
    public TextView mineSerialNum;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;
    private Unbinder unbinder;
    /**
     * Data part of the last successful UserInfoBean; the handler reads it for message 1001, so it
     * must be set before that message is sent, as onEvent does.
     */
    private UserInfoBean.DataBean dataBean;
    @Override
    protected void init() {
        //初始化
        setContentView(R.layout.activity_mine_enroll);
        Utils.setStatusBar(this, false, false);
        // Binding must come before initState, which reads llBar, and before any handler message,
        // which writes the text views.
        unbinder = ButterKnife.bind(this);
        initState();
        // Must be assigned before getUserInfo, which calls it.
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("我的学历");
        if (NetworkUtil.isNetworkConnected(this)) {
            getUserInfo();
        }
    }
    /**
     * Created with no Looper argument during construction, so its messages run on the constructing
     * thread; 1001 fills the views and 1002 reports failure.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // A successful reply may still carry no enrollment record; then every view is
                    // left unchanged.
                    UserEnrollBean enroll = dataBean.getEnroll();
                    if (enroll != null) {
                        mineSchool.setText(enroll.getSchool());
                        mineArrangement.setText(enroll.getArrangement());
                        mineMajor.setText(enroll.getMajor());
                        mineBatch.setText(enroll.getBatch());
                        mineBatchType.setText(enroll.getEducationType());
                        mineStudyCenter.setText(enroll.getStudyCenter());
                        mineProjectType.setText(enroll.getProjectType());
                        // The serial-status row is shown only for this education type; for any
                        // other type, including null, it is hidden. Status 0 gives one label and
                        // any other value gives the other.
                        if ("自考".equals(enroll.getEducationType())) {
                            if (enroll.getSerialStatus() == 0) {//未签署
                                mineSerialNum.setText("未签署");
                                mineSerialNum.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else {//已签署
                                mineSerialNum.setText("已签署");
                            }
                            seralNumContainer.setVisibility(View.VISIBLE);
                        } else {
                            seralNumContainer.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 1002:
                    ToastShowUtils.showToastMessage(MineEnrollActivity.this,"获取学历信息失败，请重试！");
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events posted while the activity is stopped are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    /**
     * ThreadMode.MAIN lets this method and the handler touch views; the loading indicator is
     * hidden for success and failure alike.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoBean infoBeans) {
        Log.i("接收消息：", infoBeans.toString());
        hideLoading();
        // A reply with code 0 but no data part sends no message, so the views stay as they were
        // and no toast appears.
        if (infoBeans != null && infoBeans.code == 0) {//获取成功
            dataBean = infoBeans.getData();
            if (dataBean != null) {
                handler.sendEmptyMessage(1001);
            }
        } else {//请求错误
            handler.sendEmptyMessage(1002);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    @Override
    protected void getError() {

    }


    @Override
    protected void onDestroy() {
        // Clears the bound fields and the back button's listener; unbind throws if called twice,
        // and this is its only call here.
        unbinder.unbind();
        super.onDestroy();
    }
    //获取用户信息
    private void getUserInfo(){
        showLoading();
        // The request is sent with an empty parameter map.
        HashMap params = new HashMap<>();
        sendMessageManager.getUserInfo(this,params);
    }

    @OnClick({R.id.common_back})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                this.finish();
                break;
        }
    }
    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        // The cast requires llBar's parent to be a RelativeLayout and throws ClassCastException
        // otherwise; the height is then set to the status bar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = statusBarHeight;
        llBar.setLayoutParams(params);
    }
}
