/*
 * Runs the feedback screen, where the user describes a problem, picks one of four scenes and gives
 * a phone number, then the screen submits them and waits for the result. init binds the views
 * through ButterKnife, prefills a masked copy of the stored "mobile" preference and marks each
 * prompt as required. OnItemClick handles back, scene choice and submit. A submit checks the
 * inputs in a fixed order, shows a loading indicator and hands a parameter map to
 * SendMessageManager. The reply arrives as a ResultBean over EventBus in onEvent, which hides the
 * indicator and either closes the screen or asks for a retry; sceneContent is the state shared
 * between the click handler and the request.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.norvinex.learn.utils.MobileUtils;
import com.norvinex.learn.utils.SharePreferencesUtils;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的建议
 */

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.common_title)
    public TextView commonTitle;
    @BindView(R.id.common_right_text)
    public TextView commonRightText;
    @BindView(R.id.scene_one)
    public TextView sceneOne;
    @BindView(R.id.scene_two)
    public TextView sceneTwo;
    @BindView(R.id.scene_three)
    public TextView sceneThree;
    @BindView(R.id.scene_four)
    public TextView sceneFour;
    @BindView(R.id.content_num)
    public TextView contentCount;
    @BindView(R.id.mobile_phone)
    public EditText mobilePhone;
    @BindView(R.id.suggest_content)
    public EditText suggestContent;
    @BindView(R.id.suggest_title)
    public TextView suggestTitle;
    @BindView(R.id.question_scene)
    public TextView questionScene;
    @BindView(R.id.mobile_title)
    public TextView mobileTitle;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Returned by ButterKnife.bind in init and released once in onDestroy; the binding throws if
     * unbind is called a second time.
     */
    private Unbinder unbinder;
    /**
     * Index of the chosen scene, 0 to 3 for scene_one to scene_four; it stays null until the user
     * taps one, and a null value blocks submission.
     */
    private Integer sceneContent;

    @Override
    protected void init() {
        setContentView(R.layout.activity_feedback);
        Utils.setStatusBar(this, false, false);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout, and it must come before initState and every field use below.
        unbinder = ButterKnife.bind(this);
        initState();
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("反馈建议");
        commonRightText.setText("提交");
        commonRightText.setVisibility(View.VISIBLE);
        // Only a saved number is prefilled, in masked form; the submit checks treat any text
        // containing "*" as this masked copy.
        if (!TextUtils.isEmpty(SharePreferencesUtils.getString(this, "mobile"))) {
            String mobile = MobileUtils.getStarMobile(SharePreferencesUtils.getString(this, "mobile"));
            mobilePhone.setText(mobile);
        }

        suggestContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Shows the live length against 500, e.g. typing "hello" gives "5/500".
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //变化中
                contentCount.setText(charSequence.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // One red span colours just the leading "*" (range 0 to 1) of each prompt;
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of that range uncoloured.
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ec2d51));
        SpannableString titleString = new SpannableString("*请描述你的问题");
        titleString.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        suggestTitle.setText(titleString);

        SpannableString sceneString = new SpannableString("*请选择发生问题的场景");
        sceneString.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        questionScene.setText(sceneString);

        SpannableString mobileString = new SpannableString("*请留下你的手机号码");
        mobileString.setSpan(redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mobileTitle.setText(mobileString);
    }

    /**
     * Starts this screen from the given activity with no extras, so every launch begins with an
     * empty form apart from the prefilled number.
     */
    public static void newInstance(Activity context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The activity stays registered from onStart until onDestroy, so a result posted while it
        // is stopped is still delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before the views are released means no ResultBean reaches this screen
        // after its bound fields have been nulled.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Single handler for the back button, the submit text and the four scene buttons, dispatched
     * on the view id.
     */
    @OnClick({R.id.common_back, R.id.common_right_text, R.id.scene_one, R.id.scene_two, R.id.scene_four, R.id.scene_three})
    public void OnItemClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_right_text://提交
                // Checks run in order and the first failure shows its toast and returns, so the
                // user sees one message at a time; e.g. the text "abcd" passes the empty check but
                // fails the next one because 4 < 5.
                if (TextUtils.isEmpty(suggestContent.getText().toString())) {
                    ToastShowUtils.showToastMessage(this, "请描述下您的问题");
                    return;
                }
                if (suggestContent.getText().toString().length() < 5) {
                    ToastShowUtils.showToastMessage(this, "请输入超过5个字");
                    return;
                }
                if (TextUtils.isEmpty(mobilePhone.getText().toString())) {
                    ToastShowUtils.showToastMessage(this, "请留下您的手机号码，以便我们及时回复");
                    return;
                }
                // Text without "*" is a number the user typed, so it must pass
                // MobileUtils.isPhoneNumber.
                if (!mobilePhone.getText().toString().contains("*") && !MobileUtils.isPhoneNumber(mobilePhone.getText().toString())) {
                    ToastShowUtils.showToastMessage(this, "请输入正确的手机号");
                    return;
                }
                // Text with "*" is taken as the prefilled masked number: it must still be 11
                // characters long, so deleting one character (10 left) fails, and it must then
                // match the stored number through isSamePhoneNumber.
                if (mobilePhone.getText().toString().contains("*") && mobilePhone.getText().toString().length() != 11) {
                    ToastShowUtils.showToastMessage(this, "请输入正确的手机号");
                    return;
                }
                if (mobilePhone.getText().toString().contains("*") && !MobileUtils.isSamePhoneNumber(mobilePhone.getText().toString().trim(), SharePreferencesUtils.getString(this, "mobile"))) {
                    ToastShowUtils.showToastMessage(this, "请输入正确的手机号");
                    return;
                }
                // The scene is checked last, so a missing scene is only reported once the
                // description and phone are valid.
                if (sceneContent == null) {
                    ToastShowUtils.showToastMessage(this, "请选择您的使用场景");
                    return;
                }
                postMineSuggest();

                break;
            case R.id.scene_one:
                // Resetting all four buttons first leaves only the tapped scene highlighted, so
                // only one scene can be chosen at a time.
                initSceneNormal();
                sceneOne.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                sceneOne.setBackgroundResource(R.drawable.login_bg_layout);
                sceneContent = 0;
                break;
            case R.id.scene_two:
                initSceneNormal();
                sceneTwo.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                sceneTwo.setBackgroundResource(R.drawable.login_bg_layout);
                sceneContent = 1;

                break;
            case R.id.scene_three:
                initSceneNormal();
                sceneThree.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                sceneThree.setBackgroundResource(R.drawable.login_bg_layout);
                sceneContent = 2;

                break;
            case R.id.scene_four:
                initSceneNormal();
                sceneFour.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                sceneFour.setBackgroundResource(R.drawable.login_bg_layout);
                sceneContent = 3;
                break;
        }

    }

    /**
     * Gives every scene button its unselected text colour and background; the caller then
     * highlights one.
     */
    public void initSceneNormal() {
        sceneOne.setTextColor(getResources().getColor(R.color.color_333333));
        sceneTwo.setTextColor(getResources().getColor(R.color.color_333333));
        sceneThree.setTextColor(getResources().getColor(R.color.color_333333));
        sceneFour.setTextColor(getResources().getColor(R.color.color_333333));
        sceneOne.setBackgroundResource(R.drawable.login_white_normal_bg_layout);
        sceneTwo.setBackgroundResource(R.drawable.login_white_normal_bg_layout);
        sceneThree.setBackgroundResource(R.drawable.login_white_normal_bg_layout);
        sceneFour.setBackgroundResource(R.drawable.login_white_normal_bg_layout);
    }


    /**
     * 我的建议
     */
    private void postMineSuggest() {
        // The loading shown here is hidden in onEvent when the result arrives.
        showLoading();
        Map<String, String> parameter = new HashMap<>();
        // The scene is sent as its index string, e.g. scene_three sends "2".
        parameter.put("scene", String.valueOf(sceneContent));
        parameter.put("description", suggestContent.getText().toString());
        // A masked number cannot be sent as shown, so the full stored number from preferences is
        // sent in its place; otherwise the typed number is sent.
        if (mobilePhone.getText().toString().contains("*")) {
            parameter.put("mobileNum", SharePreferencesUtils.getString(this, "mobile"));
        } else {
            parameter.put("mobileNum", mobilePhone.getText().toString());
        }

        sendMessageManager.postMineSuggest(this, parameter);
    }

    /**
     * Delivered on the main thread, so it can show toasts and call finish directly; code 0 closes
     * the screen, and any other result keeps the form open so the user can submit again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResultBean resultBean) {
        hideLoading();
        Log.i("接收消息：", resultBean.toString());
        if (resultBean != null && resultBean.code == 0) {
            ToastShowUtils.showToastMessage(this, "我们已经收到您的反馈，将及时做出响应！");
            finish();
        } else {
            ToastShowUtils.showToastMessage(this, "提交反馈失败，请重试！");
        }

    }


    /**
     * Left empty, so network changes have no effect on this screen.
     */
    @Override
    public void onChangeNetStatus(boolean netState) {

    }

    //修状态栏
    private void initState() {
        // Sizes the placeholder bar to the status bar height so the content starts below it; the
        // cast requires llBar's parent to be a RelativeLayout.
        llBar.setVisibility(View.VISIBLE);
        int height = Utils.getStatusBarHeight(FeedBackActivity.this);
        //状态栏占位高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        layoutParams.height = height;
        llBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void getError() {

    }
}
