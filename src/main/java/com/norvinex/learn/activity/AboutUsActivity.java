/*
 * Shows the about screen. It sizes the status-bar spacer, fills in the title and the app version
 * name, and handles three taps in onViewClicked: back, privacy policy and user agreement. The last
 * two open CommonWebViewActivity with a fixed title and a URL from ConstantUtil. The activity is
 * registered with EventBus only between onStart and onStop.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.APPControllUtils;
import com.norvinex.learn.utils.ConstantUtil;
import com.norvinex.learn.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.ll_bar)
    public LinearLayout llBar;


    @BindView(R.id.app_version)
    public TextView versionCode;


    @BindView(R.id.common_title)
    public TextView commonTitle;

    private Unbinder unbinder;

    /**
     * Starts the screen from any Activity with no extras.
     */
    public static void newInstance(Activity context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    protected void init() {
        setContentView(R.layout.activity_about_us);
        Utils.setStatusBar(this, false, false);
        // Binding must come before initState and the setText calls, which read the bound fields.
        // The returned unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("关于我们");
        // The version name gets a "V" and a tab in front, so version name 1.2.0 shows as V, a tab,
        // then 1.2.0.
        versionCode.setText("V\t" + APPControllUtils.getAppVersionName(this));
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
    protected void onStop() {
        // Unregistering here, paired with register in onStart, keeps each start and stop cycle to
        // one registration.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.common_back, R.id.client_roles_container, R.id.client_deal_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.client_roles_container:
                CommonWebViewActivity.newInstance(this,"隐私政策",ConstantUtil.CLIENT_ROLES_BASE_URL);
                break;
            case R.id.client_deal_container:
                CommonWebViewActivity.newInstance(this,"用户协议",ConstantUtil.CLIENT_DEAL_BASE_URL);
                break;
        }
    }


    @Override
    public void onChangeNetStatus(boolean flag) {

    }


    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);
        // The cast requires ll_bar's parent to be a RelativeLayout. Setting the height to the
        // status bar height pushes the content below the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        params.height = statusBarHeight;
        llBar.setLayoutParams(params);
    }
}
