/*
 * Shows a rating form for one live lesson, made of six RatingBars and a text box, and either shows
 * a stored evaluation or sends a new one. The lesson id and title come from the launching Intent.
 * Each resume asks SendMessageManager for an existing evaluation, and publishing sends the six
 * ratings plus the trimmed text as one JSON string. Replies arrive as EventBus events on the main
 * thread. They become Handler messages 1001 to 1004, and the Handler locks the form after a stored
 * evaluation loads or a post succeeds.
 */
package com.norvinex.learn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.norvinex.learn.R;
import com.norvinex.learn.base.BaseActivity;
import com.norvinex.learn.bean.LiveEvaluateBean;
import com.norvinex.learn.bean.LiveEvaluateResultBean;
import com.norvinex.learn.manager.SendMessageManager;
import com.norvinex.learn.utils.ToastShowUtils;
import com.norvinex.learn.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveVideoEvaluateActivity extends BaseActivity {

    /**
     * The binding class assigns these fields directly, so they cannot be private; all of them are
     * null again once unbind runs in onDestroy.
     */
    @BindView(R.id.evaluate_content)
    public EditText evaluateContent;
    @BindView(R.id.common_title)
    public TextView commonTitle;

    @BindView(R.id.common_right_text)
    public TextView commonRightText;

    @BindView(R.id.score_first)
    public RatingBar scoreFirst;

    @BindView(R.id.score_second)
    public RatingBar scoreSecond;

    @BindView(R.id.score_third)
    public RatingBar scoreThird;

    @BindView(R.id.score_fourth)
    public RatingBar scoreFourth;

    @BindView(R.id.score_fivth)
    public RatingBar scoreFivth;

    @BindView(R.id.score_sixth)
    public RatingBar scoreSix;

    @BindView(R.id.evaluate_title)
    public TextView evaluateTitle;
    @BindView(R.id.ll_bar)
    public LinearLayout llBar;

    /**
     * Intent extra keys shared by newInstance, which writes them, and initParams, which reads
     * them.
     */
    public static final String LIVE_ID = "liveId";
    public static final String LIVE_TITLE = "liveTitle";
    /**
     * Stays -1 when the extra is absent, and is then sent to the server as the string "-1".
     */
    private int liveId = -1;
    private String liveTitle;
    private Unbinder unbinder;
    /**
     * Data part of the last fetched evaluation; read only by Handler case 1001.
     */
    private LiveEvaluateBean mLiveEvaluateBean;

    @Override
    protected void init() {
        setContentView(R.layout.activity_evaluate_live);
        Utils.setStatusBar(this, false, false);
        // Binding must come before initState and initParams, because both dereference bound views.
        unbinder = ButterKnife.bind(this);
        initState();

        // Both request methods dereference this manager.
        sendMessageManager = SendMessageManager.getInstance();
        commonTitle.setText("直播评价");
        commonRightText.setVisibility(View.VISIBLE);
        commonRightText.setText("发布");
        initParams();
    }

    /**
     * Called from onResume, so the stored evaluation is fetched again each time the screen returns
     * to the foreground.
     */
    private void initView() {
        getMineLiveEvaluate();
    }

    private void initParams() {
        Intent params = getIntent();
        if (params != null) {
            liveId = params.getIntExtra(LIVE_ID, -1);
            liveTitle = params.getStringExtra(LIVE_TITLE);
            // A missing title extra leaves liveTitle null, and string concatenation then shows the
            // text "null" between the brackets.
            evaluateTitle.setText("您对本次直播课《" + liveTitle + "》还满意吗？给我打个分吧！");
        }
    }

    public static void newInstance(Activity activity, int liveId, String liveTitle) {
        Intent intent = new Intent(activity, LiveVideoEvaluateActivity.class);
        intent.putExtra(LIVE_ID, liveId);
        intent.putExtra(LIVE_TITLE, liveTitle);
        // The caller receives the outcome in onActivityResult under request code 1005.
        activity.startActivityForResult(intent, 1005);
    }

    /**
     * 获取直播评价
     */
    private void getMineLiveEvaluate() {
        showLoading();
        Map<String, String> request = new HashMap<>();
        request.put("liveId", String.valueOf(liveId));
        boolean isRequesting = sendMessageManager.getMyLiveEvaluate(LiveVideoEvaluateActivity.this, request);
        // A false return means no reply event will come, so the spinner is hidden here; otherwise
        // one of the onEvent methods hides it.
        if (!isRequesting) hideLoading();
    }

    private void postMineLiveEvaluate() {
        showLoading();
        Map<String, String> request = new HashMap<>();
        request.put("liveId", String.valueOf(liveId));
        // getRating returns a float, so a bar showing three and a half stars is stored as 3.5; the
        // whole object becomes a single string under "evaluate".
        JSONObject evaluateObject = new JSONObject();
        evaluateObject.put("question_1", scoreFirst.getRating());
        evaluateObject.put("question_2", scoreSecond.getRating());
        evaluateObject.put("question_3", scoreThird.getRating());
        evaluateObject.put("question_4", scoreFourth.getRating());
        evaluateObject.put("question_5", scoreFivth.getRating());
        evaluateObject.put("question_6", scoreSix.getRating());
        // onViewClicked only calls this when the trimmed text is non-empty, so question_7 is never
        // blank.
        evaluateObject.put("question_7", evaluateContent.getText().toString().trim());
        request.put("evaluate", evaluateObject.toJSONString());
        boolean isRequesting = sendMessageManager.postMyLiveEvaluate(LiveVideoEvaluateActivity.this, request);
        if (!isRequesting) hideLoading();
    }

    /**
     * 发布评语
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveEvaluateResultBean bean) {
        // The spinner is hidden first, whatever the outcome.
        hideLoading();
        Log.i("接收消息：", bean.toString());
        // Code 0 sends 1003 and locks the form; any other code sends 1004, a retry toast, and
        // leaves the form editable.
        if (bean != null && bean.code == 0) {
            handler.sendEmptyMessage(1003);
        } else {
            handler.sendEmptyMessage(1004);
        }

    }

    /**
     * 获取评语
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveEvaluateBean bean) {
        hideLoading();
        Log.i("接收消息：", bean.toString());
        if (bean != null) {
            // With code 616 nothing is sent: there is no toast, mLiveEvaluateBean keeps its old
            // value, and the form stays editable for a first evaluation.
            if (bean.code != 616) {
                mLiveEvaluateBean = bean.getData();
                // Case 1001 acts only if getData returned non-null.
                handler.sendEmptyMessage(1001);
            }

        } else {
            handler.sendEmptyMessage(1002);
        }
    }

    @Override
    public void onChangeNetStatus(boolean isConnected) {

    }

    @Override
    protected void getError() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered from onStart until onDestroy, so replies that arrive while stopped are still
        // delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @OnClick({R.id.common_back, R.id.common_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.common_right_text:
                // Whitespace-only text counts as empty, while the ratings are not checked, so bars
                // left at zero are posted as zero.
                if (TextUtils.isEmpty(evaluateContent.getText().toString().trim())) {
                    ToastShowUtils.showToastMessage(LiveVideoEvaluateActivity.this, "写点什么吧！");
                } else {
                    postMineLiveEvaluate();
                }

                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps any event handler from running after unbind has nulled the
        // view fields.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * The no-argument constructor ties this Handler to the looper of the thread that builds the
     * activity, so each message is handled in a later main-thread pass.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001://刷新评价
                    if (mLiveEvaluateBean != null) {
                        LiveEvaluateBean.ScoreData mScoreData = mLiveEvaluateBean.getScore();
                        if (mScoreData != null) {
                            // Multiplying by 1f turns each score into the float setRating takes;
                            // for example, 4 becomes 4.0.
                            scoreFirst.setRating(mScoreData.getQuestion_1() * 1f);
                            scoreSecond.setRating(mScoreData.getQuestion_2() * 1f);
                            scoreThird.setRating(mScoreData.getQuestion_3() * 1f);
                            scoreFourth.setRating(mScoreData.getQuestion_4() * 1f);
                            scoreFivth.setRating(mScoreData.getQuestion_5() * 1f);
                            scoreSix.setRating(mScoreData.getQuestion_6() * 1f);
                            // Indicator mode makes each bar display-only, so a stored evaluation
                            // cannot be edited.
                            scoreFirst.setIsIndicator(true);
                            scoreSecond.setIsIndicator(true);
                            scoreThird.setIsIndicator(true);
                            scoreFourth.setIsIndicator(true);
                            scoreFivth.setIsIndicator(true);
                            scoreSix.setIsIndicator(true);
                            evaluateContent.setText(mScoreData.getQuestion_7());
                            evaluateContent.setEnabled(false);
                        }
                        // Publish is hidden whenever data exists, even when it has no score block.
                        commonRightText.setVisibility(View.GONE);
                    }
                    break;
                case 1002:
                    ToastShowUtils.showToastMessage(LiveVideoEvaluateActivity.this, "获取评价失败！");
                    break;
                case 1003:
                    // Applies the same lock as case 1001 but keeps the values the user entered.
                    commonRightText.setVisibility(View.GONE);
                    scoreFirst.setIsIndicator(true);
                    scoreSecond.setIsIndicator(true);
                    scoreThird.setIsIndicator(true);
                    scoreFourth.setIsIndicator(true);
                    scoreFivth.setIsIndicator(true);
                    scoreSix.setIsIndicator(true);
                    evaluateContent.setEnabled(false);
                    ToastShowUtils.showToastMessage(LiveVideoEvaluateActivity.this, "提交评价成功");
                    break;

                case 1004:
                    ToastShowUtils.showToastMessage(LiveVideoEvaluateActivity.this, "提交评价失败，请重试");
                    break;
            }
        }
    };

    private void initState() {
        llBar.setVisibility(View.VISIBLE);
        int statusBarHeight = Utils.getStatusBarHeight(this);

        // The cast requires llBar's parent to be a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) llBar.getLayoutParams();
        // Sizing the bar to the status bar height keeps the title row below the status bar.
        layoutParams.height = statusBarHeight;
        llBar.setLayoutParams(layoutParams);
    }


}
